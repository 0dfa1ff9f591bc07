/*
 * Copies item change records between the web API object and the stored entity, one field at a
 * time. The list methods map each element through the single-object methods and keep the order.
 * The mapping is symmetric except in two places. The key is called _id on the API side and dbId on
 * the entity. The type needs an Int conversion only on the way back. No id sentinel or date
 * handling happens here, so values pass through as received.
 */
package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.database.entities.ItemChangeEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.web_api.ItemChange

class ItemChangeConverter : IEntityContentConverter<ItemChangeEntity, ItemChange> {

    override fun convertListFromTransferObjectList(transferObjects: List<ItemChange>): List<ItemChangeEntity> =
            transferObjects.map { convertFromTransferObject(it as ItemChange) }.toList()

    override fun convertListToTransferObjectList(entities: List<ItemChangeEntity>): List<ItemChange> =
            entities.map { convertToTransferObject(it as ItemChangeEntity) }.toList()

    /**
     * Each listed field is copied unchanged, nulls included, so the entity mirrors the incoming
     * change.
     */
    override fun convertFromTransferObject(transferObject: ItemChange): ItemChangeEntity {
        return ItemChangeEntity(
            dbId = transferObject._id,
            itemId = transferObject.itemId,
            dateModified = transferObject.dateModified,
            modifiedBy = transferObject.modifiedBy,
            type = transferObject.type,
            age = transferObject.age,
            attributes = transferObject.attributes,
            boxBarcode = transferObject.boxBarcode,
            brand = transferObject.brand,
            category = transferObject.category,
            categoryId = transferObject.categoryId,
            conditionCodes = transferObject.conditionCodes,
            departmentId = transferObject.departmentId,
            description = transferObject.description,
            itemBarcode = transferObject.itemBarcode,
            model = transferObject.model,
            quantity = transferObject.quantity,
            reportedCost = transferObject.reportedCost,
            selector = transferObject.selector,
            status = transferObject.status,
            subCategoryId = transferObject.subCategoryId
        )
    }

    override fun convertToTransferObject(entity: ItemChangeEntity): ItemChange {
        val item = ItemChange()
        // The primary key is renamed from dbId back to _id.
        item._id = entity.dbId
        item.itemId = entity.itemId
        item.dateModified = entity.dateModified
        item.modifiedBy = entity.modifiedBy
        // A null type is not assigned, so the ItemChange keeps the type it starts with; a stored
        // value such as 4 becomes the Int 4.
        entity.type?.let { item.type = it.toInt() }
        item.age = entity.age
        item.attributes = entity.attributes
        item.boxBarcode = entity.boxBarcode
        item.brand = entity.brand
        item.category = entity.category
        item.categoryId = entity.categoryId
        item.conditionCodes = entity.conditionCodes
        item.departmentId = entity.departmentId
        item.description = entity.description
        item.itemBarcode = entity.itemBarcode
        item.model = entity.model
        item.quantity = entity.quantity
        item.reportedCost = entity.reportedCost
        item.selector = entity.selector
        item.status = entity.status
        item.subCategoryId = entity.subCategoryId
        return item
    }
}
