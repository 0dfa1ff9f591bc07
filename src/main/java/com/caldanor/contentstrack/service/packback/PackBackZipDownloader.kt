/*
 * Downloads the zip archive for a pack-back task into a temp directory named by its taskId, as
 * either one file or numbered parts, and reports progress to a listener. download looks up the
 * stored URLs for the task's database id and picks the single or split route. Both routes first
 * wipe the temp directory, then stream each URL into a file through the XSS HTTP client. One
 * DownloadCallback is shared across all parts, so progress is cumulative and the error flag must
 * be reset before each transfer.
 */
package com.caldanor.contentstrack.service.packback

import com.caldanor.contentstrack.database.repository.dao.packback.IPackBackXssPathsDAO
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.networking.config.xss.XssHttpClient
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory
import com.caldanor.contentstrack.service.HttpDownloadClient

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLConnection
import java.util.Date

import timber.log.Timber

class PackBackZipDownloader constructor(
    repositoryFactory: IPackBackRepositoryFactory,
    private val _xssHttpClient: XssHttpClient,
    private val fileUtil: IPackBackFileUtil) {

    private val _xssPathsRepository: IPackBackXssPathsDAO = repositoryFactory.createPackBackXssPathsRepository()

    interface IDownloadListener {
        fun updateDownloadProgress(packBackId: Long, bytesDownloaded: Long, totalBytes: Long)
    }

    @Throws(IOException::class)
    fun download(
        packBack: PackBackTask,
        downloadListener: IDownloadListener,
        totalBytes: Long): String? {

        // Null or empty means there is nothing stored to fetch, so the method logs a warning and
        // returns null.
        val xssPaths = _xssPathsRepository.retrieve(packBack._id)

        return when  {
            xssPaths.isNullOrEmpty() -> {
                Timber.w("No XssPaths with PackBack: " + packBack.jobCode)
                null
            }
            xssPaths.size == 1 -> downloadSingleZip(xssPaths[0], packBack, downloadListener, totalBytes)
            // Split archives return the path of part 0 only when every part succeeded.
            xssPaths.size > 1 -> downloadSplitZips(xssPaths, packBack, downloadListener, totalBytes)
            else -> null
        }
    }

    private fun downloadSingleZip(
        url: String,
        packBack: PackBackTask,
        downloadListener: IDownloadListener,
        totalBytes: Long) : String? {

        // Without a taskId there is no name for the local files, so no download is attempted.
        val localFileId = packBack.taskId ?: return null

        val tempDir = fileUtil.getTempDirectory(localFileId)
        // Clearing the directory first means files from an earlier attempt cannot mix with this
        // download.
        deleteAndRecreate(tempDir)
        val tempFile = fileUtil.getTempZipFile(localFileId, false)
        tempFile.createNewFile()
        val downloadCallback = DownloadCallback(downloadListener, packBack._id, totalBytes)

        // On failure the partial file is deleted, so a truncated zip path is never returned.
        return if (downloadZip(url, tempFile, downloadCallback))
            tempFile.absolutePath
        else {
            tempFile.delete()
            null
        }
    }

    private fun downloadSplitZips(
        urls: List<String>,
        packBack: PackBackTask,
        downloadListener: IDownloadListener,
        totalBytes: Long) : String? {

        val localFileId = packBack.taskId ?: return null

        val tempDir = fileUtil.getTempDirectory(localFileId)
        deleteAndRecreate(tempDir)
        val downloadCallback = DownloadCallback(downloadListener, packBack._id, totalBytes)

        // Parts are fetched in index order. The first failed part is deleted and the method
        // returns null, but parts finished before it stay on disk.
        urls.forEachIndexed { i, url ->
            if (isPartNotDownloaded(i, localFileId))
            {
                val tempFile = fileUtil.getTempZipPartFile(localFileId, i)
                tempFile.createNewFile()
                if (!downloadZip(url, tempFile, downloadCallback)) {
                    tempFile.delete()
                    return null
                }
            }
            else {
                // A part found on disk is not fetched again, but its length is still reported as
                // completed so the running total stays correct.
                val previouslyDownloaded = fileUtil.getTempZipPartFile(localFileId, i).length()
                downloadCallback.downloadCompleted(previouslyDownloaded)
            }
        }

        return fileUtil.getTempZipPartFile(localFileId, 0).absolutePath
    }

    private fun deleteAndRecreate(dir: File) {
        fileUtil.deleteDirectory(dir)
        dir.mkdirs()
    }

    private fun downloadZip(
        url: String,
        output: File,
        downloadCallback: DownloadCallback
    ): Boolean {
        try {
            val outputStream = FileOutputStream(output)
            // A failure on an earlier part would otherwise leave errorOccurred set and make this
            // transfer fail too.
            downloadCallback.newSession()
            _xssHttpClient.downloadFile(url, outputStream, downloadCallback)
            // The client reports errors through the callback rather than by throwing, so the flag
            // is the success signal.
            return !downloadCallback.errorOccurred
        } catch (e: Exception) {
            Timber.e(e, "Failed to download zip at path: $url")
            // Exceptions are logged and rethrown, so download can throw instead of returning null.
            throw e
        }
    }

    private fun isPartNotDownloaded(index: Int, parentId: String): Boolean {
        // Whether a part counts as done depends only on its getZipPartFile file existing.
        return !fileUtil.getZipPartFile(parentId, index).exists()
    }

    private inner class DownloadCallback
        constructor(private val downloadListener: IDownloadListener,
                    private val packBackId: Long,
                    private val totalBytes: Long) : HttpDownloadClient.IDownloadProgressCallback
    {
        @Suppress("WeakerAccess")
        var errorOccurred = false
            private set
        // This holds the sum of finished transfers, and live progress is added on top of it.
        // Example: after part 0 completes with 4000 bytes, 1500 bytes received on part 1 are
        // reported as 5500.
        private var bytesAlreadyDownloaded: Long = 0
        private var lastUpdateTime = Date()

        override fun bytesReceived(index: Int, bytes: Long){
            val now = Date()
            // In-flight updates go out at most once every 250 ms, and any in between are dropped.
            if (now.time - lastUpdateTime.time >= 250) {
                lastUpdateTime = now
                downloadListener.updateDownloadProgress(packBackId, bytesAlreadyDownloaded + bytes, totalBytes)
            }
        }

        override fun downloadCompleted(bytes: Long) {
            // Completion updates are never throttled, so each finished part always reaches the
            // listener.
            bytesAlreadyDownloaded += bytes
            downloadListener.updateDownloadProgress(packBackId, bytesAlreadyDownloaded, totalBytes)
        }

        override fun connected(connection: URLConnection){}

        override fun error(e: IOException) {
            Timber.e(e, "An Error occurred downloading zip file for packback")
            // The error is not rethrown; downloadZip reads this flag once the client returns.
            errorOccurred = true
        }

        fun newSession() {
            errorOccurred = false
        }
    }
}
