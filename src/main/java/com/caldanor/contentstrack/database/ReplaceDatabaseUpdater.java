/*
 * Reads a text file line by line and runs each line against the Replace database's writable
 * connection. It returns true only when every line ran and the transaction was marked successful.
 */
package com.caldanor.contentstrack.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import timber.log.Timber;

/** Applies the SQL statements of an update file to the Replace database in one transaction. */
public class ReplaceDatabaseUpdater {
	private final String _updateSqlFilePath;

	public ReplaceDatabaseUpdater(final String updateSqlFilePath) {
		_updateSqlFilePath = updateSqlFilePath;
	}

	/**
	 * Returns null when the file cannot be opened; updateDatabase then returns false without
	 * touching the database.
	 */
	private FileInputStream getInputStream() {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(_updateSqlFilePath);
		} catch (FileNotFoundException e) {
			logError(e);
		}
		return inputStream;
	}

	private void logError(final Exception e) {
		Timber.e(e);
	}

	private void tryCloseInputStream(final FileInputStream inputStream) {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException e) {
				Timber.e(e, "Error closing the stream");
			}
		}
	}

	public boolean updateDatabase(final Context context) {
		boolean isSuccessful = false;
		final FileInputStream inputStream = getInputStream();
		// The database is opened only when the file stream exists.
		if (inputStream != null) {
			final ReplaceDatabaseHelper dbHelper = ReplaceDatabaseHelper.getDb(context);
			final SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
			writableDb.beginTransaction();
			try {
				// Each line of the file is executed as one SQL statement
				final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
				String sqlStatement = reader.readLine();
				// For example, with three lines where the second fails, the first is rolled back
				// too and false is returned.
				while (sqlStatement != null) {
					writableDb.execSQL(sqlStatement);
					sqlStatement = reader.readLine();
				}
				writableDb.setTransactionSuccessful(); // Committed in endTransaction()
				isSuccessful = true;
			} catch (SQLiteException | IOException e) {
				logError(e);
			} finally {
				// Commits only if setTransactionSuccessful was reached; otherwise every statement
				// from this file is rolled back.
				writableDb.endTransaction();
				tryCloseInputStream(inputStream);
			}
		}
		return isSuccessful;
	}
}
