/*
 * Base for data-source wrappers that announce changes: broadcastChange sends an in-process
 * LocalBroadcastManager intent with no extras, whose action is the subclass's
 * repositoryChangedIdentifier.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class BaseBroadcastDataSourceWrapper(val context: Context) {
    protected abstract val repositoryChangedIdentifier: String

    protected fun broadcastChange() {
        val intent = Intent(repositoryChangedIdentifier)
        val broadcaster = LocalBroadcastManager.getInstance(context)
        broadcaster.sendBroadcast(intent)
    }
}
