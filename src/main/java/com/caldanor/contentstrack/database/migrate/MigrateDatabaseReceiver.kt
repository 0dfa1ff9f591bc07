/*
 * A ResultReceiver that passes every result it receives to one replaceable listener. Results that
 * arrive while no listener is set are dropped.
 */
package com.caldanor.contentstrack.database.migrate

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

class MigrateDatabaseReceiver(handler: Handler?) : ResultReceiver(handler) {

    interface IMigrateDatabaseReceiverListener {
        fun onReceiveResult(resultCode: Int, resultData: Bundle?)
    }

    private var _listener: IMigrateDatabaseReceiverListener? = null

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        _listener?.onReceiveResult(resultCode, resultData)
    }

    fun setListener(listener: IMigrateDatabaseReceiverListener?) {
        _listener = listener
    }
}
