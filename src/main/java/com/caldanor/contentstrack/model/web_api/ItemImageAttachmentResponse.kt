/*
 * Wrapper that reads the JSON "attachment" object as an ItemImageAttachment, and it stays null if
 * that key is missing.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ItemImageAttachmentResponse (
    @field:Expose
    @field:SerializedName("attachment")
    var attachment: ItemImageAttachment? = null
)
