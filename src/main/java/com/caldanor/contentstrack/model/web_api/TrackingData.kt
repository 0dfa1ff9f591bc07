package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

/**
 * The detail of a tracking message sent to WebPortal regarding Item
 * tracking and Container/box assignment.
 */
data class TrackingData(
    @JvmField
    @field:SerializedName("newContainerId")
    var newContainerId: String?  = null,
    @JvmField
    @field:SerializedName("itemBarcode")
    var itemBarcode:    String?  = null,
    @JvmField
    @field:SerializedName("date")
    var date:           String?  = null,
    @JvmField
    @field:SerializedName("userId")
    var userId:         String,
    @field:SerializedName("forceBox")
    val forceBox:       Boolean  = true
)
