/*
 * Implements the shared attachment contract for room_attachment through Room, with room_id -1
 * marking staged rows. The staging queries write -1 into their SQL instead of taking it as an
 * argument. None of the queries filter by type, so the image methods read, count and copy every
 * attachment of a room.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity

@Dao
abstract class RoomAttachmentDAO : IBaseAttachmentDAO<RoomAttachmentEntity> {
    companion object {
        const val GetImageRowCopyId =
            "SELECT _id " +
                    "FROM room_attachment \n" +
                    "WHERE room_id = -1 AND filename = (SELECT filename FROM room_attachment WHERE _id = :displayId);"

        const val MoveAttachmentsFromTemp =
            "UPDATE room_attachment SET room_id = :newParent WHERE room_id = -1"
        const val DeleteTempAttachments =
            "DELETE FROM room_attachment WHERE room_id = -1"

        const val CopyTempImageToModel =
            "UPDATE room_attachment SET room_id = :modelId WHERE room_id = -1"

        const val SelectImageCount =
            "SELECT count(*) FROM room_attachment WHERE room_id = :parentId"

        const val GetDisplayAttachmentForRoom =
            "SELECT * FROM room_attachment WHERE room_id = :parentId"

        const val DeleteAttachmentById =
            "DELETE FROM room_attachment WHERE _id = :id"
    }

    @Query(DeleteAttachmentById)
    abstract override fun removeAttachmentById(id: Long)

    @Query(GetDisplayAttachmentForRoom)
    abstract override fun getAttachments(parentId: Long): List<RoomAttachmentEntity>

    override fun getImageAttachments(parentId: Long): List<RoomAttachmentEntity> = getAttachments(parentId)

    /**
     * Counts all of the room's attachment rows, whatever their kind.
     */
    @Query(SelectImageCount)
    abstract override fun getImageCount(parentId: Long): Int

    @Transaction
    override fun removeTempImageAttachments() = removeTempAttachments()

    @Query(DeleteTempAttachments)
    abstract override fun removeTempAttachments()

    /**
     * As in the item DAO, existing room rows are deleted first, so temp rows replace the room's
     * attachments.
     */
    @Transaction
    override fun updateAttachmentsFromTempToModel(modelId: Long) {
        // Existing rows are read and then deleted one id at a time before the move. Because of
        // @Transaction, the deletes and the move are committed together.
        getAttachments(modelId).forEach { removeAttachmentById(it.id) }
        moveAttachmentsFromTemp(modelId)
    }

    /**
     * Copies all of the room's rows to room_id -1 and then finds the staged copy of displayId by
     * its filename, as the item DAO does.
     */
    override fun copyAttachmentsToTempAndGetTempDisplayId(modelId: Long, displayId: Long): Long {
        val rowsToInsert = getAttachments(modelId).onEach { row ->
            row.id = 0
            row.parentId = -1
        }
        insertAll(*rowsToInsert.toTypedArray())
        return getImageRowCopyId(displayId)
    }

    @Query(GetImageRowCopyId)
    abstract fun getImageRowCopyId(
        displayId: Long
    ): Long

    @Query(MoveAttachmentsFromTemp)
    abstract override fun moveAttachmentsFromTemp(
        newParent: Long
    )

}
