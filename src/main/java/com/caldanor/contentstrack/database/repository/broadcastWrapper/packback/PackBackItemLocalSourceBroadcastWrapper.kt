/*
 * Wraps an IPackBackItemLocalSource so that every call goes straight to the wrapped source. Each
 * method other than the lookups (getFilteredItems, getItem and both getItems overloads) is
 * followed by the inherited broadcastChange(). Lookups return the delegate's value untouched and
 * never broadcast. Writes keep the delegate's count, row id or id array in a local and return it
 * only after the broadcast. If the delegate throws, the exception leaves the method before
 * broadcastChange() is reached, so a failed write sends nothing.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packback

import android.content.Context
import android.database.Cursor

import com.caldanor.contentstrack.database.entities.packback.PackBackItemEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.database.repository.packback.PackBackItemSortOrder
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem
import com.caldanor.contentstrack.repo.packback.IPackBackItemLocalSource

class PackBackItemLocalSourceBroadcastWrapper(
    appContext: Context,
    private val packBackItemLocalSource: IPackBackItemLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IPackBackItemLocalSource {

    /**
     * Identifier this wrapper supplies to the base class through the override. The getter yields
     * the same literal on every read, and it differs from the one used by the pack-back task
     * wrapper.
     */
    override val repositoryChangedIdentifier: String get() {
        return "PackBackItemChanged"
    }

    override fun create(items: Array<PackBackItem>) {
        packBackItemLocalSource.create(items)
        broadcastChange()
    }

    override fun getFilteredItems(taskId: Long, sortOrder: PackBackItemSortOrder, searchTerm: String): Cursor? {
        return packBackItemLocalSource.getFilteredItems(taskId,sortOrder,searchTerm)
    }

    override fun getItem(itemId: Long): PackBackItemEntity? {
        return packBackItemLocalSource.getItem(itemId)
    }

    override fun getItems(jobId: Long): List<PackBackItemEntity> {
        return packBackItemLocalSource.getItems(jobId)
    }

    override fun returnToCustomerSite(itemIds: Array<Long>) {
        packBackItemLocalSource.returnToCustomerSite(itemIds)
        broadcastChange()
    }

    override fun delete(entity: PackBackItemEntity): Int {
        val result = packBackItemLocalSource.delete(entity)
        // The broadcast is not conditioned on the returned count, so it is sent even when the
        // delegate reports zero rows deleted.
        broadcastChange()
        return result
    }

    override fun deleteAll(vararg entities: PackBackItemEntity): Int {
        // Called with an empty vararg, this still reaches the delegate and still broadcasts once.
        val result = packBackItemLocalSource.deleteAll(*entities)
        broadcastChange()
        return result
    }

    override fun getItems(itemIds: Array<Long>): List<PackBackItemEntity> {
        return packBackItemLocalSource.getItems(itemIds)
    }

    override fun insert(entity: PackBackItemEntity): Long {
        val result = packBackItemLocalSource.insert(entity)
        broadcastChange()
        return result
    }

    override fun insertAll(vararg entities: PackBackItemEntity): Array<Long> {
        val result = packBackItemLocalSource.insertAll(*entities)
        broadcastChange()
        return result
    }

    override fun update(entity: PackBackItemEntity): Int {
        val result = packBackItemLocalSource.update(entity)
        broadcastChange()
        return result
    }

    override fun updateAll(vararg entities: PackBackItemEntity): Int {
        val result = packBackItemLocalSource.updateAll(*entities)
        broadcastChange()
        return result
    }
}
