/*
 * Moves the xss table to schema version 21 by rebuilding it with a new NOT NULL
 * base_attachment_path column, copying every existing row across, and committing only if the row
 * count before the rebuild matches the count after it. All steps run inside one explicit
 * transaction, so a count mismatch or a thrown exception leaves the old table in place once
 * endTransaction runs.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import timber.log.Timber

/**
 * Changes:
 * - add base attachment path column to the `xss` table
 */

val ContentsTrackDatabase.Migrations.Migration_20_21: Migration by lazy {
    object : Migration(20, 21) {

        private val COUNT_EXISTING_ROWS = """SELECT COUNT(*) AS count FROM xss"""

        /**
         * SQLite cannot add a NOT NULL column that has no non-null default through ALTER TABLE ADD
         * COLUMN, so the table is rebuilt instead; the rename frees the name xss before the new
         * table is created under it.
         */
        private val RENAME_TABLE_XSS_TO_TEMP = """ALTER TABLE xss RENAME TO xss_temp;"""

        private val CREATE_NEW_TABLE_XSS = """
CREATE TABLE `xss` (
  `task_id` INTEGER NOT NULL PRIMARY KEY,
  `task_name` TEXT,
  `key_id` TEXT NOT NULL,
  `base64_key` TEXT NOT NULL,
  `bucket` TEXT NOT NULL,
  `base_attachment_path` TEXT NOT NULL);"""

        /**
         * Existing rows all get the same literal in the new column, because that column is NOT
         * NULL and declares no default.
         */
        private val COPY_XSS_TEMP_TO_NEW_XSS_TABLE = """
INSERT INTO xss(task_id, task_name, key_id, base64_key, bucket, base_attachment_path)
SELECT task_id, task_name, key_id, base64_key, bucket, '' AS base_attachment_path
FROM xss_temp;"""

        private val DROP_TEMP_XSS_TABLE = """DROP TABLE xss_temp;"""

        override fun migrate(database: SupportSQLiteDatabase) {
            database.beginTransaction()
            try {
                val startingRowCount: Int? = database.query(COUNT_EXISTING_ROWS)?.use {
                    if (it.moveToFirst()) {
                        it.getInt(it.getColumnIndexOrThrow("count"))
                    } else {
                        0
                    }
                }

                database.execSQL(RENAME_TABLE_XSS_TO_TEMP)
                database.execSQL(CREATE_NEW_TABLE_XSS)
                database.execSQL(COPY_XSS_TEMP_TO_NEW_XSS_TABLE)
                database.execSQL(DROP_TEMP_XSS_TABLE)

                val endingRowCount: Int? = database.query(COUNT_EXISTING_ROWS)?.use {
                    if (it.moveToFirst()) {
                        it.getInt(it.getColumnIndexOrThrow("count"))
                    } else {
                        0
                    }
                }

                // Without setTransactionSuccessful, endTransaction rolls back the rename, create,
                // copy and drop together; for example, 10 rows before and 9 after only logs the
                // error and discards the rebuild.
                if (startingRowCount == endingRowCount) {
                    database.setTransactionSuccessful()
                } else {
                    Timber.e(IllegalStateException("Migration_20_21 lost data. Rolling back."))
                }
            } finally {
                database.endTransaction()
            }
        }
    }
}
