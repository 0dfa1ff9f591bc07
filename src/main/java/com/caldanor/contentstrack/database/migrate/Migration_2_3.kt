/*
 * Adds a guid column to the task, room and item attachment tables and an upload_id column to task,
 * then gives every existing attachment row its own random UUID in guid. migrate calls addColumns
 * first so the columns exist, then updateAttachments. updateAttachments runs
 * getTotalAttachmentCount to fill the per-table count fields and then reads those fields to choose
 * which tables to walk. The counts are mutable state held on the migration object, so they mean
 * something only after getTotalAttachmentCount has run in the same call. upload_id is added but
 * never written here, so existing task rows keep NULL in it.
 */
package com.caldanor.contentstrack.database.migrate

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQueryBuilder
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import java.util.UUID

val ContentsTrackDatabase.Migrations.MIGRATION_2_3: Migration by lazy {
    object : Migration(2, 3) {

        private val TASK_TABLE = "task"
        private val TASK_TABLE_UPLOAD_ID_COLUMN = "upload_id"
        private val TASK_ATTACHMENT_TABLE = "task_attachment"
        private val ROOM_ATTACHMENT_TABLE = "room_attachment"
        private val ITEM_ATTACHMENT_TABLE = "item_attachment"
        private val GUID_COLUMN = "guid"
        private val TASK_ATTACHMENT_COUNT_COLUMN = "taskAttCount"
        private val ROOM_ATTACHMENT_COUNT_COLUMN = "roomAttCount"
        private val ITEM_ATTACHMENT_COUNT_COLUMN = "itemAttCount"
        /**
         * Per-table row counts written by getTotalAttachmentCount and read by updateAttachments;
         * totalAttachments holds their sum.
         */
        private var taskAttachments = 0
        private var roomAttachments = 0
        private var itemAttachments = 0
        private var totalAttachments = 0

        private val UPDATE_TASK_ATT_TABLE_SQL = """
            ALTER TABLE $TASK_ATTACHMENT_TABLE
            ADD COLUMN $GUID_COLUMN TEXT;
        """

        private val UPDATE_ROOM_ATT_TABLE_SQL = """
            ALTER TABLE $ROOM_ATTACHMENT_TABLE
            ADD COLUMN $GUID_COLUMN TEXT;
        """

        private val UPDATE_ITEM_ATT_TABLE_SQL = """
            ALTER TABLE $ITEM_ATTACHMENT_TABLE
            ADD COLUMN $GUID_COLUMN TEXT;
        """

        private val UPDATE_TASK_TABLE_SQL = """
            ALTER TABLE $TASK_TABLE
            ADD COLUMN $TASK_TABLE_UPLOAD_ID_COLUMN TEXT;
        """

        /**
         * One statement returns a single row holding three scalar subquery counts, each aliased so
         * the cursor can find it by column name.
         */
        private val ATTACHMENT_COUNT_SQL = """
            SELECT
                (SELECT COUNT(*) FROM $TASK_ATTACHMENT_TABLE) AS $TASK_ATTACHMENT_COUNT_COLUMN,
                (SELECT COUNT(*) FROM $ROOM_ATTACHMENT_TABLE) AS $ROOM_ATTACHMENT_COUNT_COLUMN,
                (SELECT COUNT(*) FROM $ITEM_ATTACHMENT_TABLE) AS $ITEM_ATTACHMENT_COUNT_COLUMN;
        """

        /**
         * SQLite's ADD COLUMN fails when the column already exists, so each ALTER runs only when
         * MigrationUtils.columnExists returns false for that table and column.
         */
        private fun addColumns(db: SupportSQLiteDatabase) {
            if (!MigrationUtils.columnExists(db, TASK_ATTACHMENT_TABLE, GUID_COLUMN)) {
                db.execSQL(UPDATE_TASK_ATT_TABLE_SQL)
            }

            if (!MigrationUtils.columnExists(db, ROOM_ATTACHMENT_TABLE, GUID_COLUMN)) {
                db.execSQL(UPDATE_ROOM_ATT_TABLE_SQL)
            }

            if (!MigrationUtils.columnExists(db, ITEM_ATTACHMENT_TABLE, GUID_COLUMN)) {
                db.execSQL(UPDATE_ITEM_ATT_TABLE_SQL)
            }

            if (!MigrationUtils.columnExists(db, TASK_TABLE, TASK_TABLE_UPLOAD_ID_COLUMN)) {
                db.execSQL(UPDATE_TASK_TABLE_SQL)
            }
        }

        /**
         * Sets all three count fields as a side effect and returns their sum; if the cursor has no
         * first row, it returns 0 and leaves the fields unchanged.
         */
        private fun getTotalAttachmentCount(db: SupportSQLiteDatabase): Int {
            db.query(ATTACHMENT_COUNT_SQL).use {
                if (it.moveToFirst()) {
                    taskAttachments = it.getInt(it.getColumnIndex(TASK_ATTACHMENT_COUNT_COLUMN))
                    roomAttachments = it.getInt(it.getColumnIndex(ROOM_ATTACHMENT_COUNT_COLUMN))
                    itemAttachments = it.getInt(it.getColumnIndex(ITEM_ATTACHMENT_COUNT_COLUMN))

                    return taskAttachments + roomAttachments + itemAttachments
                }
            }

            return 0
        }

        /**
         * Reads only _id from every row of tableName and, for each one, writes a fresh UUID string
         * into colName with a one-row UPDATE bound to that id, so every row ends up with a
         * different value. CONFLICT_ABORT makes a constraint violation fail the update.
         */
        private fun updateAttachmentGuids(db: SupportSQLiteDatabase, tableName: String, colName: String) {
            val query = SupportSQLiteQueryBuilder.builder(tableName)
                .columns(arrayOf("_id"))
                .create()

            db.query(query).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val idIndex = cursor.getColumnIndex("_id")
                        val id = cursor.getLong(idIndex)
                        val values = ContentValues()
                        values.put(colName, UUID.randomUUID().toString())
                        db.update(
                            tableName,
                            SQLiteDatabase.CONFLICT_ABORT,
                            values,
                            "_id = ?",
                            arrayOf(id.toString())
                        )
                    } while (cursor.moveToNext())
                }
            }
        }

        private fun updateAttachments(db: SupportSQLiteDatabase) {
            totalAttachments = getTotalAttachmentCount(db)

            // Tables with no rows are skipped; for example, counts of 3, 0 and 2 give a total of
            // 5, and only task_attachment and item_attachment are walked.
            if (totalAttachments > 0) {
                if (taskAttachments > 0) {
                    updateAttachmentGuids(db, TASK_ATTACHMENT_TABLE, GUID_COLUMN)
                }

                if (roomAttachments > 0) {
                    updateAttachmentGuids(db, ROOM_ATTACHMENT_TABLE, GUID_COLUMN)
                }

                if (itemAttachments > 0) {
                    updateAttachmentGuids(db, ITEM_ATTACHMENT_TABLE, GUID_COLUMN)
                }
            }
        }

        override fun migrate(database: SupportSQLiteDatabase) {
            addColumns(database)
            updateAttachments(database)
        }
    }
}
