/*
 * Takes a room photo and checks it is stored for the room, using the task screen, helpers and
 * fields from PhotoScreens. The test opens the Rooms page, taps the room image and turns on the
 * camera feature so the gallery offers take-photo, then follows the gallery to the importer. The
 * camera app is not run. Its request returns RESULT_CANCELED while a picture is added with
 * Gallery.add, and importSelected finishes the import. One attachment row for the room and a
 * non-empty file at its path confirm the result.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity;
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageImportActivity;
import com.caldanor.contentstrack.util.FilePathUtil;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class RoomPhotoTest extends PhotoScreens {

    /** A room's images, take a photo with the camera app; it becomes the room's photo. */
    @Test
    public void cameraPhotoBecomesRoomPhoto() throws Exception {
        nav(R.id.task_menu_rooms);
        SignIn.await(() -> (View) task.findViewById(R.id.roomImageView)).performClick();
        // The feature is set before invalidateOptionsMenu so the rebuilt menu includes take-photo.
        // clickMenuItem returns false when the item is absent, which the assertion catches.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ImageGalleryActivity gallery = next(ImageGalleryActivity.class);
        long roomId = gallery.getIntent().getLongExtra("ModelIDKey", -1);
        // Confirms the gallery was opened for a room that belongs to the current task.
        assertTrue(RoomDatabaseDAOFactory.INSTANCE.createRoomRepositoryInstance(app).getRoom(roomId).getTaskId() == taskId);
        gallery.invalidateOptionsMenu();
        assertTrue(shadowOf(gallery).clickMenuItem(R.id.action_take_photo));
        ImageImportActivity importer = next(ImageImportActivity.class);

        Intent camera = shadowOf(importer).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", camera.getAction());
        Gallery.add(picture());
        // Cancelled with no data: the picture reaches the importer only through what Gallery.add
        // placed in the gallery.
        shadowOf(importer).receiveResult(camera, Activity.RESULT_CANCELED, null);
        importSelected(importer, false);

        List<RoomAttachmentEntity> rows = RoomDatabaseDAOFactory.INSTANCE.createAttachmentRepositoryInstance(app)
                .getImageAttachments(roomId);
        assertEquals(1, rows.size());
        FilePathUtil files = taskFiles();
        // getRoomAttachmentFilePath builds the path from the room id set here, so setRoomID must
        // come first.
        files.setRoomID(roomId);
        assertTrue(new File(files.getRoomAttachmentFilePath(rows.get(0).getFileName())).length() > 0);
    }
}
