/*
 * Maps booleans to SQLite integers 1 and 0; only 1 reads back as true.
 */
package com.caldanor.contentstrack.database.util

object DbBooleanUtil {
        fun getDbValue(value: Boolean): Int {
            return if (value) 1 else 0
        }
    fun isSet(value: Int): Boolean {
        return value == 1
    }
}
