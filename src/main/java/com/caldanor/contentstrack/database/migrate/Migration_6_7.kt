/*
 * Moves the schema from version 6 to 7 by adding a conditionCodes text column and a sectionId
 * integer column to tracking_history, and a condition_codes text column to pb_item.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

val ContentsTrackDatabase.Migrations.MIGRATION_6_7 by lazy {
    object : Migration(
        6,
        7
    ) {

        private val TRACKING_HISTORY_TABLE_ADD_COND_CODE_COLUMN_SQL = """
            ALTER TABLE tracking_history ADD COLUMN conditionCodes TEXT
            """

        /**
         * Existing history rows get sectionId 0, while both new text columns start as null.
         */
        private val TRACKING_HISTORY_TABLE_ADD_SECTION_ID_COLUMN_SQL = """
            ALTER TABLE tracking_history ADD COLUMN sectionId INTEGER DEFAULT 0
            """

        private val PACKBACK_ITEM_TABLE_ADD_COND_CODE_COLUMN_SQL = """
            ALTER TABLE pb_item ADD COLUMN condition_codes TEXT
            """

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(TRACKING_HISTORY_TABLE_ADD_COND_CODE_COLUMN_SQL)
            database.execSQL(TRACKING_HISTORY_TABLE_ADD_SECTION_ID_COLUMN_SQL)
            database.execSQL(PACKBACK_ITEM_TABLE_ADD_COND_CODE_COLUMN_SQL)
        }
    }
}
