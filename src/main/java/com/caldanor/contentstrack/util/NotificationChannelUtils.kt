/*
 * Registers the general notification channel on Android 8.0 (API 26) and later and returns its id.
 * On older versions, which have no channels, nothing is registered and an empty string is
 * returned.
 */
package com.caldanor.contentstrack.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

import com.caldanor.contentstrack.R

object NotificationChannelUtils {

  @JvmStatic
  fun createGeneralChannel(context: Context): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val notificationManager = getNotificationManager(context)

      val channelName = context.getString(R.string.general_notification_channel)
      val notificationChannel = createNotificationChannel(notificationManager, "general_channel_id", channelName)

      notificationChannel.apply {
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      }.id
    } else {
      ""
    }
  }

  /**
   * The default importance IMPORTANCE_DEFAULT shows the channel's notifications and plays sound.
   */
  @RequiresApi(Build.VERSION_CODES.O)
  private fun createNotificationChannel(
    notificationManager: NotificationManagerCompat,
    channelId: String,
    channelName: String,
    importance: Int = NotificationManager.IMPORTANCE_DEFAULT
  ): NotificationChannel {
    // Registered with the caller's importance, or the default importance when none is passed.
    val notificationChannel = NotificationChannel(channelId, channelName, importance)
    notificationManager.createNotificationChannel(notificationChannel)

    return notificationChannel
  }

  private fun getNotificationManager(context: Context): NotificationManagerCompat =
    NotificationManagerCompat.from(context)
}
