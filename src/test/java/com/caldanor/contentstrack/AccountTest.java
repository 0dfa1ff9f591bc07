package com.caldanor.contentstrack;

import static com.caldanor.contentstrack.ReportsTest.click;
import static com.caldanor.contentstrack.ReportsTest.started;
import static com.caldanor.contentstrack.ReportsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.caldanor.contentstrack.activity.HelpActivity;
import com.caldanor.contentstrack.lock.LockActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.settings.AboutActivity;
import com.caldanor.contentstrack.settings.MyAccountActivity;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.settings.SettingsActivity;
import com.caldanor.contentstrack.support.SupportActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** My account (job 48), settings (49), about (51) and help (52), from their entries in the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void myAccountOpensAboutSettingsHelpAndSwitchUserLocks() throws Exception {
        MyAccountActivity account = myAccount(Registered.main());

        assertEquals(AboutActivity.class.getName(), next(account, R.id.aboutView).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), next(account, R.id.settingsView).getComponent().getClassName());
        assertEquals(HelpActivity.class.getName(), next(account, R.id.helpView).getComponent().getClassName());
        assertEquals(LockActivity.class.getName(), next(account, R.id.switchUserView).getComponent().getClassName());
    }

    @Test
    public void changedSettingsAreWhatThePreferenceReaderReturns() throws Exception {
        MyAccountActivity account = myAccount(Registered.main());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next(account, R.id.settingsView)).setup().get();

        click(withText(settings, settings.getString(R.string.reauthenticate_after_inactive, 1)));
        DialogFragment dialog = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(settings.getString(R.string.pref_inactive_minutes));
        ((EditText) dialog.getDialog().findViewById(R.id.logout_minutes)).setText("5");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((PreferenceFragmentCompat) dialog.getTargetFragment()).scrollToPreference(settings.getString(R.string.pref_remember_box_id));
        click(withText(settings, settings.getString(R.string.pref_title_remember_box_id)));

        PreferenceReader prefs = new PreferenceReader(settings);
        assertEquals(5, prefs.getInactiveMinutes());
        assertTrue(prefs.getRememberLastUsedBoxId());
    }

    @Test
    public void aboutShowsVersionAndAddressAndItsHiddenTapsOpenSupportAndTheCrashPrompt() throws Exception {
        MyAccountActivity account = myAccount(Registered.main());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(account, R.id.aboutView)).setup().get();
        TextView version = about.findViewById(R.id.versionValue);
        TextView address = about.findViewById(R.id.xactnetAddressValue);
        assertEquals(AppInfo.INSTANCE.getDisplayVersion(), version.getText().toString());
        assertEquals(new PreferenceReader(about).getXactNetAddress(), address.getText().toString());

        for (int i = 0; i < 11; i++) {
            version.performClick();
        }
        assertNotNull(started(about, SupportActivity.class));

        for (int i = 0; i < 11; i++) {
            address.performClick();
        }
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Crash the app?", ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        try {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            fail("no test crash");
        } catch (RuntimeException e) {
            assertEquals("Test crash", e.getMessage());
        }
    }

    @Test
    public void helpFromTheDrawerLoadsTheShippedHelpPage() throws Exception {
        MainActivity main = Registered.main();
        NavigationView drawer = main.findViewById(R.id.main_navigation_view);
        drawer.getMenu().performIdentifierAction(R.id.help_menu, 0);
        Intent intent = started(main, HelpActivity.class);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        WebView page = help.findViewById(R.id.helpWebview);
        assertEquals("file:///android_asset/help/en/index.html#", shadowOf(page).getLastLoadedUrl());
        String html;
        try (InputStream in = help.getAssets().open("help/en/index.html")) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Every help context a caller passes (task drawer, pack-back) has its section.
        for (String context : new String[] {"Rooms", "Authorizations", "RevAllItems", "PackBackTask"}) {
            assertTrue(context, html.contains("id=\"" + context + "\""));
        }
    }

    /** The Jobs screen (drawer) and its toolbar's account action. */
    static MyAccountActivity myAccount(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_menu_jobs, 0);
        ShadowLooper.idleMainLooper();
        shadowOf(main).clickMenuItem(R.id.action_user_account);
        Intent intent = started(main, MyAccountActivity.class);
        assertNotNull(intent);
        return Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();
    }

    /** Taps the view and returns the activity it starts. */
    private static Intent next(Activity screen, int viewId) {
        click(screen.findViewById(viewId));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }
}
