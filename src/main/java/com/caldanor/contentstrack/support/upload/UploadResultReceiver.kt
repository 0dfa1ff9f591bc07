/*
 * Passes upload service results to the fragment, mapping each result code to a fragment callback
 * and reading log text and progress from the Bundle.
 */
package com.caldanor.contentstrack.support.upload

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

internal class UploadResultReceiver(private val parentFragment: SupportUploadFragment, handler: Handler) : ResultReceiver(handler) {
    // Result codes sent by the upload service: 1 = started, 2 = progress, 3 = finished
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Other codes are ignored; a null Bundle passes null text and progress, which the fragment
        // drops.
        when (resultCode) {
            1 -> parentFragment.uploadStarted(resultData?.getString("UploadLogKey", null))
            2 -> parentFragment.uploadProgress(resultData?.getFloat("UploadProgressKey", 0F), resultData?.getString("UploadLogKey", null))
            3 -> parentFragment.uploadFinished(resultData?.getString("UploadLogKey", null))
        }
    }
}
