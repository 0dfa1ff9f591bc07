/*
 * Uploads a task's stored attachments to a storage server, then reports completion to a separate
 * upload API. uploadAttachments is the entry point: it checks connectivity and server status,
 * tries each attachment up to three times, and deletes each one that uploads. uploadAttachment
 * sends files over the size threshold in chunks (init, sequential chunks by index, complete) and
 * smaller files in a single request. The record is deleted only when every attachment and the
 * completion call succeed. Progress and errors go out as local broadcasts and, when a notifier is
 * given, as notifications.
 */
package app.network.api

import android.app.Application
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import api.response.NetworkMonitor
import app.network.api.model.ChunkInitResponse
import app.network.api.model.ChunkUploadResponse
import app.network.api.model.CompleteResponse
import app.network.api.model.ServerStatusResponse
import app.xss.XssAttachmentRepository
import app.xss.XssRepository
import app.xss.model.XssRecord
import com.caldanor.contentstrack.model.IPackOutTask
import com.caldanor.contentstrack.model.web_api.AttachmentUploadComplete
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.NetworkErrorHandler
import com.caldanor.contentstrack.networking.interfaces.IUploadApi
import com.caldanor.contentstrack.task_upload.TaskNotifier
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile

class AttachmentUploader(
    private val application: Application,
    private val notifier: TaskNotifier?,
    private val xssRepository: XssRepository,
    private val attachRepo: XssAttachmentRepository,
    private val reachability: NetworkMonitor,
    private val task: IPackOutTask,
    networkExecutor: NetworkExecutor<out IUploadApi>
) {

    companion object {
        /**
         * This is 5 * 1024 * 1024 = 5,242,880 bytes. Only files strictly larger than this take the
         * chunked path, so a file of exactly this size goes in one request.
         */
        private const val ChunkedFileSizeThreshold = 1024 * 1024 * 5
    }

    /**
     * The cast lets sendAttachmentUploadComplete call attachmentUploadComplete with an IUploadApi
     * receiver.
     */
    private val uploadExecutor = networkExecutor as NetworkExecutor<IUploadApi>

    private val api = XssClient.get(application).resolve(XssApi::class.java)

    /**
     * Only the server status check goes through this executor. The upload calls use api directly,
     * so their failures arrive as exceptions or as success flags on the response.
     */
    private val apiExecutor = NetworkExecutor(api, reachability, NetworkErrorHandler())

    /**
     * Errors carry zero progress and total, so listeners get the message tied to the task id and
     * nothing else.
     */
    private fun broadcastError(taskId: Long, errorMsg: String?) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(application)
        val intent = Intent("ERROR_OCCURRED_BROADCAST_ACTION")
        with(intent) {
            putExtra("TASK_ID_EXTRA_KEY", taskId)
            putExtra("PROGRESS_KEY_EXTRA_KEY", 0L)
            putExtra("TOTAL_KEY_EXTRA_KEY", 0L)
            putExtra("ERROR_MESSAGE_EXTRA_KEY", errorMsg)
        }
        localBroadcastManager.sendBroadcast(intent)
    }

    private fun broadcastProgress(taskId: Long, progress: Long, total: Long) {
        val localBroadcastManager = LocalBroadcastManager.getInstance(application)

        val progressIntent = Intent("UPDATE_PROGRESS_BROADCAST_ACTION")
        with(progressIntent) {
            putExtra("TASK_ID_EXTRA_KEY", taskId)
            putExtra("SHOW_EXTENDED_NOTICE", true)
            putExtra("PROGRESS_KEY_EXTRA_KEY", progress)
            putExtra("TOTAL_KEY_EXTRA_KEY", total)
        }

        localBroadcastManager.sendBroadcast(progressIntent)
    }

    private suspend fun requestChunkInit(
        bucket: String,
        serverPath: String,
        length: Long
    ): ChunkInitResponse = api.createFile(bucket, serverPath, length)

    /**
     * Returns false without a network call when the id is null or blank. Otherwise it returns true
     * for any Success response, whatever its content.
     */
    private suspend fun sendAttachmentUploadComplete(uploadId: String?): Boolean = withContext(
        Dispatchers.IO
    ) {
        if (uploadId.isNullOrBlank()) return@withContext false
        val completeUpload = AttachmentUploadComplete(uploadId)
        val response = uploadExecutor.execute { attachmentUploadComplete(completeUpload) }
        response is NetworkResponse.Success
    }

    /**
     * Passing length limits the body to the bytes actually read, so a final chunk that is shorter
     * than the buffer sends no trailing zero bytes.
     */
    private suspend fun uploadChunk(
        uploadId: String,
        chunkIndex: Int,
        buffer: ByteArray,
        length: Int
    ): ChunkUploadResponse = api.uploadChunk(
        uploadId,
        chunkIndex,
        buffer.toRequestBody("application/octet-stream".toMediaTypeOrNull(), 0, length)
    )

    /**
     * The blank checks throw IllegalStateException through error(). It is not an IOException, so
     * it passes this catch and reaches the caller of uploadAttachments.
     */
    private suspend fun uploadAttachment(bucket: String, serverPath: String, filePath: String): Boolean {
        return try {
            when {
                bucket.isBlank() -> error("Bucket cannot be blank")
                serverPath.isBlank() -> error("ServerPath cannot be blank")
                filePath.isBlank() -> error("FilePath cannot be blank")
            }

            val file = File(filePath)
            val length = file.length()

            // A failed single upload throws IOException, which the catch below turns into false.
            // The chunked path reports failure as a false result and catches its own exceptions.
            if (length > ChunkedFileSizeThreshold) {
                if (!uploadChunkedAttachment(bucket, serverPath, filePath)) return false
            } else {
                uploadNonChunkedAttachment(bucket, serverPath, filePath)
            }
            true
        } catch (ioe: IOException) {
            Timber.e(ioe)
            false
        }
    }

    /**
     * Any Throwable thrown while opening, seeking, reading or calling the server makes this return
     * false. The file is closed by use in every case.
     */
    private suspend fun uploadChunkedAttachment(bucket: String, serverPath: String, filePath: String):
            Boolean {
        return try {
        RandomAccessFile(filePath, "r").use { file ->
        val fileLength = file.length()

        val initResponse = requestChunkInit(bucket, serverPath, fileLength)
        if (!initResponse.success) return false

        val uploadId = initResponse.uploadId

        if (uploadId.isNullOrBlank()) return false

        // The chunk size comes from the server, not from ChunkedFileSizeThreshold, and it sets
        // both the buffer size and the seek step.
        val chunkSize = initResponse.chunkSize

        var chunkIndex = 0
        var cancelled = false
        // The first chunk is always sent; later ones only while the index stays in range
        do {
            val buffer = ByteArray(chunkSize)
            // The offset is computed as a Long so large files do not overflow. For example, index
            // 500 with a chunk size of 5,242,880 gives 2,621,440,000, which is above
            // Int.MAX_VALUE.
            file.seek(chunkIndex.toLong() * chunkSize)

            val length = file.read(buffer, 0, chunkSize)
            val uploadResponse = uploadChunk(uploadId, chunkIndex, buffer, length)
            if (!uploadResponse.success) {
                Timber.w("Failed uploading file chunk $chunkIndex. ${uploadResponse.errorMessage}. Cancelling file upload.")
                cancelled = true
            } else {
                chunkIndex++
            }
        } while (!cancelled && chunkIndex in 0 until initResponse.totalChunks)

        if (cancelled) return false

        // Completion is requested only after every chunk has reported success.
        val completeResponse = completeChunkedUpload(uploadId)
        completeResponse.success
        }

    } catch (e: Throwable) {
        false
    }
    }

    private suspend fun completeChunkedUpload(uploadId: String): CompleteResponse =
        api.completeUpload(uploadId)

    private suspend fun uploadSingleFile(
        bucket: String,
        serverPath: String,
        filePath: String
    ): CompleteResponse {
        val file = File(filePath)
        // The file is streamed as the request body rather than read into memory first.
        val requestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        return api.uploadFile(bucket, serverPath, requestBody)
    }

    private suspend fun uploadNonChunkedAttachment(
        bucket: String,
        serverPath: String,
        filePath: String
    ) {
        val response = uploadSingleFile(bucket, serverPath, filePath)
        if (!response.success) {
            throw IOException(response.errorMessage ?: "Error uploading non-chunked attachment")
        }
    }

    /**
     * With no attachments this returns true at once. It then skips the completion call and leaves
     * the record in place.
     */
    suspend fun uploadAttachments(record: XssRecord): Boolean {
        val attachments = attachRepo.getAttachments(record.taskId)
        val totalAttachments = attachments.size.toLong()

        if (attachments.isEmpty()) {
            return true
        }

        if (!reachability.isOnline()) {
            Timber.i("Internet is unreachable")
            broadcastError(record.taskId, "Please check your internet connection.")
            return false
        }

        val serverStatusResponse = apiExecutor.execute { checkAlive() }

        // A non-Success status response returns false without broadcasting an error. A null body
        // below counts as unavailable.
        if (serverStatusResponse !is NetworkResponse.Success)
            return false

        val status = serverStatusResponse.content as ServerStatusResponse?

        if (status?.isAvailable != true) {
            Timber.w("XSS is unreachable")
            broadcastError(record.taskId, "Please try again later.")
            return false
        }

        var uploadSucceeded = true

        notifier?.notifyAttachmentUploadStarted(record.taskName)

        // An initial 0/0 broadcast signals that the upload has started before the first file
        // finishes.
        broadcastProgress(record.taskId, 0, 0)

        for ((index, attachment) in attachments.withIndex()) {
            var successfulUpload: Boolean

            var attempts = 0
            // Each attachment gets at most three attempts. For example, two failures followed by a
            // success still count as uploaded.
            do {
                successfulUpload = uploadAttachment(
                    record.bucket,
                    attachment.serverPath,
                    attachment.filePath
                )
                if (!successfulUpload) {
                    attempts++
                }
            } while (!successfulUpload && attempts < 3)

            if (successfulUpload) {
                attachRepo.delete(attachment)
            } else {
                uploadSucceeded = false
                Timber.e("Failed to upload attachment")
                broadcastError(record.taskId, "Failed to upload an attachment")
            }

            // Progress counts processed attachments, whether they succeeded or not, so it always
            // ends at the total.
            val progress = index + 1L

            record.progress = record.progress + 1

            notifier?.notifyAttachmentUploadProgress(totalAttachments.toInt(), progress.toInt())

            broadcastProgress(record.taskId, progress, totalAttachments)
        }

        if (uploadSucceeded) {
            // distributeTaskId is preferred, with uploadId as the fallback. If both are null,
            // sendAttachmentUploadComplete returns false and the record is kept.
            val uploadId = task.distributeTaskId ?: task.uploadId

            uploadSucceeded = sendAttachmentUploadComplete(uploadId)

            if (uploadSucceeded) {
                xssRepository.delete(record)
            }
        }

        notifier?.closeAttachmentUpload()
        // A final total/total broadcast is sent even when the upload failed.
        broadcastProgress(record.taskId, totalAttachments, totalAttachments)

        return uploadSucceeded
    }
}
