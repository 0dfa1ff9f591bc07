package com.caldanor.contentstrack.repo.packback

import com.caldanor.contentstrack.database.entities.packback.PackBackItemAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.web_api.packback.PackBackItemAttachment

/**
 * Item attachments inherit the shared attachment columns and add item_id as the owning key.
 */
interface IPackBackItemAttachmentLocalSource: IPackBackAttachmentLocalSource, BaseDAO<PackBackItemAttachmentEntity> {
    companion object {
        const val COLUMN_ITEM_ID = "item_id"

        /**
         * Index name for the item_id lookup; renaming it changes the schema object that migrations
         * refer to.
         */
        const val IndexName = "ITEM_ATT_ITEM_ID_INDEX"
    }

    /**
     * Uses the item identifier to get the attachments
     * @param itemId
     * @param type if not set to "Unknown", then retrieves only that type of item attachment
     * @return the attachments of the item
     */
    fun getAttachments(itemId: Long, type: ItemAttachment.Type): List<PackBackItemAttachmentEntity>

    /**
     * Uses the item identifier to get the number of them from the table
     * @param itemId
     * @param type if not set to "Unknown", then counts only that type of item attachment
     * @return the number of item attachments
     */
    fun getCount(itemId: Long, type: ItemAttachment.Type): Int

    /**
     * Take the array of item attachments, and map them to the entities, then insert them into the db
     * @param attachments the list of item attachments to bring into the database
     */
    fun create(attachments: Array<PackBackItemAttachment>)
}
