package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

/**
 * The data received back from WebPortal when the registration of this
 * device has been accepted.
 */
data class RegistrationResponseData(
    /**
     * The id of the company this device has been registered with.
     */
    @field:SerializedName("CompanyId")
    var companyId:    String? = null,
    /**
     * The device token for this device.
     */
    @field:SerializedName("DeviceToken")
    var deviceToken: String? = null
)
