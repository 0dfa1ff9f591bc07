/*
 * Runs the full sign-in, registration and first sync through Registered.main() against the class's
 * StubBackEnd. It then checks what that path leaves on disk: the user email, device token, company
 * id and TEST environment in preferences, at least one row in each listed TaskData table, and a
 * price-list hash row in cleandb.sqlite. Both databases are opened read-only from their files, so
 * the checks see only what the app has actually written.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.networking.config.Environment;
import com.caldanor.contentstrack.settings.PreferenceReader;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the welcome screen: the hidden TEST setting, sign-in, registration, the initial
 * sync filling every table from the stand-in's seed, then the main screen under the lock screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * The rule starts the stub back end once for the whole class and stops it afterwards;
     * Registered.main() needs it running.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void signInRegistersSyncsAndOpensTheMainScreen() throws Exception {
        MainActivity main = Registered.main();
        assertFalse(main.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        PreferenceReader prefs = new PreferenceReader(app);
        assertEquals(Registered.EMAIL, prefs.getCurrentUserEmail());
        assertNotNull(prefs.getDeviceToken());
        assertNotNull(prefs.getCompanyId());
        // The environment is stored as the enum's ordinal, so reordering the Environment constants
        // changes the number this compares.
        assertEquals(Environment.TEST.ordinal(), prefs.getEnvironment());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("TaskData").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        for (String table : new String[] {"user", "condition_code", "container", "macro", "authorizationTemplate", "task", "room", "pb_task", "pb_xss_paths"}) {
            try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM `" + table + "`", null)) {
                c.moveToFirst();
                // An empty table fails with its name in the message, for example "room rows".
                assertTrue(table + " rows", c.getInt(0) > 0);
            }
        }
        // The price list the stand-in serves replaced the shipped one, with its update hash.
        SQLiteDatabase priceList = SQLiteDatabase.openDatabase(app.getDatabasePath("cleandb.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // moveToFirst is false only when no row has the key, so this checks that the hash row
        // exists but not its value.
        try (Cursor c = priceList.rawQuery("SELECT VALUE FROM PL_HASH WHERE KEY = 'cleanHash'", null)) {
            assertTrue(c.moveToFirst());
        }
    }
}
