/*
 * Pairs a job id with its attachment storage data under the JSON keys jobId and attachmentData.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

data class XssAttachmentInfo(
    @SerializedName("jobId") val jobId: Long,
    @SerializedName("attachmentData") val attachmentData: XssAttachmentData
)
