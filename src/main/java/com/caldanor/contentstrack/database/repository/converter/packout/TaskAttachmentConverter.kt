package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.TaskAttachment
import app.shared.model.attachment.BaseAttachment
import java.util.UUID

/**
 * Accepts any BaseAttachment on the way in but always returns a TaskAttachment on the way out.
 */
class TaskAttachmentConverter : IEntityContentConverter {
    override fun convertFromTransferObject(o1: Any): Any = convertFromTransferObject(o1 as BaseAttachment)

    override fun convertListFromTransferObjectList(transferObjects: List<Any?>): List<Any?> =
            transferObjects.map { convertFromTransferObject(it as BaseAttachment) }.toList()

    override fun convertListToTransferObjectList(entities: List<Any?>): List<Any?> =
            entities.map { convertToTransferObject(it as TaskAttachmentEntity) }.toList()

    override fun convertToTransferObject(o1: Any): Any = convertToTransferObject(o1 as TaskAttachmentEntity)

    /**
     * The type is always stored as PackOutType.Image, regardless of the input. The current user
     * and a fresh GUID are stamped, and an id of -1 becomes 0.
     */
    fun convertFromTransferObject(transferObject: BaseAttachment): TaskAttachmentEntity {
        return TaskAttachmentEntity(
            id = if(transferObject.id == -1L) 0 else transferObject.id,
            parentId = transferObject.parentId,
            fileName = transferObject.fileName,
            date = transferObject.date,
            addedByUser = UserInfo.current.name,
            type = TaskAttachment.PackOutType.Image,
            comment = transferObject.comment,
            guid = UUID.randomUUID().toString()
            )
    }

    fun convertToTransferObject(entity: TaskAttachmentEntity): BaseAttachment {
        val attachment = TaskAttachment()
        // An id of 0 maps back to -1.
        attachment.id = if (entity.id == 0L) -1L else entity.id
        attachment.parentId = entity.parentId
        attachment.fileName = entity.fileName
        attachment.date = entity.date
        // The user and GUID come from the current session and a new random value, not from the
        // stored entity. Each read therefore yields a different GUID.
        attachment.addedByUser = UserInfo.current.name
        attachment.type = entity.type
        attachment.comment = entity.comment
        attachment.guid = UUID.randomUUID().toString()
        return attachment
    }
}
