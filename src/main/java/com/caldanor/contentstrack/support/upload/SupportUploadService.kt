/*
 * Uploads the attachment files of stored tasks and reports progress to the ResultReceiver passed
 * in with the intent. onHandleIntent reads the task IDs and blocks until doUpload finishes.
 * doUpload starts one IO coroutine per task. Each task's record is loaded and its bucket and keys
 * are corrected. Then each attachment goes through init, numbered chunks and complete calls, and
 * its database row is deleted once it uploads. _receiver is set before any progress message is
 * sent, and every message uses the keys and codes in the companion object.
 */
package com.caldanor.contentstrack.support.upload

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import app.cache.converter.XssConverter
import app.network.api.XssApi
import app.network.api.XssClient
import app.network.api.model.ChunkInitResponse
import app.network.api.model.ChunkUploadResponse
import app.network.api.model.CompleteResponse
import app.xss.model.XssRecord
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.networking.ContentsTrackApiClient
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.DateUtil
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class SupportUploadService : IntentService("SupportUploadService") {

    /**
     * Replaced on every intent in onHandleIntent. While it is null, sendProgressMessage sends
     * nothing.
     */
    private var _receiver: ResultReceiver? = null

    internal suspend fun initAttachmentUpload(
        bucket: String,
        serverPath: String,
        fileLength: Long
    ): ChunkInitResponse {
        // The call runs on the IO dispatcher. uploadAttachment reads the token, chunkSize and
        // bufferSize from the response it returns.
        return withContext(Dispatchers.IO) {
            val api = XssClient.getInstance(application).resolve(XssApi::class.java)
            api.createFile(bucket, serverPath, fileLength)
        }
    }

    /**
     * Edits the record in place so that its bucket, key ID and key match the client's xssInfo,
     * logging each value it replaces. If xssInfo is null, the record is left unchanged.
     */
    private fun normalizeXssRecord(xssRecord: XssRecord) {
        val xssInfo = ContentsTrackApiClient.getInstance(application).xssInfo
        if (xssInfo != null) {
            if (xssInfo.bucket != xssRecord.bucket) {
                xssRecord.bucket = xssInfo.bucket
                sendProgressMessage(UPLOAD_RECEIVER_UPDATE, null, "Xss bucket doesn't match. Fixing.")
            }
            if (xssInfo.keyId != xssRecord.keyId) {
                xssRecord.keyId = xssInfo.keyId
                sendProgressMessage(UPLOAD_RECEIVER_UPDATE, null, "Xss key ID doesn't match. Fixing.")
            }
            if (xssInfo.key != xssRecord.base64Key) {
                xssRecord.base64Key = xssInfo.key
                sendProgressMessage(UPLOAD_RECEIVER_UPDATE, null, "Xss key doesn't match. Fixing.")
            }
        }
    }

    // With the alternate path, the file goes to the company's "uploadFailed" folder for the task.
    private fun resolveServerPath(useAltServer: Boolean, serverPath: String, taskName: String?): String {
        // The alternate path is used only when the flag is set, taskName is not blank and a
        // company ID is stored. In every other case serverPath comes back unchanged.
        if (useAltServer && !taskName.isNullOrBlank()) {
            val preferenceReader = PreferenceReader(this)
            val companyId = preferenceReader.companyId
            if (companyId != null) {
                // For "a/b/photo.jpg", lastIndexOf gives 3, so the name starts at index 4 and is
                // "photo.jpg". A path with no slash gives -1 + 1 = 0, so the whole path is kept.
                val lastSlash = serverPath.lastIndexOf("/") + 1
                val filename = serverPath.substring(startIndex = lastSlash)
                return "${companyId}/uploadFailed/$taskName/$filename"
            }
        }
        return serverPath
    }

    /**
     * Sent with the same token used by the chunks, once the file has been read to its end.
     */
    internal suspend fun sendChunkedUploadComplete(
        token: String
    ): CompleteResponse {
        return withContext(Dispatchers.IO) {
            val api = XssClient.getInstance(application).resolve(XssApi::class.java)
            api.completeUpload(token)
        }
    }

    /**
     * The progress float is added only when it is given. The log line is added only when it is not
     * blank, and it gets the current UTC time appended. The "what" code is passed to the receiver
     * unchanged.
     */
    internal fun sendProgressMessage(what: Int, percentComplete: Float?, log: String?) {
        _receiver?.let {
            val bundle = Bundle()
            percentComplete?.let {
                bundle.putFloat(UPLOAD_PROGRESS_KEY, it)
            }
            log?.let {
                if (it.isNotBlank()) {
                    bundle.putString(UPLOAD_LOG_KEY, "$it: ${DateUtil.getZuluUtcNow()}")
                }
            }
            it.send(what, bundle)
        }
    }

    internal fun updateProgress(numAttachmentsComplete: Int, numAttachments: Int) {
        // For example, 1 done of 4 sends 0.25. uploadTaskAttachments returns before reaching here
        // when there are no attachments.
        sendProgressMessage(UPLOAD_RECEIVER_UPDATE, numAttachmentsComplete.toFloat() / numAttachments, null)
    }

    private suspend fun uploadAttachment(filename: String, serverPath: String, bucket: String): Boolean =
        try {
            // Runs in a new IO scope and waits on the result. An exception thrown inside,
            // including the IOExceptions raised for failed responses, surfaces at await and is
            // caught below as false.
            CoroutineScope(Dispatchers.IO).async {
                val file = File(filename)
                if (!file.exists()) {
                    Timber.w("Attempted to upload a file that does not exist. File: $file, ServerPath: $serverPath, Bucket: $bucket")
                    // A missing local file counts as a success, so the caller goes on to delete
                    // its attachment row.
                    return@async true
                }

                sendProgressMessage(UPLOAD_RECEIVER_UPDATE, null, file.name)
                val initResponse = initAttachmentUpload(bucket, serverPath, file.length())
                if (initResponse.isSuccess() && !initResponse.token.isNullOrBlank()) {
                    val token = initResponse.token
                    if (token.isNullOrBlank()) {
                        throw IOException("Xss upload Token is invalid")
                    }
                    val chunkSize = initResponse.chunkSize
                    // The file is read in bufferSize pieces. Each piece becomes one chunk,
                    // numbered from 0 in order.
                    BufferedInputStream(FileInputStream(file), initResponse.bufferSize).use { fis ->
                        var numReads = 0
                        var bytesRead: Int
                        do {
                            // A fresh array is made on each pass, and only the first bytesRead
                            // bytes are sent. For example, 2500 bytes with a bufferSize of 1024
                            // gives chunks 0, 1 and 2 of 1024, 1024 and 452 bytes.
                            val chunk = ByteArray(initResponse.bufferSize)
                            bytesRead = fis.read(chunk)
                            if (bytesRead == -1) {
                                break
                            }

                            val tmp = uploadChunk(token, numReads, chunk, bytesRead)
                            if (tmp.isSuccess()) {
                                updateProgress(numReads, chunkSize)
                                numReads++
                            } else {
                                // A failed chunk stops the upload before the complete call is
                                // made.
                                throw IOException(tmp.message)
                            }
                        } while (bytesRead != -1)

                        val completeResponse = sendChunkedUploadComplete(token)
                        if (!completeResponse.isSuccess()) {
                            throw IOException(completeResponse.message)
                        }
                    }
                    true
                } else {
                    throw IOException(initResponse.message)
                }
            }.await()
        } catch (e: Exception) {
            Timber.e(e, "Error uploading attachment $filename, serverPath $serverPath, bucket $bucket")
            sendProgressMessage(UPLOAD_RECEIVER_UPDATE, null, "Error uploading attachment")
            false
        }

    private suspend fun uploadAttachmentsForTask(taskId: Long, useAltServer: Boolean): Boolean {
        val xssDAO = ContentsTrackDatabase.getInstance(applicationContext).xssDAO
        // If no stored record exists for the task, it returns false without looking at any
        // attachments.
        val xss = xssDAO.get(taskId) ?: return false
        val xssRecord = XssConverter.convertToTransferObject(xss)
        normalizeXssRecord(xssRecord)

        val success = uploadTaskAttachments(xssRecord.taskId, xssRecord.taskName, xssRecord.bucket, useAltServer)
        if (success) {
            // The task's row is deleted only when every attachment succeeded, so a failed task
            // stays stored and can be tried again.
            xssDAO.delete(xss)
        }

        return success
    }

    internal suspend fun uploadChunk(
        token: String,
        chunkNumber: Int,
        chunkBuffer: ByteArray,
        bytesRead: Int
    ): ChunkUploadResponse {
        return withContext(Dispatchers.IO) {
            val api = XssClient.getInstance(application).resolve(XssApi::class.java)
            val bodyType = "application/octet-stream".toMediaTypeOrNull()
            // Limits the body to bytes 0 until bytesRead of the buffer.
            val body = chunkBuffer.toRequestBody(bodyType, 0, bytesRead)
            api.uploadChunk(token, chunkNumber, body)
        }
    }

    private suspend fun uploadTaskAttachments(
        taskId: Long,
        taskName: String?,
        bucket: String,
        useAltServer: Boolean
    ): Boolean {
        val xssAttachmentDAO = ContentsTrackDatabase.getInstance(applicationContext).xssAttachmentDAO
        val attachments = xssAttachmentDAO.findByTaskId(taskId)
        if (attachments.isEmpty()) {
            return true
        }

        var numAttachmentsComplete = 0
        sendProgressMessage(UPLOAD_RECEIVER_UPDATE, null, "Uploading ${attachments.size} attachments for task $taskName")
        // map is used instead of a short-circuiting check, so every attachment is tried even after
        // one fails. all then folds the results together.
        return attachments.map {
            val filePath = it.filePath
            val serverPath = it.serverPath
            if (filePath.isNullOrBlank() || serverPath.isNullOrBlank()) {
                // An attachment missing a local or server path counts as a failure and its row is
                // kept, but progress still moves forward.
                updateProgress(numAttachmentsComplete++, attachments.size)
                false
            } else {
                updateProgress(numAttachmentsComplete++, attachments.size)
                val fixedServerPath = resolveServerPath(useAltServer, serverPath, taskName)
                val uploadSuccess = uploadAttachment(filePath, fixedServerPath, bucket)
                if (uploadSuccess) {
                    // The attachment counts as done only if the delete reports exactly one row
                    // removed.
                    xssAttachmentDAO.delete(it) == 1
                } else {
                    false
                }
            }
        }.all { it }
    }

    override fun onHandleIntent(intent: Intent?) {
        // With a null intent or missing extras, the task list is empty and the alternate-path flag
        // is false.
        _receiver = intent?.getParcelableExtra(UPLOAD_RECEIVER_KEY)
        val taskIds = intent?.getLongArrayExtra(UPLOAD_TASK_IDS_KEY)?.toList() ?: emptyList()
        val useAltServerPath = intent?.getBooleanExtra(UPLOAD_USE_ALT_SERVER_PATH_KEY, false) ?: false

        // onHandleIntent waits until the upload has finished before returning.
        runBlocking {
            doUpload(taskIds, useAltServerPath)
        }
    }

    private suspend fun doUpload(taskIds: List<Long>, useAltServerPath: Boolean) {
        if (taskIds.isEmpty()) {
            sendProgressMessage(UPLOAD_RECEIVER_UPDATE, 1.0f, "No tasks to upload")
        } else {
            sendProgressMessage(UPLOAD_RECEIVER_START, 0f, "Starting upload attempt")
            val numTasks = taskIds.size
            // Each task gets its own coroutine in a new IO scope, so tasks upload at the same
            // time. The percentage comes from the task's position in the list, not from the order
            // tasks finish. For example, index 1 of 4 sends 0.25.
            val jobs = taskIds.mapIndexed { idx, taskId ->
                CoroutineScope(Dispatchers.IO).launch {
                    val resp = uploadAttachmentsForTask(taskId, useAltServerPath)
                    val percentage = idx.toFloat() / numTasks
                    if (resp) {
                        sendProgressMessage(UPLOAD_RECEIVER_UPDATE, percentage, "Finished Uploading Task $taskId")
                    } else {
                        sendProgressMessage(UPLOAD_RECEIVER_UPDATE, percentage, "Unable to upload all attachments for task $taskId")
                    }
                }.also { job ->
                    job.invokeOnCompletion { throwable ->
                        throwable?.let {
                            // Logs any exception that ended the job. joinAll below still waits for
                            // the other jobs.
                            Timber.d(throwable)
                        }
                    }
                }
            }
            // Suspends until every task's coroutine has ended, whether it succeeded or failed.
            jobs.joinAll()
            // This runs once, after every task's coroutine has finished, so the receiver gets a
            // single STOP message.
            sendProgressMessage(UPLOAD_RECEIVER_STOP, 1.0f, "Upload attempt finished")
        }
    }

    /**
     * These keys are shared with whoever builds the intent and reads the receiver's bundles. The
     * codes 1, 2 and 3 mark the start, progress updates and the end of an upload attempt.
     */
    companion object {
        const val UPLOAD_RECEIVER_KEY = "UploadReceiverKey"
        const val UPLOAD_PROGRESS_KEY = "UploadProgressKey"
        const val UPLOAD_TASK_IDS_KEY = "UploadTaskIdsKey"
        const val UPLOAD_USE_ALT_SERVER_PATH_KEY = "UploadUseAltServerPathKey"

        const val UPLOAD_LOG_KEY = "UploadLogKey"
        const val UPLOAD_RECEIVER_START = 1
        const val UPLOAD_RECEIVER_UPDATE = 2
        const val UPLOAD_RECEIVER_STOP = 3
    }
}
