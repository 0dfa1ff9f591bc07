package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

/**
 * Bundles TrackingData into a message that can be sent to WebPortal.
 */
data class TrackingMsg(
    /**
     * The tracking changes being sent.
     */
    @field:SerializedName("data")
    val data:    Array<TrackingData>,
    /**
     * Whether 'data' is a delayed set of updates sent later.
     */
    @field:SerializedName("delayed")
    val delayed: Boolean
) {

    // Arrays are compared and hashed by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackingMsg

        // Array equality in a data class would compare references, so two messages with equal
        // tracking entries would differ without contentEquals.
        if (!data.contentEquals(other.data)) return false
        return delayed == other.delayed
    }

    override fun hashCode(): Int {
        // Kept consistent with equals: content hash of data combined with delayed using the usual
        // 31 multiplier.
        return data.contentHashCode() * 31 + delayed.hashCode()
    }
}
