package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

/**
 * Holds the id of a report.
 */
data class ReportId(
    /**
     * The id of the report.
     */
    @field:SerializedName("id")
    val id: String
)
