/*
 * Copies pack-back item attachment records between the database entity and the web API transfer
 * object, one field at a time under the same names. convertToTransferObject assigns each field
 * onto a freshly built transfer object, while convertFromTransferObject builds the entity in one
 * constructor call with named arguments. The two list methods only apply these single-record
 * conversions to each element. No state is kept between calls, so one instance can serve any
 * number of conversions.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackItemAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemAttachment

class PackBackItemAttachmentConverter : IEntityContentConverter<PackBackItemAttachmentEntity, PackBackItemAttachment> {

    override fun convertToTransferObject(entity: PackBackItemAttachmentEntity): PackBackItemAttachment {
        val transferObject = PackBackItemAttachment()

        // The id is copied unchanged. No missing-id marker is translated here, unlike in the item
        // converter.
        transferObject._id = entity.id
        transferObject.itemId = entity.itemId
        transferObject.guid = entity.guid
        transferObject.parentGuid = entity.parentGuid
        transferObject.comments = entity.comments
        transferObject.subBucket = entity.subBucket
        transferObject.ext = entity.ext
        transferObject.name = entity.name
        transferObject.createdBy = entity.createdBy
        transferObject.dateCreated = entity.dateCreated
        transferObject.dateModified = entity.dateModified
        // type is nullable on the entity. When it is null the assignment is skipped, and the
        // transfer object keeps whatever its no-argument constructor set.
        entity.type?.let { transferObject.type = it }
        return transferObject
    }

    override fun convertFromTransferObject(transferObject: PackBackItemAttachment): PackBackItemAttachmentEntity {
        return PackBackItemAttachmentEntity(
                id = transferObject._id,
                itemId = transferObject.itemId,
                guid = transferObject.guid,
                parentGuid = transferObject.parentGuid,
                comments = transferObject.comments,
                subBucket = transferObject.subBucket,
                ext = transferObject.ext,
                name = transferObject.name,
                createdBy = transferObject.createdBy,
                dateCreated = transferObject.dateCreated,
                dateModified = transferObject.dateModified,
                type = transferObject.type
        )
    }

    /**
     * map keeps the input order and returns a new mutable list, so an empty input gives an empty
     * list.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<PackBackItemAttachment>): MutableList<PackBackItemAttachmentEntity> {
        return transferObjects.map { convertFromTransferObject(it) }.toMutableList()
    }

    override fun convertListToTransferObjectList(entities: List<PackBackItemAttachmentEntity>): MutableList<PackBackItemAttachment> {
        return entities.map { convertToTransferObject(it) }.toMutableList()
    }
}
