/*
 * Gives activities an app-lock hook and a permission flow whose outcomes go out as local
 * broadcasts rather than return values. requestPermission does one of three things: it fakes a
 * granted OS result, shows a rationale dialog, or asks the system. onRequestPermissionsResult then
 * broadcasts one PERMISSION_RESULT per permission, and the dialog buttons broadcast
 * RATIONALE_RESULT. Opening app settings sets lockDisabled, so lock() does nothing until
 * onActivityResult clears it. The pending permission, waiting flag, dialog visibility and
 * lockDisabled are saved and restored, so a recreated activity can show the dialog again.
 */
package com.caldanor.contentstrack.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.lock.LockActivity

/**
 * Provides base user session functionality to activities.
 */
abstract class BaseUserSessionActivity : AppCompatActivity(), IPermissionRequester {

    /**
     * Permission the rationale dialog is about; the click listener and onSaveInstanceState read
     * it.
     */
    private var _permission: String? = null
    private var _waitingForResponse = false
    private var isRationaleDialogShowing = false

    /**
     * Gets and sets a flag indicating whether the app lock should be temporarily disabled.
     */
    var lockDisabled = false
        protected set

    /**
     * Both dialog buttons share this listener. It clears the waiting flag before broadcasting, and
     * only the positive button goes on to open app settings.
     */
    private val dialogOnClickListener = DialogInterface.OnClickListener { _: DialogInterface, i: Int ->
        _waitingForResponse = false
        val result = i == DialogInterface.BUTTON_POSITIVE
        val intent = Intent(IPermissionRequester.RATIONALE_RESULT).apply {
            putExtra(IPermissionRequester.PERMISSION_KEY, _permission)
            putExtra(IPermissionRequester.RATIONALE_RESULT_POSITIVE_KEY, result)
        }
        sendResultBroadcast(intent)
        if (result)
            launchAppSettings()
    }

    /**
     * The dialog is not cancelable, so this runs after a button press; clearing _permission here
     * means a dismissed dialog is neither saved nor restored.
     */
    private val dialogOnDismissListener = DialogInterface.OnDismissListener {
        _permission = null
        isRationaleDialogShowing = false
    }

    private val dialogOnShowListener = DialogInterface.OnShowListener {
        isRationaleDialogShowing = true
    }

    /**
     * Records the permission as a side effect, even when it returns null; any permission not
     * listed yields null.
     */
    private fun getRationaleMessageId(permission: String): Int? {
        _permission = permission
        return when (permission) {
            Manifest.permission.CAMERA -> R.string.camera_rationale_message
            Manifest.permission.READ_EXTERNAL_STORAGE -> R.string.storage_rationale_message
            Manifest.permission.RECORD_AUDIO -> R.string.microphone_rationale_message
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.storage_rationale_message
            else -> null
        }
    }

    private fun launchLockActivity() {
        val intent = Intent(this, LockActivity::class.java)
        startActivity(intent)
    }

    private fun sendResultBroadcast(intent: Intent) {
        val broadcastManager = LocalBroadcastManager.getInstance(this)
        broadcastManager.sendBroadcast(intent)
    }

    private fun showRationaleDialog(permission: String) {
        // With no message for the permission, this returns without showing a dialog or sending any
        // broadcast.
        val rationaleMessageId = getRationaleMessageId(permission) ?: return
        val rationaleDialog = AlertDialog.Builder(this, R.style.AppAltAlertDialogTheme)
            .setMessage(rationaleMessageId)
            .setPositiveButton(R.string.yes, dialogOnClickListener)
            .setNegativeButton(R.string.no, dialogOnClickListener)
            .setCancelable(false)
            .setOnDismissListener(dialogOnDismissListener)
            .create()

        // Set on the built dialog, not the builder; it marks the dialog as visible so
        // onSaveInstanceState can persist it.
        rationaleDialog.setOnShowListener(dialogOnShowListener)
        rationaleDialog.show()
    }

    override fun getWaitingForPermissionResponse() = _waitingForResponse

    override fun hasPermission(permission: String) = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Launches the app settings screen for the calling user.
     */
    override fun launchAppSettings() {
        // Set before leaving for settings, so lock() does nothing until a result comes back
        // through onActivityResult.
        lockDisabled = true
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        startActivityForResult(intent, OPEN_APP_SETTINGS_REQUEST_CODE)
    }

    /**
     * If [lockDisabled] is true, the lock activity will not be shown.
     */
    fun lock() {
        if (!lockDisabled) {
            launchLockActivity()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Runs for every request code, not only the settings one, so any returning result turns
        // the lock back on.
        lockDisabled = false
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Other request codes pass through untouched. The two arrays are parallel; for example,
        // [CAMERA] with [PERMISSION_GRANTED] gives one broadcast with granted set to true.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            _waitingForResponse = false
            for (i in permissions.indices) {
                val result = Intent(IPermissionRequester.PERMISSION_RESULT).apply {
                    putExtra(IPermissionRequester.PERMISSION_KEY, permissions[i])
                    putExtra(IPermissionRequester.PERMISSION_GRANTED_KEY, grantResults[i] == PackageManager.PERMISSION_GRANTED)
                }

                sendResultBroadcast(result)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lockDisabled = savedInstanceState.getBoolean(LOCK_DISABLED_KEY, false)

        _permission = savedInstanceState.getString(IPermissionRequester.PERMISSION_KEY, null)
        _waitingForResponse = savedInstanceState.getBoolean(WAITING_FOR_RESPONSE_KEY, false)

        // Shows the dialog again only when a permission was saved as well; onSaveInstanceState
        // writes one only when it is non-empty.
        if (savedInstanceState.getBoolean(RATIONALE_DIALOG_SHOWING_KEY, false)) {
            val permission = _permission
            if (permission != null)
                showRationaleDialog(permission)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(LOCK_DISABLED_KEY, lockDisabled)
        outState.putBoolean(RATIONALE_DIALOG_SHOWING_KEY, isRationaleDialogShowing)
        outState.putBoolean(WAITING_FOR_RESPONSE_KEY, _waitingForResponse)

        if (_permission?.isNotEmpty() == true)
            outState.putString(IPermissionRequester.PERMISSION_KEY, _permission)
    }

    override fun requestPermission(permission: String, showRationale: Boolean) {
        _waitingForResponse = true
        // An already granted permission still goes through the normal result path, so listeners
        // get the same broadcast and the waiting flag is cleared.
        if (hasPermission(permission)) {
            // Mimic OS response
            onRequestPermissionsResult(PERMISSION_REQUEST_CODE, arrayOf(permission), intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        else if (showRationale && shouldShowRequestPermissionRationale(permission)) {
            // The rationale is shown only when the caller asked for it and the system reports that
            // a rationale should be shown.
            showRationaleDialog(permission)
        }
        else {
            requestPermissions(arrayOf(permission), PERMISSION_REQUEST_CODE)
        }
    }

    companion object {
        private const val LOCK_DISABLED_KEY = "LOCK_DISABLED_KEY"
        /**
         * Passed to startActivityForResult, but onActivityResult does not check it; only
         * PERMISSION_REQUEST_CODE is compared in onRequestPermissionsResult.
         */
        private const val OPEN_APP_SETTINGS_REQUEST_CODE = 121
        private const val PERMISSION_REQUEST_CODE = 12
        private const val RATIONALE_DIALOG_SHOWING_KEY = "RATIONALE_DIALOG_SHOWING_KEY"
        private const val WAITING_FOR_RESPONSE_KEY = "WAITING_FOR_RESPONSE_KEY"
    }
}
