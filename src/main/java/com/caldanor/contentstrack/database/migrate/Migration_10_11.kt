/*
 * Room migration from schema 10 to 11, created lazily as a single object attached to
 * ContentsTrackDatabase.Migrations. It adds one column to xss, then creates the macro table and
 * its child table macro_item.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

// From 10 to 11
// - Add attachments_uploaded field to xss table.
// - Create macro table
// - Create macro_item table
val ContentsTrackDatabase.Migrations.MIGRATION_10_11 by lazy {
    object : Migration(10, 11) {

        /**
         * The DEFAULT clause makes existing rows read as 0 for this new column.
         */
        private val XSS_TABLE_ADD_ATTACHMENTS_UPLOADED_COLUMN_SQL = """
            ALTER TABLE xss ADD COLUMN attachments_uploaded INTEGER DEFAULT 0
            """

        private val CREATE_MACRO_TABLE = """
            CREATE TABLE macro (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                name TEXT,
                sort_order INTEGER,
                item_count INTEGER
            );
        """

        /**
         * Deleting a macro also removes its macro_item rows through ON DELETE CASCADE, but only
         * when foreign keys are enforced on the connection.
         */
        private val CREATE_MACRO_ITEM_TABLE = """
            CREATE TABLE macro_item (
                _id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                macro_id INTEGER NOT NULL,
                status INTEGER,
                quantity FLOAT,
                description TEXT,
                category TEXT,
                selector TEXT,
                CONSTRAINT fk_MACRO_ITEM
                FOREIGN KEY (macro_id) REFERENCES macro(_id) ON DELETE CASCADE
            );
        """

        /**
         * Expects that neither the column nor the tables exist yet, because these ALTER and CREATE
         * statements have no guards and raise an error otherwise.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(XSS_TABLE_ADD_ATTACHMENTS_UPLOADED_COLUMN_SQL)

            database.execSQL(CREATE_MACRO_TABLE)
            database.execSQL(CREATE_MACRO_ITEM_TABLE)
        }
    }
}
