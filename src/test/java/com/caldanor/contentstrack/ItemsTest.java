/*
 * Two tests of the item form and of the condition-code list. The first adds an item from a room's
 * list and checks the input limits by appending to the quantity and prefixing the cost. It then
 * picks two condition codes from a dialog, saves, reopens the item from the list, renames it and
 * checks the change row. The second feeds a ConditionCodesAdapter one code with a colour and one
 * without. It then compares the row for the uncoloured code built fresh with the same row built on
 * a recycled view.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.*;
import static com.caldanor.contentstrack.PackOut.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.*;
import com.caldanor.contentstrack.conditionCodes.ConditionCodesAdapter;
import com.caldanor.contentstrack.jobs.pack_out.item.*;
import com.caldanor.contentstrack.model.ConditionCode;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An item added from a room's list with condition codes (quantity takes two
 * decimal places, the cost has a maximum), then opened from the list and edited: a change row
 * keeps the old values of what changed.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemsTest {

    /**
     * A static class rule, so one back end serves both tests.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void addAndEditItem() throws Exception {
        // addRoom returns the room's item list screen, whose add button opens the form.
        ItemsActivity items = addRoom(openTask(), "Kitchen");
        items.findViewById(R.id.add_item_fab).performClick();
        ItemActivity add = start(ItemActivity.class);
        // The form is laid out on screen: the description field the user types into has a height there.
        Rect shown = new Rect();
        // getGlobalVisibleRect returns true only when part of the view is visible on screen.
        assertTrue(add.findViewById(R.id.description).getGlobalVisibleRect(shown) && shown.height() > 0);
        ((EditText) add.findViewById(R.id.description)).setText("Desk lamp");
        ((EditText) add.findViewById(R.id.age)).setText("3");
        EditText quantity = add.findViewById(R.id.quantity);
        quantity.setText("2.5");
        // Appending 55 to 2.5 would give 2.555, which has three decimals, so the change is
        // rejected and 2.5 stays.
        quantity.append("55");
        EditText cost = add.findViewById(R.id.reported_cost);
        cost.setText("12.50");
        // Putting thirteen nines in front of 12.50 would exceed the maximum cost, so the insert is
        // refused and 12.50 stays.
        cost.getText().insert(0, "9999999999999");
        assertEquals("2.5 12.50", quantity.getText() + " " + cost.getText());
        add.findViewById(R.id.selected_condition_codes).performClick();
        ListView codes = ShadowDialog.getLatestDialog().findViewById(R.id.condition_codes_list);
        // The dialog's list fills asynchronously, so the test waits for all three rows.
        waitFor(() -> codes.getChildCount() == 3);
        // Clicks positions 0 and 2; the query below shows them in sort_order as SCR then BRK.
        codes.performItemClick(codes.getChildAt(0), 0, 0);
        codes.performItemClick(codes.getChildAt(2), 2, 2);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(add).clickMenuItem(R.id.action_save);

        // The cost is stored in cents, so 12.50 becomes 1250.
        String[] item = rows("SELECT room_id, description, qty, age, reported_cost_cents FROM item").get(0);
        assertArrayEquals(new String[] {String.valueOf(id("SELECT _id FROM room WHERE name = 'Kitchen'")), "Desk lamp", "2.5", "3", "1250"}, item);
        // Ordering by sort_order in the subquery fixes the order in which group_concat joins the
        // codes.
        assertEquals("SCR BRK", String.join(" ", rows("SELECT group_concat(code, ' ') FROM (SELECT c.code FROM item_cond_code i JOIN condition_code c ON c._id = i.cond_code_id ORDER BY c.sort_order)").get(0)));
        // A standard add stays open with an empty form for the next item.
        waitFor(() -> ((EditText) add.findViewById(R.id.description)).getText().length() == 0);
        close(add);
        ListView list = items.findViewById(android.R.id.list);
        // The list refreshes asynchronously, so the test waits for the one saved item.
        waitFor(() -> list.getCount() == 1);

        // Clicking the only row opens that item in an edit screen.
        shadowOf(list).performItemClick(0);
        ItemActivity edit = start(ItemActivity.class);
        EditText description = edit.findViewById(R.id.description);
        // Fields load after the screen starts, so the edit waits for the stored description before
        // changing it.
        waitFor(() -> "Desk lamp".equals(description.getText().toString()));
        description.setText("Floor lamp");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Unlike a standard add, saving an edit finishes the screen.
        assertTrue(edit.isFinishing());
        // The change row may be written after save returns, hence the wait.
        waitFor(() -> rows("SELECT _id FROM item_change").size() == 1);
        assertArrayEquals(new String[] {"Floor lamp", "1"}, rows("SELECT description, desc_changed FROM item").get(0));
        // The change row keeps the old description and null for the quantity, which did not
        // change; desc_changed on the item marks the changed field.
        assertArrayEquals(new String[] {"Desk lamp", null}, rows("SELECT description, qty FROM item_change").get(0));
    }

    @Test
    public void recycledCodeRowWithoutColourTakesTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        ConditionCodesAdapter adapter = new ConditionCodesAdapter(context);
        adapter.setData(Arrays.asList(new ConditionCode(1, "g1", "Scratched", "SCR", "FF8800", 1),
                new ConditionCode(2, "g2", "Worn", "WRN", null, 2)));
        ListView parent = new ListView(context);
        // Built with no convertView, so this row shows the default text colour.
        View fresh = adapter.getView(1, null, parent);
        // Passes the row built for the coloured code at position 0 as convertView, so the
        // colourless code must not keep that colour.
        View recycled = adapter.getView(1, adapter.getView(0, null, parent), parent);
        for (int id : new int[] {R.id.condition_code_code, R.id.condition_code_name}) {
            // Checks both the code and name text views against the freshly built row.
            assertEquals(((TextView) fresh.findViewById(id)).getCurrentTextColor(), ((TextView) recycled.findViewById(id)).getCurrentTextColor());
        }
    }
}
