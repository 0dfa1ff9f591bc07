/*
 * Moves the schema from version 5 to 6 by adding a condition_code table, an item_cond_code table
 * linking item rows to condition codes, and an integer condition_codes column on
 * bulk_edit_feature_stats.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

/**
 * Built once, on first access, and then reused.
 */
val ContentsTrackDatabase.Migrations.MIGRATION_5_6 by lazy {
    object : Migration(
        5,
        6
    ) {

        private val CREATE_CONDITION_CODE_TABLE = """
            CREATE TABLE condition_code (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                guid TEXT,
                name TEXT,
                code TEXT,
                color TEXT,
                sort_order INTEGER
            );
        """

        /**
         * Links items and condition codes many-to-many. With SQLite foreign key enforcement on,
         * deleting an item or a condition code removes its link rows.
         */
        private val CREATE_ITEM_CONDITION_CODE_TABLE = """
            CREATE TABLE item_cond_code (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                item_id INTEGER NOT NULL,
                cond_code_id INTEGER NOT NULL,
                CONSTRAINT fk_ITEM_COND_CODE_ITEM
                FOREIGN KEY (item_id) REFERENCES item(_id) ON DELETE CASCADE,
                CONSTRAINT fk_COND_CODE_ITEM
                FOREIGN KEY (cond_code_id) REFERENCES condition_code(_id) ON DELETE CASCADE
            );
        """

        /**
         * Existing rows get 0 in the new column.
         */
        private val ALTER_BULK_EDIT_FEATURE_STATS_TABLE_SQL = """
            ALTER TABLE bulk_edit_feature_stats ADD COLUMN condition_codes INTEGER DEFAULT 0
        """

        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(CREATE_CONDITION_CODE_TABLE)
            database.execSQL(CREATE_ITEM_CONDITION_CODE_TABLE)
            database.execSQL(ALTER_BULK_EDIT_FEATURE_STATS_TABLE_SQL)
        }
    }
}
