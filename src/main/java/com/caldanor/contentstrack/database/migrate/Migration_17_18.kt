/*
 * Rebuilds the schema when going from version 17 to 18. It drops six statistics tables, then
 * rebuilds the pack-out and pack-back tables from fresh CREATE statements so that their
 * definitions include foreign keys with cascading deletes, and finally adds indices on the
 * foreign-key columns. Each rebuild goes through migrateTableForForeignKeys, which renames the old
 * table, creates the new one, copies the rows by position and drops the old copy, all inside one
 * transaction. Legacy alter-table mode is on only while the rebuilds run. The indices come last
 * because dropping the renamed copy also drops any index that was attached to it.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

/**
 * Built on the first read of MIGRATION_17_18 and reused after that, so the object and its SQL
 * strings are created once per process.
 */
private val migration1718: Migration by lazy {
    object : Migration(17, 18) {

        // Create tables with foreign keys as well as indices for existing and new tables
        private val TASK_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `task` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`job_code` TEXT, " +
                "`name` TEXT, " +
                "`phone` TEXT, " +
                "`street` TEXT, " +
                "`city` TEXT, " +
                "`state` TEXT, " +
                "`zip` TEXT, " +
                "`country` TEXT, " +
                "`email` TEXT, " +
                "`date_created` TEXT NOT NULL, " +
                "`status` INTEGER, " +
                "`image_id` INTEGER, " +
                "`job_id` TEXT, " +
                "`most_recent_container` TEXT, " +
                "`distribute_task_id` TEXT, " +
                "`upload_id` TEXT, " +
                "`alt_phone` TEXT, " +
                "`open_count` INTEGER NOT NULL DEFAULT 1 )"

        /**
         * task_id has no FOREIGN KEY here, so deleting a task does not cascade to these attachment
         * rows.
         */
        private val TASK_ATTACHMENT_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `task_attachment` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`task_id` INTEGER NOT NULL, " +
                "`filename` TEXT NOT NULL, " +
                "`date` TEXT NOT NULL, " +
                "`added_by_user` TEXT, " +
                "`type` INTEGER NOT NULL, " +
                "`comment` TEXT, " +
                "`guid` TEXT )"

        /**
         * With SQLite foreign-key enforcement on for the connection, deleting a task row also
         * deletes its rooms through ON DELETE CASCADE.
         */
        private val ROOM_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `room` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`task_id` INTEGER NOT NULL, " +
                "`name` TEXT, " +
                "`type` INTEGER, " +
                "`level` INTEGER, " +
                "`display_attachment` INTEGER, " +
                "FOREIGN KEY(`task_id`) REFERENCES `task`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"

        /**
         * room_id has no FOREIGN KEY, so attachment rows are not removed when their room is
         * deleted.
         */
        private val ROOM_ATTACHMENT_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `room_attachment` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`room_id` INTEGER NOT NULL, " +
                "`filename` TEXT NOT NULL, " +
                "`date` TEXT NOT NULL, " +
                "`added_by_user` TEXT, " +
                "`comment` TEXT, " +
                "`guid` TEXT )"

        /**
         * This foreign key chains with the one on room: deleting task 5 removes its rooms, and
         * then every item in those rooms.
         */
        private val ITEM_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `item` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                " `room_id` INTEGER NOT NULL, " +
                "`status` INTEGER, " +
                "`description` TEXT, " +
                "`item_barcode` TEXT, " +
                "`container_barcode` TEXT, " +
                "`comments` TEXT, " +
                "`qty` REAL, " +
                "`brand` TEXT, " +
                "`model` TEXT, " +
                "`cat` TEXT, " +
                "`sel` TEXT, " +
                "`age` REAL, " +
                "`display_attachment` INTEGER, " +
                "`added_date` TEXT NOT NULL, " +
                "`added_by_user` TEXT, " +
                "`department_id` INTEGER, " +
                "`category_id` INTEGER, " +
                "`subcategory_id` INTEGER, " +
                "`attributes` TEXT, " +
                "`desc_changed` INTEGER, " +
                "`added_by_guid` TEXT, " +
                "`modified_by_guid` TEXT, " +
                "`modified_date` TEXT, " +
                "`reported_cost_cents` INTEGER, " +
                "`unit` TEXT, " +
                "FOREIGN KEY(`room_id`) REFERENCES `room`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"

        /**
         * item_id has no FOREIGN KEY, so the cascade from task through room and item stops before
         * item attachments.
         */
        private val ITEM_ATTACHMENT_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `item_attachment` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`item_id` INTEGER NOT NULL, " +
                "`fileName` TEXT NOT NULL, " +
                "`date` TEXT NOT NULL, " +
                "`added_by_user` TEXT, " +
                "`type` INTEGER NOT NULL, " +
                "`comment` TEXT, " +
                "`guid` TEXT )"

        /**
         * Has no foreign keys, so for this table the rebuild only replaces the definition.
         */
        private val AUTHORIZATION_TEMPLATE_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `authorizationTemplate` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`date` TEXT NOT NULL, " +
                "`name` TEXT, " +
                "`guid` TEXT )"

        /**
         * Refers to pb_task, which migratePackBackTables rebuilds first, so the referenced table
         * already exists under its final name when this table is recreated.
         */
        private val PB_XSS_PATH_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `pb_xss_paths` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`task_id` INTEGER NOT NULL, " +
                "`xss_path` TEXT NOT NULL, " +
                "`zip_part` INTEGER NOT NULL, " +
                "FOREIGN KEY(`task_id`) REFERENCES `pb_task`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )"

        private val PB_TASK_CREATE_STRING = "CREATE TABLE IF NOT EXISTS `pb_task` (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`task_id` TEXT, " +
                "`job_code` TEXT, " +
                "`customer_name` TEXT, " +
                "`phone` TEXT, " +
                "`street` TEXT, " +
                "`city` TEXT, " +
                "`state` TEXT, " +
                "`zip` TEXT, " +
                "`country` TEXT, " +
                "`email` TEXT, " +
                "`date_created` TEXT NOT NULL, " +
                "`date_changed` TEXT NOT NULL, " +
                "`status` INTEGER, " +
                "`num_items` INTEGER, " +
                "`file_size` INTEGER, " +
                "`job_id` TEXT, " +
                "`open_count` INTEGER NOT NULL DEFAULT 1 )"

        /**
         * Must run after every rebuild. Renaming a table keeps its indices attached to the renamed
         * copy, so dropping TEMP_TABLE removes them, and any index on room, item or pb_xss_paths
         * has to be created again here.
         */
        private fun createIndicesForForeignKeys(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE INDEX IF NOT EXISTS index_room_task_id ON room (task_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS index_item_room_id ON item (room_id)")
            // The four statements without IF NOT EXISTS require their index to be absent. SQLite
            // throws when the index already exists, and that stops this migration.
            database.execSQL("CREATE INDEX index_macro_item_macro_id ON macro_item (macro_id)")
            database.execSQL("CREATE INDEX index_item_change_item_id ON item_change (item_id)")
            database.execSQL("CREATE INDEX index_item_cond_code_item_id ON item_cond_code (item_id)")
            database.execSQL("CREATE INDEX index_item_cond_code_cond_code_id ON item_cond_code (cond_code_id)")
            database.execSQL("CREATE INDEX IF NOT EXISTS xss_paths_task_id_index ON pb_xss_paths (task_id)")
        }

        /**
         * pb_task is rebuilt before pb_xss_paths because the new pb_xss_paths definition refers to
         * pb_task.
         */
        private fun migratePackBackTables(database: SupportSQLiteDatabase) {
            migrateTableForForeignKeys(database, "pb_task", PB_TASK_CREATE_STRING)
            migrateTableForForeignKeys(database, "pb_xss_paths", PB_XSS_PATH_CREATE_STRING)
        }

        private fun migratePackOutTables(database: SupportSQLiteDatabase) {
            // The order follows the references, with task before room and room before item. That
            // way each table named in a FOREIGN KEY clause has already been recreated when a table
            // that refers to it is rebuilt.
            migrateTableForForeignKeys(database, "task", TASK_CREATE_STRING)
            migrateTableForForeignKeys(database, "task_attachment", TASK_ATTACHMENT_CREATE_STRING)
            migrateTableForForeignKeys(database, "room", ROOM_CREATE_STRING)
            migrateTableForForeignKeys(database, "room_attachment", ROOM_ATTACHMENT_CREATE_STRING)
            migrateTableForForeignKeys(database, "item", ITEM_CREATE_STRING)
            migrateTableForForeignKeys(database, "item_attachment", ITEM_ATTACHMENT_CREATE_STRING)
            migrateTableForForeignKeys(database, "authorizationTemplate", AUTHORIZATION_TEMPLATE_CREATE_STRING)
        }

        // Recreates a table so that it carries the constraints of createSql:
        //      ALTER TABLE item RENAME TO temp_table;
        //      CREATE TABLE item (_id ..., room_id ... FOREIGN KEY (room_id) REFERENCES room (_id) ON UPDATE NO ACTION ON DELETE CASCADE);
        //      INSERT INTO `item` SELECT * FROM `temp_table`;
        //      DROP TABLE temp_table;
        private fun migrateTableForForeignKeys(database: SupportSQLiteDatabase,
                                               tableName: String,
                                               createSql: String) {
            // Each table gets its own transaction. If any statement throws, endTransaction runs
            // without setTransactionSuccessful, so the work on this table is rolled back and the
            // exception still reaches migrate.
            database.beginTransaction()
            try {
                // Every call uses the same name, TEMP_TABLE, so each call must finish its DROP
                // before the next rename starts. The calls in this file run one after another.
                database.execSQL("ALTER TABLE $tableName RENAME TO TEMP_TABLE")
                database.execSQL(createSql)
                // SELECT * copies by position, so createSql must list the same number of columns,
                // in the same order, as the old table. A row that breaks a new NOT NULL constraint
                // makes this INSERT fail, and the rebuild of this table is rolled back.
                database.execSQL("INSERT INTO $tableName SELECT * FROM TEMP_TABLE")
                database.execSQL("DROP TABLE TEMP_TABLE")
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

        /**
         * All six tables must exist, because DROP TABLE without IF EXISTS throws when the table is
         * missing.
         */
        private fun removeDeprecatedTables(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE add_update_feature_stats")
            database.execSQL("DROP TABLE bulk_edit_feature_stats")
            database.execSQL("DROP TABLE delete_feature_stats")
            database.execSQL("DROP TABLE misc_feature_statistics")
            database.execSQL("DROP TABLE add_item_feature_stats")
            database.execSQL("DROP TABLE update_item_feature_stats")
        }

        /**
         * The order of steps matters. Indices are created only after legacy mode is switched off
         * and no further renames will drop them.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            // drop deprecated tables, then recreate tables that have foreign key constraints
            // so that they include those constraints
            removeDeprecatedTables(database)
            // Legacy alter-table mode keeps each rename from repointing the references in other
            // tables (item_change, item_cond_code, pb_room, ...) to TEMP_TABLE, which is dropped.
            database.execSQL("PRAGMA legacy_alter_table=ON;")
            // The pack-out tables and the pb tables do not refer to each other, so only the order
            // inside each group matters.
            migratePackOutTables(database)
            migratePackBackTables(database)
            // Switched back off right after the rebuilds, so later ALTER TABLE RENAME statements
            // on this connection update references in other tables again.
            database.execSQL("PRAGMA legacy_alter_table=OFF;")

            // then create indices for the foreign key columns
            createIndicesForForeignKeys(database)
        }
    }
}

/**
 * Exposes the lazily built migration through ContentsTrackDatabase.Migrations, and the first read
 * constructs the object.
 */
val ContentsTrackDatabase.Migrations.MIGRATION_17_18: Migration
    get() = migration1718
