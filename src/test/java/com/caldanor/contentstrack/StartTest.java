/*
 * Checks a fresh install's first launch. Before launch, PreferenceReader reports that migration is
 * required. After AppHost.launch, the welcome screen shows an enabled login button and the flag is
 * cleared. The clean and replace database versions are recorded in default shared preferences, and
 * both databases hold rows. setUp gets the application and puts AppHost online before each test.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import androidx.preference.PreferenceManager;

import com.caldanor.contentstrack.database.CleanDatabaseHelper;
import com.caldanor.contentstrack.database.ReplaceDatabaseHelper;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start-up database migration and the start to the welcome screen. The app keeps its
 * state in singletons, as one process does, so each test class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppHost.online();
    }

    @Test
    public void freshInstallMigratesThenShowsWelcome() throws Exception {
        // The precondition: a fresh install must start with migration pending, or the checks after
        // launch prove nothing.
        assertTrue(new PreferenceReader(context).isMigrationRequired());

        Activity screen = AppHost.launch();

        assertTrue(screen instanceof WelcomeSplashActivity);
        Button login = screen.findViewById(R.id.go_to_register_btn);
        assertEquals(context.getString(R.string.login), login.getText().toString());
        assertTrue(login.isEnabled());
        assertFalse(new PreferenceReader(context).isMigrationRequired());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The -1 default makes a missing key fail the comparison instead of matching by accident.
        assertEquals(CleanDatabaseHelper.DB_VERSION, prefs.getInt("cleanDbVersion", -1));
        // The replace version is stored as a float; a delta of 0 demands an exact match.
        assertEquals(ReplaceDatabaseHelper.DB_Version, prefs.getFloat("replaceDbVersion", -1f), 0f);
        assertTrue(count(CleanDatabaseHelper.getDb(context).getReadableDatabase(), "PL_SELECTOR") > 0);
        assertTrue(count(ReplaceDatabaseHelper.getDb(context).getReadableDatabase(), "DESC_AUTO") > 0);
    }

    private static long count(SQLiteDatabase db, String table) {
        // The table name is joined straight into the SQL; the callers here pass fixed table names.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}
