package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

/**
 * Used as a holding place for the backup XSS location.
 */

data class BackupLocation(
        @SerializedName("xssPath")
        var xssPath: String)
