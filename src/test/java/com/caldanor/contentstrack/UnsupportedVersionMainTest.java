/*
 * Raises the stub server's minimum version after registration, starts a jobs pull, waits until the
 * sync dialog is showing and cancellable and cancels it. It then waits for the unsupported dialog
 * to show its unsupported section, and checks the message and the minimum stored in default shared
 * preferences.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.caldanor.contentstrack.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After the back end raises its minimum above this app's version, a sync from the jobs
 * list meets 418s; when the sync is over the main screen checks the version and blocks the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UnsupportedVersionMainTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void syncAfterMinimumRaisedShowsTheBlock() throws Exception {
        MainActivity main = Registered.main();
        server.setMinAppVersion("6.22.0");

        JobsList.pull(main);
        DialogFragment sync = SignIn.await(() -> {
            DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SYNC_DIALOG_FRAGMENT_TAG");
            // Returning null keeps SignIn.await polling; the test treats a showing, cancellable
            // sync dialog as a finished sync.
            return f != null && f.getDialog() != null && f.getDialog().isShowing() && f.isCancelable() ? f : null;
        });
        sync.getDialog().cancel();

        DialogFragment block = SignIn.await(() ->
                (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UnsupportedDialog"));
        // The unsupported section becomes visible only after the dialog's own check, so this waits
        // for it; false is mapped to null so that await keeps polling.
        SignIn.await(() -> block.getDialog() != null
                && block.getDialog().findViewById(R.id.check_version_dialog_unsupported).getVisibility() == View.VISIBLE ? true : null);
        // The block says why: above its OK button stands the unsupported-version message.
        TextView message = block.getDialog().findViewById(R.id.check_version_dialog_unsupported_message);
        assertEquals(main.getString(R.string.unsupported_version), message.getText().toString());
        assertEquals("6.22.0", PreferenceManager.getDefaultSharedPreferences(main).getString("minSupportedVersion", null));
    }
}
