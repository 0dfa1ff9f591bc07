/*
 * Forwards task attachment calls to an ITaskAttachmentLocalSource and follows each writing call
 * with broadcastChange once the delegate returns. Besides the attachment methods shared with the
 * room wrapper, it adds type-filtered reads and a type-scoped temp-to-model update. That update
 * broadcasts like the other writes. Reads, counts and type lookups pass straight through without a
 * broadcast.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context

import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.repo.packout.ITaskAttachmentLocalSource

class TaskAttachmentLocalSourceBroadcastWrapper(
    appContext: Context,
    private val taskAttachmentLocalSource: ITaskAttachmentLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), ITaskAttachmentLocalSource {

    /**
     * The other wrappers here have a companion constant for this string, but this one uses an
     * inline literal. Other code cannot reference it by name and must repeat the string exactly.
     */
    override val repositoryChangedIdentifier: String
        get() = "TaskAttachmentRepositoryChanged"

    /**
     * This call returns a value, but it also copies data into temp, so it broadcasts. The display
     * id from the delegate is returned as is.
     */
    override fun copyAttachmentsToTempAndGetTempDisplayId(taskId: Long, displayId: Long): Long {
        return taskAttachmentLocalSource.copyAttachmentsToTempAndGetTempDisplayId(taskId, displayId)
            .also { broadcastChange() }
    }

    /**
     * attachmentType is a plain Int, handed on without range checks. What each value means is left
     * to the delegate.
     */
    override fun getAttachmentCountForTaskWithType(taskId: Long, attachmentType: Int): Int {
        return taskAttachmentLocalSource.getAttachmentCountForTaskWithType(taskId, attachmentType)
    }

    override fun getAttachments(taskId: Long): List<TaskAttachmentEntity> {
        return taskAttachmentLocalSource.getAttachments(taskId)
    }

    override fun getImageAttachments(taskId: Long): List<TaskAttachmentEntity> {
        return taskAttachmentLocalSource.getImageAttachments(taskId)
    }

    override fun getImageCount(taskId: Long): Int {
        return taskAttachmentLocalSource.getImageCount(taskId)
    }

    override fun getTaskAttachmentByTaskAndType(taskId: Long, type: Int): List<TaskAttachmentEntity> {
        return taskAttachmentLocalSource.getTaskAttachmentByTaskAndType(taskId, type)
    }

    /**
     * Takes no task id, only a type, and returns the delegate's list unchanged with no broadcast.
     */
    override fun getTaskAttachmentByType(type: Int): List<TaskAttachmentEntity> {
        return taskAttachmentLocalSource.getTaskAttachmentByType(type)
    }

    override fun moveAttachmentsFromTemp(taskId: Long) {
        taskAttachmentLocalSource.moveAttachmentsFromTemp(taskId)
        broadcastChange()
    }

    override fun removeAttachmentById(attachmentId: Long) {
        taskAttachmentLocalSource.removeAttachmentById(attachmentId)
        broadcastChange()
    }

    /**
     * Takes no id. The broadcast follows whatever the delegate removes, even when that is nothing.
     */
    override fun removeTempAttachments() {
        taskAttachmentLocalSource.removeTempAttachments()
        broadcastChange()
    }

    override fun removeTempImageAttachments() {
        taskAttachmentLocalSource.removeTempImageAttachments()
        broadcastChange()
    }

    override fun updateAttachmentsFromTempToModel(taskId: Long) {
        taskAttachmentLocalSource.updateAttachmentsFromTempToModel(taskId)
        broadcastChange()
    }

    /**
     * Same broadcast pattern as the untyped update above, and attachmentType is again passed on
     * without checks.
     */
    override fun updateAttachmentsOfTypeFromTempToModel(taskId: Long, attachmentType: Int) {
        taskAttachmentLocalSource.updateAttachmentsOfTypeFromTempToModel(taskId, attachmentType)
        broadcastChange()
    }

    override fun delete(entity: TaskAttachmentEntity): Int {
        return taskAttachmentLocalSource.delete(entity).also { broadcastChange() }
    }

    /**
     * The entities are spread into the delegate's vararg, and one broadcast follows the batch,
     * even when it is empty.
     */
    override fun deleteAll(vararg entities: TaskAttachmentEntity): Int {
        return taskAttachmentLocalSource.deleteAll(*entities).also { broadcastChange() }
    }

    override fun insert(entity: TaskAttachmentEntity): Long {
        return taskAttachmentLocalSource.insert(entity).also { broadcastChange() }
    }

    override fun insertAll(vararg entities: TaskAttachmentEntity): Array<Long> {
        return taskAttachmentLocalSource.insertAll(*entities).also { broadcastChange() }
    }

    override fun update(entity: TaskAttachmentEntity): Int {
        return taskAttachmentLocalSource.update(entity).also { broadcastChange() }
    }

    override fun updateAll(vararg entities: TaskAttachmentEntity): Int {
        return taskAttachmentLocalSource.updateAll(*entities).also { broadcastChange() }
    }
}
