/*
 * Tests room handling at two levels. The first test drives TaskActivity's Rooms list and its
 * context menu to add, rename and delete a room, checking each step against the room table with
 * the PackOut helpers. waitFor is used because list reloads and deletes finish later. The job's
 * two seeded rooms are the baseline: three rows after the add, two again after the delete. The
 * second test uses the room attachment DAO directly on a job it creates and removes itself.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.*;
import static com.caldanor.contentstrack.PackOut.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity;
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO;
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.room.RoomEditActivity;
import com.foound.widget.AmazingListView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.io.File;

/** Rooms are added, edited and deleted (with their files) on TaskActivity's Rooms page. */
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
        // The new room's id is found by name, so "Kitchen" must be unique among rooms.
        long roomId = id("SELECT _id FROM room WHERE name = 'Kitchen'");
        waitFor(() -> list.getAdapter().getCount() == 3);

        // The context menu acts on the checked row, so the row is checked before the menu is used.
        list.setItemChecked(position(list, "Kitchen"), true);
        contextMenu(list).performIdentifierAction(R.id.context_edit_room, 0);
        RoomEditActivity edit = start(RoomEditActivity.class);
        EditText name = edit.findViewById(R.id.roomNameEditText);
        assertEquals("Kitchen", name.getText().toString());
        name.setText("Pantry");
        shadowOf(edit).clickMenuItem(R.id.action_room_save);
        // Passes RoomEditActivity's result back to the task screen, which reloads the list with
        // the new name.
        returnResult(task, edit);
        waitFor(() -> position(list, "Pantry") >= 0);
        assertEquals("Pantry", rows("SELECT name FROM room WHERE _id = ?", roomId).get(0)[0]);

        // A file is placed in the room's folder so the delete can be seen to remove the folder as
        // well as the row.
        File photo = photo(roomId, -1);
        list.setItemChecked(position(list, "Pantry"), true);
        contextMenu(list).performIdentifierAction(R.id.context_delete_room, 0);
        yes();
        // The row goes first, then the room's folder with its files: wait for both.
        waitFor(() -> rows("SELECT _id FROM room WHERE _id = ?", roomId).isEmpty() && !photo.getParentFile().exists());
        assertEquals(2, rows("SELECT _id FROM room").size());
    }

    /**
     * Linear search comparing String.valueOf of each adapter item, which is its toString. Returns
     * -1 when nothing matches, so the rename wait can test for a position of 0 or more.
     */
    private static int position(AmazingListView list, String name) {
        for (int p = 0; p < list.getAdapter().getCount(); p++) {
            if (name.equals(String.valueOf(list.getAdapter().getItem(p)))) {
                return p;
            }
        }
        return -1;
    }

    /** An edited room's images, saved, replace its rows; its photo is not doubled. */
    @Test
    public void savedRoomImagesReplaceTheRoomsRows() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        IBaseAttachmentDAO<RoomAttachmentEntity> rows = RoomDatabaseDAOFactory.INSTANCE.createAttachmentRepositoryInstance(app);
        PackOutRows job = new PackOutRows(app, "J-2020");
        // Creates a room row under the test's own job J-2020.
        long roomId = job.room("Den");
        long photo = rows.insert(new RoomAttachmentEntity(0, roomId, "den.jpg", PackOutRows.DATE, "alice@caldanor.test", null, "g-den"));
        // Copies the one attachment to the temp area, then writes temp back to the room. The room
        // must still have exactly one row, not the original plus the copy.
        rows.copyAttachmentsToTempAndGetTempDisplayId(roomId, photo);
        rows.updateAttachmentsFromTempToModel(roomId);
        assertEquals(1, rows.getAttachments(roomId).size());
        // Removes the job this test made, so it leaves nothing behind.
        TaskDatabaseDAOFactory.INSTANCE.createTaskRepositoryInstance(app).deleteById(job.taskId);
    }
}
