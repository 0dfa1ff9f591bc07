package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.model.Authorization
import com.caldanor.contentstrack.model.TaskAttachment

import java.util.UUID

class AuthorizationConverter : IEntityContentConverter<TaskAttachmentEntity, Authorization> {

    override fun convertListFromTransferObjectList(transferObjects: List<Authorization>): List<TaskAttachmentEntity?> {
        return transferObjects.map(::convertFromTransferObject).toList()
    }

    override fun convertListToTransferObjectList(entities: List<TaskAttachmentEntity>): List<Authorization?> {
        return entities.map(::convertToTransferObject).toList()
    }

    override fun convertFromTransferObject(transferObject: Authorization): TaskAttachmentEntity? {
        // Each conversion makes a fresh random uniqueFileName, so converting the same
        // Authorization twice yields two different file names.
        return TaskAttachmentEntity(
                id = transferObject.get_id(),
                parentId = transferObject.taskId,
                fileName = transferObject.name,
                date = transferObject.date,
                createdByUser = UserInfo.getCurrent().name,
                type = TaskAttachment.PackOutType.Authorization,
                serverId = transferObject.serverId,
                uniqueFileName = UUID.randomUUID().toString()
        )
    }

    override fun convertToTransferObject(entity: TaskAttachmentEntity): Authorization? {
        val authorization = Authorization()

        authorization.taskId = entity.parentId
        authorization.date = entity.date
        authorization.set_id(entity.id)
        authorization.name = entity.fileName
        // serverId is read back from comment here, while the opposite direction writes it to
        // serverId, so a round trip does not restore it.
        authorization.serverId = entity.comment

        return authorization
    }
}
