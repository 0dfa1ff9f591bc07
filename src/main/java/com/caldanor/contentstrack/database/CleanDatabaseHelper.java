package com.caldanor.contentstrack.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.preference.PreferenceManager;

import com.caldanor.contentstrack.util.UnZipper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Singleton-style helper for a prebuilt database shipped as a zip; onCreate and onUpgrade are
 * empty, so schema comes only from the extracted file.
 */
public class CleanDatabaseHelper extends SQLiteOpenHelper {

	public static final int DB_VERSION = 5;
	private static final String DB_NAME = "cleandb.sqlite";
	private final static String DB_ZIP_NAME = "cleandb.sqlite";
	private static final String ZIP_ASSET_NAME = "cleandb.zip";
	private static final String DB_SUPPORTED_LANGUAGES = "ES,FR"; // CSV of support languages

	private static CleanDatabaseHelper _instance;

	private final Context _appContext;

	public CleanDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		_appContext = context;
	}

	private void extractZipFile(InputStream inputStream) {
		UnZipper unZipper = new UnZipper();
		File databaseFile = getDatabasePath(_appContext);
		// The archive is unzipped beside the database, which it replaces only once the unzip has
		// succeeded, so a failed unzip keeps the previous database.
		File unzippedFile = new File(databaseFile.getPath() + ".unzip");
		try {
			//copy and unzip database
			unZipper.unzipFile(DB_ZIP_NAME, inputStream, unzippedFile.getAbsolutePath());
			Files.move(unzippedFile.toPath(), databaseFile.toPath(), StandardCopyOption.REPLACE_EXISTING);

			//Set database info
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(_appContext);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt( "cleanDbVersion", DB_VERSION);
			editor.putString( "cleanDbLanguages", DB_SUPPORTED_LANGUAGES);
			editor.apply();
		} catch (IOException e) {
			unzippedFile.delete();
			e.printStackTrace();
		}
		// Runs even after a failed unzip, so the next getDb call always gets a fresh helper.
		resetInstance();
	}

	public static File getDatabasePath(Context context){
		return context.getDatabasePath(DB_NAME);
	}

	/** Get the shared database helper, creating it on first use
	 * @param context context
	 * @return instance of database helper
	 */
	public static synchronized CleanDatabaseHelper getDb(Context context) {
		if (_instance == null) {
			_instance = new CleanDatabaseHelper(context);
		}
		return _instance;
	}

	/*
	* Closes and drops the shared instance so the next getDb call opens the replaced database file.
	*/
	private synchronized void resetInstance(){
		if(_instance != null){
			_instance.close();
			_instance = null;
		}
	}

	public void extractDatabase() {
		try {
			extractZipFile(_appContext.getAssets().open(ZIP_ASSET_NAME));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Overwrite the database with the new database file
	 * @param dbFile zip file of the new database
	 */
	public void overwriteDatabase(File dbFile) {
		// A missing file is ignored silently and the current database is left untouched.
		if(!dbFile.exists()) return;
		try {
			// The stream opened here is passed on and not closed in this class.
			extractZipFile(new FileInputStream(dbFile.getAbsolutePath()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override // SQLiteOpenHelper
	public void onCreate(SQLiteDatabase db) {
	}

	@Override // SQLiteOpenHelper
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
