/*
 * Reads condition codes in sort_order and builds, for each item, one string of its condition code
 * names joined with commas. Item ids are handed to BatchProcess in chunks. Each chunk runs one IN
 * query, and the rows from all chunks are collected into a single list.
 */
package com.caldanor.contentstrack.database.repository.dao.condition_code

import androidx.room.Dao
import androidx.room.Query
import com.caldanor.contentstrack.database.data.ConditionCodeData
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity
import com.caldanor.contentstrack.database.util.BatchProcess
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource

@Dao
abstract class ConditionCodeDAO : IConditionCodeLocalSource {

    @Query(SELECT_ALL_CONDITION_CODES)
    abstract override fun getAllConditionCodes(): MutableList<ConditionCodeEntity>

    /**
     * Items with no condition codes give no row. For example, item 7 linked to "Scratched" and
     * "Dented" gives one row with item id 7 and a names string such as "Scratched,Dented". SQLite
     * does not fix the order of names inside GROUP_CONCAT.
     */
    override fun getCommaSeparatedNamesForItems(itemIds: Array<Long>): List<ConditionCodeData> {
        val conditionCodeDataList = mutableListOf<ConditionCodeData>()
        BatchProcess.process(itemIds
        ) {
            // The chunk is spread as varargs, which Room expands into one placeholder per id in
            // the IN list.
            conditionCodeDataList.addAll(getCommaSeperatedNamesByItemId(*(it.toLongArray())))
        }
        return conditionCodeDataList
    }

    @Query(SELECT_NAMES_FOR_ITEMS)
    abstract fun getCommaSeperatedNamesByItemId(vararg itemIds: Long): List<ConditionCodeData>

    @Query("DELETE FROM condition_code")
    abstract override fun removeAllConditionCodes()

    companion object {
        // Alias of the concatenated names column in query results.
        const val COLUMN_NAMES_CONCAT = "names_concat"
        private const val SELECT_NAMES_FOR_ITEMS = "SELECT icc.item_id, GROUP_CONCAT(cc.name) AS $COLUMN_NAMES_CONCAT " +
                "FROM item_cond_code AS icc " +
                "JOIN condition_code AS cc ON cc._id = icc.cond_code_id " +
                "WHERE item_id IN (:itemIds) " +
                "GROUP BY item_id"

        private const val SELECT_ALL_CONDITION_CODES = "SELECT * FROM condition_code ORDER BY sort_order"
    }

}
