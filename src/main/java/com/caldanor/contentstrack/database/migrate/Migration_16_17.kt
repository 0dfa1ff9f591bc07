/*
 * Adds an open_count column, defaulting to 1, to the task and pb_task tables when it is missing,
 * each in its own transaction with foreign keys off around it.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

val ContentsTrackDatabase.Migrations.MIGRATION_16_17: Migration by lazy {
	object : Migration(16, 17) {

		val NEW_COLUMN_NAME = "open_count"

		/**
		 * Rows that already exist before the column is added read open_count as 1 through the
		 * DEFAULT.
		 */
		val ALTER_TASK_TABLE = """
			ALTER TABLE task ADD COLUMN $NEW_COLUMN_NAME INTEGER DEFAULT 1;
		""".trimIndent()

		val ALTER_PB_TASK_TABLE = """
			ALTER TABLE pb_task ADD COLUMN $NEW_COLUMN_NAME INTEGER DEFAULT 1;
		""".trimIndent()

		private fun addColumn(database: SupportSQLiteDatabase, sql: String) {
			try {
				database.beginTransaction()
				database.execSQL(sql)
				database.setTransactionSuccessful()
			} finally {
				database.endTransaction()
			}
		}

		override fun migrate(database: SupportSQLiteDatabase) {
			// Each table is checked on its own, so on a database where only one table has the
			// column, only the other table gets it added.
			if (!MigrationUtils.columnExists(database, "task", NEW_COLUMN_NAME)) {
				database.execSQL("PRAGMA FOREIGN_KEYS=OFF;")
				addColumn(database, ALTER_TASK_TABLE)
				database.execSQL("PRAGMA FOREIGN_KEYS=ON;")
			}

			if (!MigrationUtils.columnExists(database, "pb_task", NEW_COLUMN_NAME)) {
				database.execSQL("PRAGMA FOREIGN_KEYS=OFF;")
				addColumn(database, ALTER_PB_TASK_TABLE)
				database.execSQL("PRAGMA FOREIGN_KEYS=ON;")
			}
		}
	}
}
