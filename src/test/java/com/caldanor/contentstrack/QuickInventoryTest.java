package com.caldanor.contentstrack;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.jobs.pack_out.item.ItemsActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.MacroActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 31: with the company's macros synced, Quick Inventory adds a macro's items to the room. */
@RunWith(RobolectricTestRunner.class)
public class QuickInventoryTest {

    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void macroAddsItsItems() throws Exception {
        ItemsActivity items = PackOut.addRoom(PackOut.openTask(), "Dining room");
        Toolbar toolbar = items.findViewById(R.id.item_toolbar);
        PackOut.waitFor(() -> toolbar.getMenu().findItem(R.id.action_quick_inventory) != null
                && toolbar.getMenu().findItem(R.id.action_quick_inventory).isVisible());

        shadowOf(items).clickMenuItem(R.id.action_quick_inventory);
        MacroActivity macros = PackOut.start(MacroActivity.class);
        ListView list = macros.findViewById(android.R.id.list);
        PackOut.waitFor(() -> list.getCount() == 2);
        shadowOf(list).performItemClick(0);

        PackOut.waitFor(macros::isFinishing);
        String[][] added = {{"FRN", "TBL", "Dining table", "1", "0"}, {"FRN", "CHR", "Dining chair", "4", "0"}};
        assertArrayEquals(added, PackOut.rows("SELECT cat, sel, description, qty, status FROM item ORDER BY _id").toArray());
        ListView roomItems = items.findViewById(android.R.id.list);
        PackOut.waitFor(() -> roomItems.getCount() == 2);
    }
}
