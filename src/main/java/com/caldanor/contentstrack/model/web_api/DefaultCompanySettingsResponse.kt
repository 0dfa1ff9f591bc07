/*
 * Holds default company settings from JSON: a status, a category and a selector string, a locked
 * flag for each of the three, and a last-modified time.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * When a key is missing from the JSON, Gson leaves the matching object field null and the matching
 * Boolean false.
 */
data class DefaultCompanySettingsResponse(
        @SerializedName("status")
        val status: DefaultCompanySettingStatus?,
        @SerializedName("cat")
        var category: String?,
        @SerializedName("sel")
        var selector: String?,
        @SerializedName("statusLocked")
        val statusLocked: Boolean,
        @SerializedName("catLocked")
        val categoryLocked: Boolean,
        @SerializedName("selLocked")
        val selectorLocked: Boolean,
        @SerializedName("lastModified")
        val lastModified: Date?
)
