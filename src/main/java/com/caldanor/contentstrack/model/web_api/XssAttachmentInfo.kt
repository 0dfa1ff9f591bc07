package com.caldanor.contentstrack.model.web_api

import com.google.gson.r.c_2

/**
 * Pairs a job id with the storage data needed to reach that job's attachments.
 */
data class XssAttachmentInfo(
    @c_2("jobId") val jobId: Long,
    @c_2("attachmentData") val attachmentData: XssAttachmentData
)
