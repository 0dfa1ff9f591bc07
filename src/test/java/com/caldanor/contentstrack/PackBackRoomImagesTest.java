/*
 * Opens the pack-back screen, inserts one picture for the Living Room into pb_room_attachment,
 * then picks Images in the navigation drawer and reads the rooms spinner. The expected counts,
 * Kitchen 0 and Living Room 1, show that each room counts only its own pictures. The selection
 * landing on Living Room shows that a room without pictures is skipped.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.jobs.pack_back.PackBackActivity;
import com.caldanor.contentstrack.model.PackBackImageContainer;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The drawer's Images counts each room's own pictures and opens on the first room that has some. */
@RunWith(RobolectricTestRunner.class)
public class PackBackRoomImagesTest {
    /**
     * A static class rule, so one back end serves the class.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void imagesOpenOnTheFirstRoomWithPictures() throws Exception {
        PackBackActivity screen = PackBack.opened();
        // INSERT … SELECT finds the room by name, so the test needs no room id; the three bind
        // arguments fill the placeholders in order.
        ContentsTrackDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO pb_room_attachment (room_id, guid, ext, type) SELECT _id, ?, ?, 0 FROM pb_room WHERE name = ?",
                new Object[] {"rp000001-0000-4000-8000-000000000001", ".jpg", "Living Room"});
        ((NavigationView) screen.findViewById(R.id.pack_back_navigation_view)).getMenu()
                .performIdentifierAction(R.id.pack_back_images, 0);
        Spinner rooms = SignIn.await(() -> screen.findViewById(R.id.pack_back_rooms_spinner));
        // The adapter is set some time after the spinner appears, so the wait ends only once it
        // holds both rooms.
        SignIn.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() == 2 ? true : null);

        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            PackBackImageContainer room = (PackBackImageContainer) rooms.getItemAtPosition(i);
            counts.append(room.getDesc()).append(' ').append(room.getImageCount()).append(';');
        }
        assertEquals("Kitchen 0;Living Room 1;", counts.toString());
        // Kitchen is listed first but has no pictures, so the selection lands on Living Room.
        assertEquals("Living Room", rooms.getSelectedItem().toString());
    }
}
