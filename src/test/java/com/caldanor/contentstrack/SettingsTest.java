/*
 * Reaches SettingsActivity through the My account screen and changes two settings. The inactivity
 * timeout is set to 5 through its dialog, and remember-last-box-id is switched on. Both are then
 * read back through a new PreferenceReader on the same context.
 */
package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.Taps.click;
import static com.caldanor.contentstrack.Taps.myAccount;
import static com.caldanor.contentstrack.Taps.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.caldanor.contentstrack.settings.MyAccountActivity;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.settings.SettingsActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings: what is changed on the screen is what PreferenceReader returns. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void changedSettingsAreWhatThePreferenceReaderReturns() throws Exception {
        MyAccountActivity account = myAccount(Registered.main());
        click(account.findViewById(R.id.settingsView));
        SettingsActivity settings = (SettingsActivity) Registered.start(SettingsActivity.class);

        // The summary is found as formatted with 1 minute, the value shown before the change; a
        // different starting value would make this lookup fail.
        click(withText(settings, settings.getString(R.string.reauthenticate_after_inactive, 1)));
        // The dialog fragment is looked up by the preference's key, which serves as its tag.
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(settings.getString(R.string.pref_inactive_minutes));
        ((EditText) dialog.getDialog().findViewById(R.id.logout_minutes)).setText("5");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((PreferenceFragmentCompat) dialog.getTargetFragment()).scrollToPreference(settings.getString(R.string.pref_remember_box_id));
        click(withText(settings, settings.getString(R.string.pref_title_remember_box_id)));

        PreferenceReader prefs = new PreferenceReader(settings);
        assertEquals(5, prefs.getInactiveMinutes());
        assertTrue(prefs.getRememberLastUsedBoxId());
    }
}
