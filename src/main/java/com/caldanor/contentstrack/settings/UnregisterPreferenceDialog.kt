/*
 * Confirmation dialog for unregistering this device: a positive answer starts
 * UnregisterDeviceTask, and the two buttons get custom colours once the dialog is visible.
 */
package com.caldanor.contentstrack.settings

import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceDialogFragmentCompat

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.util.registration.UnregisterDeviceTask

class UnregisterPreferenceDialog : PreferenceDialogFragmentCompat() {
    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // Negative or dismissed answers do nothing.
            UnregisterDeviceTask(true).execute(context)
        }
    }

    override fun onStart() {
        // Dialog buttons only exist once the dialog is shown in super.onStart(), so colouring must
        // come after it.
        super.onStart()
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.accent_button
            )
        )

        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.negative_button
            )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(key: String): UnregisterPreferenceDialog {
            val unregisterPreferenceDialog = UnregisterPreferenceDialog()
            val unCatSelPrefs = Bundle().apply {
                // PreferenceDialogFragmentCompat reads the "key" argument to find the preference
                // it belongs to.
                putString("key", key)
            }
            unregisterPreferenceDialog.arguments = unCatSelPrefs
            return unregisterPreferenceDialog
        }
    }
}
