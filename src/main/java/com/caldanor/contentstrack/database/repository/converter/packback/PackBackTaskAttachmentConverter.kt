/*
 * Converts pack-back task attachments between the database entity and the web API transfer object,
 * copying the shared attachment fields by name. The one translated field is type. The entity holds
 * a TaskAttachment.PackBackType enum while the transfer object holds its ordinal as an int, so
 * each direction converts between the two. The list methods apply the per-record conversions in
 * order and return new mutable lists.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackTaskAttachment

class PackBackTaskAttachmentConverter : IEntityContentConverter<PackBackTaskAttachmentEntity, PackBackTaskAttachment> {

    override fun convertToTransferObject(entity: PackBackTaskAttachmentEntity): PackBackTaskAttachment {
        val transferObject = PackBackTaskAttachment()

        transferObject._id = entity.id
        transferObject.taskId = entity.taskId
        transferObject.guid = entity.guid
        transferObject.parentGuid = entity.parentGuid
        transferObject.comments = entity.comments
        transferObject.subBucket = entity.subBucket
        transferObject.ext = entity.ext
        transferObject.name = entity.name
        transferObject.createdBy = entity.createdBy
        transferObject.dateCreated = entity.dateCreated
        transferObject.dateModified = entity.dateModified
        // A null entity type leaves the transfer object's constructor default. Otherwise the
        // ordinal is written, so the first constant becomes 0.
        entity.type?.let { transferObject.type = it.ordinal }
        return transferObject
    }

    override fun convertFromTransferObject(transferObject: PackBackTaskAttachment): PackBackTaskAttachmentEntity {
        // getOrNull turns an out-of-range int, such as -1 or values().size, into a null type
        // instead of throwing, unlike the index lookup in the room converter. Reordering
        // PackBackType changes which constant an existing int selects.
        return PackBackTaskAttachmentEntity(
                id = transferObject._id,
                taskId = transferObject.taskId,
                guid = transferObject.guid,
                parentGuid = transferObject.parentGuid,
                comments = transferObject.comments,
                subBucket = transferObject.subBucket,
                ext = transferObject.ext,
                name = transferObject.name,
                createdBy = transferObject.createdBy,
                dateCreated = transferObject.dateCreated,
                dateModified = transferObject.dateModified,
                type = TaskAttachment.PackBackType.values().getOrNull(transferObject.type)
        )
    }

    /**
     * Keeps the input order, and an empty input yields an empty mutable list.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<PackBackTaskAttachment>): MutableList<PackBackTaskAttachmentEntity> {
        return transferObjects.map { convertFromTransferObject(it) }.toMutableList()
    }

    override fun convertListToTransferObjectList(entities: List<PackBackTaskAttachmentEntity>): MutableList<PackBackTaskAttachment> {
        return entities.map { convertToTransferObject(it) }.toMutableList()
    }
}
