/*
 * Posts upload notifications for a task and for its attachments through one
 * NotificationCompat.Builder shared by every method. Any setting a call does not override carries
 * over from earlier calls. For example, progress and ongoing set during attachment uploads remain
 * until a task success or failure call clears them. Task status is posted under
 * UPLOAD_TASK_NOTIFICATION_ID and attachment progress under UPLOAD_ATTACHMENT_NOTIFICATION_ID,
 * which closeAttachmentUpload cancels.
 */
package com.caldanor.contentstrack.task_upload

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.main.MainActivity
import com.caldanor.contentstrack.util.NotificationChannelUtils

class TaskNotifier(private val context: Context) {
    private val notificationManager = context
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Tapping any of these notifications opens MainActivity. The request code 0 with
     * FLAG_UPDATE_CURRENT reuses a single PendingIntent slot.
     */
    private val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        Intent(context, MainActivity::class.java),
        PendingIntent.FLAG_UPDATE_CURRENT
    )

    /**
     * The channel is created once, when this notifier is constructed, and every notification is
     * built on it.
     */
    private val channelId = NotificationChannelUtils.createGeneralChannel(context)

    private val notificationBuilder = NotificationCompat.Builder(context, channelId)

    /**
     * Builds the notification without posting it. Content text is not set here, so any text from
     * an earlier call on the shared builder stays in it.
     */
    fun getTaskUploadStartNotification(): Notification {
        return notificationBuilder
            .setContentTitle( context.getString(R.string.packout_upload_task) )
            .setSmallIcon(R.drawable.ic_cloud_upload_24)
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
            .build()
    }

    /**
     * The task name fills the task_subtitle format string. The icon set here is the one later
     * success, failure and attachment calls inherit.
     */
    fun notifyTaskUploadStarted(taskName: String?) {
        notificationManager.notify(
            UPLOAD_TASK_NOTIFICATION_ID,
            notificationBuilder
                .setContentTitle( context.getString(R.string.packout_upload_task) )
                .setContentText(context.getString(R.string.task_subtitle, taskName))
                .setSmallIcon(R.drawable.ic_cloud_upload_24)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .build()
        )
    }

    /**
     * The title and text are set, and progress and ongoing are cleared. The icon remains from the
     * earlier start notification on this shared builder.
     */
    fun notifyTaskUploadSuccess(taskName: String?) {
        notificationManager.notify(
            UPLOAD_TASK_NOTIFICATION_ID,
            notificationBuilder
                .setContentTitle( context.getString(R.string.packout_upload_task) )
                .setContentText(context.getString(
                    R.string.upload_complete_subtitle, taskName))
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true)
                .build()
        )
    }

    /**
     * Same clearing as on success, but with a fixed error text and no task name.
     */
    fun notifyTaskUploadFailed() {
        notificationManager.notify(
            UPLOAD_TASK_NOTIFICATION_ID,
            notificationBuilder
                .setContentTitle( context.getString(R.string.packout_upload_task) )
                .setContentText(context.getString(
                    R.string.error_uploading_task_subtitle))
                .setProgress(0, 0, false)
                .setOngoing(false)
                .setAutoCancel(true)
                .build()
        )
    }

    /**
     * Only the title and text are set here. The icon, content intent, progress and ongoing state
     * come from whatever earlier calls left on the builder.
     */
    fun notifyAttachmentUploadStarted(currentTaskName: String?) {
        notificationManager.notify(
            UPLOAD_ATTACHMENT_NOTIFICATION_ID,
            notificationBuilder
                .setContentTitle(context.getString(
                R.string.packout_upload_attachments))
                .setContentText(context.getString(
                R.string.task_subtitle, currentTaskName))
                .build()
        )
    }

    /**
     * Shows determinate progress, for example 3 of 10 for max 10 and progress 3. It marks the
     * notification ongoing until a task success or failure call clears it.
     */
    fun notifyAttachmentUploadProgress(max: Int, progress: Int) {
        notificationManager.notify(
            UPLOAD_ATTACHMENT_NOTIFICATION_ID,
            notificationBuilder
                .setProgress(max, progress, false)
                .setOngoing(true)
                .build()
        )
    }

    /**
     * This only removes the attachment notification. The shared builder still holds the progress
     * and ongoing values set during the attachment upload.
     */
    fun closeAttachmentUpload() {
        notificationManager.cancel(UPLOAD_ATTACHMENT_NOTIFICATION_ID)
    }

    companion object {
        const val UPLOAD_TASK_NOTIFICATION_ID = 2221
        const val UPLOAD_ATTACHMENT_NOTIFICATION_ID = 2222
    }
}
