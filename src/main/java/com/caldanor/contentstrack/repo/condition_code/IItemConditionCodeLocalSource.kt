package com.caldanor.contentstrack.repo.condition_code

import com.caldanor.contentstrack.database.entities.ItemConditionCodeEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

/**
 * Links items to condition codes; updateItemConditionCodes replaces the set, so an empty array
 * clears the item's codes.
 */
interface IItemConditionCodeLocalSource : BaseDAO<ItemConditionCodeEntity> {
    /**
     * Matches the condition codes array into a list of item condition codes and inserts them into the database table.
     */
    fun insertItemConditionCodes(itemId: Long, conditionCodeIds: Array<Long>?)

    /**
     * Same as insertItemConditionCodes, but the existing records with this item id are deleted before inserting
     */
    fun updateItemConditionCodes(itemId: Long, conditionCodeIds: Array<Long>?)
}
