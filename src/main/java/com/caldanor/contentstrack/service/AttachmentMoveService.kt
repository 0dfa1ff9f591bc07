/*
 * Handles a background intent that moves a model's attachments out of a temporary directory. It
 * copies every file from the temp directory into the directory picked for the model type, resizes
 * and orients the images there, then asks the matching attachment DAO to move the records for the
 * given model ID out of temp. Missing extras become nulls or -1 and flow on through each step.
 */
package com.caldanor.contentstrack.service

import android.app.IntentService
import android.content.Intent
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.repo.IAttachmentDAOFactory
import com.caldanor.contentstrack.util.AttachmentFileUtil
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ImageUtil
import java.io.File

class AttachmentMoveService : IntentService("AttachmentMoveService") {

    /**
     * Maps a model type to its attachment DAO factory; any other value, including null, gives
     * null, so the final record move is skipped.
     */
    private fun getRepositoryFactory(modelType: ModelType?): IAttachmentDAOFactory<*>? {
        return when (modelType) {
            ModelType.Task -> TaskDatabaseDAOFactory
            ModelType.Room -> RoomDatabaseDAOFactory
            ModelType.Item -> ItemDatabaseDAOFactory
            else -> null
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        val filePathUtil: FilePathUtil? = intent?.getParcelableExtra("FilePathUtilIntentKey")
        val modelID: Long = intent?.getLongExtra("ModelIDKey", -1) ?: -1
        // The type arrives as an ordinal; a missing extra gives -1, and getOrNull turns any
        // out-of-range index into null instead of throwing.
        val modelType:ModelType? = ModelType.values().getOrNull(intent?.getIntExtra("ModelTypeIntentKey", -1) ?: -1)

        val fromPath: String? = filePathUtil?.getTempDirectoryName()
        val toPath: String? = filePathUtil?.directoryFromModelType(modelType)

        AttachmentFileUtil().copyAllFiles(fromPath, toPath)

        // Resizing runs only when a destination path exists, and after the copy so it works on the
        // copied files.
        toPath?.let { ImageUtil.resizeAndOrientImages(File(it)) }

        val attachmentRepository: IBaseAttachmentDAO<*>? =
            getRepositoryFactory(modelType)
                ?.createAttachmentRepositoryInstance(applicationContext)

        attachmentRepository?.moveAttachmentsFromTemp(modelID)
    }
}
