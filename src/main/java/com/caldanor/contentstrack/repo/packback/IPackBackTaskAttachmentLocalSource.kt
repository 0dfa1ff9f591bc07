package com.caldanor.contentstrack.repo.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.TaskAttachment

/**
 * Task attachments inherit the shared attachment columns and add task_id; getAttachments here may
 * return null as well as an empty list.
 */
interface IPackBackTaskAttachmentLocalSource: IPackBackAttachmentLocalSource, BaseDAO<PackBackTaskAttachmentEntity> {
    companion object {
        const val COLUMN_TASK_ID = "task_id"

        const val IndexName = "TASK_ATT_TASK_ID_INDEX"
    }

    /**
     * Uses the task identifier to get the attachments
     * @param taskId
     * @param type if not set to "Unknown", then retrieves only that type of task attachment
     * @return the attachments of the task
     */
    fun getAttachments(taskId: Long, type: TaskAttachment.PackBackType): List<PackBackTaskAttachmentEntity>?

    /**
     * Uses the task identifier to get the number of them from the table
     * @param type if not set to "Unknown", then counts only that type of task attachment
     * @return the number of attachments
     */
    fun getAttachmentCount(taskId: Long, type: TaskAttachment.PackBackType): Int
}
