/*
 * Builds a titled yes-only confirmation dialog for cancelling an upload, running an optional
 * action when Yes is pressed.
 */
package com.caldanor.contentstrack.widget

import android.app.AlertDialog
import android.content.Context
import com.caldanor.contentstrack.R

class CancelUploadDialogBuilder @JvmOverloads constructor(private val context: Context, private val themeResId: Int?=R.style.AppAltAlertDialogTheme) {
    private var cancelAction: (() -> Boolean)? = null

    fun build(): AlertDialog {
        // A null theme falls back to the platform default dialog theme.
        val builder = if (themeResId != null) AlertDialog.Builder(context, themeResId) else AlertDialog.Builder(context)
        val dialog = builder
                .setTitle(R.string.cancel_upload)
                .setMessage(R.string.cancel_upload_question)
                .setPositiveButton(R.string.yes) { _, _ -> cancelAction?.invoke() }
                .create()
        return dialog
    }

    fun setCancelAction(cancelAction: (() -> Boolean)?): CancelUploadDialogBuilder {
        this.cancelAction = cancelAction
        return this
    }
}
