/*
 * Moves pack-back mark-returned records between the database entity and the web API transfer
 * object. Each record ties an item guid and a job guid to a return date and a user guid. Every
 * field is copied as is in both directions, with no renaming or value translation, and the list
 * methods apply the single-record conversions in order.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackMarkReturned

class PackBackMarkedReturnedConverter : IEntityContentConverter<PackBackMarkedReturnedEntity, PackBackMarkReturned> {
    override fun convertToTransferObject(entity: PackBackMarkedReturnedEntity): PackBackMarkReturned {
        val transferObject = PackBackMarkReturned()
        transferObject._id = entity.id
        transferObject.itemGuid = entity.itemGuid
        transferObject.jobGuid = entity.jobGuid
        transferObject.returnDate = entity.returnDate
        transferObject.userGuid = entity.userGuid
        return transferObject
    }

    override fun convertFromTransferObject(transferObject: PackBackMarkReturned): PackBackMarkedReturnedEntity {
        // Named arguments make the different order of jobGuid and itemGuid here harmless, since
        // each maps to the field of the same name.
        return PackBackMarkedReturnedEntity(
                id = transferObject._id,
                jobGuid = transferObject.jobGuid,
                itemGuid = transferObject.itemGuid,
                returnDate = transferObject.returnDate,
                userGuid = transferObject.userGuid
        )
    }

    override fun convertListFromTransferObjectList(transferObjects: List<PackBackMarkReturned>): MutableList<PackBackMarkedReturnedEntity> {
        return transferObjects.map { convertFromTransferObject(it) }.toMutableList()
    }

    override fun convertListToTransferObjectList(entities: List<PackBackMarkedReturnedEntity>): MutableList<PackBackMarkReturned> {
        return entities.map { convertToTransferObject(it) }.toMutableList()
    }
}
