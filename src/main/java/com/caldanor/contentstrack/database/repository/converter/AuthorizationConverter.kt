/*
 * Maps Authorization objects to TaskAttachmentEntity rows and back, storing each one as an
 * attachment of type Authorization whose parent is the task given by taskId. The list methods call
 * the single-item methods on each element and keep the input order. Conversion to the entity adds
 * addedByUser from UserInfo.current and a fresh guid. Conversion back drops addedByUser, guid and
 * type, so those fields do not survive a round trip.
 */
package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.model.Authorization
import com.caldanor.contentstrack.model.TaskAttachment

import java.util.UUID

class AuthorizationConverter : IEntityContentConverter<TaskAttachmentEntity, Authorization> {

    /**
     * An empty input list gives an empty result; no element is skipped.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<Authorization>): List<TaskAttachmentEntity> {
        return transferObjects.map(::convertFromTransferObject).toList()
    }

    override fun convertListToTransferObjectList(entities: List<TaskAttachmentEntity>): List<Authorization> {
        return entities.map(::convertToTransferObject).toList()
    }

    override fun convertFromTransferObject(transferObject: Authorization): TaskAttachmentEntity {
        // Each conversion makes a fresh random guid, so converting the same Authorization twice
        // yields two different guids.
        return TaskAttachmentEntity(
                id = transferObject._id,
                parentId = transferObject.taskId,
                fileName = transferObject.name,
                date = transferObject.date,
                addedByUser = UserInfo.current.name,
                type = TaskAttachment.PackOutType.Authorization,
                comment = transferObject.serverId,
                guid = UUID.randomUUID().toString()
        )
    }

    /**
     * Copies only five fields onto a new Authorization; any other Authorization field keeps its
     * default.
     */
    override fun convertToTransferObject(entity: TaskAttachmentEntity): Authorization {
        val authorization = Authorization()

        authorization.taskId = entity.parentId
        authorization.date = entity.date
        authorization._id = entity.id
        authorization.name = entity.fileName
        // serverId is stored in the comment column, so it is read back from comment here.
        authorization.serverId = entity.comment

        return authorization
    }
}
