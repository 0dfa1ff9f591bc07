package com.caldanor.contentstrack.repo.condition_code

import com.caldanor.contentstrack.database.data.ConditionCodeData
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

/**
 * Condition code catalogue; getCommaSeparatedNamesForItems returns one result row per item, each
 * carrying its joined names.
 */
interface IConditionCodeLocalSource: BaseDAO<ConditionCodeEntity> {
    /**
     * Removes all of the records from the Condition Code table
     */
    fun removeAllConditionCodes()

    /**
     * Gets all the condition codes saved on device
     * @return a list of all the condition codes
     */
    fun getAllConditionCodes(): List<ConditionCodeEntity>

    /**
     * Gets a comma separated string of condition code names for a list of ItemConditionEntity
     * @return - ressult set joined by comma separators
     */
    fun getCommaSeparatedNamesForItems(itemIds: Array<Long>): List<ConditionCodeData>
}
