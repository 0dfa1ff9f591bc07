/*
 * Opens one item from the inventory and checks its three tabs: details, note and pictures. The
 * chair's row is found by description rather than position, so the test does not depend on
 * grouping order; the click's started PackBackItemActivity is built, then each page is selected in
 * turn and the text or image list it fills is awaited.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caldanor.contentstrack.jobs.pack_back.PackBackActivity;
import com.caldanor.contentstrack.jobs.pack_back.item.PackBackItemActivity;
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem;
import com.google.android.material.tabs.TabLayout;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An item opened from the inventory shows its details, its note and its picture. */
@RunWith(RobolectricTestRunner.class)
public class PackBackItemTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void itemShowsDetailsNoteAndPicture() throws Exception {
        PackBackActivity inventory = PackBack.opened();
        ListView list = inventory.findViewById(R.id.amazing_listview);
        // Returns the chair's index once the adapter exists and holds it; null keeps the wait
        // going, and the result is unboxed into an int.
        int chair = SignIn.await(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if ("Oak dining chair".equals(((PackBackItem) list.getAdapter().getItem(i)).getDescription())) {
                    return i;
                }
            }
            return null;
        });
        shadowOf(list).performItemClick(chair);
        PackBackItemActivity item = (PackBackItemActivity) Registered.start(PackBackItemActivity.class);

        TabLayout tabs = item.findViewById(R.id.pack_back_item_tabs);
        // Tabs 1 and 2 read exactly " (1)" once their counts load; waiting for both means the note
        // and picture counts are in.
        SignIn.await(() -> " (1)".contentEquals(tabs.getTabAt(1).getText()) && " (1)".contentEquals(tabs.getTabAt(2).getText()) ? true : null);
        ViewPager pager = item.findViewById(R.id.pack_back_item_view_pager);
        // The details load apart from the counts.
        SignIn.await(() -> PackBack.texts(pager).contains("Oak dining chair") ? true : null);

        // Selecting a page makes the pager build that page's view before its text or list can be
        // found.
        pager.setCurrentItem(1);
        SignIn.await(() -> PackBack.texts(pager).contains("Smoke odour, clean with ozone") ? true : null);
        pager.setCurrentItem(2);
        // The image list exists only once the third page is created, so the view itself is awaited
        // before its adapter.
        RecyclerView images = SignIn.await(() -> item.findViewById(R.id.pack_back_item_image_list));
        SignIn.await(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 1 ? true : null);
        // Exactly three tabs: details, note and pictures.
        assertEquals(3, tabs.getTabCount());
    }
}
