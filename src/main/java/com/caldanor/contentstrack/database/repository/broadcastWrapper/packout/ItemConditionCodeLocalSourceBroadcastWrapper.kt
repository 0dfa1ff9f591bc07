/*
 * Decorates an IItemConditionCodeLocalSource. Every overriding method forwards to the delegate and
 * then calls the inherited broadcastChange(), so none of them is a silent pass-through. Return
 * values from the delegate are kept until after the broadcast and then returned. An exception from
 * the delegate escapes before the broadcast is reached.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context

import com.caldanor.contentstrack.database.entities.ItemConditionCodeEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource

class ItemConditionCodeLocalSourceBroadcastWrapper(
    appContext: Context,
    private val itemConditionCodeLocalSource: IItemConditionCodeLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IItemConditionCodeLocalSource {

    /**
     * Initialised once from the companion constant, so the value other code reads as
     * ItemConditionCodeRepositoryChanged is the one this wrapper uses.
     */
    override val repositoryChangedIdentifier: String = ItemConditionCodeRepositoryChanged

    /**
     * conditionCodeIds may be null and is handed to the delegate as is. The broadcast follows
     * whenever the delegate returns normally.
     */
    override fun insertItemConditionCodes(id: Long, conditionCodeIds: Array<Long>?) {
        itemConditionCodeLocalSource.insertItemConditionCodes(id,conditionCodeIds)
        broadcastChange()
    }

    /**
     * Same null handling as insertItemConditionCodes, with one broadcast per call regardless of
     * how many ids the array holds.
     */
    override fun updateItemConditionCodes(id: Long, conditionCodeIds: Array<Long>?) {
        itemConditionCodeLocalSource.updateItemConditionCodes(id, conditionCodeIds)
        broadcastChange()
    }

    override fun delete(entity: ItemConditionCodeEntity): Int {
        val result = itemConditionCodeLocalSource.delete(entity)
        broadcastChange()
        return result
    }

    override fun deleteAll(vararg entities: ItemConditionCodeEntity): Int {
        val result = itemConditionCodeLocalSource.deleteAll(*entities)
        broadcastChange()
        return result
    }

    override fun insert(entity: ItemConditionCodeEntity): Long {
        val result = itemConditionCodeLocalSource.insert(entity)
        broadcastChange()
        return result
    }

    override fun insertAll(vararg entities: ItemConditionCodeEntity): Array<Long> {
        val result = itemConditionCodeLocalSource.insertAll(*entities)
        broadcastChange()
        return result
    }

    override fun update(entity: ItemConditionCodeEntity): Int {
        val result = itemConditionCodeLocalSource.update(entity)
        broadcastChange()
        return result
    }

    override fun updateAll(vararg entities: ItemConditionCodeEntity): Int {
        val result = itemConditionCodeLocalSource.updateAll(*entities)
        broadcastChange()
        return result
    }

    companion object {
        const val ItemConditionCodeRepositoryChanged = "ItemConditionCodeRepositoryChanged"
    }
}
