package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;
import com.caldanor.contentstrack.jobs.pack_out.room.RoomEditActivity;
import com.caldanor.contentstrack.util.FilePathUtil;
import com.foound.widget.AmazingListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Job 20: rooms of a pack-out task are added, edited and deleted from TaskActivity's Rooms page. */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void addEditAndDeleteRoom() throws Exception {
        TaskActivity task = PackOut.openTask();
        AmazingListView list = task.findViewById(R.id.amazing_listview);
        // The synced task brings its job's rooms.
        PackOut.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        task.findViewById(R.id.room_add_button).performClick();
        RoomEditActivity add = PackOut.start(RoomEditActivity.class);
        ((EditText) add.findViewById(R.id.roomNameEditText)).setText("Kitchen");
        shadowOf(add).clickMenuItem(R.id.action_room_save);
        PackOut.returnResult(task, add);

        // The new room is stored and its item list opens.
        android.content.Intent items = PackOut.nextStarted(ItemsActivity.class);
        String[] room = PackOut.rows("SELECT _id, task_id FROM room WHERE name = 'Kitchen'").get(0);
        long roomId = Long.parseLong(room[0]);
        assertEquals(roomId, items.getLongExtra("RoomId", -1));
        PackOut.waitFor(() -> list.getAdapter().getCount() == 3);

        // Edit: select the row, choose edit, rename.
        list.setItemChecked(position(list, "Kitchen"), true);
        contextMenu(list).performIdentifierAction(R.id.context_edit_room, 0);
        RoomEditActivity edit = PackOut.start(RoomEditActivity.class);
        EditText name = edit.findViewById(R.id.roomNameEditText);
        assertEquals("Kitchen", name.getText().toString());
        name.setText("Pantry");
        shadowOf(edit).clickMenuItem(R.id.action_room_save);
        PackOut.returnResult(task, edit);
        PackOut.waitFor(() -> "Pantry".equals(PackOut.rows("SELECT name FROM room WHERE _id = ?", roomId).get(0)[0]));

        // Delete: the room's row and its files go.
        FilePathUtil files = new FilePathUtil(RuntimeEnvironment.getApplication());
        files.setTaskID(Long.parseLong(room[1]));
        files.setRoomID(roomId);
        File photo = new File(files.getRoomDirectory(), "photo.jpg");
        assertTrue(photo.getParentFile().mkdirs() || photo.getParentFile().isDirectory());
        assertTrue(photo.createNewFile());
        PackOut.waitFor(() -> position(list, "Pantry") >= 0);
        list.setItemChecked(position(list, "Pantry"), true);
        contextMenu(list).performIdentifierAction(R.id.context_delete_room, 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PackOut.waitFor(() -> PackOut.rows("SELECT _id FROM room WHERE _id = ?", roomId).isEmpty() && !photo.exists());
        assertEquals(2, PackOut.rows("SELECT _id FROM room").size());
        assertFalse(new File(files.getRoomDirectory()).exists());
    }

    private static int position(AmazingListView list, String name) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(p)))) {
                return p;
            }
        }
        return -1;
    }

    /** The contextual action menu the list's selection opened. */
    static android.view.Menu contextMenu(AbsListView list) {
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        return mode.getMenu();
    }
}
