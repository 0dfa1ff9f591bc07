/*
 * Data access for task records: list the stored task ids, or fetch one record, which is null when
 * absent.
 */
package app.cache.dao

import app.cache.entity.XssEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

interface XssDao : BaseDAO<XssEntity> {
    fun getIds(): List<Long>

    fun get(taskId: Long): XssEntity?
}
