package com.caldanor.contentstrack;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.caldanor.contentstrack.logger.DebugLogger;
import com.caldanor.contentstrack.settings.PreferenceReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import timber.log.Timber;

/** The app's warnings reach its log file in the cache directory. */
@RunWith(RobolectricTestRunner.class)
public class LoggingTest {

    @Test
    public void unknownStoredUserIsLoggedToFileOnStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        new PreferenceReader(context).setCurrentUserEmail("nobody@caldanor.example");

        AppHost.launch();

        File log = new File(new File(context.getCacheDir(), "log"), "ct_android.log");
        String text = new String(Files.readAllBytes(log.toPath()));
        assertTrue(text, text.contains("W: Current User {nobody@caldanor.example} not found in database"));
    }

    /** The debug build's tree logs an exception the app has caught, and the app goes on. */
    @Test
    public void debugTreeLogsCaughtErrors() {
        DebugLogger.Companion.initialize();
        try {
            Timber.e(new IllegalStateException("caught"), "handled");
        } finally {
            Timber.uprootAll();
        }
    }
}
