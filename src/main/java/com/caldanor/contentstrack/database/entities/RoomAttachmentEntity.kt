/*
 * Defines the Room table of files attached to a room, one row per attachment, exposed through the
 * shared attachment interface so generic attachment code can handle it. Its room_id column is a
 * foreign key to the room table with cascade delete, so deleting a room row also deletes its
 * attachment rows.
 */
package com.caldanor.contentstrack.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

@Entity(
    tableName = RoomAttachmentEntity.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = RoomEntity::class,
            parentColumns = [RoomEntity.COLUMN_ID],
            childColumns = [RoomAttachmentEntity.COLUMN_ROOM_ID],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class RoomAttachmentEntity(
    @PrimaryKey
    override var id: Long,

    @ColumnInfo(name = COLUMN_ROOM_ID)
    override var parentId: Long,

    @ColumnInfo(name = COLUMN_FILENAME)
    override var fileName: String,

    @ColumnInfo(name = COLUMN_DATE)
    override var date: String,

    @ColumnInfo(name = COLUMN_ADDED_BY_USER)
    override var addedByUser: String?,

    @ColumnInfo(name = COLUMN_COMMENT)
    override var comment: String?,

    @ColumnInfo(name = COLUMN_GUID)
    override var guid: String?
) : IBaseAttachmentEntity {
    companion object {
        const val TABLE_NAME = "room_attachment"
        const val COLUMN_ROOM_ID = "room_id"
        const val COLUMN_FILENAME = "filename"
        const val COLUMN_DATE = "date"
        const val COLUMN_ADDED_BY_USER = "added_by_user"
        const val COLUMN_COMMENT = "comment"
        const val COLUMN_GUID = "guid"
    }
}
