/*
 * Bulk-edits two items of one room, then reviews and deletes through the task-wide item list. Both
 * items are checked in the room's list and edited together. Room, status, quantity and box id move
 * to both, the lamp's photo follows it to the new room's folder, and one change row is written per
 * item. A second bulk edit with no room or status, a negative quantity, an empty box and blank
 * notes must leave every column as it was. Review all items then searches by text, deletes the
 * found item after confirmation and removes its photo folder.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.*;
import static com.caldanor.contentstrack.PackOut.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.*;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.*;
import com.foound.widget.AmazingListView;
import com.google.android.material.navigation.NavigationView;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.io.File;

/**
 * Items selected in a room's list get room, status, quantity and box id
 * together, their files move along and each gets a change row (no room or status, a negative
 * quantity and blank notes change nothing); Review all items then lists, searches and deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class BulkEditTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void bulkEditReviewAndDelete() throws Exception {
        TaskActivity task = openTask();
        ItemsActivity kitchen = addRoom(task, "Kitchen");
        addItems(kitchen, "Desk lamp", "Sofa");
        ItemsActivity attic = addRoom(task, "Attic"); // the first room of the task's list
        long atticId = id("SELECT _id FROM room WHERE name = 'Attic'");
        long lampId = id("SELECT _id FROM item WHERE description = 'Desk lamp'");
        // Gives the lamp a photo in the Kitchen folder so the move to Attic can be checked on
        // disk.
        photo(id("SELECT _id FROM room WHERE name = 'Kitchen'"), lampId);

        editAll(kitchen, "Attic", task.getString(R.string.storage), "4", "BX-9", "");
        // Status "3" is what the storage status is stored as; both rows now carry the Attic room
        // id, quantity 4 and box BX-9.
        String[][] edited = {{"Desk lamp", "" + atticId, "3", "4", "BX-9"}, {"Sofa", "" + atticId, "3", "4", "BX-9"}};
        assertArrayEquals(edited, rows("SELECT description, room_id, status, qty, container_barcode FROM item ORDER BY _id").toArray());
        // One change row per edited item, two in all.
        assertEquals(2, rows("SELECT _id FROM item_change").size());
        File photo = file(atticId, lampId);
        assertTrue(photo.exists());
        // No room or status, a quantity of -1, an empty box and notes of spaces only: the rows
        // must stay as they were and the comments stay null.
        editAll(attic, null, null, "-1", "", "   ");
        assertArrayEquals(edited, rows("SELECT description, room_id, status, qty, container_barcode FROM item ORDER BY _id").toArray());
        assertNull(rows("SELECT comments FROM item").get(0)[0]);

        ((NavigationView) task.findViewById(R.id.task_navigation_view)).getMenu().performIdentifierAction(R.id.task_menu_review_all_items, 0);
        waitFor(() -> task.findViewById(R.id.all_items_sort_spinner) != null);
        AmazingListView list = task.findViewById(R.id.amazing_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        MenuItem search = ((Toolbar) task.findViewById(R.id.task_toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("lamp", false);
        // The "lamp" query narrows the list from two items to just the lamp before it is checked
        // and deleted.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.setItemChecked(0, true);
        contextMenu(list).performIdentifierAction(R.id.context_delete_item, 0);
        yes();
        // Waits for both the database row and the photo's folder to be gone, since the folder is
        // removed along with the item.
        waitFor(() -> rows("SELECT _id FROM item").size() == 1 && !photo.getParentFile().exists());
        assertEquals("Sofa", rows("SELECT description FROM item").get(0)[0]);
    }

    private static void editAll(ItemsActivity items, String room, String status, String qty, String box, String notes) throws Exception {
        ListView list = items.findViewById(android.R.id.list);
        // Both items must be in the list before positions 0 and 1 are checked.
        waitFor(() -> list.getCount() == 2);
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        contextMenu(list).performIdentifierAction(R.id.context_edit_item, 0);
        ItemBulkEditActivity edit = start(ItemBulkEditActivity.class);
        Spinner rooms = edit.findViewById(R.id.item_bulk_edit_room_spinner);
        Spinner statuses = edit.findViewById(R.id.item_bulk_edit_status_spinner);
        waitFor(() -> rooms.getAdapter() != null);
        // The status spinner is only set together with the room, so a null room leaves both
        // spinners untouched.
        if (room != null) {
            choose(rooms, p -> room.equals(rooms.getAdapter().getItem(p).toString()));
            choose(statuses, p -> status.equals(statuses.getAdapter().getItem(p).toString()));
        }
        ((EditText) edit.findViewById(R.id.item_bulk_edit_quantity_field)).setText(qty);
        ((EditText) edit.findViewById(R.id.item_bulk_edit_box_id_field)).setText(box);
        ((EditText) edit.findViewById(R.id.item_bulk_edit_notes_field)).setText(notes);
        shadowOf(edit).clickMenuItem(R.id.action_save);
        assertTrue(edit.isFinishing());
        // Runs the services the save started, so their work is done before the caller reads the
        // table.
        AppHost.runStartedServices(edit.getApplication());
        close(edit);
    }
}
