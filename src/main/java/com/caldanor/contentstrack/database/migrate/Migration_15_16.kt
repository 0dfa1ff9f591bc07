/*
 * Moves the database from version 15 to 16 by putting each pb_task row's xss_path into a separate
 * pb_xss_paths table and rebuilding pb_task without that column. migrate first creates
 * pb_xss_paths and its task_id index if the table is missing. Then, only if pb_task still has
 * xss_path, it runs removeColumn in one transaction with foreign keys off and legacy alter-table
 * mode on. Each step is guarded by a check, so on a database where part of the work is already
 * done, only the rest is carried out.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

val ContentsTrackDatabase.Migrations.MIGRATION_15_16: Migration by lazy {
	object : Migration(15, 16) {

		private val TEMP_TABLE_NAME = "temp_pb_task"
		private val OLD_COLUMN_NAME = "xss_path"

		private val PACKBACK_TABLE_CREATE_STRING =
		"""
            CREATE TABLE pb_task (
                `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                task_id TEXT,
                job_code TEXT,
                customer_name TEXT,
                phone TEXT,
                street TEXT,
                city TEXT,
                state TEXT,
                zip TEXT,
                country TEXT,
                email TEXT,
                date_created TEXT NOT NULL,
                date_changed TEXT NOT NULL,
                status INTEGER,
                num_items INTEGER,
                file_size INTEGER,
                job_id TEXT
                );
            """

		private val RENAME_STATEMENT =
		"""
            ALTER TABLE pb_task RENAME TO $TEMP_TABLE_NAME;
        """

		/**
		 * The columns are listed by name so that xss_path is left out. _id is copied too, so each
		 * task keeps its id.
		 */
		private val INSERT_INTO_PB_TASK_STATEMENT =
		"""
            INSERT INTO pb_task
            SELECT
                `_id`,
                task_id,
                job_code,
                customer_name,
                phone,
                street,
                city,
                state,
                zip,
                country,
                email,
                date_created,
                date_changed,
                status,
                num_items,
                file_size,
                job_id
            FROM $TEMP_TABLE_NAME;
        """

		/**
		 * Each old row becomes one path row with zip_part 0, keyed by the task's kept _id. For
		 * example, a task with _id 7 and xss_path a.xss gives (task_id 7, a.xss, 0). A row whose
		 * xss_path is null breaks the NOT NULL column, and that rolls back the whole rebuild.
		 */
		private val INSERT_INTO_XSS_PATHS_STATEMENT =
		"""
            INSERT INTO pb_xss_paths
            (task_id, xss_path, zip_part)
            SELECT
                `_id`,
                $OLD_COLUMN_NAME,
                0
            FROM $TEMP_TABLE_NAME;
        """

		private val DROP_STATEMENT = "DROP TABLE $TEMP_TABLE_NAME"

		private val CREATE_PACK_BACK_XSS_TABLE =
		"""
				CREATE TABLE pb_xss_paths (
					`_id` INTEGER PRIMARY KEY AUTOINCREMENT,
					task_id INTEGER NOT NULL,
					xss_path TEXT NOT NULL,
					zip_part INTEGER NOT NULL,
					CONSTRAINT fk_pb_task_id
						FOREIGN KEY (task_id)
						REFERENCES pb_task (`_id`)
						ON DELETE CASCADE
				);
				"""

		private val CREATE_PACK_BACK_XSS_INDEX =
		"""
				CREATE INDEX IF NOT EXISTS xss_paths_task_id_index ON pb_xss_paths (task_id);
				"""

		private fun createPackBackXssPathsTable(database: SupportSQLiteDatabase) {
			database.execSQL(CREATE_PACK_BACK_XSS_TABLE)
			database.execSQL(CREATE_PACK_BACK_XSS_INDEX)
		}

		/**
		 * The order matters here. pb_task must be recreated and filled before the path rows are
		 * inserted, because those rows reference pb_task(_id). The temp table is dropped only
		 * after both copies are done.
		 */
		private fun removeColumn(database: SupportSQLiteDatabase) {
			try {
				database.beginTransaction()

				database.execSQL(RENAME_STATEMENT)
				database.execSQL(PACKBACK_TABLE_CREATE_STRING)
				database.execSQL(INSERT_INTO_PB_TASK_STATEMENT)
				database.execSQL(INSERT_INTO_XSS_PATHS_STATEMENT)
				database.execSQL(DROP_STATEMENT)

				database.setTransactionSuccessful()
			} finally {
				database.endTransaction()
			}
		}

		override fun migrate(database: SupportSQLiteDatabase) {
			// pb_xss_paths must exist before removeColumn runs, because its insert writes into
			// this table.
			if (!MigrationUtils.tableExists(database, "pb_xss_paths")) {
				createPackBackXssPathsTable(database)
			}

			if (MigrationUtils.columnExists(database, "pb_task", OLD_COLUMN_NAME)) {
				// Legacy alter-table mode keeps the rename from repointing the references in
				// pb_xss_paths to the temp table, so dropping it does not cascade or break them.
				database.execSQL("PRAGMA FOREIGN_KEYS=OFF;")
				database.execSQL("PRAGMA legacy_alter_table=ON;")

				removeColumn(database)

				database.execSQL("PRAGMA legacy_alter_table=OFF;")
				database.execSQL("PRAGMA FOREIGN_KEYS=ON;")
			}
		}
	}
}
