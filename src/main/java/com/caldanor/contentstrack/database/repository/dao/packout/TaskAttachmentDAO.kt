/*
 * Stores task_attachment rows through Room, using task_id -1 as the staging parent and storing
 * kinds as TaskAttachment.PackOutType ordinals. Staged rows are made by copying a task's rows with
 * an INSERT…SELECT run through @RawQuery. The update methods then move the staged rows onto a
 * task, or the remove methods drop them. Moving only reassigns task_id and deletes nothing, so
 * rows the task already has stay alongside the moved ones.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.repo.packout.ITaskAttachmentLocalSource

@Dao
abstract class TaskAttachmentDAO : ITaskAttachmentLocalSource {
    companion object {
        /**
         * The column list leaves out _id, so every copy gets a new id, and -1 is written in place
         * of task_id. guid is copied unchanged. The single ? is bound to the model id.
         */
        const val CopyQuery =
            "INSERT INTO task_attachment (filename, type, comment, date, added_by_user, guid, task_id) " +
                    "Select filename, type, comment, date, added_by_user, guid, -1 " +
                    "FROM task_attachment WHERE type AND task_id = ?"
    }

    @RawQuery
    abstract fun copyTaskAttachments(query: SupportSQLiteQuery): Cursor

    @Query("SELECT * FROM task_attachment WHERE task_id = :taskId")
    abstract override fun getAttachments(taskId: Long): List<TaskAttachmentEntity>

    @Query("Select count(*) from task_attachment where task_id = :taskId and type = :status")
    abstract override fun getAttachmentCountForTaskWithType(taskId: Long, status: Int): Int

    @Query("UPDATE task_attachment SET task_id = :parentId WHERE task_id = :tempId")
    abstract fun updateTempAttachments(parentId: Long, tempId: Long)

    @Query("UPDATE task_attachment SET task_id = :parentId WHERE task_id = :tempId AND type = :status")
    abstract fun updateTempAttachments(parentId: Long, status: Int, tempId: Long)

    @Query("DELETE FROM task_attachment WHERE task_id = :taskId")
    abstract fun deleteTaskAttachmentForTaskId(taskId: Long)

    @Query("DELETE FROM task_attachment WHERE task_id = :taskId AND type = :status")
    abstract fun deleteTaskAttachmentForTaskIdAndStatus(taskId: Long, status: Int)

    @Query("Select _id FROM task_attachment WHERE task_id = -1 and filename = (Select filename from task_attachment where _id = :displayId)")
    abstract fun getAttachmentIdFromCopy(displayId: Long): Long

    @Query("SELECT * FROM task_attachment WHERE task_id = :taskId AND type = :type")
    abstract override fun getTaskAttachmentByTaskAndType(taskId: Long, type: Int): List<TaskAttachmentEntity>

    override fun getImageAttachments(taskId: Long): List<TaskAttachmentEntity> {
        return getTaskAttachmentByTaskAndType(taskId, TaskAttachment.PackOutType.Image.ordinal)
    }

    /**
     * Reads only staged rows, since task_id is fixed at -1.
     */
    @Query("SELECT * FROM task_attachment WHERE type = :type AND task_id = -1")
    abstract override fun getTaskAttachmentByType(type: Int): List<TaskAttachmentEntity>

    override fun getImageCount(parentId: Long): Int {
        return getAttachmentCountForTaskWithType(parentId, TaskAttachment.PackOutType.Image.ordinal)
    }

    /**
     * Calls the same untyped update as moveAttachmentsFromTemp, so every staged row moves onto the
     * task.
     */
    @Transaction
    override fun updateAttachmentsFromTempToModel(taskId: Long) = updateTempAttachments(taskId, -1)

    @Transaction
    override fun updateAttachmentsOfTypeFromTempToModel(
        taskId: Long,
        type: Int
    ) = updateTempAttachments(taskId, type, -1)

    override fun copyAttachmentsToTempAndGetTempDisplayId(modelId: Long, displayId: Long): Long {
        // The INSERT runs through a Cursor-returning raw query. Moving the cursor steps the
        // statement, and use closes the cursor afterwards.
        copyTaskAttachments(SimpleSQLiteQuery(CopyQuery, arrayOf(modelId))).use { it.moveToFirst() }
        // The new copy of the display row is found by matching filename among task_id -1 rows.
        return getAttachmentIdFromCopy(displayId)
    }

    override fun moveAttachmentsFromTemp(newModelId: Long) {
        updateTempAttachments(newModelId, -1)
    }

    override fun removeTempAttachments() {
        deleteTaskAttachmentForTaskId(-1)
    }

    override fun removeTempImageAttachments() {
        // Only staged image rows are deleted; staged rows of other types remain.
        deleteTaskAttachmentForTaskIdAndStatus(-1, TaskAttachment.PackOutType.Image.ordinal)
    }

    @Query("Delete from task_attachment where _id = :id")
    abstract override fun removeAttachmentById(id: Long)
}
