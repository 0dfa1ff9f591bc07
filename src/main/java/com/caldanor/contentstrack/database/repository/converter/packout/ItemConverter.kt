/*
 * Maps inventory items between the app model and the stored entity. The model marks an unsaved
 * item with id -1 while the entity uses 0, and each direction swaps one for the other, so a round
 * trip keeps the sentinel. The list methods run every element through the single-object converters
 * in order. Writing also fills in a missing added date. Reading converts nullable numeric columns
 * to the model's Float and Long fields only when they hold a value.
 */
package com.caldanor.contentstrack.database.repository.converter.packout

import com.caldanor.contentstrack.database.entities.ItemEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.util.DateUtil

/**
 * Maps items between the model and the database entity.
 */
class ItemConverter : IEntityContentConverter<ItemEntity, Item> {

    override fun convertListFromTransferObjectList(transferObjects: List<Item>): List<ItemEntity> =
            transferObjects.map { convertFromTransferObject(it as Item) }.toList()

    override fun convertListToTransferObjectList(entities: List<ItemEntity>): List<Item> =
            entities.map { convertToTransferObject(it as ItemEntity) }.toList()

    override fun convertFromTransferObject(transferObject: Item): ItemEntity {
        // For example, an item with _id -1 and no addedDate is saved with id 0 and an addedDate
        // from DateUtil.getOffsetUtcNow(), while _id 42 stays 42; the model's boxBarcode is stored
        // as containerBarcode.
        return ItemEntity(
            id = if (transferObject._id == -1L) 0 else transferObject._id,
            roomId = transferObject.roomId,
            status = transferObject.status,
            description = transferObject.description,
            itemBarcode = transferObject.itemBarcode,
            containerBarcode = transferObject.boxBarcode,
            comments = transferObject.comments,
            quantity = transferObject.quantity,
            brand = transferObject.brand,
            model = transferObject.model,
            category = transferObject.category,
            selector = transferObject.selector,
            age = transferObject.age,
            displayAttachmentId = transferObject.displayAttachmentId,
            addedDate = transferObject.addedDate ?: DateUtil.getOffsetUtcNow(),
            addedByUser = transferObject.addedByUser,
            departmentId = transferObject.departmentId,
            categoryId = transferObject.categoryId,
            subCategoryId = transferObject.subCategoryId,
            attributes = transferObject.attributes,
            descriptionChanged = transferObject.descriptionChanged,
            addedByGuid = transferObject.addedByGuid,
            modifiedByGuid = transferObject.modifiedByGuid,
            modifiedDate = transferObject.modifiedDate,
            reportedCostInCents = transferObject.reportedCostInCents,
            unit = transferObject.unit
        )
    }

    override fun convertToTransferObject(entity: ItemEntity): Item {
        val item = Item()
        // Id 0 becomes -1 again, matching the sentinel used on the way in.
        item._id = if (entity.id == 0L) -1L else entity.id
        item.roomId = entity.roomId
        item.status = entity.status
        item.description = entity.description
        item.itemBarcode = entity.itemBarcode
        item.boxBarcode = entity.containerBarcode
        item.comments = entity.comments
        // Each of these let blocks assigns only when the column is non-null and otherwise leaves
        // the model's initial value; a stored quantity of 3 becomes 3.0f.
        entity.quantity?.let { item.quantity = it.toFloat() }
        item.brand = entity.brand
        item.model = entity.model
        item.category = entity.category
        item.selector = entity.selector
        entity.age?.let { item.age = it.toFloat() }
        // Id-like columns are widened to Long, and the same null rule applies to the department,
        // category and subcategory ids and to the reported cost below.
        entity.displayAttachmentId?.let { item.displayAttachmentId = it.toLong() }
        item.addedDate = entity.addedDate
        item.addedByUser = entity.addedByUser
        entity.departmentId?.let { item.departmentId = it.toLong() }
        entity.categoryId?.let { item.categoryId = it.toLong() }
        entity.subCategoryId?.let { item.subCategoryId = it.toLong() }
        item.attributes = entity.attributes
        entity.descriptionChanged?.let { item.descriptionChanged = it }
        item.addedByGuid = entity.addedByGuid
        item.modifiedByGuid = entity.modifiedByGuid
        item.modifiedDate = entity.modifiedDate
        entity.reportedCostInCents?.let { item.reportedCostInCents = it.toLong() }
        item.unit = entity.unit
        return item
    }
}
