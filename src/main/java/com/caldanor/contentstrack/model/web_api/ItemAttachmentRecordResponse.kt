/*
 * Wrapper whose attachment property maps to the JSON key "attachment". The property stays null
 * when that key is absent.
 */
package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ItemAttachmentRecordResponse (
    @field:Expose
    @field:SerializedName("attachment")
    var attachment: ItemAttachmentRecord? = null
)
