/*
 * Builds the upload confirmation alert. Its message is two strings separated by a blank line, with
 * Upload and Cancel buttons.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.caldanor.contentstrack.R

class ConfirmUploadDialogBuilder @JvmOverloads constructor(
    private val context: Context,
    private val themeResId: Int? = R.style.AppAltAlertDialogTheme
) {
    private var confirmAction: (() -> Unit)? = null

    /**
     * A null theme uses the builder without a theme. The positive button reads confirmAction at
     * click time, so it can be set even after build.
     */
    fun build() = (themeResId?.let {
        AlertDialog.Builder(context, it)
    } ?: AlertDialog.Builder(context))
        .setTitle(R.string.upload_confirmation)
        .setMessage(
            "${context.getString(R.string.upload_confirmation_part1)}\n" +
                    "\n${context.getString(R.string.upload_best_practices)}"
        )
        .setPositiveButton(R.string.upload) { _, _ -> confirmAction?.invoke() }
        .setNegativeButton(R.string.cancel, null)
        .create()

    /**
     * Returns the builder so calls can be chained. Passing null makes Upload only dismiss the
     * dialog.
     */
    fun setConfirmAction(action: (() -> Unit)?) = apply { confirmAction = action }
}
