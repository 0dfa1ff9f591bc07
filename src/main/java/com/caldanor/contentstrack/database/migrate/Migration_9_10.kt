/*
 * Adds lookup indexes on the parent-id columns of six pb_ tables, taking the schema from version 9
 * to 10. Each index is on the column that points at a row's parent, either task_id, room_id or
 * item_id. Because every statement uses IF NOT EXISTS, an index that is already there is skipped
 * rather than raising an error. The tables themselves must exist, though.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

val ContentsTrackDatabase.Migrations.MIGRATION_9_10 by lazy {
    object : Migration(9, 10) {
        private val PACKBACK_TASK_ATTACHMENT_TABLE_CREATE_INDEX = """
            CREATE INDEX IF NOT EXISTS TASK_ATT_TASK_ID_INDEX ON pb_task_attachment(task_id);
        """

        private val PACKBACK_ROOM_TABLE_CREATE_INDEX = """
            CREATE INDEX IF NOT EXISTS ROOM_TASK_ID_INDEX ON pb_room(task_id);
        """

        private val PACKBACK_ITEM_TABLE_CREATE_INDEX = """
            CREATE INDEX IF NOT EXISTS ITEM_ROOM_ID_INDEX ON pb_item(room_id);
        """

        private val PACKBACK_ITEM_ATTACHMENT_TABLE_CREATE_INDEX = """
            CREATE INDEX IF NOT EXISTS ITEM_ATT_ITEM_ID_INDEX ON pb_item_attachment(item_id);
        """

        private val PACKBACK_ITEM_NOTE_TABLE_CREATE_INDEX = """
            CREATE INDEX IF NOT EXISTS ITEM_NOTE_ITEM_ID_INDEX ON pb_item_note(item_id);
        """

        private val PACKBACK_ROOM_ATTACHMENT_TABLE_CREATE_INDEX = """
            CREATE INDEX IF NOT EXISTS ROOM_ATT_ROOM_ID_INDEX ON pb_room_attachment(room_id);
        """

        /**
         * The indexes are independent, so the order here need not match the order of the fields
         * above.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(PACKBACK_ROOM_TABLE_CREATE_INDEX)
            database.execSQL(PACKBACK_ITEM_TABLE_CREATE_INDEX)
            database.execSQL(PACKBACK_TASK_ATTACHMENT_TABLE_CREATE_INDEX)
            database.execSQL(PACKBACK_ROOM_ATTACHMENT_TABLE_CREATE_INDEX)
            database.execSQL(PACKBACK_ITEM_ATTACHMENT_TABLE_CREATE_INDEX)
            database.execSQL(PACKBACK_ITEM_NOTE_TABLE_CREATE_INDEX)
        }
    }
}
