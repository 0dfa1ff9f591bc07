/*
 * Wraps a TaskDAO as an ITaskLocalSource: reads pass straight through to the DAO, and each write
 * calls broadcastChange() from BaseBroadcastDataSourceWrapper once the DAO call has finished.
 * Reads, whether single rows, lists or LiveData, return the DAO result unchanged and never
 * broadcast. Every mutating method runs the DAO operation first and broadcasts second. If the DAO
 * call throws, broadcastChange() is never reached, so a failed write sends nothing.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context

import androidx.lifecycle.LiveData

import com.caldanor.contentstrack.database.entities.TaskEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.database.repository.dao.packout.TaskDAO
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.repo.packout.ITaskLocalSource

class TaskLocalSourceWrapper(
    appContext: Context,
    private val taskDAO: TaskDAO
) : BaseBroadcastDataSourceWrapper(appContext), ITaskLocalSource {
    /**
     * One broadcast covers the whole batch rather than one per id, and an empty id list still
     * broadcasts after the DAO call.
     */
    override fun deleteAllById(vararg id: Long) {
        taskDAO.deleteAllById(*id)
        broadcastChange()
    }

    override fun deleteById(id: Long) {
        taskDAO.deleteById(id)
        broadcastChange()
    }

    override fun get(id: Long): Task? {
        return taskDAO.get(id)
    }

    override fun getEntity(id: Long): TaskEntity? {
        return taskDAO.getEntity(id)
    }

    override fun getTaskByStatusTypes(vararg statuses: Int): List<TaskEntity> {
        return taskDAO.getTaskByStatusTypes(*statuses)
    }

    override fun getTaskEntities(): List<TaskEntity> {
        return taskDAO.getTaskEntities()
    }

    /**
     * Returned as is from the DAO; no read path here, LiveData or plain, calls broadcastChange().
     */
    override fun getTaskEntitiesLiveData(): LiveData<List<TaskEntity>> {
        return taskDAO.getTaskEntitiesLiveData()
    }

    override fun getTaskEntityLiveData(id: Long): LiveData<TaskEntity?> {
        return taskDAO.getTaskEntityLiveData(id)
    }

    override fun getTaskLiveData(id: Long): LiveData<Task?> {
        return taskDAO.getTaskLiveData(id)
    }

    override fun getTasks(): List<Task> {
        return taskDAO.getTasks()
    }

    override fun getTasksLiveData(): LiveData<List<Task>> {
        return taskDAO.getTasksLiveData()
    }

    override fun removeProjectGuids() {
        taskDAO.removeProjectGuids()
        broadcastChange()
    }

    override fun updateDisplayImage(taskId: Long, imageId: Long) {
        taskDAO.updateDisplayImage(taskId, imageId)
        broadcastChange()
    }

    /**
     * Takes count before id, the reverse of updateTaskStatus(id, status); callers passing
     * positional arguments must keep this order.
     */
    override fun updateOpenCount(count: Int, id: Long) {
        taskDAO.updateOpenCount(count, id)
        broadcastChange()
    }

    override fun updateTaskStatus(id: Long, status: TaskStatus) {
        taskDAO.updateTaskStatus(id, status)
        broadcastChange()
    }

    /**
     * A fixed string from a getter, so every read returns the same value.
     */
    override val repositoryChangedIdentifier get() = "TaskRepositoryChanged"

    /**
     * `also` keeps the DAO's return value as this method's result and still broadcasts after the
     * DAO call. The five expression-bodied writes below follow the same pattern.
     */
    override fun delete(entity: TaskEntity) = taskDAO.delete(entity).also { broadcastChange() }

    override fun deleteAll(vararg entities: TaskEntity) = taskDAO.deleteAll(*entities).also { broadcastChange() }

    override fun insert(entity: TaskEntity) = taskDAO.insert(entity).also { broadcastChange() }

    override fun insertAll(vararg entities: TaskEntity) = taskDAO.insertAll(*entities).also { broadcastChange() }

    override fun update(entity: TaskEntity) = taskDAO.update(entity).also { broadcastChange() }

    override fun updateAll(vararg entities: TaskEntity) = taskDAO.updateAll(*entities).also { broadcastChange() }
}
