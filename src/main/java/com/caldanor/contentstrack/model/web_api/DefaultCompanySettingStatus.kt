/*
 * Pairs a status name with an integer value, read from the capitalized JSON keys Name and Value.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

data class DefaultCompanySettingStatus(
        @SerializedName("Name")
        val name: String?,
        @SerializedName("Value")
        val value: Int
)
