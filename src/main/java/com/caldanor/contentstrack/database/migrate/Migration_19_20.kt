/*
 * Adds nullable TEXT columns when going from version 19 to 20: street_2 and street_3 on task, and
 * street_2, street_3 and alt_phone on pb_task. migrate runs the five ALTER TABLE statements in
 * order, and each existing row gets NULL in every new column.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

private val migration1920: Migration by lazy {
    object : Migration(19, 20) {

        private val ALTER_TABLE_TASK_ADD_COLUMN_STREET_2 = """
            ALTER TABLE task ADD COLUMN street_2 TEXT;
        """

        private val ALTER_TABLE_TASK_ADD_COLUMN_STREET_3 = """
            ALTER TABLE task ADD COLUMN street_3 TEXT
        """

        private val ALTER_TABLE_PB_TASK_ADD_COLUMN_STREET_2 = """
            ALTER TABLE pb_task ADD COLUMN street_2 TEXT
        """

        private val ALTER_TABLE_PB_TASK_ADD_COLUMN_STREET_3 = """
            ALTER TABLE pb_task ADD COLUMN street_3 TEXT
        """

        private val ALTER_TABLE_PB_TASK_ADD_COLUMN_ALT_PHONE = """
            ALTER TABLE pb_task ADD COLUMN alt_phone TEXT
        """

        /**
         * No column check runs first, so each column must be absent. An ALTER TABLE that adds a
         * column the table already has throws and skips the statements after it.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(ALTER_TABLE_TASK_ADD_COLUMN_STREET_2)
            database.execSQL(ALTER_TABLE_TASK_ADD_COLUMN_STREET_3)
            database.execSQL(ALTER_TABLE_PB_TASK_ADD_COLUMN_STREET_2)
            database.execSQL(ALTER_TABLE_PB_TASK_ADD_COLUMN_STREET_3)
            database.execSQL(ALTER_TABLE_PB_TASK_ADD_COLUMN_ALT_PHONE)
        }
    }
}

val ContentsTrackDatabase.Migrations.MIGRATION_19_20: Migration
    get() = migration1920
