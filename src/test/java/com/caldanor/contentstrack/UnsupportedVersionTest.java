/*
 * Seeds the stub server with a raised minimum version, signs in, sets a company id and device
 * token, and starts a pack-out upload from a bare activity. The test expects the unsupported
 * dialog in that activity, the raised minimum stored in default shared preferences, and the
 * dialog's unsupported section to become visible.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.util.PackOutUploadStarter;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A back end whose minimum app version is above this app's (6.21.1200) answers 418; the app's
 * UnsupportedVersionResponseProcessor stores the minimum and the upload start shows the
 * unsupported-version dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UnsupportedVersionTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd(
            seed -> seed.replace("\"minAppVersion\": \"6.0.0\"", "\"minAppVersion\": \"6.22.0\""));

    @Test
    public void teapotStoresTheMinimumVersionAndShowsTheDialog() throws Exception {
        SignIn.as("alice@caldanor.test");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceReader prefs = new PreferenceReader(app);
        // Set directly on the preferences instead of through registration.
        prefs.setCompanyId("6f1d2c3b-0a4e-4b7f-9c11-2a3b4c5d6e01");
        prefs.setDeviceToken("any-token");

        // The dialog is looked up in this activity's fragment manager, so the upload has to be
        // started from it.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Task id 1 is passed as a long.
        PackOutUploadStarter.uploadTask(activity, 1L);
        DialogFragment dialog = SignIn.await(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnsupportedDialog"));
        assertEquals("6.22.0", PreferenceManager.getDefaultSharedPreferences(app).getString("minSupportedVersion", null));
        // The dialog asks the server whether this version is unsupported and then offers the store.
        SignIn.await(() -> dialog.getDialog() != null
                && dialog.getDialog().findViewById(R.id.check_version_dialog_unsupported).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
    }
}
