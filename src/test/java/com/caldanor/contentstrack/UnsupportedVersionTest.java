package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.util.PackOutUploadStarter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A back end whose minimum app version is above this app's (6.21.1200) answers 418; the app's
 * UnsupportedVersionResponseProcessor stores the minimum and the upload start shows the
 * unsupported-version dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class UnsupportedVersionTest {
    private static StubBackEnd server;

    @BeforeClass
    public static void startServer() throws Exception {
        String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8);
        String raised = seed.replace("\"minAppVersion\": \"6.0.0\"", "\"minAppVersion\": \"6.22.0\"");
        assertTrue(!raised.equals(seed));
        File file = File.createTempFile("seed-min-6.22", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), raised.getBytes(StandardCharsets.UTF_8));
        server = StubBackEnd.start(file);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.close();
    }

    @Test
    public void teapotStoresTheMinimumVersionAndShowsTheDialog() throws Exception {
        SignIn.as("alice@caldanor.test");
        Application app = RuntimeEnvironment.getApplication();
        PreferenceReader prefs = new PreferenceReader(app);
        prefs.setCompanyId("6f1d2c3b-0a4e-4b7f-9c11-2a3b4c5d6e01");
        prefs.setDeviceToken("any-token");

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PackOutUploadStarter.uploadTask(activity, 1L);
        DialogFragment dialog = SignIn.await(() ->
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UnsupportedDialog"));
        assertEquals("6.22.0", PreferenceManager.getDefaultSharedPreferences(app).getString("minSupportedVersion", null));
        // The dialog asks the server whether this version is unsupported and then offers the store.
        SignIn.await(() -> dialog.getDialog() != null
                && dialog.getDialog().findViewById(R.id.check_version_dialog_unsupported).getVisibility() == View.VISIBLE ? Boolean.TRUE : null);
    }
}
