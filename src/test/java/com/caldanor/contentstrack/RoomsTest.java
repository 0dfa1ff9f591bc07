package com.caldanor.contentstrack;

import static org.junit.Assert.*;
import static com.caldanor.contentstrack.PackOut.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.room.RoomEditActivity;
import com.foound.widget.AmazingListView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;

/** Job 20: rooms are added, edited and deleted (with their files) on TaskActivity's Rooms page. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void addEditAndDeleteRoom() throws Exception {
        TaskActivity task = openTask();
        AmazingListView list = task.findViewById(R.id.amazing_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // the job's rooms
        addRoom(task, "Kitchen");
        long roomId = id("SELECT _id FROM room WHERE name = 'Kitchen'");
        waitFor(() -> list.getAdapter().getCount() == 3);

        list.setItemChecked(position(list, "Kitchen"), true);
        contextMenu(list).performIdentifierAction(R.id.context_edit_room, 0);
        RoomEditActivity edit = start(RoomEditActivity.class);
        EditText name = edit.findViewById(R.id.roomNameEditText);
        assertEquals("Kitchen", name.getText().toString());
        name.setText("Pantry");
        shadowOf(edit).clickMenuItem(R.id.action_room_save);
        returnResult(task, edit);
        waitFor(() -> position(list, "Pantry") >= 0);
        assertEquals("Pantry", rows("SELECT name FROM room WHERE _id = ?", roomId).get(0)[0]);

        File photo = photo(roomId, -1);
        list.setItemChecked(position(list, "Pantry"), true);
        contextMenu(list).performIdentifierAction(R.id.context_delete_room, 0);
        yes();
        // The row goes first, then the room's folder with its files: wait for both.
        waitFor(() -> rows("SELECT _id FROM room WHERE _id = ?", roomId).isEmpty() && !photo.getParentFile().exists());
        assertEquals(2, rows("SELECT _id FROM room").size());
    }

    private static int position(AmazingListView list, String name) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(p)))) {
                return p;
            }
        }
        return -1;
    }
}
