/*
 * Decorates an IConditionCodeLocalSource. getAllConditionCodes and getCommaSeparatedNamesForItems
 * are plain pass-through reads. removeAllConditionCodes and the generic delete, insert and update
 * calls forward to the delegate and then call the inherited broadcastChange(). Write results are
 * captured before broadcasting and returned unchanged. An exception from the delegate propagates,
 * and no broadcast happens.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context

import com.caldanor.contentstrack.database.data.ConditionCodeData
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource

class ConditionCodeLocalSourceBroadcastWrapper(
    appContext: Context,
    private val conditionCodeLocalSource: IConditionCodeLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IConditionCodeLocalSource {

    /**
     * Stored once at construction from the companion constant rather than computed by a getter, so
     * it always equals ConditionCodeRepositoryChanged.
     */
    override val repositoryChangedIdentifier: String = ConditionCodeRepositoryChanged

    override fun getAllConditionCodes(): List<ConditionCodeEntity> {
        return conditionCodeLocalSource.getAllConditionCodes()
    }

    override fun getCommaSeparatedNamesForItems(itemIds: Array<Long>): List<ConditionCodeData> {
        return conditionCodeLocalSource.getCommaSeparatedNamesForItems(itemIds)
    }

    override fun removeAllConditionCodes() {
        // One broadcast covers the whole clear-out, whatever number of rows it removes, including
        // none.
        conditionCodeLocalSource.removeAllConditionCodes()
        broadcastChange()
    }

    override fun delete(entity: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.delete(entity)
        broadcastChange()
        return result
    }

    override fun deleteAll(vararg entities: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.deleteAll(*entities)
        broadcastChange()
        return result
    }

    override fun insert(entity: ConditionCodeEntity): Long {
        val result = conditionCodeLocalSource.insert(entity)
        broadcastChange()
        return result
    }

    override fun insertAll(vararg entities: ConditionCodeEntity): Array<Long> {
        val result = conditionCodeLocalSource.insertAll(*entities)
        broadcastChange()
        return result
    }

    override fun update(entity: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.update(entity)
        broadcastChange()
        return result
    }

    override fun updateAll(vararg entities: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.updateAll(*entities)
        broadcastChange()
        return result
    }

    companion object {
        /**
         * Because it is a const in the companion object, the identifier can be referenced without
         * an instance of the wrapper.
         */
        const val ConditionCodeRepositoryChanged = "ConditionCodeRepositoryChanged"
    }
}
