package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemEditTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    /** Job 24: tapping a row opens the item; saving the edit updates it and records the change. */
    @Test
    public void editItem() throws Exception {
        TaskActivity task = PackOut.openTask();
        ItemsActivity items = PackOut.addRoom(task, "Kitchen");
        items.findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = PackOut.start(ItemActivity.class);
        ((EditText) add.findViewById(R.id.description)).setText("Desk lamp");
        shadowOf(add).clickMenuItem(R.id.action_save);
        PackOut.close(add);

        ListView list = items.findViewById(android.R.id.list);
        PackOut.waitFor(() -> list.getCount() == 1);
        shadowOf(list).performItemClick(0);
        ItemActivity edit = PackOut.start(ItemActivity.class);
        EditText description = edit.findViewById(R.id.description);
        assertEquals("Desk lamp", description.getText().toString());
        description.setText("Floor lamp");
        ((EditText) edit.findViewById(R.id.quantity)).setText("3");
        shadowOf(edit).clickMenuItem(R.id.action_save);

        PackOut.waitFor(() -> !PackOut.rows("SELECT _id FROM item_change").isEmpty()
                && "Floor lamp".equals(PackOut.rows("SELECT description FROM item").get(0)[0]));
        String[] item = PackOut.rows("SELECT description, qty, desc_changed, modified_date FROM item").get(0);
        assertEquals("Floor lamp", item[0]);
        assertEquals(3.0, Double.parseDouble(item[1]), 0);
        assertEquals("1", item[2]);
        // The change row keeps the values the edit replaced.
        String[] change = PackOut.rows("SELECT description, qty FROM item_change").get(0);
        assertEquals("Desk lamp", change[0]);
        assertEquals(1.0, Double.parseDouble(change[1]), 0);
        assertTrue(edit.isFinishing());
    }
}
