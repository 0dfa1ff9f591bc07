/*
 * Shows non-cancelable dialogs for two account events. clearUserAndLock signs the current user out
 * and opens LockActivity after the user confirms. notifyUserAndUnregister runs
 * UnregisterDeviceTask after the user confirms. Signing out resets the PIN, fingerprint and
 * inactivity preferences and the registered user key, but only when the biometric user matches the
 * current user. It then clears the stored email and UserInfo.current.
 */
package com.caldanor.contentstrack.util.registration

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.preference.PreferenceManager

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.lock.LockActivity
import com.caldanor.contentstrack.settings.PreferenceReader

object UnregisterDeviceNotify {
    private fun clearBiometricUserAndSettings(context: Context) {
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        // The core-ktx edit block writes all four values in one editor and applies them when the
        // block ends.
        sharedPref.edit {
            putBoolean(context.getString(R.string.pref_require_pin), true)
            putBoolean(context.getString(R.string.pref_require_fingerprint), false)
            putInt(context.getString(R.string.pref_inactive_minutes), 1)
            putString("registered_user_key", null)
        }
    }

    private fun clearUser(context: Context) {
        val preferenceReader = PreferenceReader(c = context)
        // The biometric settings belong to one user, so they are reset only when that user is the
        // one being signed out.
        if (preferenceReader.biometricUserXid == preferenceReader.currentUserEmail) {
            clearBiometricUserAndSettings(context)
        }
        // The email is cleared after the comparison above, because that comparison reads it.
        preferenceReader.currentUserEmail = null
        UserInfo.current.clear()
    }

    fun clearUserAndLock(context: Context) {
        AlertDialog.Builder(context, R.style.AppAltAlertDialogTheme)
            .setMessage(R.string.user_has_been_removed)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                clearUser(context)
                // LockActivity starts only from the OK button; since the dialog is not cancelable,
                // that button is the only way to dismiss it.
                context.startActivity(Intent(context, LockActivity::class.java))
            }
            .show()
    }

    /**
     * Unregistration starts only when OK is pressed, and the dialog cannot be dismissed any other
     * way.
     */
    fun notifyUserAndUnregister(context: Context) {
        AlertDialog.Builder(context, R.style.AppAltAlertDialogTheme)
            .setIconAttribute(android.R.attr.alertDialogIcon)
            .setTitle(R.string.unregistered_device)
            .setMessage(R.string.your_device_has_been_unregistered)
            .setPositiveButton(R.string.ok) { _, _ ->
                UnregisterDeviceTask(false).execute(context)
            }
            .setCancelable(false)
            .show()
    }
}
