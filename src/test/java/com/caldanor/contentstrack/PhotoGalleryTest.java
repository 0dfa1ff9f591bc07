/*
 * Exercises the task image gallery against the database and the file system. Two pictures are
 * imported from the device gallery. The second gets a comment and is made the display image, and
 * the first is deleted. The test then checks the remaining row, the deleted file, and the task
 * row's image id once the gallery's result reaches the task screen.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageImportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

public class PhotoGalleryTest extends PhotoScreens {

    /** Comment one photo, make it the display image, delete the other. */
    @Test
    public void commentPrimaryAndDeleteChangeRowsAndFiles() throws Exception {
        // Two pictures are in the Gallery provider before the gallery opens; importSelected waits
        // until the import list shows exactly these two.
        Gallery.add(picture());
        Gallery.add(picture());
        nav(R.id.task_menu_job_info);
        task.findViewById(R.id.image_holder).performClick();
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);
        gallery.findViewById(R.id.add_from_gallery_button).performClick();
        importSelected(next(ImageImportActivity.class), true);
        awaitTrue(() -> listCount(gallery) == 2);
        List<TaskAttachmentEntity> before = taskImages();
        // The first row's file path is recorded now so its removal can be checked after the
        // delete.
        File first = new File(taskFiles().getTaskAttachmentFilePath(before.get(0).getFileName()));
        assertTrue(first.exists());

        RecyclerView list = gallery.findViewById(R.id.image_list);
        // Without a layout pass the list has no view holders, and findViewHolderForAdapterPosition
        // would return null.
        layOut(list);
        // Position 1 must hold the row at index 1 of before, because the check below expects that
        // row to survive with the comment.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        gallery.findViewById(R.id.image_comment_text_view).performClick();
        ((EditText) gallery.findViewById(R.id.image_comment_edit)).setText("Scorched corner");
        gallery.findViewById(R.id.edit_image_comment_accept_button).performClick();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_set_display_image));

        // Laid out again because the comment and the display-image change may have rebound the
        // rows.
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete is carried out by a started service, which runs only when runServices
        // executes it; idling first lets the dialog's click handler start that service.
        ShadowLooper.idleMainLooper();
        runServices();

        awaitTrue(() -> taskImages().size() == 1 && "Scorched corner".equals(taskImages().get(0).getComment()));
        assertEquals(before.get(1).getId(), taskImages().get(0).getId());
        assertFalse(first.exists());
        // The task row's image id is checked only after the gallery's result is handed to the task
        // screen.
        finishWithResult(gallery);
        awaitTrue(() -> Long.valueOf(before.get(1).getId()).equals(taskEntityImageId()));
    }
}
