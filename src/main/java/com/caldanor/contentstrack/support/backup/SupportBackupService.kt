/*
 * Builds a support backup: zips the app's database, support, upload and shared preferences
 * directories into a randomly named file, uploads it in chunks to the xss server, then tells the
 * web api where it landed. onHandleIntent blocks its worker thread on doBackup, which runs
 * zipData, getBackupsServerPath and then uploadZipFile inside a launched job that it joins.
 * uploadZipFile calls initZipUpload once, uploadChunk for each chunk and sendChunkedUploadComplete
 * at the end, and each of these turns an exception into a failure value instead of throwing.
 * Progress and outcome reach the caller only as codes and Bundles sent to the optional
 * ResultReceiver passed in the intent.
 */
package com.caldanor.contentstrack.support.backup

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import app.network.api.XssApi
import app.network.api.XssClient
import app.network.api.model.ChunkInitResponse
import app.network.api.model.ChunkUploadResponse
import com.caldanor.contentstrack.model.web_api.BackupLocation
import com.caldanor.contentstrack.networking.ContentsTrackApiClient
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.interfaces.IUploadApi
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.Zipper
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class SupportBackupService : IntentService("SupportBackupService") {

    /**
     * Codes arrive in this order: ZIPPING_START, then ZIPPING_FINISHED or ZIPPING_FAILED, then
     * UPLOAD_ZIP_START, any number of UPLOAD_ZIP_UPDATE and one closing upload code. A blank
     * server path sends UPLOAD_ZIP_FAILED without UPLOAD_ZIP_START, and a null server path sends
     * nothing after ZIPPING_FINISHED.
     */
    companion object {

        /**
         * Messages that can be sent to the parent receiver.
         */
        const val ZIPPING_START = 1
        const val ZIPPING_FINISHED = 2
        const val ZIPPING_FAILED = 3
        const val UPLOAD_ZIP_START = 4
        /**
         * Each UPLOAD_ZIP_UPDATE carries a Float under BACKUP_PROGRESS_KEY.
         */
        const val UPLOAD_ZIP_UPDATE = 5
        const val UPLOAD_ZIP_FINISHED = 6
        const val UPLOAD_ZIP_CANCELLED = 7
        const val UPLOAD_ZIP_FAILED = 8

        /**
         * Keys to access the data that gets sent along with the messages to the parent receiver.
         */
        const val BACKUP_PROGRESS_KEY = "BackupProgressKey"
        /**
         * ZIPPING_FAILED and UPLOAD_ZIP_FAILED carry a String under this key, which is null when
         * the exception had no localized message.
         */
        const val BACKUP_ERROR_MESSAGE_KEY = "BackupErrorMessageKey"
        /**
         * onHandleIntent reads the ResultReceiver from the intent extra under this key. Without
         * it, the backup still runs but reports nothing.
         */
        const val BACKUP_RECEIVER_KEY = "BackupReceiverKey"
    }

    /**
     * Returns only after the upload job has finished. Every path that gets past zipping deletes
     * the zip, either directly or in the completion handler.
     */
    private suspend fun doBackup(receiver: ResultReceiver?) {
        val zipPath = zipData(receiver) ?: return

        // A null path, from a missing zip or a missing company id, deletes the zip and ends
        // without any further message to the receiver.
        var serverPath = getBackupsServerPath(zipPath) ?: run {
            File(zipPath).delete()
            return
        }
        if (serverPath.isBlank()) {
            val data = Bundle()
            data.putString(
                BACKUP_ERROR_MESSAGE_KEY,
                "Failed to construct the ServerPath"
            )
            receiver?.send(UPLOAD_ZIP_FAILED, data)
            File(zipPath).delete()
            return
        }

        receiver?.send(UPLOAD_ZIP_START, null)
        // doBackup waits for this upload job, and the receiver learns the outcome only from
        // invokeOnCompletion.
        val uploadJob = CoroutineScope(Dispatchers.IO).launch {
            // The web api is told only after every chunk has succeeded. sendBackupFinished starts
            // its own coroutine, so this job, and doBackup with it, can complete before that call
            // is made.
            if (uploadZipFile(receiver, zipPath!!, serverPath)) {
                /** Alert the web api that the backup file has been uploaded. */
                sendBackupFinished(serverPath)
            } else {
                // Cancelling with a cause still completes the job with a CancellationException. A
                // failed upload therefore reaches the first branch of invokeOnCompletion and is
                // reported as UPLOAD_ZIP_CANCELLED.
                this.cancel(
                    "Failed to upload the zip",
                    Throwable("Failed to upload the zip")
                )
            }
        }
        // The handler runs once the job completes, whether normally, by cancellation or by an
        // exception, so the zip is deleted on every upload outcome.
        uploadJob.invokeOnCompletion { ex ->
            File(zipPath).delete()
            if (ex is CancellationException) {
                receiver?.send(UPLOAD_ZIP_CANCELLED, null)
            } else if (ex != null) {
                // Any non-cancellation exception is logged, and its localized message is forwarded
                // with UPLOAD_ZIP_FAILED.
                Timber.d(ex)
                if (receiver != null) {
                    val data = Bundle()
                    data.putString(BACKUP_ERROR_MESSAGE_KEY, ex.localizedMessage)
                    receiver.send(UPLOAD_ZIP_FAILED, data)
                }
            } else {
                receiver?.send(UPLOAD_ZIP_FINISHED, null)
            }
        }
        // Keeps runBlocking in onHandleIntent, and so the service's worker thread, occupied until
        // the upload ends.
        uploadJob.join()
    }

    /** Get the Server Path for the backup. */
    private fun getBackupsServerPath(zipPath: String?): String? {
        // Returns null for a null or blank path, a missing file or a missing company id. Otherwise
        // the path has the form companyId/DocumentDirectoryZips/zipName, so company id 42 and zip
        // a1.zip give 42/DocumentDirectoryZips/a1.zip.
        if (zipPath.isNullOrBlank()) {
            return null
        }

        val zipFile = File(zipPath)
        if (!zipFile.exists()) {
            return null
        }

        val prefs = PreferenceReader(this)
        val companyId = prefs.companyId ?: return null

        return "$companyId/DocumentDirectoryZips/${zipFile.name}"
    }

    /** Start the chunked upload process with the xss server */
    private suspend fun initZipUpload(
        bucket: String,
        serverPath: String,
        fileLength: Long
    ): ChunkInitResponse = withContext(Dispatchers.IO) {
        // The returned response supplies the token, chunk size and total chunk count that
        // uploadZipFile relies on. Any exception becomes a response with success false and the
        // exception message in error, so callers check the flag rather than catch.
        try {
            val client: XssClient = XssClient.getInstance(application)
            val zipApi = client.resolve(XssApi::class.java)
            return@withContext zipApi.createFile(bucket, serverPath, fileLength)
        } catch (e: Exception) {
            Timber.e(e, "Error initializing chunked upload")
            val chunkInitResponse = ChunkInitResponse()
            chunkInitResponse.success = false
            chunkInitResponse.error = e.message
            return@withContext chunkInitResponse
        }
    }

    /** send web api the upload has finished. */
    private fun sendBackupFinished(resultPath: String) {
        // The launched coroutine is not tied to the service or to doBackup, so nothing here
        // observes its result or any exception it throws.
        CoroutineScope(Dispatchers.IO).launch {
            val uploadClient = NetworkClientFactory
                .createFactory(this@SupportBackupService)
                .resolve(IUploadApi::class.java)
            var backupLocation = BackupLocation(resultPath)
            uploadClient.execute {
                backupUploadFinished(
                    backupLocation
                )
            }
        }
    }

    /** When all chunks are sent, send xss a message indicating so */
    private suspend fun sendChunkedUploadComplete(token: String): Boolean =
        withContext(Dispatchers.IO) {
            // Returns the server's success flag, or false when the request throws. uploadZipFile
            // uses this value as its own result.
            try {
                val client: XssClient = XssClient.getInstance(application)
                val zipApi = client.resolve(XssApi::class.java)
                return@withContext zipApi.completeUpload(token).success /** End file upload. */
            } catch (e: Exception) {
                Timber.e(e, "Error sending upload complete message to xss")
                return@withContext false
            }
        }

    /** Uploads the file chunk by chunk to the xss server */
    private suspend fun uploadChunk(
        token: String,
        chunkNum: Int,
        chunk: ByteArray,
        bytesToWrite: Int
    ): ChunkUploadResponse =
        withContext(Dispatchers.IO) {
            // Failures are reported through the response's error field rather than thrown.
            // uploadZipFile treats a non-blank error as a failed chunk.
            try {
                val client: XssClient = XssClient.getInstance(application)
                val zipApi = client.resolve(XssApi::class.java)

                // Only the first bytesToWrite bytes of the buffer are sent, because a read may
                // fill less than the whole array, as the last read of a file does unless its
                // length is an exact multiple of the chunk size.
                val chunkBodyPart = chunk.toRequestBody(
                    "application/octet-stream".toMediaTypeOrNull(),
                    0,
                    bytesToWrite /** Account for last chunk */
                )

                return@withContext zipApi.uploadChunk(token, chunkNum, chunkBodyPart)
            } catch (e: Exception) {
                Timber.e(e, "Error uploading chunk.")
                return@withContext ChunkUploadResponse(error = e.message)
            }
        }


    /**
     * Returns true only when init, every chunk and the completion call all succeed. A missing
     * xssInfo, or an exception while setting up, yields false through an already completed
     * Deferred, so the single await covers every path.
     */
    private suspend fun uploadZipFile(
        receiver: ResultReceiver?,
        zipPath: String,
        serverPath: String,
    ): Boolean = try {
        /** Get app info for xss access */
        val client = ContentsTrackApiClient.getInstance(application)
        val xssInfo = client.xssInfo

        if (xssInfo == null) {
            CompletableDeferred(false)
        } else {
            // The async runs on a new IO scope that is detached from the caller, which waits on it
            // only through await.
            CoroutineScope(Dispatchers.IO).async {
            /** Setup zip file for upload */
            val zipFile = File(zipPath)
            // The zip stays on disk for the whole upload and is removed once the upload job
            // completes.
            zipFile.deleteOnExit()
            val fileLength = zipFile.length()

                /** Start chunked file upload and get response from xss server */
            val chunkInitResponse = initZipUpload(xssInfo.bucket, serverPath, fileLength)

            val token: String? = chunkInitResponse.token

            /** Stop upload if any of the requests fails */
            if (!chunkInitResponse.success || token.isNullOrBlank()) {
                // An init failure or a missing token stops the upload before the file is opened,
                // so no chunk is sent.
                Timber.d(
                    IOException(
                        "Error initializing upload with server: $chunkInitResponse"
                    )
                )
                return@async false
            }

            // Both values come from the server. The chunk size sets both the buffer size and the
            // read size. The total only scales progress and does not limit the loop, which stops
            // at end of file.
            val serverSuggestedTotalChunks: Int = chunkInitResponse.totalChunks
            val serverSuggestedChunkSize: Int = chunkInitResponse.chunkSize

            BufferedInputStream(
                FileInputStream(zipFile),
                serverSuggestedChunkSize
            ).use { bis ->
                var successfulChunksSent = 0
                try {
                    while (true) {
                        /** Read the file in chunks and send each of them to the server */
                        val nextChunk = ByteArray(serverSuggestedChunkSize)
                        // read returns the number of bytes actually read, or -1 at end of file.
                        val bytesToWrite = bis.read(nextChunk)
                        if (bytesToWrite != -1) {

                            /** Send chunk to server */
                            val chunkResponse = uploadChunk(
                                token,
                                successfulChunksSent,
                                nextChunk,
                                bytesToWrite
                            )
                            if (!chunkResponse.error.isNullOrBlank()) {
                                Timber.e("Error uploading chunk " + (successfulChunksSent + 1) + ": " + chunkResponse.error)
                                // Returning from the use block closes the stream and makes false
                                // the result of the async. No completion message is sent to the
                                // server.
                                return@use false
                            }
                            // Chunk numbers start at 0 and advance after every chunk that was
                            // sent without an error.
                            successfulChunksSent++
                        }

                        // With a total of 4, progress goes 0.25, 0.5, 0.75 and 1.0 after each sent
                        // chunk. The pass that hits end of file sends the last value once more
                        // before breaking.
                        val progress: Float =
                            successfulChunksSent.toFloat() / serverSuggestedTotalChunks.toFloat()
                        if (receiver != null) {
                            val data = Bundle()
                            data.putFloat(BACKUP_PROGRESS_KEY, progress)
                            receiver.send(UPLOAD_ZIP_UPDATE, data)
                        }
                        if (bytesToWrite == -1) {
                            break
                        }
                    }

                    // This Boolean becomes the value of the use block, and so the result of the
                    // whole upload.
                    sendChunkedUploadComplete(token)
                } catch (e: Exception) {
                    // successfulChunksSent + 1 names the chunk that was in flight when the
                    // exception happened, counting from 1.
                    Timber.e(
                        e,
                        "Error uploading chunk " + (successfulChunksSent + 1) + " out of " + serverSuggestedTotalChunks + "."
                    )
                    return@use false
                }
            } // end buffered stream use block
            } // end async
        }
    } catch (e: Exception) {
        Timber.e(e, "Error uploading zip")
        CompletableDeferred(false)
    }.await()

    /**
     * Returns the absolute path of the created zip, or null after reporting ZIPPING_FAILED. Only
     * IOException is caught, so any other exception from compression leaves the method.
     */
    private fun zipData(receiver: ResultReceiver?): String? {
        /** Notify parent the zipping has started */
        receiver?.send(ZIPPING_START, null)

        val context = applicationContext
        val filePathUtil = FilePathUtil(context)

        /** Paths to folders to backup */
        val dataDirectory: String = context.applicationInfo.dataDir
        // getDatabasePath gives the path of the TaskData database file inside the app's databases
        // folder.
        val databasesDirectory: String = context.getDatabasePath("TaskData").absolutePath
        val supportDirectory: String = filePathUtil.dataDirectory
        val uploadDirectory: String = filePathUtil.uploadDirectory
        val prefsDirectory = "$dataDirectory/shared_prefs"

        /** Create path for generated zip */
        val zipPath: String =
            context.filesDir.absolutePath + "/" + UUID.randomUUID() + ".zip"

        // The zip sits in filesDir under a random UUID name, which also becomes the last segment
        // of the server path built by getBackupsServerPath.
        return try {
            Zipper.compress(
                /** Backup the directories */
                arrayOf(
                    databasesDirectory,
                    supportDirectory,
                    uploadDirectory,
                    prefsDirectory
                ), zipPath
            )

            /** Notify parent receiver that zipping has finished */
            receiver?.send(ZIPPING_FINISHED, null)
            zipPath
        } catch (e: IOException) {
            Timber.e(e, "Failed to zip the backup.")
            /** Send parent an error message */
            if (receiver != null) {
                val data = Bundle()
                data.putString(BACKUP_ERROR_MESSAGE_KEY, e.localizedMessage)
                receiver.send(ZIPPING_FAILED, data)
            }
            null
        }
    }

    /**
     * IntentService calls this on its worker thread, one intent at a time. runBlocking bridges
     * into the suspend code and holds that thread until doBackup returns.
     */
    override fun onHandleIntent(intent: Intent?) {
        /** We get the receiver reference from the parent service */
        val receiver: ResultReceiver? = intent?.getParcelableExtra(BACKUP_RECEIVER_KEY)
        /** Run the backup coroutine */
        runBlocking {
            doBackup(receiver)
        }
    }
}
