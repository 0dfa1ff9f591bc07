/*
 * Counts and lists a task's attachments of one PackBackType, reading pb_task_attachment joined to
 * pb_task.
 */
package com.caldanor.contentstrack.database.repository.dao.packback

import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskAttachmentEntity
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.repo.packback.IPackBackTaskAttachmentLocalSource

@Dao
abstract class PackBackTaskAttachmentDAO : IPackBackTaskAttachmentLocalSource {
    /**
     * The WHERE on t._id filters out the nulls the left join would give, so only attachments whose
     * task row exists are counted.
     */
    @Query(
        "SELECT COUNT(*) FROM pb_task_attachment AS a " +
                "LEFT JOIN pb_task AS t ON a.task_id = t._id " +
                "WHERE t._id = :taskId AND a.type = :type"
    )
    abstract override fun getAttachmentCount(taskId: Long, type: TaskAttachment.PackBackType): Int

    @Query(SELECT_ATTACHMENTS)
    abstract override fun getAttachments(
        taskId: Long,
        type: TaskAttachment.PackBackType
    ): List<PackBackTaskAttachmentEntity>?

    companion object {
        // t.task_id is added to each attachment row alongside a.*, with no ORDER BY.
        private const val SELECT_ATTACHMENTS =
            "SELECT a.*, t.task_id FROM pb_task_attachment AS a " +
                    "LEFT JOIN pb_task AS t ON a.task_id = t._id " +
                    "WHERE t._id = :taskId AND a.type = :type"
    }
}
