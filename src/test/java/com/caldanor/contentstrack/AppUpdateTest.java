/*
 * Opens the main screen as a registered user with no Play Store present and checks that the app
 * takes its no-update path. It reads the app's log file for the failed update fetch, then scans
 * every dialog shown during the test to prove none is an update prompt.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.io.File;
import java.nio.file.Files;

import com.caldanor.contentstrack.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/**
 * The main screen asks Play for an app update. No Play Store is installed here, so the
 * app's own no-update path runs: no update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void withoutPlayStoreNoUpdateIsOffered() throws Exception {
        MainActivity main = Registered.main();
        // Two seconds of main-looper time let the update request fail and get logged before the
        // log file is read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        File log = new File(new File(main.getCacheDir(), "log"), "ct_android.log");
        // readAllBytes throws if the log file was never written, which fails the test as well.
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains("Failed App Update Fetch"));

        // Dialogs that were shown and since dismissed are ignored; only a dialog still showing the
        // update text fails the test.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(android.R.id.message) != null
                    && main.getString(R.string.update_available).contentEquals(
                            ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText()));
        }
    }
}
