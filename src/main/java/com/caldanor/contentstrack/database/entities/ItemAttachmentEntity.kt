/*
 * Holds one item attachment row in mutable fields, filling the shared attachment properties that
 * IBaseAttachmentEntity requires and adding the attachment's type.
 */
package com.caldanor.contentstrack.database.entities

import com.caldanor.contentstrack.model.ItemAttachment

data class ItemAttachmentEntity(

    override var id: Long,

    override var parentId: Long,

    override var fileName: String,

    override var date: String,

    override var addedByUser: String?,

    var type: ItemAttachment.Type,

    override var comment: String?,

    override var guid: String?

) : IBaseAttachmentEntity {
    /**
     * Companion constant, readable without building an instance.
     */
    companion object {
        const val TABLE_NAME = "item_attachment"
    }
}
