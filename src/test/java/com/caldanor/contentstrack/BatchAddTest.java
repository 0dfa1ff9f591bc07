package com.caldanor.contentstrack;

import static org.junit.Assert.*;
import static com.caldanor.contentstrack.PackOut.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.widget.*;
import androidx.appcompat.widget.Toolbar;
import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.jobs.pack_out.item.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The quick ways to add items to a room: batch add makes one item per
 * comma-separated barcode (a repeated or stored barcode stops the whole batch and is named; a
 * standard add with commas offers batch mode), and Quick Inventory, shown while the company has
 * macros, adds a macro's items.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchAddTest {

    /** The microwave's macro line carries an item status newer than the app knows. */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd(seed -> seed.replace("\"quantity\": 1, \"status\": 2}", "\"quantity\": 1, \"status\": 9}"));

    @Test
    public void batchAddAndQuickInventory() throws Exception {
        ItemsActivity items = addRoom(openTask(), "Garage");
        items.findViewById(R.id.batch_add_fab).performClick();
        ItemActivity batch = start(ItemActivity.class);
        EditText barcode = batch.findViewById(R.id.item_barcode);
        ((EditText) batch.findViewById(R.id.description)).setText("Box of books");
        barcode.setText("A1, A2,,A3 ");
        // A voice memo recorded on the new item waits in the temporary set, as the memo screen leaves it.
        ContentsTrackDatabase.Companion.getInstance(batch).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO item_attachment (item_id, fileName, date, type) VALUES (-1, 'memo.mp4', '2026-12-18', 1)");
        shadowOf(batch).clickMenuItem(R.id.action_save);
        waitFor(() -> barcode.getText().length() == 0);
        assertEquals("A1 A2 A3", rows("SELECT group_concat(item_barcode, ' ') FROM item WHERE description = 'Box of books'").get(0)[0]);
        // Each item of the batch holds its own copy of the memo.
        assertEquals("1 1 1", rows("SELECT group_concat((SELECT COUNT(*) FROM item_attachment a WHERE a.item_id = i._id), ' ') FROM item i").get(0)[0]);

        ((EditText) batch.findViewById(R.id.description)).setText("Box of toys");
        barcode.setText("B1,A2,B1");
        shadowOf(batch).clickMenuItem(R.id.action_save);
        waitFor(() -> barcode.getError() != null);
        assertTrue(barcode.getError().toString().matches("(?s).*\\tB1\n.*\\tA2"));
        assertEquals(3, rows("SELECT _id FROM item").size());
        close(batch);

        items.findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = start(ItemActivity.class);
        ((EditText) add.findViewById(R.id.description)).setText("Rug");
        ((EditText) add.findViewById(R.id.item_barcode)).setText("C1,C2");
        shadowOf(add).clickMenuItem(R.id.action_save);
        yes();
        waitFor(() -> rows("SELECT _id FROM item WHERE description = 'Rug'").size() == 2);
        close(add);

        MenuItem quick = ((Toolbar) items.findViewById(R.id.item_toolbar)).getMenu().findItem(R.id.action_quick_inventory);
        waitFor(quick::isVisible);
        shadowOf(items).clickMenuItem(R.id.action_quick_inventory);
        MacroActivity macros = start(MacroActivity.class);
        ListView list = macros.findViewById(android.R.id.list);
        waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0); // "Dining set"
        waitFor(macros::isFinishing);
        String[][] added = {{"FRN", "TBL", "Dining table", "1", "0"}, {"FRN", "CHR", "Dining chair", "4", "0"}};
        assertArrayEquals(added, rows("SELECT cat, sel, description, qty, status FROM item WHERE description LIKE 'Dining%' ORDER BY _id").toArray());
        assertNull(rows("SELECT status FROM macro_item WHERE description = 'Microwave oven'").get(0)[0]);
    }
}
