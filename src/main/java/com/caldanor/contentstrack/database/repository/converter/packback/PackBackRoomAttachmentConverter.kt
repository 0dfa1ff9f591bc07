/*
 * Copies pack-back room attachment records between the database entity and the web API transfer
 * object, field by field under the same names, with roomId linking each attachment to its room.
 * convertToTransferObject assigns onto a new transfer object, and convertFromTransferObject passes
 * everything to the entity constructor by name. The list methods run these per element. No state
 * is held between calls.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackRoomAttachment

class PackBackRoomAttachmentConverter : IEntityContentConverter<PackBackRoomAttachmentEntity, PackBackRoomAttachment> {

    override fun convertToTransferObject(entity: PackBackRoomAttachmentEntity): PackBackRoomAttachment {
        val transferObject = PackBackRoomAttachment()

        // The id travels unchanged in both directions, with no translation of a missing-id marker.
        transferObject._id = entity.id
        transferObject.roomId = entity.roomId
        transferObject.guid = entity.guid
        transferObject.parentGuid = entity.parentGuid
        transferObject.comments = entity.comments
        transferObject.subBucket = entity.subBucket
        transferObject.ext = entity.ext
        transferObject.name = entity.name
        transferObject.createdBy = entity.createdBy
        transferObject.dateCreated = entity.dateCreated
        transferObject.dateModified = entity.dateModified
        // A null entity type skips the assignment, leaving the transfer object's constructor
        // default.
        entity.type?.let { transferObject.type = it }
        return transferObject
    }

    override fun convertFromTransferObject(transferObject: PackBackRoomAttachment): PackBackRoomAttachmentEntity {
        return PackBackRoomAttachmentEntity(
                id = transferObject._id,
                roomId = transferObject.roomId,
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
     * Order is preserved and the result is a new mutable list, so an empty input gives an empty
     * list.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<PackBackRoomAttachment>): MutableList<PackBackRoomAttachmentEntity> {
        return transferObjects.map { convertFromTransferObject(it) }.toMutableList()
    }

    override fun convertListToTransferObjectList(entities: List<PackBackRoomAttachmentEntity>): MutableList<PackBackRoomAttachment> {
        return entities.map { convertToTransferObject(it) }.toMutableList()
    }
}
