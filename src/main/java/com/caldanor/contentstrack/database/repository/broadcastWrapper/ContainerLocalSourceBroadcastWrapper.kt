/*
 * Decorates an IContainerLocalSource so that each call that writes, deletes or replaces containers
 * first runs on the delegate and then sends a local broadcast with action
 * ContainerRepositoryChanged. Reads pass straight through without broadcasting. Because the
 * broadcast follows the delegate call, it goes out only after that call returns, and the
 * delegate's result is returned unchanged.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper

import android.content.Context
import android.database.Cursor
import com.caldanor.contentstrack.database.entities.ContainerEntity
import com.caldanor.contentstrack.repo.container.IContainerLocalSource

class ContainerLocalSourceBroadcastWrapper(appContext: Context, private val containerLocalSource: IContainerLocalSource) : BaseBroadcastDataSourceWrapper(appContext), IContainerLocalSource {
    /**
     * The whole replace is one delegated call followed by a single broadcast, so listeners get one
     * notification rather than one per container.
     */
    override fun deleteAllAndAddContainers(obj: Array<out ContainerEntity?>?) {
        containerLocalSource.deleteAllAndAddContainers(obj)
        broadcastChange()
    }

    override fun get(nameOrBarcode: String): ContainerEntity? {
        return containerLocalSource.get(nameOrBarcode)
    }

    override fun getContainerNameBarcode(
        searchText: CharSequence?,
        noMobile: Boolean
    ): Cursor {
        return containerLocalSource.getContainerNameBarcode(searchText, noMobile)
    }

    override fun getContainers(): List<ContainerEntity?> {
        return containerLocalSource.containers
    }

    override fun delete(entity: ContainerEntity?): Int {
        val delete = containerLocalSource.delete(entity)
        broadcastChange()
        return delete
    }

    /**
     * An empty vararg still reaches the delegate and still triggers a broadcast.
     */
    override fun deleteAll(vararg entities: ContainerEntity?): Int {
        val deleteAll = containerLocalSource.deleteAll(*entities)
        broadcastChange()
        return deleteAll
    }

    override fun insert(entity: ContainerEntity?): Long {
        val insert = containerLocalSource.insert(entity)
        broadcastChange()
        return insert
    }

    override fun insertAll(vararg entities: ContainerEntity?): Array<Long> {
        val insertAll = containerLocalSource.insertAll(*entities)
        broadcastChange()
        return insertAll
    }

    override fun update(entity: ContainerEntity?): Int {
        val update = containerLocalSource.update(entity)
        broadcastChange()
        return update
    }

    override fun updateAll(vararg entities: ContainerEntity?): Int {
        val updateAll = containerLocalSource.updateAll(*entities)
        broadcastChange()
        return updateAll
    }

    /**
     * Action string of the broadcast intent; receivers must register for exactly this value to
     * hear container changes.
     */
    override val repositoryChangedIdentifier: String
        get() = "ContainerRepositoryChanged"
}
