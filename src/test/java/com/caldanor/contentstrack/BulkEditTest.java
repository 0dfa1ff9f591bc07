package com.caldanor.contentstrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemBulkEditActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;
import com.caldanor.contentstrack.util.FilePathUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Job 34: items selected in a room's list are edited together: status, quantity, box id and room
 * change, their files move with them and each gets a change row; a negative quantity and blank
 * notes change nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkEditTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void bulkEditSelectedItems() throws Exception {
        TaskActivity task = PackOut.openTask();
        ItemsActivity kitchen = PackOut.addRoom(task, "Kitchen");
        PackOut.addItems(kitchen, "Desk lamp", "Sofa");
        ItemsActivity attic = PackOut.addRoom(task, "Attic");
        long atticId = Long.parseLong(PackOut.rows("SELECT _id FROM room WHERE name = 'Attic'").get(0)[0]);

        String[] lamp = PackOut.rows("SELECT i._id, i.room_id, r.task_id FROM item i JOIN room r ON r._id = i.room_id WHERE description = 'Desk lamp'").get(0);
        FilePathUtil files = new FilePathUtil(RuntimeEnvironment.getApplication());
        files.setTaskID(Long.parseLong(lamp[2]));
        files.setRoomID(Long.parseLong(lamp[1]));
        files.setItemID(Long.parseLong(lamp[0]));
        File photo = new File(files.getItemDirectory(), "photo.jpg");
        assertTrue(photo.getParentFile().mkdirs());
        assertTrue(photo.createNewFile());

        editAll(kitchen, "Attic", RuntimeEnvironment.getApplication().getString(R.string.storage), "4", "BX-9", "");
        String[][] expected = {{"Desk lamp", String.valueOf(atticId), "3", "4", "BX-9"}, {"Sofa", String.valueOf(atticId), "3", "4", "BX-9"}};
        assertArrayEquals(expected, PackOut.rows("SELECT description, room_id, status, qty, container_barcode FROM item ORDER BY _id").toArray());
        assertEquals(2, PackOut.rows("SELECT _id FROM item_change").size());
        files.setRoomID(atticId);
        assertTrue(new File(files.getItemDirectory(), "photo.jpg").exists());

        // No room or status chosen, a negative quantity and blank notes: nothing changes.
        editAll(attic, null, null, "-1", "", "   ");
        assertArrayEquals(expected, PackOut.rows("SELECT description, room_id, status, qty, container_barcode FROM item ORDER BY _id").toArray());
        assertEquals(null, PackOut.rows("SELECT comments FROM item").get(0)[0]);
    }

    private static void editAll(ItemsActivity items, String room, String status, String qty, String box, String notes) throws Exception {
        ListView list = items.findViewById(android.R.id.list);
        PackOut.waitFor(() -> list.getCount() == 2);
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        RoomsTest.contextMenu(list).performIdentifierAction(R.id.context_edit_item, 0);
        ItemBulkEditActivity edit = PackOut.start(ItemBulkEditActivity.class);
        Spinner rooms = edit.findViewById(R.id.item_bulk_edit_room_spinner);
        PackOut.waitFor(() -> rooms.getAdapter() != null);
        if (room != null) {
            CatSelTest.choose(rooms, p -> room.equals(rooms.getAdapter().getItem(p).toString()));
        }
        Spinner statuses = edit.findViewById(R.id.item_bulk_edit_status_spinner);
        if (status != null) {
            CatSelTest.choose(statuses, p -> status.equals(statuses.getAdapter().getItem(p).toString()));
        }
        ((EditText) edit.findViewById(R.id.item_bulk_edit_quantity_field)).setText(qty);
        ((EditText) edit.findViewById(R.id.item_bulk_edit_box_id_field)).setText(box);
        ((EditText) edit.findViewById(R.id.item_bulk_edit_notes_field)).setText(notes);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertTrue(edit.isFinishing());

        PackOut.runStartedServices();
        PackOut.close(edit);
    }
}
