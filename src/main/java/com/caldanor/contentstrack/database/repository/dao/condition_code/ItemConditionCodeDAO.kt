/*
 * Maintains the link rows between items and condition codes. Insert adds one row per given code
 * id, and update replaces all of an item's links by deleting them and then inserting the new set.
 */
package com.caldanor.contentstrack.database.repository.dao.condition_code

import androidx.room.Dao
import androidx.room.Query
import com.caldanor.contentstrack.database.entities.ItemConditionCodeEntity
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource

@Dao
abstract class ItemConditionCodeDAO : IItemConditionCodeLocalSource {

    @Query("SELECT * FROM item_cond_code")
    abstract fun getAllItemConditionCodes(): List<ItemConditionCodeEntity>

    @Query("DELETE FROM item_cond_code WHERE item_id = :itemId")
    abstract fun deleteConditionCodesByItemId(itemId: Long)

    /**
     * Each row gets id 0 so the insert assigns a new row id. A null array inserts nothing.
     */
    override fun insertItemConditionCodes(itemId: Long, conditionCodeIds: Array<Long>?) {
        conditionCodeIds?.forEach {
            insert(
                ItemConditionCodeEntity(
                    id = 0,
                    itemId = itemId,
                    conditionCodeId = it,
                )
            )
        }
    }

    /**
     * A null array leaves existing links untouched, while an empty array deletes them all and adds
     * none.
     */
    override fun updateItemConditionCodes(itemId: Long, conditionCodeIds: Array<Long>?) {
        conditionCodeIds?.let {
            deleteConditionCodesByItemId(itemId = itemId)
            insertItemConditionCodes(itemId = itemId, conditionCodeIds = it)
        }
    }

}
