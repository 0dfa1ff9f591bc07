/*
 * Wraps an IPackBackTaskLocalSource and forwards each call unchanged. The inherited
 * broadcastChange() is called after updateOpenCountByOne, updateTaskStatus, both delete overloads,
 * deleteAll, insert, insertAll, update and updateAll. The lookups by status, job id or id list,
 * including the LiveData and Cursor variants, return the delegate's object directly without
 * broadcasting. Write results are stored first and returned after the broadcast, so the caller
 * sees the delegate's own value. A delegate that throws skips the broadcast.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packback

import android.content.Context
import android.database.Cursor

import androidx.lifecycle.LiveData

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.repo.packback.IPackBackTaskLocalSource

class PackBackTaskLocalSourceBroadcastWrapper(
    appContext: Context,
    private val packBackTaskLocalSource: IPackBackTaskLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IPackBackTaskLocalSource {

    /**
     * Change identifier for task writes. It differs from the item wrapper's string, so the two
     * wrappers announce under separate names.
     */
    override val repositoryChangedIdentifier: String get() {
        return "PackBackTaskRepositoryChanged"
    }

    override fun getTasksByStatus(status: PackBackStatusEnum): List<PackBackTask> {
        return packBackTaskLocalSource.getTasksByStatus(status)
    }

    override fun getTasksByJobId(jobGuid: String): List<PackBackTaskEntity> {
        return packBackTaskLocalSource.getTasksByJobId(jobGuid)
    }

    /**
     * The LiveData is returned exactly as the delegate built it, and this read adds no broadcast.
     */
    override fun getTasksLiveDataByStatus(status: PackBackStatusEnum): LiveData<List<PackBackTask>> {
        return packBackTaskLocalSource.getTasksLiveDataByStatus(status)
    }

    override fun getTaskByStatusAndId(taskId: Long, status: PackBackStatusEnum): PackBackTask? {
        return packBackTaskLocalSource.getTaskByStatusAndId(taskId, status)
    }

    override fun updateOpenCountByOne(number: Int, taskId: Long) {
        // Both arguments are passed through in the delegate's order. One broadcast follows each
        // call, so changing counts for several tasks in a loop broadcasts once per task.
        packBackTaskLocalSource.updateOpenCountByOne(number, taskId)
        broadcastChange()
    }

    override fun updateTaskStatus(taskId: Long, status: PackBackStatusEnum) {
        packBackTaskLocalSource.updateTaskStatus(taskId, status)
        broadcastChange()
    }

    override fun getTasksCursorByStatus(status: PackBackStatusEnum): Cursor {
        return packBackTaskLocalSource.getTasksCursorByStatus(status)
    }

    override fun getTasksById(ids: Array<Long>): List<PackBackTaskEntity> {
        return packBackTaskLocalSource.getTasksById(ids)
    }

    /**
     * Deletes by id array and broadcasts even when the array is empty, since nothing here checks
     * its size.
     */
    override fun delete(ids: Array<Long>) {
        packBackTaskLocalSource.delete(ids)
        broadcastChange()
    }

    override fun deleteAll(vararg entities: PackBackTaskEntity): Int {
        val result = packBackTaskLocalSource.deleteAll(*entities)
        broadcastChange()
        return result
    }

    override fun getTasksByJobId(jobGuid: String, taskGuidToExclude: String): List<PackBackTaskEntity> {
        return packBackTaskLocalSource.getTasksByJobId(jobGuid,taskGuidToExclude)
    }

    override fun insert(entity: PackBackTaskEntity): Long {
        val result = packBackTaskLocalSource.insert(entity)
        broadcastChange()
        return result
    }

    override fun insertAll(vararg entities: PackBackTaskEntity): Array<Long> {
        val result = packBackTaskLocalSource.insertAll(*entities)
        broadcastChange()
        return result
    }

    override fun update(entity: PackBackTaskEntity): Int {
        val result = packBackTaskLocalSource.update(entity)
        broadcastChange()
        return result
    }

    override fun updateAll(vararg entities: PackBackTaskEntity): Int {
        val result = packBackTaskLocalSource.updateAll(*entities)
        broadcastChange()
        return result
    }

    override fun delete(entity: PackBackTaskEntity): Int {
        val result = packBackTaskLocalSource.delete(entity)
        broadcastChange()
        return result
    }
}
