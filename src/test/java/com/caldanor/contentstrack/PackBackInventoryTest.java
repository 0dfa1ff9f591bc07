/*
 * Checks the inventory of an opened pack-back task: four items grouped by room, then regrouped by
 * status through the group-by spinner, then a click that starts the item screen with that item's
 * id. sections() flattens the adapter's headers into a comma list so each grouping is compared as
 * one string.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.caldanor.contentstrack.adapter.PackBackListItemAdapter;
import com.caldanor.contentstrack.database.repository.packback.PackBackItemSortOrder;
import com.caldanor.contentstrack.jobs.pack_back.PackBackActivity;
import com.caldanor.contentstrack.jobs.pack_back.item.PackBackItemActivity;
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The opened task's inventory lists its items in sections, regroups, and opens an item. */
@RunWith(RobolectricTestRunner.class)
public class PackBackInventoryTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    /**
     * Joins each header's Title in adapter order, e.g. "Kitchen,Living Room"; an adapter with no
     * sections gives an empty string.
     */
    private static String sections(PackBackListItemAdapter adapter) {
        StringBuilder out = new StringBuilder();
        for (SectionedListHeader h : adapter.getSections()) {
            out.append(out.length() > 0 ? "," : "").append(h.Title);
        }
        return out.toString();
    }

    @Test
    public void inventoryGroupsItemsAndOpensOne() throws Exception {
        PackBackActivity screen = PackBack.opened();
        ListView list = screen.findViewById(R.id.amazing_listview);
        // Waits for all four items so the section check never sees a partial load; the adapter
        // found then is reused for the rest of the test.
        PackBackListItemAdapter adapter = SignIn.await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() == 4 ? (PackBackListItemAdapter) list.getAdapter() : null);
        assertEquals("Kitchen,Living Room", sections(adapter));

        ((Spinner) screen.findViewById(R.id.pack_back_group_by_spinner)).setSelection(PackBackItemSortOrder.Status.ordinal());
        // Regrouping happens later; four sections show the status grouping took effect.
        SignIn.await(() -> adapter.getSections().length == 4 ? true : null);
        assertEquals("Clean,Replace,Questionable,Storage", sections(adapter));

        // Position 1 under status grouping; checking the description pins which item that is
        // before it is clicked.
        PackBackItem tv = adapter.getItem(1);
        assertEquals("55 inch television", tv.getDescription());
        shadowOf(list).performItemClick(1);
        Intent item = Registered.started(PackBackItemActivity.class);
        // The -1 default makes a missing extra fail the comparison instead of matching.
        assertEquals(tv.get_id(), item.getLongExtra(PackBackItemActivity.ITEM_ID_KEY, -1));
    }
}
