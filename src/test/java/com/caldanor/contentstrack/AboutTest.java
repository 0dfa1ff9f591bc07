/*
 * From the main screen, the test opens My Account and then About. It checks that the version and
 * address fields match the app's own values. Eleven taps on the version must start
 * SupportActivity. Eleven taps on the address must show the crash prompt, and confirming the
 * prompt must raise a RuntimeException with the message "Test crash".
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.click;
import static com.caldanor.contentstrack.Taps.myAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.settings.AboutActivity;
import com.caldanor.contentstrack.settings.MyAccountActivity;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.support.SupportActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** About: version and address, and the hidden taps to support and the test crash. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * As a ClassRule, JUnit starts this once before the class's tests and stops it after them all.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void aboutShowsVersionAndAddressAndItsHiddenTapsOpenSupportAndTheCrashPrompt() throws Exception {
        MyAccountActivity account = myAccount(Registered.main());
        click(account.findViewById(R.id.aboutView));
        AboutActivity about = (AboutActivity) Registered.start(AboutActivity.class);
        TextView version = about.findViewById(R.id.versionValue);
        TextView address = about.findViewById(R.id.xactnetAddressValue);
        assertEquals(AppInfo.INSTANCE.getDisplayVersion(), version.getText().toString());
        // The expected address is read through PreferenceReader on the same activity, so the test
        // follows whatever value is stored rather than a fixed string.
        assertEquals(new PreferenceReader(about).getXactNetAddress(), address.getText().toString());

        // performClick runs each click handler at once on the test thread, so all eleven taps have
        // been handled before the next check.
        for (int i = 0; i < 11; i++) {
            version.performClick();
        }
        Registered.started(SupportActivity.class);

        for (int i = 0; i < 11; i++) {
            address.performClick();
        }
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Crash the app?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        // The crash may surface from the button's click handler or from posted work run by idling
        // the main looper. Either way it reaches the catch. fail throws an AssertionError, which
        // is not a RuntimeException, so a missing crash is not swallowed.
        try {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            fail("no test crash");
        } catch (RuntimeException e) {
            assertEquals("Test crash", e.getMessage());
        }
    }
}
