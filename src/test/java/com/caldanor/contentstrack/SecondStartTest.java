/*
 * Launches the app twice with AppHost. The first launch performs the migration, and the second
 * must land on WelcomeSplashActivity without touching the clean database again. The file's
 * last-modified time, read between the launches and compared after, shows it was not rewritten.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.caldanor.contentstrack.database.CleanDatabaseHelper;
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A start after the migration is done goes straight to the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class SecondStartTest {

    @Test
    public void secondStartGoesStraightToWelcome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppHost.online();
        AppHost.launch();
        // Taken after the first launch, so only a write during the second launch would change it.
        long cleanDbWritten = CleanDatabaseHelper.getDatabasePath(context).lastModified();

        Activity screen = AppHost.launch();

        assertTrue(screen instanceof WelcomeSplashActivity);
        assertEquals(cleanDbWritten, CleanDatabaseHelper.getDatabasePath(context).lastModified());
    }
}
