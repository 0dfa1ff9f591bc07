/*
 * Checks the pack-back return path end to end: Mark All Items Returned, confirmed in its dialog,
 * writes one pb_mark_returned row per item and clears every item's container; a later
 * pull-to-refresh on the jobs list sends them. The test reads the body the stub back end saved in
 * its data directory, looks for all four item ids, and waits for the pending rows to drop to zero.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertTrue;


import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.jobs.pack_back.PackBackActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Mark All Items Returned marks every item of the task; the next sync sends them to the server. */
@RunWith(RobolectricTestRunner.class)
public class PackBackReturnTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void markedItemsReachTheServerAtTheNextSync() throws Exception {
        MainActivity main = PackBack.downloaded();
        // Opens the task from the same main screen that is pulled later, so the sync runs on the
        // screen that holds the downloaded task.
        PackBackActivity screen = PackBack.open(main);
        ((NavigationView) screen.findViewById(R.id.pack_back_navigation_view)).getMenu()
                .performIdentifierAction(R.id.pack_back_mark_all_items_returned, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rows are written first and the containers cleared after, on the worker: wait for both.
        SignIn.await(() -> PackBack.query("SELECT COUNT(*) FROM pb_mark_returned").equals("4")
                && PackBack.query("SELECT container_id FROM pb_item WHERE container_id IS NOT NULL").isEmpty() ? true : null);
        screen.finish();

        // Pull to refresh on the jobs list: the sync sends the marked items.
        JobsList.pull(main);
        // Polls for a file whose name starts with "returned-"; listFiles gives null if the
        // directory is missing, which counts as not yet.
        File[] sent = SignIn.await(() -> {
            File[] f = server.dataDir.listFiles((dir, name) -> name.startsWith("returned-"));
            return f != null && f.length > 0 ? f : null;
        });
        // Read with the platform default charset; only the item ids are searched, so the body's
        // format is not checked.
        String body = new String(Files.readAllBytes(sent[0].toPath()));
        for (String item : new String[] {"it000001", "it000002", "it000003", "it000004"}) {
            assertTrue(body, body.contains(item));
        }
        // The count reaching zero shows the sync cleared the marks it sent.
        SignIn.await(() -> PackBack.query("SELECT COUNT(*) FROM pb_mark_returned").equals("0") ? true : null);
    }
}
