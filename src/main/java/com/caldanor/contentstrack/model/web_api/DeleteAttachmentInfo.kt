/*
 * Describes an attachment to delete by id, sub-bucket, extension and parent id, using capitalized
 * JSON keys.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an instance can be created empty and filled in one field at a
 * time.
 */
data class DeleteAttachmentInfo(
        @SerializedName("AttachmentId")
        @Expose var attachmentId: String? = null,
        @SerializedName("SubBucket")
        @Expose var subBucket: String? = null,
        @SerializedName("Extension")
        @Expose var extension: String? = null,
        @SerializedName("ParentId")
        @Expose var parentId: String? = null)
