/*
 * Data access for attachment rows, with a lookup of all rows for one task id.
 */
package app.cache.dao

import app.cache.entity.XssAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

interface AttachmentDao : BaseDAO<XssAttachmentEntity> {
    fun findByTaskId(taskId: Long): List<XssAttachmentEntity>
}
