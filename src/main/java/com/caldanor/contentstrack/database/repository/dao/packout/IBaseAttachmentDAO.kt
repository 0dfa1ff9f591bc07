/*
 * Declares the attachment operations shared by the parent-specific attachment DAOs, with each
 * implementation fixing the entity type. Rows belong to a parent id. The temp methods stage copies
 * of rows away from any parent, and moveAttachmentsFromTemp or updateAttachmentsFromTempToModel
 * later reassign the staged rows to a parent id.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import com.caldanor.contentstrack.database.entities.IBaseAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO

interface IBaseAttachmentDAO<T : IBaseAttachmentEntity> : BaseDAO<T> {
    companion object {
        const val COLUMN_TYPE = "type"
        const val COLUMN_FILENAME = "fileName"
        const val COLUMN_ADDED_BY_USER = "added_by_user"
        const val COLUMN_GUID = "guid"
        const val COLUMN_DATE = "date"
        const val COLUMN_COMMENT = "comment"
    }

    fun getAttachments(parentId: Long): List<T>
    fun getImageAttachments(parentId: Long): List<T>
    fun getImageCount(parentId: Long): Int
    fun removeAttachmentById(id: Long)
    fun removeTempAttachments()
    fun removeTempImageAttachments()
    fun updateAttachmentsFromTempToModel(parentId: Long)
    fun copyAttachmentsToTempAndGetTempDisplayId(parentId: Long, displayId: Long): Long
    fun moveAttachmentsFromTemp(parentId: Long)
}
