/*
 * Turns the toolbar switch off, records a move of an item that sits in box B-500, and checks that
 * the move is held on the device while the server's lookup still lists the item in the box.
 * Switching back on must upload it, leaving the history empty and the item moved from the box to
 * its new place.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Offline: moves wait on the device and are sent as forced box moves once online again. */
@RunWith(RobolectricTestRunner.class)
public class TrackingOfflineTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void offlineMovesWaitAndAreSentWhenOnlineAgainTakingTheItemOutOfItsBox() throws Exception {
        TrackingScreen tracking = new TrackingScreen();
        tracking.connectSwitch().setChecked(false);
        // Lets the switch change reach the screen before the move, so the move is taken while
        // offline.
        Screens.idle();
        tracking.move("100001", "V-0002");

        // Kept on the device, pending upload; the server still has the chair in box B-500.
        Screens.until(() -> tracking.history().size() == 1);
        assertEquals("100001", tracking.history().get(0).getItemId());
        assertEquals(List.of("100001", "100002"), TrackingScreen.barcodesIn("B-500"));

        // The wait below covers both the reconnection and the upload of the held move.
        tracking.connectSwitch().setChecked(true);
        Screens.until(() -> tracking.online() && tracking.history().isEmpty());
        // Sent as a forced box move: the chair left the box for Vault A-2.
        assertEquals(List.of("100002"), TrackingScreen.barcodesIn("B-500"));
        assertTrue(TrackingScreen.barcodesIn("V-0002").contains("100001"));
    }
}
