/*
 * Removes temporary attachments both from storage and from the database. deleteAttachments first
 * deletes the image files under tempDir. It then asks the attachment DAO for the model type, built
 * by the Task, Room or Item factory, to drop its temporary image records.
 */
package com.caldanor.contentstrack.util.attachments

import android.content.Context

import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.util.AttachmentFileUtil

class DeleteTempAttachmentsInteractor(
        private val modelType: ModelType,
        private val tempDir: String,
        private val applicationContext: Context
) {

    /**
     * The return type is nullable, and deleteAttachments skips the database step when it gets
     * null.
     */
    private fun getAttachmentRepository(type: ModelType, context: Context): IBaseAttachmentDAO<*>? {
        return when (type) {
            ModelType.Task -> TaskDatabaseDAOFactory.createTaskAttachmentRepositoryInstance(context)
            ModelType.Room -> RoomDatabaseDAOFactory.createRoomAttachmentRepositoryInstance(context)
            ModelType.Item -> ItemDatabaseDAOFactory.createItemAttachmentRepositoryInstance(context)
        }
    }

    fun deleteAttachments() {
        // Files are deleted before the database records, so a failure here stops the method before
        // any records are removed.
        AttachmentFileUtil().deleteImageAttachments(tempDir)
        getAttachmentRepository(modelType, applicationContext)?.removeTempImageAttachments()
    }

}
