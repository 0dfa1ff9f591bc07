/*
 * Turns local broadcasts about network jobs into JobNetworkProgress values for a single listener.
 * registerCallback stores the listener and registers the receiver for the progress, complete and
 * error actions. Each received intent is routed by action to a report method that reads the extras
 * and calls the listener. unregisterCallback removes the receiver and clears the listener, so each
 * registration should be paired with it.
 */
package com.caldanor.contentstrack.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class JobNetworkProgressCallback {
    private val updateProgressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                NetworkProgress.UPDATE_PROGRESS_BROADCAST_ACTION -> reportProgress(intent)
                NetworkProgress.ERROR_OCCURRED_BROADCAST_ACTION -> reportError(intent)
                NetworkProgress.NETWORK_COMPLETE_BROADCAST_ACTION -> reportComplete(intent)
            }
        }
    }
    private var listener: NetworkProgress.Listener? = null
    private val updateProgressFilter = IntentFilter().apply {
        addAction(NetworkProgress.UPDATE_PROGRESS_BROADCAST_ACTION)
        addAction(NetworkProgress.NETWORK_COMPLETE_BROADCAST_ACTION)
        addAction(NetworkProgress.ERROR_OCCURRED_BROADCAST_ACTION)
    }

    private fun reportComplete(intent: Intent) {
        val collectionId = intent.getLongExtra(JobNetworkProgress.TASK_ID_EXTRA_KEY, -1)
        // Completion carries only the ID; a missing ID extra becomes -1, and progress and total
        // keep their defaults.
        listener?.onProgress(JobNetworkProgress(id = collectionId, isComplete = true))
    }

    private fun reportError(intent: Intent) {
        val collectionId = intent.getLongExtra(JobNetworkProgress.TASK_ID_EXTRA_KEY, -1)
        val errorMessage = intent.getStringExtra(NetworkProgress.ERROR_MESSAGE_EXTRA_KEY)
        listener?.onProgress(JobNetworkProgress(id = collectionId, errorMessage = errorMessage))
    }

    private fun reportProgress(intent: Intent) {
        // An intent without extras sends no update at all.
        val bundle: Bundle = intent.extras ?: return
        val networkQueueArray = bundle.getLongArray(NetworkProgress.NETWORK_QUEUE_EXTRA_KEY)
        val taskId = bundle.getLong(JobNetworkProgress.TASK_ID_EXTRA_KEY, -1)
        val showExtendedNotice = bundle.getBoolean(JobNetworkProgress.SHOW_EXTENDED_NOTICE, false)
        val progressKey = bundle.getLong(NetworkProgress.PROGRESS_KEY_EXTRA_KEY, -1)
        val totalKey = bundle.getLong(NetworkProgress.TOTAL_KEY_EXTRA_KEY, -1)
        listener?.onProgress(JobNetworkProgress(
                id = taskId,
                progress = progressKey,
                total = totalKey,
                showExtendedNotice = showExtendedNotice
        ))
        // Every other queued ID is reported with zero progress and a -1 total; the reporting job
        // is skipped so its real figures are not followed by a blank one. For example, taskId 5
        // with queue [5, 8, 9] reports 5 with its numbers, then 8 and 9 with defaults.
        networkQueueArray?.forEach {
            if (taskId != it) {
                listener?.onProgress(JobNetworkProgress(it))
            }
        }
    }

    /**
     * Calling this again replaces the listener; the same receiver object is registered each time.
     */
    fun registerCallback(context: Context, listener: NetworkProgress.Listener? = null) {
        this.listener = listener
        LocalBroadcastManager.getInstance(context).registerReceiver(updateProgressReceiver, updateProgressFilter)
    }

    fun unregisterCallback(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(updateProgressReceiver)
        listener = null
    }
}
