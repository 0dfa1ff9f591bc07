/*
 * Declares how item edits become ItemChange records: one record for a before-and-after pair of a
 * single item, and an array for a bulk edit, which gets the item and condition-code local sources
 * to read from.
 */
package com.caldanor.contentstrack.util

import com.caldanor.contentstrack.database.util.BulkItemEditParams
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.web_api.ItemChange
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource

interface IItemChangeHelper {
    fun captureDiffOfItem(before: Item, after: Item): ItemChange
    fun getBulkEditDiffs(
            params: BulkItemEditParams,
            itemLocalSource: IItemLocalSource,
            conditionCodeLocalSource: IConditionCodeLocalSource
    ): Array<ItemChange>
}
