package com.caldanor.contentstrack.service

import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.log10
import kotlin.math.pow

/**
 * Encapsulates the state of the download/upload progress from the network.
 */
interface NetworkProgress {

    companion object {
        private const val BASE_MEASUREMENT = 1024.0 //used as the base for calculating B, KBs, GBs, etc

        //Broadcast action names
        const val UPDATE_PROGRESS_BROADCAST_ACTION = "UPDATE_PROGRESS_BROADCAST_ACTION"
        const val NETWORK_COMPLETE_BROADCAST_ACTION = "NETWORK_COMPLETE_BROADCAST_ACTION"
        const val ERROR_OCCURRED_BROADCAST_ACTION = "ERROR_OCCURRED_BROADCAST_ACTION"

        //Broadcast key names
        const val NETWORK_QUEUE_EXTRA_KEY = "NETWORK_QUEUE_EXTRA_KEY"
        const val PROGRESS_KEY_EXTRA_KEY = "PROGRESS_KEY_EXTRA_KEY"
        const val TOTAL_KEY_EXTRA_KEY = "TOTAL_KEY_EXTRA_KEY"
        const val ERROR_MESSAGE_EXTRA_KEY = "ERROR_MESSAGE_EXTRA_KEY"
    }

    fun asBytes(units: Array<String>): Pair<String, String> {
        // Picks the unit from total, so progress and total share one unit; for example total
        // 5,242,880 gives 2.22, index 2, and both values are divided by 1024².
        val digitGroups = log10(total.toDouble()) / log10(BASE_MEASUREMENT)
        // units must cover the index for the largest total; a total of 0 or less gives a
        // non-finite log whose index does not fit the array.
        return "${DecimalFormat("#,##0.##").format(progress / BASE_MEASUREMENT.pow(digitGroups.toInt()))} ${units[digitGroups.toInt()]}" to
                "${DecimalFormat("#,##0.##").format(total / BASE_MEASUREMENT.pow(digitGroups.toInt()))} ${units[digitGroups.toInt()]}"
    }

    fun asCount() = "$progress" to "$total"

    /**
     * A total of 0 divides to infinity or NaN rather than throwing; check isIndeterminate first.
     */
    fun asPercent(): String = NumberFormat.getPercentInstance().format(progress.toDouble() / total)

    /**
     * Equal progress and total also counts as indeterminate, covering the step after the transfer
     * ends but before completion is reported.
     */
    val isIndeterminate: Boolean
        get() = total <= 0 || progress == total


    /** the progress of the network data transfer - these values are technically agnostic of what
     * unit of measurement they're in (bytes, count, etc.)*/
    val progress: Long

    /** the total size of the network data transfer - these values are technically agnostic of what
     * unit of measurement they're in (bytes, count, etc.)*/
    val total: Long

    /** If the job has been fully completed*/
    val isComplete : Boolean

    /** The error message, if an error has occurred with the job*/
    val errorMessage: String?

    interface Listener {
        fun onProgress(progress: NetworkProgress)
    }
}
