/*
 * Declares Room access to per-item attachments: lookups by item or by attachment id, removal of
 * attachments whose guid is staged in item_image_temp_insert, and copying one item's attachments
 * to another item.
 */
package com.caldanor.contentstrack.repo.packout

import android.database.Cursor
import androidx.room.Query
import androidx.room.Transaction
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.repository.IDBDeleteable
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO

interface IItemAttachmentLocalSource : IBaseAttachmentDAO<ItemAttachmentEntity>,
    IDBDeleteable {

    companion object {
        const val ItemAttachmentRepositoryChanged = "ItemAttachmentsChanged"
        const val COLUMN_ITEM_ID = "item_id"
    }

    @Query(
        "SELECT * FROM ${ItemAttachmentEntity.TABLE_NAME} " +
                "WHERE ${COLUMN_ITEM_ID} = :itemId"
    )
    /**
     * Returns every attachment row of the item, whatever its type, as a Cursor the caller must
     * close.
     */
    fun getVoiceMemos(itemId: Long): Cursor

    /**
     * Deletes only attachments whose guid is also listed in item_image_temp_insert.
     */
    @Query("DELETE FROM ${ItemAttachmentEntity.TABLE_NAME} WHERE guid in (SELECT guid FROM item_image_temp_insert)")
    fun removeTempVoiceMemoAttachments()

    @Transaction
    fun updateAttachmentsOfTypeFromTempToModel(taskId: Long, type: Int)

    /**
     * @return the id of the new attachment
     * */
    fun copyAllAttachmentsAndGetCopyDisplayImageId(
        itemId: Long,
        newItemId: Long,
        displayImageId: Long
    ): Long

    @Query(
        "SELECT * FROM ${ItemAttachmentEntity.TABLE_NAME} " +
            "WHERE id = :id"
    )
    /**
     * Null when no attachment has this id.
     */
    fun getVoiceMemoById(id: Long) : ItemAttachmentEntity?
}
