package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.ItemAttachment
import java.util.UUID

/**
 * Maps item attachments between the model and the database entity.
 */
class ItemAttachmentConverter: IEntityContentConverter<ItemAttachmentEntity, ItemAttachment> {
    override fun convertListToTransferObjectList(entities: List<ItemAttachmentEntity>): List<ItemAttachment> {
        return entities.map { convertToTransferObject(it as ItemAttachmentEntity) }.toList()
    }

    override fun convertListFromTransferObjectList(transferObjects: List<ItemAttachment>): List<ItemAttachmentEntity> {
        return transferObjects.map { convertFromTransferObject(it as ItemAttachment) }.toList()
    }

    /**
     * The model uses -1 to mean "not yet saved" and the entity uses 0, so the id is translated in
     * both directions. Each call stamps the current user; a fresh random GUID is generated only
     * when the model carries none.
     */
    override fun convertFromTransferObject(transferObject: ItemAttachment): ItemAttachmentEntity {
        return ItemAttachmentEntity(
            id = if(transferObject.id == -1L) 0 else transferObject.id,
            parentId = transferObject.parentId,
            fileName = transferObject.fileName,
            comment = transferObject.comment,
            date = transferObject.date,
            type = transferObject.type,
            addedByUser = UserInfo.current.name,
            guid = transferObject.guid?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
            )
    }

    override fun convertToTransferObject(entity: ItemAttachmentEntity): ItemAttachment {
        val attachment = ItemAttachment()
        // An id of 0 becomes -1, reversing the mapping in convertFromTransferObject.
        attachment.id = if(entity.id == 0L) -1L else entity.id
        attachment.parentId = entity.parentId
        attachment.fileName = entity.fileName
        attachment.date = entity.date
        attachment.addedByUser = entity.addedByUser
        attachment.comment = entity.comment
        attachment.type = entity.type
        attachment.guid = entity.guid
        return attachment
    }
}
