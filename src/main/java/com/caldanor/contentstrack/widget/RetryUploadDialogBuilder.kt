/*
 * Builds the upload-retry confirmation dialog. The Retry button reads confirmAction only when
 * pressed, so the action may be set before or after build; with none set, Retry simply closes the
 * dialog.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.caldanor.contentstrack.R

/**
 * Builder class for constructing an AlertDialog that asks for a retry upload confirmation.
 */
class RetryUploadDialogBuilder @JvmOverloads constructor(private val context: Context, private val themeResId: Int? = R.style.AppAltAlertDialogTheme)
{
    private var confirmAction: (() -> Unit)? = null

    fun setConfirmAction(action: (() -> Unit)?): RetryUploadDialogBuilder
    {
        confirmAction = action
        return this;
    }

    fun build(): AlertDialog
    {
        val builder =
            ((themeResId?.let { AlertDialog.Builder(context, it) }) ?: AlertDialog.Builder(context))
        return builder
            .setTitle(R.string.retry_upload)
            .setMessage(context.getString(R.string.upload_confirmation_part1) + "\n\n" +
                    context.getString(R.string.upload_best_practices))
            .setPositiveButton(R.string.retry) { _, _ -> confirmAction?.invoke() }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
