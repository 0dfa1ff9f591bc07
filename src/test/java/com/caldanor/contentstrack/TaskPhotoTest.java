/*
 * Adds one picture to the fake gallery, opens Job info, taps the task image and imports that
 * picture through the gallery and import screens. The import must create one task attachment row
 * for taskId, backed by a non-empty file, and the gallery list must show it. Finishing the gallery
 * makes that row the task's display image, and Job info opened again must report one image. The
 * task, taskId and navigation and wait helpers come from PhotoScreens.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageImportActivity;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class TaskPhotoTest extends PhotoScreens {

    /** Job info, tap the image, add a picture from the gallery; it becomes the task's photo. */
    @Test
    public void galleryPictureBecomesTaskPhotoAndDisplayImage() throws Exception {
        Gallery.add(picture());
        nav(R.id.task_menu_job_info);
        task.findViewById(R.id.image_holder).performClick();
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);

        gallery.findViewById(R.id.add_from_gallery_button).performClick();
        // The true flag asks the import screen to import what is selected; the rows below only
        // exist after it.
        importSelected(next(ImageImportActivity.class), true);

        List<TaskAttachmentEntity> rows = taskImages();
        assertEquals(1, rows.size());
        assertEquals(taskId, rows.get(0).getParentId());
        File file = new File(taskFiles().getTaskAttachmentFilePath(rows.get(0).getFileName()));
        assertTrue(file.length() > 0);
        awaitTrue(() -> listCount(gallery) == 1);

        finishWithResult(gallery);
        // The row id is boxed to a Long so equals compares it against the id the task reports; the
        // wait repeats until the task's image id catches up.
        awaitTrue(() -> Long.valueOf(rows.get(0).getId()).equals(taskEntityImageId()));

        // Job info, left and opened again, counts the picture.
        nav(R.id.task_menu_rooms);
        nav(R.id.task_menu_job_info);
        awaitTrue(() -> task.getString(R.string.one_image, 1).contentEquals(((TextView) task.findViewById(R.id.job_info_num_images)).getText()));
    }
}
