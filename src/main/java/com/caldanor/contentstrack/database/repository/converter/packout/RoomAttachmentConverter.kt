package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.RoomAttachment
import java.util.UUID

/**
 * Maps room attachments between the model and the database entity.
 */
class RoomAttachmentConverter : IEntityContentConverter<RoomAttachmentEntity, RoomAttachment> {

    override fun convertListFromTransferObjectList(transferObjects: List<RoomAttachment>): List<RoomAttachmentEntity> =
            transferObjects.map { convertFromTransferObject(it as RoomAttachment) }.toList()

    override fun convertListToTransferObjectList(entities: List<RoomAttachmentEntity>): List<RoomAttachment> =
            entities.map { convertToTransferObject(it as RoomAttachmentEntity) }.toList()

    /**
     * The id -1 becomes 0. addedByUser is always the current user; a fresh GUID is generated only
     * when the model carries none.
     */
    override fun convertFromTransferObject(transferObject: RoomAttachment): RoomAttachmentEntity {
        return RoomAttachmentEntity(
            id = if(transferObject.id == -1L) 0 else transferObject.id,
            parentId = transferObject.parentId,
            fileName = transferObject.fileName,
            date = transferObject.date,
            addedByUser = UserInfo.current.name,
            comment = transferObject.comment,
            guid = transferObject.guid?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
            )
    }

    override fun convertToTransferObject(entity: RoomAttachmentEntity): RoomAttachment {
        val attachment = RoomAttachment()
        // An id of 0 maps back to -1. The stored GUID and user are kept here.
        attachment.id = if (entity.id == 0L) -1L else entity.id
        attachment.parentId = entity.parentId
        attachment.fileName = entity.fileName
        attachment.date = entity.date
        attachment.addedByUser = entity.addedByUser
        attachment.comment = entity.comment
        attachment.guid = entity.guid
        return attachment
    }
}
