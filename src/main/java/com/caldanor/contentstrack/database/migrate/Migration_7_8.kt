/*
 * Moves the schema from version 7 to 8. It adds alt_phone to task, rebuilds xss with
 * upload_percent and attachments_uploaded, then gives every xss row a new placeholder task.
 * migrate runs in a fixed order: rename, create, copy, drop, then updateTasks. The existence
 * checks let a step be skipped when its result is already present. updateTasks walks each xss row;
 * createTempTask inserts the task, and attachUploadToTempTask points the row's task_id at it.
 */
package com.caldanor.contentstrack.database.migrate

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import java.time.Instant
import java.time.format.DateTimeFormatter

val ContentsTrackDatabase.Migrations.MIGRATION_7_8 by lazy {
    object : Migration(
        7,
        8
    ) {

        private val TASK_TABLE_ADD_ALT_PHONE_COLUMN_SQL = """
            ALTER TABLE task ADD COLUMN alt_phone TEXT
        """.trimIndent()

        private val XSS_TEMP_TABLE_NAME = "xssTemp"

        private val CREATE_XSS_TEMP_TABLE = """
            ALTER TABLE xss RENAME TO $XSS_TEMP_TABLE_NAME
        """.trimIndent()

        /**
         * _id is not listed, so copied rows get new ids from AUTOINCREMENT. upload_percent stays
         * null and attachments_uploaded takes its default 0.
         */
        private val MOVE_XSS_DATA_FROM_TEMP_TABLE =
            "INSERT INTO xss (task_id, task_name, key_id, base64_key, bucket, num_attachments) " +
                    "SELECT task_id, task_name, key_id, base64_key, bucket, num_attachments " +
                    "FROM $XSS_TEMP_TABLE_NAME;"

        private val REMOVE_XSS_TEMP_TABLE = """
            DROP TABLE $XSS_TEMP_TABLE_NAME
            """.trimIndent()

        private val GET_ALL_XSS_RECORDS = """
            SELECT * FROM xss
            """.trimIndent()

        /**
         * Only used when no xss table remains after the rename step.
         */
        private val CREATE_XSS_TABLE = """
            CREATE TABLE xss (
            `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            task_id INTEGER NOT NULL, 
            task_name TEXT, 
            key_id TEXT, 
            base64_key TEXT, 
            bucket TEXT, 
            num_attachments INTEGER NOT NULL, 
            upload_percent INTEGER, 
            attachments_uploaded INTEGER DEFAULT 0 
            );
            """.trimIndent()

        /**
         * Every column is written back with the value just read, so the only change is task_id,
         * now the createTempTask row. Two xss rows with the same task_name therefore end up on two
         * separate tasks.
         */
        private fun attachUploadToTempTask(cursor: Cursor, database: SupportSQLiteDatabase) {
            val tempTaskId = createTempTask(cursor, database)

            val xssId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
            val taskId = cursor.getLong(cursor.getColumnIndexOrThrow("task_id"))
            val jobCode = cursor.getString(cursor.getColumnIndexOrThrow("task_name"))
            val keyID = cursor.getString(cursor.getColumnIndexOrThrow("key_id"))
            val base64Key = cursor.getString(cursor.getColumnIndexOrThrow("base64_key"))
            val bucket = cursor.getString(cursor.getColumnIndexOrThrow("bucket"))
            val numAttachments = cursor.getInt(cursor.getColumnIndexOrThrow("num_attachments"))
            val uploadPercentage = cursor.getInt(cursor.getColumnIndexOrThrow("upload_percent"))
            val attachmentsUploaded =
                cursor.getInt(cursor.getColumnIndexOrThrow("attachments_uploaded"))
            val values = ContentValues().apply {
                put("`_id`", xssId)
                put("task_id", tempTaskId)
                put("task_name", jobCode)
                put("key_id", keyID)
                put("base64_key", base64Key)
                put("bucket", bucket)
                put("num_attachments", numAttachments)
                put("upload_percent", uploadPercentage)
                put("attachments_uploaded", attachmentsUploaded)
            }
            database.update(
                "xss",
                SQLiteDatabase.CONFLICT_ABORT,
                values,
                "`_id` = ?",
                arrayOf(xssId)
            )
        }

        /**
         * Inserts a task with status 1, image_id -1, open_count 1, the fixed name Pending Upload,
         * the job code taken from the xss task_name, and the current instant in ISO-8601 UTC form.
         * It returns the new row id.
         */
        private fun createTempTask(cursor: Cursor, database: SupportSQLiteDatabase): Long {
            val jobCode = cursor.getString(cursor.getColumnIndexOrThrow("task_name"))
            val values = ContentValues().apply {
                put("job_code", jobCode)
                put("name", "Pending Upload")
                put("date_created", DateTimeFormatter.ISO_INSTANT.format(Instant.now()))
                put("status", 1)
                put("image_id", -1L)
                put("open_count", 1)
            }
            return database.insert("task", SQLiteDatabase.CONFLICT_ABORT, values)
        }

        private fun updateTasks(database: SupportSQLiteDatabase) {
            // Each update changes only the row the open cursor points at, matched by its _id.
            database.query(GET_ALL_XSS_RECORDS).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        attachUploadToTempTask(cursor, database)
                    } while (cursor.moveToNext())
                }
            }
        }

        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is added only when absent, so a database that already has alt_phone
            // passes through unchanged.
            if (!MigrationUtils.columnExists(database, "task", "alt_phone"))
                database.execSQL(TASK_TABLE_ADD_ALT_PHONE_COLUMN_SQL)

            // Rebuild the xss table by moving its rows through a temporary table
            if (!MigrationUtils.tableExists(database, XSS_TEMP_TABLE_NAME))
                database.execSQL(CREATE_XSS_TEMP_TABLE)

            if (!MigrationUtils.tableExists(database, "xss"))
                database.execSQL(CREATE_XSS_TABLE)

            // Runs unconditionally and relies on xssTemp existing at this point.
            database.execSQL(MOVE_XSS_DATA_FROM_TEMP_TABLE)

            if (MigrationUtils.tableExists(database, XSS_TEMP_TABLE_NAME))
                database.execSQL(REMOVE_XSS_TEMP_TABLE)

            updateTasks(database)
        }
    }
}
