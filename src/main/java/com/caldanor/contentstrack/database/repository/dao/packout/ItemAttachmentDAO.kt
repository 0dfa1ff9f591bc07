/*
 * Reads and rewrites item attachment rows through Room, using item_id -1 as a staging parent for
 * rows not yet tied to an item. The methods support a staging flow:
 * copyAttachmentsToTempAndGetTempDisplayId copies an item's image rows to -1 and new rows can be
 * added there. updateAttachmentsFromTempToModel or moveAttachmentsFromTemp then attach the staged
 * rows to an item, or the removeTemp methods discard them. Attachment kinds are stored as
 * ItemAttachment.Type ordinals, so each public one-argument method fills in the type and delegates
 * to an annotated overload.
 */
package com.caldanor.contentstrack.database.repository.dao.packout

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query

import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource

@Dao
abstract class ItemAttachmentDAO : IItemAttachmentLocalSource {
    companion object {
        const val SELECT_ATTACHMENTS = "SELECT * FROM item_attachment WHERE item_id = :parentId"
        /**
         * Only _id, item_id and fileName are selected, so code reading this Cursor cannot fetch
         * any other column.
         */
        const val SELECT_VOICE_MEMOS =
            "SELECT _id, item_id, fileName FROM item_attachment WHERE item_id = :itemID AND type = :itemAttachmentType"
        const val SELECT_IMAGE_ATTACHMENTS =
            "SELECT _id, item_id, fileName, comment, date, type, guid, added_by_user " +
                    "FROM item_attachment WHERE item_id = :parentId AND type = :itemAttachmentType"

        const val SELECT_IMAGE_COUNT =
            "SELECT count(*) as _count FROM item_attachment WHERE item_id = :parentId AND type = :itemAttachmentType"

        const val COPY_TEMP_ATTACHMENTS_TO_PARENT =
            "UPDATE item_attachment SET item_id = :id WHERE item_id = :tempId"

        const val COPY_TEMP_ATTACHMENTS_OF_TYPE_TO_PARENT =
            "UPDATE item_attachment SET item_id = :id WHERE type = :itemAttachmentType AND item_id = :tempId"

        const val UPDATE_ATTACHMENTS_FROM_TEMP =
            "UPDATE item_attachment SET item_id = :newParent WHERE item_id = :tempId"

        const val DELETE_ATTACHMENT_ROWS_FOR_PARENT =
            "DELETE FROM item_attachment WHERE item_id = :id"

        const val DELETE_VOICE_MEMO_ROWS_FOR_PARENT =
            "DELETE FROM item_attachment WHERE type = :itemAttachmentType AND item_id = :tempId"

        const val DELETE_ATTACHMENT_ROWS_OF_TYPE_FOR_PARENT =
            "DELETE FROM item_attachment WHERE type = :itemAttachmentType AND item_id = :id"

        // We use -1 to signify a row was inserted into the item_attachment table
        // but hasn't been assigned to a parent row yet
        const val DELETE_TEMP_ATTACHMENTS = "DELETE FROM item_attachment WHERE item_id = :tempId"

        const val DELETE_TEMP_IMAGE_ATTACHMENTS =
            "DELETE FROM item_attachment WHERE type = :itemAttachmentType AND item_id = :tempId"

        const val GET_TEMP_IMAGE_ROWS_FOR_PARENT =
            "SELECT * FROM item_attachment WHERE type = :itemAttachmentType AND item_id = :modelId"

        /**
         * The staged copy is found by matching fileName among item_id -1 rows, because the copy
         * gets a new _id. If several staged rows share that file name, the query does not fix
         * which _id comes back.
         */
        const val GET_IMAGE_ROW_COPY_ID =
            "SELECT _id FROM item_attachment WHERE item_id = -1 " +
                    "AND fileName = (SELECT fileName FROM item_attachment WHERE _id = :displayId);"

        const val DELETE_ATTACHMENT_BY_ID = "DELETE FROM item_attachment WHERE _id = :id"
    }

    @Query(SELECT_ATTACHMENTS)
    abstract override fun getAttachments(parentId: Long): List<ItemAttachmentEntity>

    /**
     * Types are matched by enum ordinal, so reordering ItemAttachment.Type would change which
     * stored rows count as audio or image.
     */
    override fun getVoiceMemos(itemId: Long): Cursor {
        return getVoiceMemos(itemId, ItemAttachment.Type.Audio.ordinal)
    }

    @Query(SELECT_VOICE_MEMOS)
    abstract fun getVoiceMemos(itemID: Long, itemAttachmentType: Int): Cursor

    override fun removeTempVoiceMemoAttachments() {
        deleteTempVoiceMemoAttachments(ItemAttachment.Type.Audio.ordinal, -1)
    }

    @Query(SELECT_IMAGE_ATTACHMENTS)
    abstract fun getImageAttachments(
        parentId: Long,
        itemAttachmentType: Int
    ): List<ItemAttachmentEntity>

    override fun getImageAttachments(parentId: Long): List<ItemAttachmentEntity> =
        getImageAttachments(parentId, ItemAttachment.Type.Image.ordinal)

    @Query(SELECT_IMAGE_COUNT)
    abstract fun getImageCount(
        parentId: Long,
        itemAttachmentType: Int
    ): Int

    override fun getImageCount(parentId: Long): Int =
        getImageCount(parentId, ItemAttachment.Type.Image.ordinal)

    override fun removeTempImageAttachments() {
        deleteTempImageAttachments(ItemAttachment.Type.Image.ordinal, -1)
    }

    /**
     * The item's current rows are deleted before the staged rows are moved. In the reverse order,
     * the delete would also remove the rows just moved. Example: item 5 has rows 1 and 2 and rows
     * 3 and 4 sit at -1; afterwards item 5 has only rows 3 and 4.
     */
    override fun updateAttachmentsFromTempToModel(itemId: Long) {
        deleteAttachmentRowsForParent(itemId)
        copyTempAttachmentsToParent(itemId, -1)
    }

    /**
     * Works the same way as updateAttachmentsFromTempToModel but only for rows of the given type.
     * Rows of other types on the item and in staging are left alone.
     */
    override fun updateAttachmentsOfTypeFromTempToModel(itemId: Long, type: Int) {
        deleteAttachmentRowsOfTypeForParent(type, itemId)
        copyTempAttachmentsOfTypeToParent(itemId, type, -1)
    }

    override fun copyAllAttachmentsAndGetCopyDisplayImageId(
        sourceItemId: Long,
        destinationItemId: Long,
        displayId: Long
    ): Long {
        // Stays -1 when no source row has displayId. For example, a display id that belongs to
        // another item's attachment yields -1.
        var copyDisplayId: Long = -1
        getAttachments(sourceItemId).forEach { row ->
            val isDisplayFile = row.id == displayId
            // Each row is inserted again as a new row under the destination item, so the source
            // item keeps its attachments.
            row.id = 0
            row.parentId = destinationItemId
            // Clearing guid keeps the copies from being matched with the records of the source
            // item's rows.
            row.guid = null
            val copyId = insert(row)
            if (isDisplayFile) {
                copyDisplayId = copyId
            }
        }
        return copyDisplayId
    }

    /**
     * Only image rows are copied and the originals stay on modelId. Example: image rows 10 and 11
     * of model 3 become new staged rows, say 20 and 21; with displayId 11 the return is 21, found
     * through the shared file name.
     */
    override fun copyAttachmentsToTempAndGetTempDisplayId(modelId: Long, displayId: Long): Long {
        val rowsToInsert =
            getTempImageRowsForParent(ItemAttachment.Type.Image.ordinal, modelId).onEach { row ->
                row.id = 0
                row.parentId = -1
            }
        insertAll(*rowsToInsert.toTypedArray())
        return getImageRowCopyId(displayId)
    }

    /**
     * Unlike updateAttachmentsFromTempToModel, nothing is deleted first, so the staged rows join
     * whatever rows the model already has.
     */
    override fun moveAttachmentsFromTemp(newModelId: Long) {
        moveAttachmentsFromTemp(newModelId, -1)
    }

    override fun removeTempAttachments() {
        deleteTempAttachments(-1)
    }

    override fun getVoiceMemoById(attachmentId: Long): ItemAttachmentEntity {
        return getVoiceMemoById(attachmentId, ItemAttachment.Type.Audio.ordinal)
    }

    /**
     * Reads rows of the given type that belong to modelId;
     * copyAttachmentsToTempAndGetTempDisplayId passes the image type.
     */
    @Query(GET_TEMP_IMAGE_ROWS_FOR_PARENT)
    abstract fun getTempImageRowsForParent(
        itemAttachmentType: Int,
        modelId: Long
    ): List<ItemAttachmentEntity>

    @Query(GET_IMAGE_ROW_COPY_ID)
    abstract fun getImageRowCopyId(
        displayId: Long
    ): Long

    @Query(DELETE_TEMP_ATTACHMENTS)
    abstract fun deleteTempAttachments(
        tempId: Long
    )

    @Query(UPDATE_ATTACHMENTS_FROM_TEMP)
    abstract fun moveAttachmentsFromTemp(
        newParent: Long,
        tempId: Long
    )

    @Query(DELETE_TEMP_IMAGE_ATTACHMENTS)
    abstract fun deleteTempImageAttachments(
        itemAttachmentType: Int,
        tempId: Long
    )

    @Query(DELETE_VOICE_MEMO_ROWS_FOR_PARENT)
    abstract fun deleteTempVoiceMemoAttachments(
        itemAttachmentType: Int,
        tempId: Long
    )

    @Query(DELETE_ATTACHMENT_ROWS_FOR_PARENT)
    abstract fun deleteAttachmentRowsForParent(
        id: Long
    )

    @Query(DELETE_ATTACHMENT_ROWS_OF_TYPE_FOR_PARENT)
    abstract fun deleteAttachmentRowsOfTypeForParent(
        itemAttachmentType: Int,
        id: Long
    )

    @Query(COPY_TEMP_ATTACHMENTS_TO_PARENT)
    abstract fun copyTempAttachmentsToParent(
        id: Long,
        tempId: Long
    )

    @Query(COPY_TEMP_ATTACHMENTS_OF_TYPE_TO_PARENT)
    abstract fun copyTempAttachmentsOfTypeToParent(
        id: Long,
        itemAttachmentType: Int,
        tempId: Long
    )

    /**
     * Both the id and the audio type must match, so an id of an image attachment finds no row.
     */
    @Query("Select * from item_attachment where _id = :attachmentId and type = :itemAttachmentType")
    abstract fun getVoiceMemoById(attachmentId: Long, itemAttachmentType: Int): ItemAttachmentEntity

    @Query(DELETE_ATTACHMENT_BY_ID)
    abstract override fun removeAttachmentById(id: Long)

    /**
     * Runs the same statement as removeAttachmentById.
     */
    @Query(DELETE_ATTACHMENT_BY_ID)
    abstract override fun deleteById(id: Long)

    @Query("DELETE FROM item_attachment WHERE _id in (:id)")
    abstract override fun deleteAllById(vararg id: Long)

}
