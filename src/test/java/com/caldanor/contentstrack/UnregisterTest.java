/*
 * Opens settings on a registered device, clicks the unregister preference and confirms the dialog.
 * It then checks that the welcome splash was started, that the device token and company id read
 * back as null, and that the user, container and authorizationTemplate tables in the TaskData
 * database hold no rows.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.settings.SettingsActivity;
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Unregister in the settings wipes the company's data and registration, back to welcome. */
@RunWith(RobolectricTestRunner.class)
public class UnregisterTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void unregisterFromSettingsWipesRegistrationAndReturnsToWelcome() throws Exception {
        Registered.main();
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Takes the first fragment as the preference fragment; the cast throws if the settings
        // screen hosts anything else first.
        Fragment fragment = settings.getSupportFragmentManager().getFragments().get(0);
        ((PreferenceFragmentCompat) fragment).findPreference("pref_unregister").performClick();
        // Runs pending main-looper work, so the confirmation dialog is showing before the latest
        // dialog is read.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertNotNull(Registered.started(WelcomeSplashActivity.class));
        PreferenceReader prefs = new PreferenceReader(app);
        assertNull(prefs.getDeviceToken());
        assertNull(prefs.getCompanyId());
        // Opened read-only straight from the database file, so the check sees what was written to
        // disk.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("TaskData").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        for (String table : new String[] {"user", "container", "authorizationTemplate"}) {
            // The names come from the fixed array above; COUNT(*) always yields exactly one row,
            // so moveToFirst suffices, and the table name labels a failing assertion.
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM `" + table + "`", null)) {
                c.moveToFirst();
                assertEquals(table, 0, c.getInt(0));
            }
        }
    }
}
