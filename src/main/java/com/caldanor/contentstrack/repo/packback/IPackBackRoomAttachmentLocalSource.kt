package com.caldanor.contentstrack.repo.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.RoomAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoomAttachment

/**
 * Room attachments inherit the shared attachment columns and add room_id as the owning key.
 */
interface IPackBackRoomAttachmentLocalSource: IPackBackAttachmentLocalSource, BaseDAO<PackBackRoomAttachmentEntity> {
    companion object {
        const val COLUMN_ROOM_ID = "room_id"

        const val IndexName = "ROOM_ATT_ROOM_ID_INDEX"
    }

    /**
     * Uses the room identifier to get the attachments
     * @param roomId
     * @param type if not set to "Unknown", then retrieves only that type of room attachment
     * @return the attachments of the room
     */
    fun getAttachments(roomId: Long, type: RoomAttachment.Type): List<PackBackRoomAttachmentEntity>

    /**
     * Uses the room identifier to get the number of them from the table
     * @param type if not set to "Unknown", then counts only that type of room attachment
     * @return the number of attachments
     */
    fun getAttachmentCounts(roomId: Long, type: RoomAttachment.Type): Int

    /**
     * Take the array of room attachments on the task, and map them to the entities, then insert them into the db
     * @param attachments the list of room attachments to bring into the database
     */
    fun create(attachments: Array<PackBackRoomAttachment>)
}
