/*
 * Covers start-up: a fresh install launched through the host helper, the pack-back migrations
 * applied by hand to a bare version-3 database, and a price-list update from a cut-off archive.
 * Before each test, setUp takes the Robolectric application as the context and calls
 * AppHost.online. The fresh-install test checks the welcome screen, the migration flag and the
 * stored database versions, and that both bundled databases hold rows. The count helper returns a
 * table's row count.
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
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.caldanor.contentstrack.database.CleanDatabaseHelper;
import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.database.migrate.Migration_3_4Kt;
import com.caldanor.contentstrack.database.migrate.Migration_4_5;
import com.caldanor.contentstrack.database.migrate.Migration_6_7Kt;
import com.caldanor.contentstrack.database.ReplaceDatabaseHelper;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The start-up database migration and the start to the welcome screen. The app keeps its
 * state in singletons, as one process does, so each test class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set again before each test by setUp.
     */
    private Context context;

    /**
     * Runs before every test, so each one starts with the context set and AppHost.online called.
     */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppHost.online();
    }

    @Test
    public void freshInstallMigratesThenShowsWelcome() throws Exception {
        // A fresh install reports that migration is needed; the same flag must read false after
        // launch.
        assertTrue(new PreferenceReader(context).isMigrationRequired());

        Activity screen = AppHost.launch();

        assertTrue(screen instanceof WelcomeSplashActivity);
        Button login = screen.findViewById(R.id.go_to_register_btn);
        assertEquals(context.getString(R.string.login), login.getText().toString());
        assertTrue(login.isEnabled());
        assertFalse(new PreferenceReader(context).isMigrationRequired());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The -1 default makes the check fail if the launch stored no version.
        assertEquals(CleanDatabaseHelper.DB_VERSION, prefs.getInt("cleanDbVersion", -1));
        // Compared as floats with zero tolerance, so the stored value must equal DB_Version
        // exactly.
        assertEquals(ReplaceDatabaseHelper.DB_Version, prefs.getFloat("replaceDbVersion", -1f), 0f);
        assertTrue(count(CleanDatabaseHelper.getDb(context).getReadableDatabase(), "PL_SELECTOR") > 0);
        assertTrue(count(ReplaceDatabaseHelper.getDb(context).getReadableDatabase(), "DESC_AUTO") > 0);
    }

    /** A version-3 database takes the pack-back tables of 3 to 4 and their columns of 4 to 5 and 6 to 7. */
    @Test
    public void packBackTablesMigrateFromVersion3() {
        // Builds a bare database at version 3 holding only tracking_history, with an empty
        // onUpgrade. That way every pack-back table below comes from the migrations applied next.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration
                .builder(context).callback(new SupportSQLiteOpenHelper.Callback(3) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        db.execSQL("CREATE TABLE tracking_history (_id INTEGER PRIMARY KEY)");
                    }

                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build()).getWritableDatabase();

        // Applied in order: 3 to 4, 4 to 5, then 6 to 7; the 4 to 5 step is built with the
        // context.
        Migration_3_4Kt.getMIGRATION_3_4(ContentsTrackDatabase.Migrations.INSTANCE).migrate(db);
        new Migration_4_5(context).migrate(db);
        Migration_6_7Kt.getMIGRATION_6_7(ContentsTrackDatabase.Migrations.INSTANCE).migrate(db);

        // foreign_key_list returns one row per key column, and the first one must point at
        // pb_item.
        try (Cursor keys = db.query("PRAGMA foreign_key_list(pb_item_attachment)")) {
            assertTrue(keys.moveToFirst());
            assertEquals("pb_item", keys.getString(keys.getColumnIndexOrThrow("table")));
        }
        // Migration 14 to 15 copies pb_item by position into this column order.
        StringBuilder columns = new StringBuilder();
        // table_info lists columns in declaration order; each name is followed by a comma, so the
        // expected string ends with one.
        try (Cursor info = db.query("PRAGMA table_info(pb_item)")) {
            while (info.moveToNext()) {
                columns.append(info.getString(info.getColumnIndexOrThrow("name"))).append(',');
            }
        }
        assertEquals("_id,guid,room_id,status,item_barcode,box_barcode,description,age,qty,brand,model,modified_by,"
                + "has_images,has_notes,cat,sel,container_id,container_name,condition_codes,", columns.toString());
    }

    /** A price-list update whose archive is cut short keeps the database it would replace. */
    @Test
    public void truncatedPriceListUpdateKeepsTheDatabase() throws Exception {
        // Extracts the bundled database first, so there is a working copy that the update could
        // replace.
        new CleanDatabaseHelper(context).extractDatabase();
        byte[] zip;
        try (InputStream in = context.getAssets().open("cleandb.zip")) {
            zip = in.readAllBytes();
        }
        File update = new File(context.getFilesDir(), "tempcleanDB.zip");
        // Keeps only the first half of the bundled archive; for example, a 1000-byte zip leaves
        // 500 bytes, an incomplete archive.
        Files.write(update.toPath(), Arrays.copyOf(zip, zip.length / 2));

        new CleanDatabaseHelper(context).overwriteDatabase(update);

        // The same row check as after a fresh install must still pass after the failed overwrite.
        assertTrue(count(CleanDatabaseHelper.getDb(context).getReadableDatabase(), "PL_SELECTOR") > 0);
    }

    /**
     * The table name is concatenated into the SQL and only fixed names are passed. COUNT(*) always
     * returns exactly one row, so the result of moveToFirst needs no check.
     */
    private static long count(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}
