/*
 * Adds GUID and modification-tracking columns when going from version 1 to 2: guid on user,
 * added_by_guid, modified_by_guid and modified_date on item, and userGuid on tracking_history.
 * Each ALTER TABLE runs only when MigrationUtils.columnExists returns false for that table and
 * column. A database that already has some of these columns is therefore upgraded without a
 * duplicate-column error.
 */
package com.caldanor.contentstrack.database.migrate

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.caldanor.contentstrack.database.ContentsTrackDatabase

private val migration12: Migration by lazy {
    object : Migration(1, 2) {
        private val UPDATE_USER_TABLE_SQL =
            "ALTER TABLE user ADD COLUMN guid TEXT;"
        private val UPDATE_ITEM_TABLE_USER_ADDED_GUID_SQL =
            "ALTER TABLE item ADD COLUMN added_by_guid TEXT;"
        private val UPDATE_ITEM_TABLE_USER_MOD_GUID_SQL =
            "ALTER TABLE item ADD COLUMN modified_by_guid TEXT;"
        private val UPDATE_ITEM_TABLE_MOD_DATE_SQL =
            "ALTER TABLE item ADD COLUMN modified_date TEXT;"
        private val UPDATE_TRACKING_HISTORY_TABLE_SQL =
            "ALTER TABLE tracking_history ADD COLUMN userGuid TEXT;"
        /**
         * The five checks are independent. For example, if item already has added_by_guid but not
         * modified_date, only the item statements still needed run, and existing rows get NULL in
         * each added column.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            if (!MigrationUtils.columnExists(database, "user", "guid")) {
                database.execSQL(UPDATE_USER_TABLE_SQL)
            }
            if (!MigrationUtils.columnExists(database, "item", "added_by_guid")) {
                database.execSQL(UPDATE_ITEM_TABLE_USER_ADDED_GUID_SQL)
            }
            if (!MigrationUtils.columnExists(database, "item", "modified_by_guid")) {
                database.execSQL(UPDATE_ITEM_TABLE_USER_MOD_GUID_SQL)
            }
            if (!MigrationUtils.columnExists(database, "item", "modified_date")) {
                database.execSQL(UPDATE_ITEM_TABLE_MOD_DATE_SQL)
            }
            if (!MigrationUtils.columnExists(database, "tracking_history", "userGuid")) {
                database.execSQL(UPDATE_TRACKING_HISTORY_TABLE_SQL)
            }
        }
    }
}

val ContentsTrackDatabase.Migrations.MIGRATION_1_2: Migration
    get() = migration12
