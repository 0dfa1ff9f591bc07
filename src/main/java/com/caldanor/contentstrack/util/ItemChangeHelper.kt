/*
 * Builds ItemChange records holding the earlier values of an item's fields, each tagged with a bit
 * mask in type showing which fields changed. For a single edit, captureDiffOfItem compares an
 * original and a changed Item field by field and copies the original value. It turns condition
 * code ids into names using the codes given at construction. For a bulk edit, getBulkEditDiffs
 * creates one record per item id. It then queries the item and condition code sources to fill in
 * values only for the kinds of edit the parameters request.
 */
package com.caldanor.contentstrack.util

import android.annotation.SuppressLint

import com.caldanor.contentstrack.database.entities.ConditionCodeEntity
import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter
import com.caldanor.contentstrack.database.util.BulkItemEditParams
import com.caldanor.contentstrack.model.ConditionCode
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.web_api.ItemChange
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource

class ItemChangeHelper(
    conditionCodeEntities: List<ConditionCodeEntity> = listOf()
) : IItemChangeHelper {

    /**
     * Converted once at construction. Entries the converter maps to null are dropped, so name
     * lookups only ever see non-null codes.
     */
    private val _conditionCodes: List<ConditionCode> =
        ConditionCodeConverter().convertListToTransferObjectList(
            conditionCodeEntities
        ).filterNotNull()

    /**
     * Maps each id to the name of the first code with a matching _id and joins the names with
     * commas. Ids with no match or a null name are skipped. Example: ids [3, 9] where only 3
     * matches "Damaged" gives "Damaged". A null array gives null, and an empty array gives an
     * empty string.
     */
    private fun getConditionCodeNameString(ids: Array<Long>?): String? {
        return if (ids == null) {
            null
        } else {
            val names: MutableList<String> = mutableListOf()
            for (id in ids) {
                for (conditionCode in _conditionCodes) {
                    if (conditionCode._id == id) {
                        conditionCode.name?.let { names.add(it) }
                        // Stops at the first match, so several codes sharing an id still yield one
                        // name per id.
                        break
                    }
                }
            }
            java.lang.String.join(",", names)
        }
    }

    /**
     * Each differing field sets its bit and stores the original item's value, not the changed one.
     * The date, modifier and id come from changedItem. Example: if only description and quantity
     * differ, type is 0x1 or 0x4 = 0x5.
     */
    override fun captureDiffOfItem(originalItem: Item, changedItem: Item): ItemChange {
        // bit flags marking which fields changed
        var type = 0
        val itemChange = ItemChange()
        itemChange.dateModified = changedItem.modifiedDate
        itemChange.modifiedBy = changedItem.modifiedByGuid
        itemChange.itemId = changedItem._id
        if (originalItem.age != changedItem.age) {
            type = type or 0x100
            // An age of -1 is sent as null rather than the string "-1.0".
            itemChange.age = if (originalItem.age == -1f) null else originalItem.age.toString()
        }
        if (originalItem.attributes != changedItem.attributes) {
            // Uses the same bit 0x8000 as the reported cost check below. The field set on
            // itemChange shows which one differed.
            type = type or 0x8000
            itemChange.attributes = originalItem.attributes
        }
        if (originalItem.boxBarcode != changedItem.boxBarcode) {
            type = type or 0x40
            itemChange.boxBarcode = originalItem.boxBarcode
        }
        if (originalItem.brand != changedItem.brand) {
            type = type or 0x200
            itemChange.brand = originalItem.brand
        }
        if (originalItem.category != changedItem.category) {
            type = type or 0x8
            itemChange.category = originalItem.category
        }
        if (originalItem.categoryId != changedItem.categoryId) {
            type = type or 0x2000
            itemChange.categoryId =
                if (originalItem.categoryId == -1L) null else originalItem.categoryId.toString()
        }
        // Delegated to ArrayUtil because != on arrays in Kotlin compares references, not contents.
        if (ArrayUtil.areArraysDifferent(
                originalItem.conditionCodeIds,
                changedItem.conditionCodeIds
            )
        ) {
            type = type or 0x800
            itemChange.conditionCodes =
                getConditionCodeNameString(originalItem.conditionCodeIds)
        }
        if (originalItem.departmentId != changedItem.departmentId) {
            type = type or 0x1000
            itemChange.departmentId =
                if (originalItem.departmentId == -1L) null else originalItem.departmentId.toString()
        }
        if (originalItem.description != changedItem.description) {
            type = type or 0x1
            itemChange.description = originalItem.description
        }
        if (originalItem.itemBarcode != changedItem.itemBarcode) {
            type = type or 0x20
            itemChange.itemBarcode = originalItem.itemBarcode
        }
        if (originalItem.model != changedItem.model) {
            type = type or 0x400
            itemChange.model = originalItem.model
        }
        if (originalItem.quantity != changedItem.quantity) {
            type = type or 0x4
            itemChange.quantity = originalItem.quantity.toString()
        }
        if (originalItem.reportedCostInCents != changedItem.reportedCostInCents) {
            type = type or 0x8000
            itemChange.reportedCost =
                CurrencyUtil.formatCentsToAmount(originalItem.reportedCostInCents)
        }
        if (originalItem.selector != changedItem.selector) {
            type = type or 0x10
            itemChange.selector = originalItem.selector
        }
        if (originalItem.status != changedItem.status) {
            type = type or 0x80
            // Requires a non-null original status whenever the statuses differ. The enum ordinal
            // is sent as a string.
            itemChange.status = originalItem.status!!.ordinal.toString()
        }
        if (originalItem.subCategoryId != changedItem.subCategoryId) {
            type = type or 0x4000
            itemChange.subCategoryId =
                if (originalItem.subCategoryId == -1L) null else originalItem.subCategoryId.toString()
        }
        // Zero means no compared field differed; the record is still returned with its id, date
        // and modifier.
        itemChange.type = type
        return itemChange
    }

    @SuppressLint("UseSparseArrays")
    override fun getBulkEditDiffs(
        editParams: BulkItemEditParams,
        itemRepository: IItemLocalSource,
        conditionCodeRepository: IConditionCodeLocalSource
    ): Array<ItemChange> {
        // Null or empty item ids return an empty array before any repository call.
        if (editParams.itemIds.isNullOrEmpty()) return arrayOf()
        // Keyed by item id so the later per-field passes can find each record. A duplicate id in
        // itemIds leaves only the last record created for it.
        val itemChanges = HashMap<Long, ItemChange>(editParams.itemIds!!.size)
        val doConditionCodes = !editParams.conditionCodeIds.isNullOrEmpty()

        for (itemId in editParams.itemIds!!) {
            val itemChange = ItemChange()
            itemChange.itemId = itemId
            itemChange.dateModified = DateUtil.getOffsetUtcNow()
            itemChange.modifiedBy = editParams.userGuid
            itemChange.toRoomId = editParams.newRoomId
            // Every item id must exist in the repository, or the !! throws.
            itemChange.fromRoomId = itemRepository.getItem(itemId)!!.roomId
            if (doConditionCodes) {
                // The condition code bit is set for every item whenever codes are requested. This
                // holds even if the name lookup later returns nothing for that item.
                itemChange.type = itemChange.type or 0x800
            }
            itemChanges[itemId] = itemChange
        }

        // status
        if (editParams.status != null) {
            // Only ids that the repository returns and that already have a record are updated;
            // ?.let skips the rest.
            for ((itemId, status) in itemRepository.getStatuses(editParams.itemIds!!)) {
                itemChanges[itemId]?.let { itemChange ->
                    itemChange.type = itemChange.type or 0x80
                    itemChange.status = status.ordinal.toString()
                }
            }
        }

        // barcode
        if (!editParams.containerId.isNullOrEmpty()) {
            // A container id leads to capturing each item's box barcode under bit 0x40. The item
            // barcode bit 0x20 is set only when that barcode is non-empty.
            for (data in itemRepository.getBarcodes(editParams.itemIds!!)) {
                itemChanges[data.itemId]?.let { itemChange ->
                    itemChange.type = itemChange.type or 0x40
                    itemChange.boxBarcode = data.boxBarcode
                    if (!data.itemBarcode.isNullOrEmpty()) {
                        itemChange.type = itemChange.type or 0x20
                        itemChange.itemBarcode = data.itemBarcode
                    }
                }
            }
        }

        // qty
        if (editParams.qty != -1f) {
            // A qty of -1 means quantity is not part of this bulk edit, so no quantity bit is set.
            for ((itemId, quantity) in itemRepository.getQuantities(editParams.itemIds!!)) {
                itemChanges[itemId]?.let { itemChange ->
                    itemChange.type = itemChange.type or 0x4
                    itemChange.quantity = quantity.toString()
                }
            }
        }

        // age
        if (editParams.age != -1f) {
            for (data in itemRepository.getAges(editParams.itemIds!!)) {
                itemChanges[data.id]?.let { itemChange ->
                    itemChange.type = itemChange.type or 0x100
                    // The same -1 sentinel as in captureDiffOfItem maps a missing age to null.
                    itemChange.age =
                        if (data.itemAge == -1f) null else data.itemAge.toString()
                }
            }
        }

        // condition codes
        if (doConditionCodes) {
            // Names arrive already comma-joined from the repository, unlike the single-item path,
            // which joins them itself.
            for ((itemId, names) in conditionCodeRepository.getCommaSeparatedNamesForItems(editParams.itemIds!!)) {
                itemChanges[itemId]?.let { itemChange ->
                    itemChange.conditionCodes = names
                }
            }
        }
        // The array follows HashMap iteration order, not the order of editParams.itemIds.
        return itemChanges.values.toTypedArray()
    }
}
