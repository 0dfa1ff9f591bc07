/*
 * Keeps one shared SQLiteOpenHelper for the replace.sqlite database and fills that database by
 * unzipping the bundled replace.zip asset into the database path. The version and language list
 * are recorded in the default SharedPreferences only after the unzip succeeds.
 */
package com.caldanor.contentstrack.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.preference.PreferenceManager;

import com.caldanor.contentstrack.util.UnZipper;

import java.io.File;
import java.io.IOException;

public class ReplaceDatabaseHelper extends SQLiteOpenHelper {
	public static final int DB_Version = 6;
	private static final String DB_NAME = "replace.sqlite";
	private final static String DB_ZIP_NAME = "replace.sqlite";
	private static final String ZIP_ASSET_NAME = "replace.zip";
	private static final String DB_SUPPORTED_LANGUAGES = "ES,FR"; // CSV of support languages
	private static ReplaceDatabaseHelper _dbInstance;
	private final Context _appContext;

	private ReplaceDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_Version);
		_appContext = context;
	}

	/**
	 * getDb creates the helper first if none exists, so this works before any other call; the
	 * instance stays cached after it is closed.
	 */
	public static synchronized void closeDb(Context context){
		getDb(context).close();
	}

	/**
	 * Only checks that the file exists on disk; the database is not opened.
	 */
	public static boolean databaseExists(Context context){
		return getDatabasePath(context).exists();
	}

	public static File getDatabasePath(Context context){
		return context.getDatabasePath(DB_NAME);
	}

	public synchronized static ReplaceDatabaseHelper getDb(Context context){
		if (_dbInstance == null) {
			_dbInstance = new ReplaceDatabaseHelper(context);
		}
		return _dbInstance;
	}

	/**
	 * Empty, so opening creates no tables; the schema and rows must already be in the file written
	 * by extractDatabase.
	 */
	@Override // SQLiteOpenHelper
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Empty, so a file with an older version is used as it is once SQLiteOpenHelper records
	 * DB_Version in it.
	 */
	@Override // SQLiteOpenHelper
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void extractDatabase() {
		UnZipper unZipper = new UnZipper();
		File databaseFile = getDatabasePath(_appContext);
		// The old file is removed before unzipping so that the extracted file takes its place.
		databaseFile.delete();
		try {
			//copy and unzip asset database
			unZipper.unzipFile(DB_ZIP_NAME, _appContext.getAssets().open(ZIP_ASSET_NAME), databaseFile.getAbsolutePath());

			//Set database info
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_appContext);
			SharedPreferences.Editor editor = prefs.edit();
			// The version is stored with putFloat, so readers must use getFloat for this key.
			editor.putFloat("replaceDbVersion", DB_Version);
			editor.putString("replaceDbLanguages", DB_SUPPORTED_LANGUAGES);
			editor.apply();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
