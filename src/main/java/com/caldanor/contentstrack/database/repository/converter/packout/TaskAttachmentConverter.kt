package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.TaskAttachment
import app.xss.model.XssAttachment
import java.util.UUID

/**
 * Accepts any XssAttachment on the way in but always returns a TaskAttachment on the way out.
 */
class TaskAttachmentConverter : IEntityContentConverter<TaskAttachmentEntity, XssAttachment> {

    override fun convertListFromTransferObjectList(transferObjects: List<XssAttachment>): List<TaskAttachmentEntity> =
            transferObjects.map { convertFromTransferObject(it as XssAttachment) }.toList()

    override fun convertListToTransferObjectList(entities: List<TaskAttachmentEntity>): List<XssAttachment> =
            entities.map { convertToTransferObject(it as TaskAttachmentEntity) }.toList()

    /**
     * The type is always stored as PackOutType.Image, regardless of the input. The current user
     * is stamped, a fresh GUID only when the model carries none, and an id of -1 becomes 0.
     */
    override fun convertFromTransferObject(transferObject: XssAttachment): TaskAttachmentEntity {
        return TaskAttachmentEntity(
            id = if(transferObject.id == -1L) 0 else transferObject.id,
            parentId = transferObject.parentId,
            fileName = transferObject.fileName,
            date = transferObject.date,
            addedByUser = UserInfo.current.name,
            type = TaskAttachment.PackOutType.Image,
            comment = transferObject.comment,
            guid = transferObject.guid?.takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
            )
    }

    override fun convertToTransferObject(entity: TaskAttachmentEntity): TaskAttachment {
        val attachment = TaskAttachment()
        // An id of 0 maps back to -1.
        attachment.id = if (entity.id == 0L) -1L else entity.id
        attachment.parentId = entity.parentId
        attachment.fileName = entity.fileName
        attachment.date = entity.date
        // The user and GUID come from the stored entity.
        attachment.addedByUser = entity.addedByUser
        attachment.type = entity.type
        attachment.comment = entity.comment
        attachment.guid = entity.guid
        return attachment
    }
}
