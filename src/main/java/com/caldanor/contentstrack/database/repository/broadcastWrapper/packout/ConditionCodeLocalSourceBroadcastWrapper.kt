package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context

import com.caldanor.contentstrack.database.data.ConditionCodeData
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource

/**
 * Wraps an IConditionCodeLocalSource, broadcasting after every write and passing reads straight
 * through.
 */
class ConditionCodeLocalSourceBroadcastWrapper(
    appContext: Context,
    private val conditionCodeLocalSource: IConditionCodeLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IConditionCodeLocalSource {

    /**
     * Taken from the companion constant, so code outside the class can listen for the same string
     * without an instance.
     */
    override val repositoryChangedIdentifier: String = ConditionCodeRepositoryChanged

    override fun getAllConditionCodes(): List<ConditionCodeEntity> {
        return conditionCodeLocalSource.getAllConditionCodes()
    }

    override fun getCommaSeparatedNamesForItems(itemIds: Array<Long>): List<ConditionCodeData> {
        // This is a read, so nothing is broadcast.
        return conditionCodeLocalSource.getCommaSeparatedNamesForItems(itemIds)
    }

    override fun removeAllConditionCodes() {
        conditionCodeLocalSource.removeAllConditionCodes()
        // Clearing all codes sends a single broadcast, not one per removed row.
        broadcastChange()
    }

    override fun delete(obj: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.delete(obj)
        broadcastChange()
        return result
    }

    override fun deleteAll(vararg obj: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.deleteAll(*obj)
        broadcastChange()
        return result
    }

    override fun insert(obj: ConditionCodeEntity): Long {
        val result = conditionCodeLocalSource.insert(obj)
        broadcastChange()
        return result
    }

    override fun insertAll(vararg obj: ConditionCodeEntity): Array<Long> {
        val result = conditionCodeLocalSource.insertAll(*obj)
        broadcastChange()
        return result
    }

    override fun update(obj: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.update(obj)
        broadcastChange()
        return result
    }

    override fun updateAll(vararg obj: ConditionCodeEntity): Int {
        val result = conditionCodeLocalSource.updateAll(*obj)
        broadcastChange()
        return result
    }

    companion object {
        /**
         * Public so that receivers can register for this identifier. Changing its value breaks
         * every listener that matches on it.
         */
        const val ConditionCodeRepositoryChanged = "ConditionCodeRepositoryChanged"
    }
}
