/*
 * Plain holder for one attachment row that shares its common fields with other attachments through
 * IBaseAttachmentEntity.
 */
package com.caldanor.contentstrack.database.entities

import com.caldanor.contentstrack.model.TaskAttachment

data class TaskAttachmentEntity(
    override var id: Long,

    override var parentId: Long,

    override var fileName: String,

    override var date: String,

    override var addedByUser: String?,

    var type: TaskAttachment.PackOutType,

    override var comment: String?,

    override var guid: String?,

    ) : IBaseAttachmentEntity {
    companion object {
        const val TABLE_NAME = "task_attachment"
    }
}
