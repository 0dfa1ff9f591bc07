/*
 * Counts, lists and inserts the attachments of one room, filtered by attachment type. Both queries
 * select by room id and type; the list query also joins the task to add its task_id to each row,
 * and create converts server objects to entities before insertAll.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.packback.PackBackRoomAttachmentConverter
import com.caldanor.contentstrack.model.RoomAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoomAttachment
import com.caldanor.contentstrack.repo.packback.IPackBackRoomAttachmentLocalSource

@Dao
abstract class PackBackRoomAttachmentDAO : IPackBackRoomAttachmentLocalSource {
    /**
     * Counts the attachments of the given type in one room, as a single Int.
     */
    @Query(
        "SELECT COUNT(*) FROM pb_room_attachment a " +
                "JOIN pb_room r ON a.room_id = r._id " +
                "WHERE r._id = :roomId AND a.type = :type"
    )
    /**
     * The inner join means an attachment whose room row is missing is not counted.
     */
    abstract override fun getAttachmentCounts(
        roomId: Long,
        type: RoomAttachment.Type
    ): Int

    /**
     * No ORDER BY is given, so rows come in whatever order SQLite returns; the WHERE on r._id
     * keeps only attachments whose room row exists despite the left join.
     */
    @Query(
        "SELECT a.*, t.task_id FROM pb_room_attachment a "
                + "LEFT JOIN pb_room r ON a.room_id = r._id "
                + "LEFT JOIN pb_task t ON r.task_id = t._id "
                + "WHERE r._id = :roomId AND a.type = :type"
    )
    abstract override fun getAttachments(roomId: Long, type: RoomAttachment.Type): List<PackBackRoomAttachmentEntity>

    override fun create(attachments: Array<PackBackRoomAttachment>) {
        insertAll(*PackBackRoomAttachmentConverter().convertListFromTransferObjectList(attachments.asList()).toTypedArray())
    }

    companion object {
        private const val COUNT_QUERY =
            "SELECT COUNT(*) FROM pb_room_attachment a " +
                    "JOIN pb_room r ON a.room_id = r._id " +
                    "WHERE r.task_id = :taskId AND a.type = :type " +
                    "GROUP BY r._id"

        private const val SELECT_ATTACHMENTS =
            "SELECT a.*, t.task_id FROM pb_room_attachment a " +
                    "LEFT JOIN pb_room r ON a.room_id = r._id " +
                    "LEFT JOIN pb_task t ON r.task_id = t._id " +
                    "WHERE r._id = :roomId AND a.type = :type"
    }
}
