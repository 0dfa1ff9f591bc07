/*
 * Runs image imports and attachment deletions one request at a time on an IntentService worker
 * thread, driven by intents that the companion's start methods build. An import intent carries
 * content URIs plus the model type ordinal, parent id, FilePathUtil and delete flag. Each URI is
 * opened with retries, copied into a time-stamped file and recorded as an attachment row of the
 * matching model type. A delete intent removes the attachment row by id and then the file at the
 * URI's path. The companion's isRunning flag and the local started and ended broadcasts let other
 * components see when work is in progress.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity
import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ImageUtil
import java.io.File
import java.io.FileNotFoundException
import timber.log.Timber

private const val ACTION_IMPORT_IMAGES = "images.action.IMPORT_IMAGES"
private const val ACTION_DELETE_IMAGE = "images.action.DELETE_IMAGE"

private const val MAX_IMPORT_ATTEMPT_COUNT = 15

private const val PARAM_IMAGE_ID = "images.param.IMAGE_ID"
private const val PARAM_URIS = "images.param.URIS"
private const val PARAM_URI = "images.param.URI"
private const val PARAM_MODEL_TYPE = "images.param.MODEL_TYPE"
private const val PARAM_PARENT_ID = "images.param.PARENT_ID"
private const val PARAM_FPU = "images.param.FPU"
private const val PARAM_DELETE_AFTER_IMPORT = "images.param.DELETE_AFTER_IMPORT"

class ImageTaskService : IntentService("ImageTaskService") {
    companion object {
        const val EVENT_IMAGE_TASK_STARTED = "images.event.IMAGE_TASK_STARTED"
        const val EVENT_IMAGE_TASK_ENDED = "images.event.IMAGE_TASK_ENDED"

        /**
         * Set for each handled intent and cleared in onDestroy, which IntentService reaches once
         * its queue is empty, so it stays true across queued requests.
         */
        private var isRunning: Boolean = false
        @JvmStatic
        fun isRunning() : Boolean {
            return isRunning
        }

        /**
         * Starts this service to delete the given image. If
         * the service is already performing a task this action will be queued.
         *
         * @see IntentService
         */
        @JvmStatic
        fun startImageDelete(context: Context, attachmentId: Long, uri: Uri, modelType: ModelType) {
            context.startService(Intent(context, ImageTaskService::class.java).apply {
                action = ACTION_DELETE_IMAGE
                putExtra(PARAM_IMAGE_ID, attachmentId)
                putExtra(PARAM_URI, uri)
                // The enum travels as its ordinal and is mapped back with ModelType.values(), so
                // both sides depend on the same constant order.
                putExtra(PARAM_MODEL_TYPE, modelType.ordinal)
            })
        }

        @JvmStatic
        fun startImagesImport(context: Context, uris: List<Uri>, importParams: AttachmentImportParams) {
            context.startService(Intent(context, ImageTaskService::class.java).apply {
                action = ACTION_IMPORT_IMAGES
                // Sent as a Parcelable array because importImages reads it back with
                // getParcelableArrayExtra and casts each element to Uri.
                putExtra(PARAM_URIS, uris.toTypedArray())
                putExtra(PARAM_MODEL_TYPE, importParams.modelType.ordinal)
                putExtra(PARAM_PARENT_ID, importParams.parentId)
                putExtra(PARAM_FPU, importParams.fpu)
                putExtra(PARAM_DELETE_AFTER_IMPORT, importParams.deleteAfterImport)
            })
        }
    }

    private fun importImages(intent: Intent) {
        val importParams = getImportParamsFromIntent(intent)

        // Creates the target directory before any file is generated in it; a null directory skips
        // this step.
        ImageHelper.getSaveDirectory(importParams.modelType, importParams.fpu)?.let { File(it).mkdirs() }

        // importImage runs for every URI, even when deleteAfterImport is false, because takeIf
        // evaluates it first. A URI is kept only when it imported successfully and the flag is
        // set. All imports finish before any gallery deletion starts.
        val toDelete = (intent.getParcelableArrayExtra(PARAM_URIS)?.map { it as Uri } ?: listOf())
            .mapNotNull { it.takeIf { importImage(it, importParams) && importParams.deleteAfterImport } }

        // Delete successfully imported images if that is what is desired
        for (uri in toDelete) deleteImageFromGallery(uri)
    }

    private fun importImage(uri: Uri, importParams: AttachmentImportParams) : Boolean {
        fun getFileDescriptor(uri: Uri) : ParcelFileDescriptor? {
            var attemptCount = 1
            var fileDescriptor: ParcelFileDescriptor? = null

            // Retry while the file is not yet available
            while (attemptCount in 1..MAX_IMPORT_ATTEMPT_COUNT && fileDescriptor == null) {
                try {
                    fileDescriptor = contentResolver.openFileDescriptor(uri, "r")
                } catch (e: FileNotFoundException) {
                    Timber.i(e, "File not found. Attempt $attemptCount of $MAX_IMPORT_ATTEMPT_COUNT")
                    Thread.sleep(2000)
                }
                attemptCount++
            }

            return fileDescriptor
        }

        // Failing to open after every attempt counts as a failed import, so that URI is never
        // deleted from the gallery.
        val fileDescriptor = getFileDescriptor(uri) ?: return false
        return try {
            // use closes the descriptor whether saveImage returns or throws.
            fileDescriptor.use { saveImage(it, importParams) }
        } catch (e: Exception) {
            Timber.e(e, "Failed to import Image")
            false
        }
    }

    private fun saveImage(fileDescriptor: ParcelFileDescriptor, importParams: AttachmentImportParams) : Boolean {
        return try {
            val file = ImageHelper.generateTimeStampedImageFile(importParams.modelType, importParams.fpu)

            // From here on, any exception is caught below and turns into a false result.
            ImageUtil.importDescriptor(fileDescriptor, file)

            val newAttachment = ImageHelper.getNewAttachment(importParams.modelType, file.name, importParams.parentId)
            val attachmentEntity = ImageHelper.getAttachmentEntity(importParams.modelType, newAttachment)

            // TODO don't like this switch -- find a better way to cast to the correct DAO
            when (importParams.modelType) {
                ModelType.Task -> TaskDatabaseDAOFactory.createTaskAttachmentRepositoryInstance(applicationContext).insert(attachmentEntity as TaskAttachmentEntity)
                ModelType.Room -> RoomDatabaseDAOFactory.createRoomAttachmentRepositoryInstance(applicationContext).insert(attachmentEntity as RoomAttachmentEntity)
                ModelType.Item -> ItemDatabaseDAOFactory.createItemAttachmentRepositoryInstance(applicationContext).insert(attachmentEntity as ItemAttachmentEntity)
            }

            FirebaseAnalytics.logEvent("ATTACHMENT_PHOTO_ADDED")

            true
        } catch (e: Exception) {
            Timber.e(e, "Failed to import image")

            false
        }
    }

    private fun deleteImage(intent: Intent) {
        val deleteParams = getDeleteParamsFromIntent(intent)

        val attachmentRepositoryFactory = ImageHelper.getAttachmentRepositoryFactory(deleteParams.modelType)
        // The database row goes first. The file is then deleted through the URI's path component,
        // so only a URI whose path names a local file removes anything, and File.delete's result
        // is ignored.
        attachmentRepositoryFactory.createAttachmentRepositoryInstance(applicationContext).removeAttachmentById(deleteParams.imageId)

        deleteParams.uri?.path?.let { File(it).delete() }
    }

    private fun deleteImageFromGallery(uri: Uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
            contentResolver.delete(uri, null, null)
        // TODO handle for Android 11 and up
    }

    private data class DeleteParams(val imageId: Long, val uri: Uri?, val modelType: ModelType)

    /**
     * Missing extras fall back to id 0 and the first ModelType constant. A null URI becomes
     * Uri.EMPTY, so the uri field is never null despite its nullable type.
     */
    private fun getDeleteParamsFromIntent(intent: Intent) : DeleteParams = DeleteParams(
        intent.getLongExtra(PARAM_IMAGE_ID, 0),
        intent.getParcelableExtra(PARAM_URI) as Uri? ?: Uri.EMPTY,
        ModelType.values()[intent.getIntExtra(PARAM_MODEL_TYPE, 0)])

    /**
     * An ordinal outside ModelType.values() throws on the worker thread. The FilePathUtil may be
     * null when the extra is absent.
     */
    private fun getImportParamsFromIntent(intent: Intent) : AttachmentImportParams = AttachmentImportParams(
        ModelType.values()[intent.getIntExtra(PARAM_MODEL_TYPE, 0)],
        intent.getLongExtra(PARAM_PARENT_ID, 0),
        intent.getParcelableExtra(PARAM_FPU) as FilePathUtil?,
        intent.getBooleanExtra(PARAM_DELETE_AFTER_IMPORT, false))

    override fun onDestroy() {
        /**
         * Sent once the queue has drained and the service is torn down, pairing with the started
         * broadcast sent for each handled intent.
         */
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(EVENT_IMAGE_TASK_ENDED))
        isRunning = false

        super.onDestroy()
    }

    override fun onHandleIntent(intent: Intent?) {
        // Set before the broadcast so that a receiver calling isRunning() sees true.
        isRunning = true
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(EVENT_IMAGE_TASK_STARTED))

        // A null intent is ignored, while an unknown action throws out of the worker thread.
        intent?.let {
            when (it.action) {
                ACTION_IMPORT_IMAGES -> importImages(intent)
                ACTION_DELETE_IMAGE -> deleteImage(intent)
                else -> throw Exception("ImageTaskService started without known Action")
            }
        }
    }
}
