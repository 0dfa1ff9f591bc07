/*
 * Maps the condition_code Room table. The caller must supply the Long primary key because
 * autoGenerate is not set. Every other column is nullable, including sortOrder, so any ordering on
 * it must allow for null.
 */
package com.caldanor.contentstrack.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ConditionCodeEntity.TABLE_NAME)
data class ConditionCodeEntity(
    @PrimaryKey
    val id: Long,

    @ColumnInfo(name = COLUMN_GUID)
    val guid: String?,
    @ColumnInfo(name = COLUMN_NAME)
    val name: String?,
    @ColumnInfo(name = COLUMN_CODE)
    val code: String?,
    @ColumnInfo(name = COLUMN_COLOR)
    val color: String?,
    @ColumnInfo(name = COLUMN_SORT_ORDER)
    val sortOrder: Int?
) {
    /**
     * These constants are public, so other code can use the same column names that the annotations
     * define.
     */
    companion object {
        /**
         * The table name has an underscore, so SQL must use condition_code and not the class name.
         */
        const val TABLE_NAME = "condition_code"
        const val COLUMN_GUID = "guid"
        const val COLUMN_NAME = "name"
        const val COLUMN_CODE = "code"
        const val COLUMN_COLOR = "color"
        const val COLUMN_SORT_ORDER = "sort_order"
    }
}
