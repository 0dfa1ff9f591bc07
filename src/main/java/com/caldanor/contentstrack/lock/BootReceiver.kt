/*
 * Clears the stored lock state once the device finishes booting, so a lockout recorded before a
 * reboot does not carry over.
 */
package com.caldanor.contentstrack.lock

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.caldanor.contentstrack.settings.PreferenceReader
import timber.log.Timber

class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            Timber.i("Device reboot.")
            // Any other action still logs the reboot line above but leaves the stored lock values
            // untouched.
            if (intent?.action == "android.intent.action.BOOT_COMPLETED") {
                val preferenceReader = PreferenceReader(it.applicationContext)
                preferenceReader.lockedStartTimeInMilliseconds = -1L
                preferenceReader.failedLoginAttempts = 0
                Timber.i("Lock cleared.")
            }
        }
    }
}
