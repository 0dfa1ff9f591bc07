/*
 * Helpers for migrations that check schema state and turn SQLite foreign-key enforcement on or
 * off. Both existence checks put the table name into a format string. For a null or blank name
 * they return false without querying.
 */
package com.caldanor.contentstrack.database.migrate

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationUtils {
    private const val FOREIGN_KEYS_FORMAT = "PRAGMA FOREIGN_KEYS=%s;"
    private const val COLUMN_EXISTS_SQL_FORMAT = """
            PRAGMA table_info(%s)
        """
    private const val COLUMN_NAME = "name"
    private const val TABLE_EXISTS_SQL_FORMAT = """
            SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = '%s'
        """

    fun columnExists(db: SupportSQLiteDatabase, tableName: String?, columnName: String?): Boolean {
        if (tableName.isNullOrBlank() || columnName.isNullOrBlank()) {
            return false
        }

        var result = false
        val sql = String.format(COLUMN_EXISTS_SQL_FORMAT, tableName)
        val cursor = db.query(sql)
        cursor.use {
            if (cursor.moveToFirst()) {
                do {
                    // Stops at the first row whose name equals columnName. A table with no rows
                    // from table_info, such as a missing table, leaves the result false.
                    result = columnName == cursor.getString(cursor.getColumnIndex(COLUMN_NAME))
                } while (!result && cursor.moveToNext())
            }
        }

        return result
    }

    fun SupportSQLiteDatabase.foreignKeysOff() {
        val sql = String.format(FOREIGN_KEYS_FORMAT, "OFF")
        execSQL(sql)
    }

    fun SupportSQLiteDatabase.foreignKeysOn() {
        val sql = String.format(FOREIGN_KEYS_FORMAT, "ON")
        execSQL(sql)
    }

    fun tableExists(db: SupportSQLiteDatabase, tableName: String?): Boolean {
        if (tableName.isNullOrBlank()) {
            return false
        }

        val sql = String.format(TABLE_EXISTS_SQL_FORMAT, tableName)
        // COUNT(*) always returns one row, so the result is true only when at least one matching
        // table entry exists.
        db.query(sql).use { cursor: Cursor ->
            return cursor.moveToFirst() && cursor.getInt(0) > 0
        }
    }
}
