package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import android.widget.ListView;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 21 and 22: a room's item list, and an item added from it with condition codes; quantity
 * takes two decimal places and the reported cost has a maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void addItemToRoom() throws Exception {
        TaskActivity task = PackOut.openTask();
        ItemsActivity items = PackOut.addRoom(task, "Kitchen");
        long roomId = Long.parseLong(PackOut.rows("SELECT _id FROM room WHERE name = 'Kitchen'").get(0)[0]);

        items.findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = PackOut.start(ItemActivity.class);
        ((EditText) add.findViewById(R.id.description)).setText("Desk lamp");
        ((EditText) add.findViewById(R.id.item_barcode)).setText("B-1");
        EditText quantity = add.findViewById(R.id.quantity);
        quantity.setText("2.5");
        quantity.append("55");
        assertEquals("2.5", quantity.getText().toString());
        ((EditText) add.findViewById(R.id.age)).setText("3");
        EditText cost = add.findViewById(R.id.reported_cost);
        cost.setText("12.50");
        cost.getText().insert(0, "9999999999999");
        assertEquals("12.50", cost.getText().toString());
        // Two of the synced condition codes, picked in the field's list.
        add.findViewById(R.id.selected_condition_codes).performClick();
        AlertDialog codes = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView codeList = codes.findViewById(R.id.condition_codes_list);
        PackOut.waitFor(() -> codeList.getChildCount() == 3);
        codeList.performItemClick(codeList.getChildAt(0), 0, codeList.getItemIdAtPosition(0));
        codeList.performItemClick(codeList.getChildAt(2), 2, codeList.getItemIdAtPosition(2));
        codes.dismiss();
        shadowOf(add).clickMenuItem(R.id.action_save);

        String[] item = PackOut.rows("SELECT room_id, description, item_barcode, qty, age, reported_cost_cents, added_date FROM item").get(0);
        assertEquals(String.valueOf(roomId), item[0]);
        assertEquals("Desk lamp", item[1]);
        assertEquals("B-1", item[2]);
        assertEquals("2.5", item[3]);
        assertEquals(3.0, Double.parseDouble(item[4]), 0);
        assertEquals("1250", item[5]);
        // A standard add stays open with an empty form for the next item.
        PackOut.waitFor(() -> ((EditText) add.findViewById(R.id.description)).getText().length() == 0);

        assertEquals("[SCR, BRK]", PackOut.rows("SELECT c.code FROM item_cond_code ic JOIN condition_code c ON c._id = ic.cond_code_id ORDER BY c.sort_order").stream()
                .map(r -> r[0]).collect(java.util.stream.Collectors.toList()).toString());
        ListView list = items.findViewById(android.R.id.list);
        PackOut.waitFor(() -> list.getCount() == 1);
    }
}
