/*
 * Callback through which a scanner reports a decoded value of any type, or an error with an
 * optional message.
 */
package com.caldanor.contentstrack.util.interfaces.camera

interface BarcodeScanCallback {
    /** @param value the value the scanned code represents */
    fun <T> onScan(value: T)

    /**
     * @param exception when an error occurs, appropriate for any display to show the user
     */
    fun onScanError(exception: Exception, message: String? = null)
}
