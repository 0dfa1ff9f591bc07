/*
 * Creates two new tables to take the schema from version 8 to 9: pb_mark_returned and item_change.
 * migrate runs the two CREATE statements one after the other. They use plain CREATE TABLE, so the
 * step throws if either table already exists.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

/**
 * Built lazily, so the Migration object is made on first access and the same instance is handed
 * out after that.
 */
val ContentsTrackDatabase.Migrations.MIGRATION_8_9 by lazy {
    object : Migration(8, 9) {
        /**
         * Every column except _id is nullable TEXT, so a row can be inserted with only some of its
         * fields known.
         */
        private val PACKBACK_MARK_RETURN_TABLE_CREATE = """
            CREATE TABLE pb_mark_returned (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                job_guid TEXT,
                item_guid TEXT,
                return_date TEXT,
                user_guid TEXT
            );
        """

        /**
         * item_id is the only required data column, and it links each change row to one item row;
         * when SQLite foreign-key enforcement is on, deleting an item also deletes its change
         * rows.
         */
        private val ITEM_CHANGE_TABLE_CREATE = """
            CREATE TABLE item_change (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                change_type INTEGER,
                date_modified TEXT,
                modified_by TEXT,
                age TEXT,
                attributes TEXT,
                box_barcode TEXT,
                brand TEXT,
                cat TEXT,
                category_id TEXT,
                condition_codes TEXT,
                department_id TEXT,
                description TEXT,
                item_barcode TEXT,
                model TEXT,
                qty TEXT,
                reported_cost TEXT,
                sel TEXT,
                status TEXT,
                subcategory_id TEXT,
                item_id INTEGER NOT NULL,
                CONSTRAINT fk_CHANGE_ITEM1
                FOREIGN KEY(item_id) REFERENCES item(_id) ON DELETE CASCADE
            );
        """

        override fun migrate(database: SupportSQLiteDatabase) {
            // The two tables do not depend on each other, so swapping these two calls would make
            // the same schema.
            database.execSQL(PACKBACK_MARK_RETURN_TABLE_CREATE)
            database.execSQL(ITEM_CHANGE_TABLE_CREATE)
        }
    }
}
