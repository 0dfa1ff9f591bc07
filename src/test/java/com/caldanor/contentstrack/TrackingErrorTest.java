/*
 * Moves a fixed container through the Tracking screen and checks that the refused move shows as
 * the single history row, described by the cant_move_container text rather than by the key the
 * server sent.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A move the server refuses is listed with the message for the server's error key. */
@RunWith(RobolectricTestRunner.class)
public class TrackingErrorTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void aServerErrorKeyShowsAsItsMessage() throws Exception {
        TrackingScreen tracking = new TrackingScreen();
        // Vault A-1 is a fixed container: the server refuses to move it.
        tracking.move("V-0001", "T-0007");

        // The refusal arrives asynchronously, so the test polls for the row before building its
        // view.
        Screens.until(() -> tracking.history().size() == 1);
        View row = tracking.list().getAdapter().getView(0, null, tracking.list());
        assertEquals(tracking.main.getString(R.string.cant_move_container), Screens.text(row, R.id.tracking_description));
    }
}
