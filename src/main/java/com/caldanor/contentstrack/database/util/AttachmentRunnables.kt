/*
 * Runnables that change attachment files on disk together with the matching attachment records.
 * Each one works between a temporary directory and the per-model directory for a task, room or
 * item, both obtained from FilePathUtil, and picks its DAO by ModelType through the three
 * factories. Some of them write a model ID into the FilePathUtil before reading a directory from
 * it, so the object passed in keeps the last ID set. Callbacks are invoked directly from run(), on
 * whatever thread runs the Runnable.
 */
package com.caldanor.contentstrack.database.util

import android.content.Context
import android.text.TextUtils
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.util.AttachmentFileUtil
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ImageUtil
import java.io.File

object AttachmentRunnables {

    /**
     * The when covers all three ModelType values. The DAO's type parameter is a star projection,
     * so only its type-independent operations are called here.
     */
    private fun getAttachmentRepository(modelType: ModelType, context: Context): IBaseAttachmentDAO<*> = when(modelType) {
        ModelType.Task -> TaskDatabaseDAOFactory.createAttachmentRepositoryInstance(context)
        ModelType.Room -> RoomDatabaseDAOFactory.createAttachmentRepositoryInstance(context)
        ModelType.Item -> ItemDatabaseDAOFactory.createAttachmentRepositoryInstance(context)
    }

    /**
     * Removes every file in the directory of each given task, room or item ID. An empty array does
     * nothing, and database records are not touched.
     */
    class DeleteAttachmentsFromFilesystem(private val _filePathUtil: FilePathUtil, private val _modelType: ModelType, private val _objects: LongArray) : Runnable {

        override fun run() {
            deleteAttachments(_filePathUtil, _objects.toList(), _modelType)
        }

        private fun deleteAttachments(util: FilePathUtil, ids: List<Long>, type: ModelType) {

            ids.forEach {
                // Each ID is written into the shared FilePathUtil before its directory is read,
                // and the last one stays set after the loop.
                val dir = when(type) {
                    ModelType.Task -> {
                        util.taskID = it

                        util.taskDirectory
                    }
                    ModelType.Room -> {
                        util.roomID = it

                        util.roomDirectory
                    }
                    ModelType.Item -> {
                        util.itemID = it

                        util.itemDirectory
                    }
                }

                AttachmentFileUtil().deleteAllFiles(dir)
            }
        }
    }

    /**
     * Files are deleted first and temp records second, so if the file deletion throws, the records
     * remain.
     */
    class DeleteAllTempAttachments(private val _filePathUtil: FilePathUtil, private val _repository: IBaseAttachmentDAO<*>) : Runnable {
        override fun run() {

            AttachmentFileUtil().let {
                util -> util.deleteAllFiles(_filePathUtil.getTempDirectoryName())
            }

            _repository.removeTempAttachments()
        }
    }

    /**
     * The files are copied, not moved, so the temp directory is not emptied here. Only the
     * repository call at the end deals with the temp records for _modelID.
     */
    class MoveFromTempDir(private val _filePathUtil: FilePathUtil, private val _repository: IBaseAttachmentDAO<*>, private val _modelID: Long, private val _modelType: ModelType) : Runnable {
        override fun run() {

            AttachmentFileUtil().let { util ->

                val sourceDirectory = _filePathUtil.getTempDirectoryName()
                val destDirectory = _filePathUtil.directoryFromModelType(_modelType)

                util.copyAllFiles(sourceDirectory, destDirectory)
                // Images are resized and oriented in the model directory only when a directory was
                // resolved for the model type.
                if (destDirectory != null) ImageUtil.resizeAndOrientImages(java.io.File(destDirectory))
            }

            _repository.moveAttachmentsFromTemp(_modelID)
        }
    }

    class CopyTempImageAttachmentsToModel(private val _modelType: ModelType, private val _filePathUtil: FilePathUtil, private val _context: Context) : Runnable {

        override fun run() {

            val modelId = _filePathUtil.modelIdFromModelType(_modelType)
            // A model ID of -1 means none is set for this type; in that case neither files nor
            // records change.
            if (modelId != -1L) {
                // copy attachments from temp directory to model

                val sourceDirectory = _filePathUtil.getTempDirectoryName()
                val destDirectory = _filePathUtil.directoryFromModelType(_modelType)

                // When the temp and model directories are the same path, no files are touched, but
                // the records are still updated below.
                if (!TextUtils.equals(sourceDirectory, destDirectory)) {

                    val util = AttachmentFileUtil()
                    // clear the existing image attachments in the model directory

                    util.deleteImageAttachments(getDirectoryFromModelId(_filePathUtil, modelId, _modelType))

                    util.copyAllFiles(sourceDirectory, destDirectory)

                    ImageUtil.resizeAndOrientImages(File(destDirectory))
                }
                val attachmentRepository = getAttachmentRepository(_modelType, _context)
                attachmentRepository.updateAttachmentsFromTempToModel(modelId)
            }
        }

        // get the directory for files to be copied/moved to based on modelType
        private fun getDirectoryFromModelId(util: FilePathUtil, id: Long, type: ModelType): String {

            // This follows the same set-then-read pattern as DeleteAttachmentsFromFilesystem, and
            // the ID stays set on the FilePathUtil afterwards.
            return when(type) {
                ModelType.Task -> {
                    util.taskID = id

                    util.taskDirectory
                }
                ModelType.Room -> {
                    util.roomID = id

                    util.roomDirectory
                }
                ModelType.Item -> {
                    util.itemID = id

                    util.itemDirectory
                }
            }
        }

    }

    /**
     * Clears voice memo audio from the temp directory and its temp records, always through the
     * item attachment DAO whatever the model, then notifies the optional callback.
     */
    class DeleteTempVoiceMemoAttachments(private val _filePathUtil: FilePathUtil, private val _context: Context, private val _callback: IDeleteTempVoiceMemoAttachmentsCallback? = null) : Runnable {

        override fun run() {
            val util = AttachmentFileUtil()

            val tempDir = _filePathUtil.getTempDirectoryName()

            util.deleteAudioAttachments(tempDir)

            val attachmentRepository = ItemDatabaseDAOFactory.createItemAttachmentRepositoryInstance(_context)

            attachmentRepository.removeTempVoiceMemoAttachments()

            _callback?.onDeleteTempVoiceMemoAttachmentsCompleted()
        }

        interface IDeleteTempVoiceMemoAttachmentsCallback {
            fun onDeleteTempVoiceMemoAttachmentsCompleted()
        }
    }

    /**
     * Takes the temp directory path directly rather than from a FilePathUtil, while the DAO is
     * still chosen by model type. The callback fires after both the files and the records are
     * cleared.
     */
    class DeleteTempImageAttachments(private val _modelType: ModelType, private val _tempDir: String, private val _context: Context, private val _callback: IDeleteTempImageAttachmentsCallback? = null) : Runnable {
        override fun run() {
            val util = AttachmentFileUtil()

            util.deleteImageAttachments(_tempDir)

            val attachmentRepository = getAttachmentRepository(_modelType, _context)

            attachmentRepository.removeTempImageAttachments()

            _callback?.onDeleteTempImageAttachmentsCompleted()
        }

        interface IDeleteTempImageAttachmentsCallback {
            fun onDeleteTempImageAttachmentsCompleted()
        }
    }

    /**
     * Prepares the temp area for editing one model's images. Old temp image files and records are
     * cleared first so that only copies from this model remain.
     */
    class CopyImageAttachmentsToTemp(private val _modelType: ModelType, private val _filePathUtil: FilePathUtil, private val _displayImageId: Long, private val _context: Context, private val _callback: ICopyImageAttachmentsCallback? = null) : Runnable {

        override fun run() {

            val modelId = _filePathUtil.modelIdFromModelType(_modelType)
            // If modelId is -1, nothing happens and the callback is never called, so a caller
            // waiting on it gets no notice.
            if (modelId != -1L) {
                // copy image attachments from the model directory to the temp directory

                val util = AttachmentFileUtil()

                util.deleteImageAttachments(_filePathUtil.getTempDirectoryName())
                val attachmentRepository = getAttachmentRepository(_modelType, _context)

                attachmentRepository.removeTempImageAttachments()

                val sourceDirectory = _filePathUtil.getTempDirectoryName()
                val destDirectory = _filePathUtil.directoryFromModelType(_modelType)

                // Here destDirectory is the model directory and sourceDirectory the temp one, so
                // this call copies the model's images into temp. Nothing is copied when the two
                // are the same path.
                if (!TextUtils.equals(sourceDirectory, destDirectory)) {
                    util.copyImageAttachments(destDirectory, sourceDirectory)
                }

                // The records are copied to temp even when no files were copied, and the returned
                // ID is what the callback receives as tempDisplayId.
                val displayImageId = attachmentRepository.copyAttachmentsToTempAndGetTempDisplayId(modelId, _displayImageId)

                _callback?.onCopyImageAttachmentsCompleted(displayImageId)
            }
        }

        interface ICopyImageAttachmentsCallback {
            fun onCopyImageAttachmentsCompleted(tempDisplayId: Long)
        }
    }
}
