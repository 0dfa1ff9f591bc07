/*
 * Applies one bulk edit to several items and returns a map from item id to success flag.
 * modifyItems rewrites condition codes per item and then passes the whole params object to the
 * item source. When a destination room is set, it also moves each changed item's attachment folder
 * from its source room directory to its destination one. The FilePathUtil passed in is reset in
 * place for every lookup, so its room and item ids are not kept.
 */
package com.caldanor.contentstrack.database.util

import com.caldanor.contentstrack.model.web_api.ItemChange
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.util.AttachmentFileUtil
import com.caldanor.contentstrack.util.FilePathUtil

import timber.log.Timber

class BulkItemEdit {

    /**
     * Reports one entry per ItemChange; when two changes share an item id, the later one
     * overwrites the earlier entry in the map.
     */
    private fun moveItemAttachmentsToRoom(util: FilePathUtil, changedItems: List<ItemChange>): Map<Long, Boolean> {
        val updateStatusResults = mutableMapOf<Long, Boolean>()
        val itemIds = changedItems.map { it.itemId }
        val attachmentsUtil = AttachmentFileUtil()
        for (itemId in itemIds) {
            var successfullyMoved = true
            val info = changedItems.firstOrNull {it.itemId == itemId}
            if (info == null) {
                Timber.e("Failed to get item change info for the item. Unable to move attachments for item $itemId.")
                successfullyMoved = false
            } else {
                // The source room and the item id are set before the first directory read, and the
                // destination room before the second, so from and to differ only in room.
                util.setRoomID(info.fromRoomId)
                util.setItemID(itemId)
                val from = util.getItemDirectory()
                util.setRoomID(info.toRoomId)
                val to = util.getItemDirectory()
                attachmentsUtil.moveFiles(from, to)
            }

            updateStatusResults[itemId] = successfullyMoved
        }

        return updateStatusResults
    }

    fun modifyItems(filePathUtil: FilePathUtil, itemLocalSource: IItemLocalSource, itemConditionCodeRepository: IItemConditionCodeLocalSource, params: BulkItemEditParams?, itemChanges: List<ItemChange>): Map<Long, Boolean> {

        if (params == null) {
            Timber.i("Edit params not provided. Unable to update items." )
            return emptyMap()
        }

        // An empty change list stops the call before any item or condition code is written, and an
        // empty map is returned.
        if (itemChanges.isEmpty()) {
            Timber.i("Item change info is empty. Unable to update items." )
            val updateStatusResults = mutableMapOf<Long, Boolean>()
            params.itemIds?.forEach {
                updateStatusResults[it] = false
            }
            return emptyMap()
        }

        val ccodeIds = params.conditionCodeIds
        val itemIds = params.itemIds
        // Condition codes are replaced only when both arrays are present; an empty
        // conditionCodeIds array is still passed on for each item.
        if (itemIds != null && ccodeIds != null) {
            for (id in itemIds) {
                itemConditionCodeRepository.updateItemConditionCodes(id, ccodeIds)
            }
        }

        itemLocalSource.updateItems(params.itemIds ?: emptyArray(), params)

        // -1, the params default, means no room change; then each id in params.itemIds is reported
        // true, and a null id list gives an empty map.
        return if (params.newRoomId != -1L) {
            moveItemAttachmentsToRoom(filePathUtil, itemChanges)
        } else {
            val updateStatusResults = mutableMapOf<Long, Boolean>()
            params.itemIds?.forEach {
                updateStatusResults[it] = true
            }
            return updateStatusResults
        }
    }
}
