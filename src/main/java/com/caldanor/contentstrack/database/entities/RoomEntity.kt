/*
 * Room maps this class to the "room" table, where every row links to a task through a non-null
 * task_id. All other columns are nullable. The companion constants hold the table, column and
 * index names so that annotations and queries share one spelling.
 */
package com.caldanor.contentstrack.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index on task_id speeds up lookups of rows by their task. It is given an explicit name
 * instead of the one Room would generate.
 */
@Entity(
    tableName = RoomEntity.TABLE_NAME,
    indices = [Index(value = [RoomEntity.COLUMN_TASK_ID], name = RoomEntity.IndexName)]
)
data class RoomEntity(

    @PrimaryKey @ColumnInfo(name = COLUMN_ID) val id: Long,

    @ColumnInfo(
        name = COLUMN_TASK_ID
    ) val taskId: Long,

    @ColumnInfo(
        name = COLUMN_NAME
    ) val name: String?,

    @ColumnInfo(
        name = COLUMN_TYPE
    ) val type: Int?,

    @ColumnInfo(
        name = COLUMN_LEVEL
    ) val level: Int?,

    @ColumnInfo(
        name = COLUMN_DISPLAY_ATTACHMENT
    ) val displayAttachment: Long?,
) {
    companion object {
        const val TABLE_NAME = "room"
        const val COLUMN_ID = "_id"
        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_TYPE = "type"
        const val COLUMN_LEVEL = "level"
        const val COLUMN_DISPLAY_ATTACHMENT = "display_attachment"

        const val IndexName = "index_room_task_id"
    }
}
