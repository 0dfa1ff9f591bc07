/*
 * Creates one item record from a transfer object, attaches its images, and stores the item's
 * condition codes under the new record id. The single method runs three steps in a fixed order. If
 * the images were not edited, it first deletes the item's temporary attachments. It then converts
 * and inserts the record with its attachments, which yields the row id. Finally it links the
 * condition codes to that id. The async variant runs the same work on a background dispatcher.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.content.Context

import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.database.repository.converter.packout.ItemConverter
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.attachments.CreateDBRecordAndAttachAttachments
import com.caldanor.contentstrack.util.attachments.DeleteTempAttachmentsInteractor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CreateItemInteractor (
                                            private val item: Item,
                                            private val hasEditedImages: Boolean,
                                            private val itemLocalSource: IItemLocalSource,
                                            private val itemConditionCodeLocalSource: IItemConditionCodeLocalSource,
                                            private val itemConverter: ItemConverter,
                                            private val filePathUtil: FilePathUtil,
                                            private val applicationContext: Context,
){
    fun createItem(): Long {
        // Temporary attachments are cleared only when the images were not edited, so edited images
        // stay in the temp directory for the insert below to attach.
        if (!hasEditedImages)
        {
            val modelType = ModelType.Item
            val tempDirectoryName = filePathUtil.tempDirectoryName
            DeleteTempAttachmentsInteractor(
                modelType,
                tempDirectoryName,
                applicationContext
            ).deleteAttachments()
        }
        // This local shadows the constructor's transfer object, which is why the condition-code
        // step below reaches it through this.item.
        val item = itemConverter.convertFromTransferObject(item)
        // The returned row id is required before condition codes can be linked, so this insert
        // must run first.
        val itemId = CreateDBRecordAndAttachAttachments(itemLocalSource, applicationContext, item, ModelType.Item, filePathUtil).insertRecordAndAttachImages()

        itemConditionCodeLocalSource.insertItemConditionCodes(itemId, this.item.conditionCodeIds)

        return itemId
    }

    fun createItemAsync(): Job {
        // The launched coroutine is not tied to any lifecycle, and the caller gets only the Job,
        // never the created id.
        return GlobalScope.launch(Dispatchers.Default) { createItem() }
    }
}
