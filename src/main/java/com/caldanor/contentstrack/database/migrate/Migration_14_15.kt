/*
 * Moves the database from version 14 to 15 by rebuilding the item, pb_item and macro_item tables
 * from the schemas held here while keeping their rows. migrate turns foreign keys off and legacy
 * alter-table mode on, then passes each table to migrateTable. That method renames the table to
 * one shared temp table, creates the new table, copies the rows over and drops the temp table. The
 * Migration object is built once, on first access to MIGRATION_14_15.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

val ContentsTrackDatabase.Migrations.MIGRATION_14_15: Migration by lazy {
	object : Migration(14, 15) {

		/**
		 * Run with no argument, REINDEX rebuilds every index in the database after all three
		 * tables have been rebuilt.
		 */
		val REINDEX_SQL = "REINDEX"
		val TEMP_TABLE_NAME = "temp_items"
		/**
		 * The %s takes the table name, so "item" gives ALTER TABLE item RENAME TO temp_items;.
		 */
		val RENAME_ITEM_TABLE_TO_TEMP_FORMAT = "ALTER TABLE %s RENAME TO $TEMP_TABLE_NAME;"
		/**
		 * SELECT * copies by column position, so each new schema must list its columns in the same
		 * number and order as the old table, or the insert fails or puts values in the wrong
		 * columns.
		 */
		val INSERT_ITEMS_INTO_NEW_FORMAT = "INSERT INTO %s SELECT * FROM $TEMP_TABLE_NAME;"
		/**
		 * Every call uses the same temp name, so this drop must finish before the next table's
		 * rename can succeed.
		 */
		val DROP_TEMP_TABLE = "DROP TABLE $TEMP_TABLE_NAME"
		/**
		 * New item schema: each row's room_id must point at a room row, and deleting that room
		 * deletes its items.
		 */
		val CREATE_STRING = "CREATE TABLE `item` (\n" +
			"`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
			"room_id INTEGER NOT NULL, \n" +
			"status INTEGER, \n" +
			"description TEXT, \n" +
			"item_barcode TEXT, \n" +
			"container_barcode TEXT, \n" +
			"comments TEXT, \n" +
			"qty FLOAT, \n" +
			"brand TEXT, \n" +
			"model TEXT, \n" +
			"cat TEXT, \n" +
			"sel TEXT, \n" +
			"age FLOAT, \n" +
			"display_attachment INTEGER, \n" +
			"added_date TEXT, \n" +
			"added_by_user TEXT, \n" +
			"department_id INTEGER, \n" +
			"category_id INTEGER, \n" +
			"subcategory_id INTEGER, \n" +
			"attributes TEXT, \n" +
			"desc_changed INTEGER, \n" +
			"added_by_guid TEXT, \n" +
			"modified_by_guid TEXT, \n" +
			"modified_date TEXT, \n" +
			"reported_cost_cents INTEGER, \n" +
			"unit TEXT, \n" +
			"CONSTRAINT \"fk_ITEM_ROOM1\"\n" +
			"FOREIGN KEY(room_id)\n" +
			"REFERENCES \"room\"(`_id`) ON DELETE CASCADE\n" +
		");"

		val PACKBACK_ITEM_TABLE_CREATE_STRING = "CREATE TABLE `pb_item` (\n" +
				"`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
				"guid TEXT, \n" +
				"room_id INTEGER NOT NULL, \n" +
				"status INTEGER, \n" +
				"item_barcode TEXT, \n" +
				"box_barcode TEXT, \n" +
				"description TEXT, \n" +
				"age FLOAT, \n" +
				"qty FLOAT, \n" +
				"brand TEXT, \n" +
				"model TEXT, \n" +
				"modified_by TEXT, \n" +
				"has_images INTEGER, \n" +
				"has_notes INTEGER, \n" +
				"cat TEXT, \n" +
				"sel TEXT, \n" +
				"container_id TEXT, \n" +
				"container_name TEXT, \n" +
				"condition_codes TEXT, \n" +
				"CONSTRAINT \"fk_PB_ITEM_ROOM\"\n" +
				"FOREIGN KEY(room_id)\n" +
				"REFERENCES pb_room(`_id`) ON DELETE CASCADE\n" +
				");"

		val CREATE_MACRO_ITEM_TABLE = "CREATE TABLE `macro_item` (\n" +
		    "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, \n" +
			"macro_id INTEGER NOT NULL, \n" +
			"status INTEGER, \n" +
			"quantity FLOAT, \n" +
			"description TEXT, \n" +
			"category TEXT, \n" +
			"selector TEXT, \n" +
			"CONSTRAINT \"fk_MACRO_ITEM\" \n" +
			"FOREIGN KEY (macro_id) \n" +
			"REFERENCES macro(`_id`) \n" +
			"ON DELETE CASCADE \n" +
		");"

		/**
		 * Each table is rebuilt in its own transaction. If any statement throws, endTransaction
		 * runs without the success mark and the rename, create and copy are all rolled back.
		 */
		private fun migrateTable(database: SupportSQLiteDatabase, tableName: String, createStatement: String) {
			try {
				database.beginTransaction()

				val sqlStatement = String.format(RENAME_ITEM_TABLE_TO_TEMP_FORMAT, tableName)
				database.execSQL(sqlStatement)

				database.execSQL(createStatement)

				val sqlStatementTwo = String.format(INSERT_ITEMS_INTO_NEW_FORMAT, tableName)
				database.execSQL(sqlStatementTwo)

				database.execSQL(DROP_TEMP_TABLE)

				database.setTransactionSuccessful()
			} finally {
				database.endTransaction()
			}
		}

		override fun migrate(database: SupportSQLiteDatabase) {
			// Foreign keys are off while the tables are half rebuilt, so the rename, copy and drop
			// are not checked or acted on by foreign key constraints.
			database.execSQL("PRAGMA foreign_keys = OFF")
			// Legacy alter-table mode keeps each rename from repointing the references in
			// item_change, item_cond_code and pb_item_note to temp_items, which is dropped.
			database.execSQL("PRAGMA legacy_alter_table = ON")

			migrateTable(database, "item", CREATE_STRING)
			migrateTable(database, "pb_item", PACKBACK_ITEM_TABLE_CREATE_STRING)
			migrateTable(database, "macro_item", CREATE_MACRO_ITEM_TABLE)

			database.execSQL("PRAGMA legacy_alter_table = OFF")
			database.execSQL("PRAGMA foreign_keys = ON")
			database.execSQL(REINDEX_SQL)
		}
	}
}
