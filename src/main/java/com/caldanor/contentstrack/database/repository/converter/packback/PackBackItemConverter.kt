/*
 * Translates pack-back items between the stored entity and the web API transfer object, in both
 * directions and for lists. Beyond plain copying, it swaps the missing-id marker between the two
 * forms and renames cat and sel to category and selector. It also copies four nullable entity
 * fields only when they hold a value. Each call is independent and keeps no state.
 */
package com.caldanor.contentstrack.database.repository.converter.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackItemEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem

class PackBackItemConverter : IEntityContentConverter<PackBackItemEntity, PackBackItem> {
    /**
     * Only the two no-id markers are swapped. Any other id, such as 42, passes through unchanged
     * in both directions, and an entity id of 0 comes back as 0 after a round trip through -1.
     */
    override fun convertToTransferObject(entity: PackBackItemEntity): PackBackItem {
        val transferObject = PackBackItem()

        // The entity uses 0 where the transfer object uses -1 for no id
        transferObject._id = if (entity.dbId == 0L) -1 else entity.dbId
        transferObject.guid = entity.guid
        transferObject.status = entity.status
        transferObject.itemBarcode = entity.itemBarcode
        transferObject.boxBarcode = entity.boxBarcode
        transferObject.containerName = entity.containerName
        transferObject.containerId = entity.containerId
        transferObject.description = entity.description
        // age, quantity, hasImages and hasNotes are nullable on the entity. A null skips the
        // assignment and leaves the transfer object's constructor default in place.
        entity.age?.let { transferObject.age = it }
        entity.quantity?.let { transferObject.quantity = it }
        transferObject.brand = entity.brand
        transferObject.model = entity.model
        transferObject.modifiedByName = entity.modifiedByName
        entity.hasImages?.let { transferObject.hasImages = it }
        entity.hasNotes?.let { transferObject.hasNotes = it }
        // The entity's column names cat and sel map to category and selector on the transfer
        // object, and convertFromTransferObject maps them back.
        transferObject.category = entity.cat
        transferObject.selector = entity.sel
        transferObject.conditionCodeGuids = entity.conditionCodeGuids
        transferObject.roomId = entity.roomId

        return transferObject
    }

    override fun convertFromTransferObject(transferObject: PackBackItem): PackBackItemEntity {
        // Built with named arguments, so the argument order carries no meaning. hasImages and
        // hasNotes are read through the transfer object's accessor methods.
        return PackBackItemEntity(
                // The transfer object uses -1 where the entity uses 0 for no id
                dbId = if (transferObject._id == -1L) 0 else transferObject._id,
                guid = transferObject.guid,
                status = transferObject.status,
                itemBarcode = transferObject.itemBarcode,
                boxBarcode = transferObject.boxBarcode,
                containerName = transferObject.containerName,
                containerId = transferObject.containerId,
                description = transferObject.description,
                age = transferObject.age,
                quantity = transferObject.quantity,
                brand = transferObject.brand,
                model = transferObject.model,
                modifiedByName = transferObject.modifiedByName,
                hasImages = transferObject.hasImages(),
                hasNotes = transferObject.hasNotes(),
                cat = transferObject.category,
                sel = transferObject.selector,
                conditionCodeGuids = transferObject.conditionCodeGuids,
                roomId = transferObject.roomId
        )
    }

    /**
     * Keeps element order and yields a new mutable list, which is empty for an empty input.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<PackBackItem>): MutableList<PackBackItemEntity> {
        return transferObjects.map { convertFromTransferObject(it) }.toMutableList()
    }

    override fun convertListToTransferObjectList(entities: List<PackBackItemEntity>): MutableList<PackBackItem> {
        return entities.map { convertToTransferObject(it) }.toMutableList()
    }
}
