/*
 * Declares Room access to task-level attachments, filtered by task and by a numeric type, plus a
 * method marked @Transaction so that its implementation runs as a single database transaction.
 */
package com.caldanor.contentstrack.repo.packout

import androidx.room.Query
import androidx.room.Transaction
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO

interface ITaskAttachmentLocalSource : IBaseAttachmentDAO<TaskAttachmentEntity> {
    companion object {
        const val TaskAttachmentRepositoryChanged = "TaskAttachmentRepositoryChanged"
        const val TABLE_NAME = TaskAttachmentEntity.TABLE_NAME
        const val COLUMN_ID = "_id"
        const val COLUMN_GUID = "guid"
        const val COLUMN_TASK_ID = "task_id"
        const val COLUMN_TYPE = "type"
        const val COLUMN_DATE = "date"
        const val COLUMN_FILENAME = "filename"

        const val COLUMN_COMMENT = "comment"

        const val COLUMN_ADDED_BY_USER = "added_by_user"
    }

    @Query(
        "SELECT * FROM ${TaskAttachmentEntity.TABLE_NAME} " +
                "WHERE ${COLUMN_TASK_ID} = :taskId " +
                "AND ${COLUMN_TYPE} = :type"
    )
    fun getTaskAttachmentByTaskAndType(taskId: Long, type: Int): List<TaskAttachmentEntity>

    /**
     * DISTINCT on the id column counts each attachment once; the result is 0 when the task has no
     * attachment of this type.
     */
    @Query("Select COUNT(DISTINCT $COLUMN_ID) from $TABLE_NAME where $COLUMN_TYPE = :type and $COLUMN_TASK_ID = :taskId ")
    fun getAttachmentCountForTaskWithType(taskId: Long, type: Int): Int
    @Query(
        "SELECT * FROM ${TaskAttachmentEntity.TABLE_NAME} " +
                "WHERE ${COLUMN_TYPE} = :type "
    )
    /**
     * Spans all tasks, since only the type is filtered.
     */
    fun getTaskAttachmentByType(type: Int): List<TaskAttachmentEntity>

    /**
     * Room wraps the whole call in one transaction, so a failure partway rolls back every change
     * the call made.
     */
    @Transaction
    fun updateAttachmentsOfTypeFromTempToModel(taskId: Long, type: Int)
}
