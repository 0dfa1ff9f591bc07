/*
 * Moves item 100003 online to V-0001 and checks the single history row's item and description,
 * that its section title joins the old and new place with an arrow, and that the server now lists
 * it there.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caldanor.contentstrack.adapter.TrackingHistoryAdapter;
import com.caldanor.contentstrack.model.TrackingHistory;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Record online where an item goes, from the drawer's Tracking screen. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void movesAnItemOnlineAndListsItUnderItsOldAndNewPlace() throws Exception {
        TrackingScreen tracking = new TrackingScreen();
        tracking.move("100003", "V-0001");

        Screens.until(() -> tracking.history().size() == 1);
        TrackingHistory row = tracking.history().get(0);
        assertEquals("100003", row.getItemId());
        assertEquals("55 inch television", row.getDescription());
        // Rows are grouped into sections, so the old-to-new title is read from the adapter's first
        // section, not from the row.
        assertEquals("Vault A-2 ➞ Vault A-1", ((TrackingHistoryAdapter) tracking.list().getAdapter()).getSections()[0].Title);
        assertTrue(TrackingScreen.barcodesIn("V-0001").contains("100003"));
    }
}
