/*
 * Runs pack-back downloads as a started Android service on one background thread. Each start
 * request adds a task id to the set of a single DownloadRunnable, creating and submitting that
 * runnable only when none exists. The runnable drains the set, downloading and then importing each
 * task, broadcasting start, progress, completion and failure locally, and finally clears itself
 * and stops the service. The service monitor guards the handoff: start requests and the runnable's
 * final emptiness check both take it, so a new id either lands in the set being drained or gets a
 * fresh runnable.
 */
package com.caldanor.contentstrack.service.packback

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.caldanor.contentstrack.AppInfo
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.config.CTClientConfiguration
import com.caldanor.contentstrack.networking.config.CTCredentials
import com.caldanor.contentstrack.networking.config.xss.XssHttpClient
import com.caldanor.contentstrack.networking.interfaces.IXssInfoApi
import com.caldanor.contentstrack.settings.PreferenceReader

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

import timber.log.Timber

class PackBackDownloadService : Service() {

    /**
     * Non-null while a runnable is queued or running; set and cleared only while holding the
     * service monitor.
     */
    private var _currentDownloadRunnable: DownloadRunnable? = null
    /**
     * A single thread, so at most one runnable drains ids at a time.
     */
    private val _executorService by lazy { Executors.newSingleThreadExecutor() }
    /**
     * Written by onStartCommand under the monitor and read by the worker thread in
     * downloadFinished.
     */
    @Volatile
    private var _lastStartId = 0

    companion object {
        const val UPDATE_PROGRESS_BROADCAST_ACTION = "UPDATE_PROGRESS_BROADCAST_ACTION"
        const val NETWORK_COMPLETE_BROADCAST_ACTION = "NETWORK_COMPLETE_BROADCAST_ACTION"
        const val ERROR_OCCURRED_BROADCAST_ACTION = "ERROR_OCCURRED_BROADCAST_ACTION"
        const val ERROR_MESSAGE_EXTRA_KEY = "ERROR_MESSAGE_EXTRA_KEY"
        const val TASK_ID_EXTRA_KEY = "TASK_ID_EXTRA_KEY"
        const val PROGRESS_KEY_EXTRA_KEY = "PROGRESS_KEY_EXTRA_KEY"
        const val TOTAL_KEY_EXTRA_KEY = "TOTAL_KEY_EXTRA_KEY"
        const val NETWORK_QUEUE_EXTRA_KEY = "NETWORK_QUEUE_EXTRA_KEY"

        /**
         * The id travels as a Long extra; onStartCommand reads it back with -1 as the default.
         */
        fun start(context: Context, packBackTaskId: Long) {
            Intent(context, PackBackDownloadService::class.java).run {
                putExtra(TASK_ID_EXTRA_KEY, packBackTaskId)
                context.startService(this)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    /**
     * Recording the start id and handing over the task id under the same monitor means the stop in
     * downloadFinished uses the newest start id known when the queue was found empty.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        synchronized(this) {
            _lastStartId = startId
            startDownload(intent.getLongExtra(TASK_ID_EXTRA_KEY, -1))
        }
        // If the process is killed, the system does not recreate the service until a new start
        // request arrives.
        return Service.START_NOT_STICKY
    }

    @Synchronized
    private fun startDownload(packBackTaskId: Long) {
        var shouldStart = false;
        if(_currentDownloadRunnable == null) {
            _currentDownloadRunnable = DownloadRunnable()
            shouldStart = true;
        }

        // Only ids of -1 or more are queued, which includes the -1 read when the extra is missing.
        if(packBackTaskId >= -1)
            _currentDownloadRunnable?.addTaskId(packBackTaskId)

        // An existing runnable is already queued or running and picks up the new id from its set.
        if(shouldStart)
            _currentDownloadRunnable?.let { _executorService.execute(it) }
    }

    private fun downloadFinished() {
        // stopSelf with a start id stops the service only if no later start request has arrived
        // since that id.
        stopSelf(_lastStartId)
    }

    /**
     * Drains the id set on the executor thread and receives progress callbacks from the zip
     * downloader.
     */
    private inner class DownloadRunnable() : Runnable,
        PackBackZipDownloader.IDownloadListener {

        /**
         * A set, so starting the same id twice while it is queued downloads it once.
         */
        private val ids: MutableSet<Long> = Collections.newSetFromMap(ConcurrentHashMap<Long, Boolean>())

        /**
         * The lazy fields are built once per runnable, on first use on the worker thread; a later
         * runnable builds them again.
         */
        private val networkExecutor: NetworkExecutor<IXssInfoApi> by lazy {
            NetworkClientFactory.createFactory(applicationContext)
                .resolve(IXssInfoApi::class.java)
        }

        private val preferenceReader by lazy { PreferenceReader(applicationContext) }
        /**
         * Device token, company id and the current user's guid are captured when the client is
         * first used, so changes to them only reach the next runnable.
         */
        private val client: XssHttpClient by lazy {
            XssHttpClient(
                networkExecutor, CTClientConfiguration.create(
                    AppInfo.versionAndroid, CTCredentials(
                        preferenceReader.deviceToken, preferenceReader.companyId, UserInfo.current.guid
                    )
                )
            )
        }

        private val repositoryFactory by lazy { PackBackRepositoryFactory(applicationContext) }
        private val fileUtil by lazy { PackBackFileUtil(applicationContext) }
        private val statusHelper by lazy { PackBackStatusHelper(repositoryFactory, fileUtil) }
        private val zipDownloader by lazy {
            PackBackZipDownloader(
                repositoryFactory,
                client,
                fileUtil
            )
        }

        private val importer by lazy { PackBackTaskImporter(repositoryFactory, fileUtil) }

        /**
         * Returns false when the id is already queued.
         */
        fun addTaskId(packBackTaskId: Long) = ids.add(packBackTaskId)


        override fun run() {
            // Runs once per runnable, before any id is downloaded.
            statusHelper.removeDuplicateWaitingTasks()

            // Each download removes its id from the set when it completes or fails
            while (true) {
                // A fresh iterator each pass takes whichever id the concurrent map yields first,
                // so downloads follow the map's order rather than the order of start requests.
                while (ids.iterator().hasNext()) {
                    startDownload(ids.iterator().next())
                }

                // Taking the service monitor makes this check atomic with startDownload: an id
                // added just before it is seen here and the outer loop drains it, while one added
                // after it finds no runnable and starts a new one.
                synchronized(this@PackBackDownloadService) {
                    if (ids.isEmpty()) {
                        _currentDownloadRunnable = null
                        downloadFinished()
                        return
                    }
                }
            }
        }

        /**
         * The queue snapshot is copied into an ArrayList and still holds the id being downloaded,
         * since that id leaves the set only on completion or failure.
         */
        override fun updateDownloadProgress(packBackTaskId: Long, progress: Long, total: Long) {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent(UPDATE_PROGRESS_BROADCAST_ACTION).apply {
                    putExtra(TASK_ID_EXTRA_KEY, packBackTaskId)
                    putExtra(TOTAL_KEY_EXTRA_KEY, total)
                    putExtra(PROGRESS_KEY_EXTRA_KEY, progress)
                    putExtra(NETWORK_QUEUE_EXTRA_KEY, ArrayList(ids))
                }
            )
        }

        /**
         * Reuses the progress action with only the total, so receivers get no progress extra for
         * this first update.
         */
        private fun downloadStarted(packBackTaskId: Long, total: Long) {
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent(UPDATE_PROGRESS_BROADCAST_ACTION).apply {
                    putExtra(TASK_ID_EXTRA_KEY, packBackTaskId)
                    putExtra(TOTAL_KEY_EXTRA_KEY, total)
                }
            )
        }

        /**
         * Removing the id is what advances the run loop; without it the same id would be fetched
         * again on every pass.
         */
        private fun downloadComplete(packBackTaskId: Long) {
            ids.remove(packBackTaskId)

            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent(NETWORK_COMPLETE_BROADCAST_ACTION).apply {
                    putExtra(TASK_ID_EXTRA_KEY, packBackTaskId)
                }
            )
        }

        /**
         * Removes the id for the same reason as downloadComplete, so a failed task is not retried
         * by this runnable.
         */
        private fun downloadFailed(packBackTaskId: Long, message: String) {
            ids.remove(packBackTaskId)

            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(
                Intent(ERROR_OCCURRED_BROADCAST_ACTION).apply {
                    putExtra(TASK_ID_EXTRA_KEY, packBackTaskId)
                    putExtra(ERROR_MESSAGE_EXTRA_KEY, message)
                }
            )
        }

        private fun startDownload(packBackTaskId: Long) {
            // A null result means no task with this id is waiting for download, and that case is
            // reported as a failure.
            statusHelper.retrievePackBackWaitingForDownload(packBackTaskId)?.run {
                val total = statusHelper.retrieveTotalBytesOfWaitingForDownloadPackBack(this)
                downloadStarted(packBackTaskId, total)
                try {
                    // A non-null path means the zip was fetched: the task is marked Downloaded
                    // before import, which then moves it to Imported. A null result means nothing
                    // to download, so the task is deleted yet still reported complete.
                    zipDownloader.download(this, this@DownloadRunnable, total)?.let {
                        statusHelper.setPackBackStatus(this, PackBackStatusEnum.Downloaded)
                        importPackBack(this, it)
                    } ?: run {
                        Timber.w("No XssPaths associated with PackBack: $jobCode")
                        statusHelper.deletePackBack(this)
                    }

                    downloadComplete(packBackTaskId)
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to download PackBack: $jobCode")
                    downloadFailed(packBackTaskId, "Couldn't download $jobCode")
                }
            } ?: run {
                Timber.e("Could not find PackBack Task with ID: $packBackTaskId waiting for download.")
                downloadFailed(packBackTaskId, "Could not find PackBack Task with ID: $packBackTaskId waiting for download.")
            }

            // Runs after every attempt, whether or not the task was found, and clears the whole
            // zip temp root rather than just this task's subdirectory.
            fileUtil.deleteDirectory(fileUtil.getTempDirectory())
        }

        private fun importPackBack(packBackTask: PackBackTask, path: String) {
            // An import failure deletes the task instead of keeping it and is rethrown, so the
            // caller reports the download as failed.
            try {
                importer.importTask(packBackTask, path)
                statusHelper.setPackBackStatus(packBackTask, PackBackStatusEnum.Imported)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to import packback: ${packBackTask.jobCode}")
                statusHelper.deletePackBack(packBackTask)
                throw ex
            }
        }
    }
}
