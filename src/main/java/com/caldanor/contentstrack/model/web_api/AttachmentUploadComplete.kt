/*
 * Wraps a single task id that Gson reads and writes under the taskId key.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.SerializedName

data class AttachmentUploadComplete(
        @SerializedName("taskId")
        val taskId:String
)
