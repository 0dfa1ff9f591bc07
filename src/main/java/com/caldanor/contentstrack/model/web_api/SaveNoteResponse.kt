package com.caldanor.contentstrack.model.web_api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The response from WebPortal when a Note is saved.
 */
data class SaveNoteResponse(
    /**
     * The saved Note as returned by WebPortal.
     */
    @field:Expose
    @field:SerializedName("note")
    var note: ItemNoteRecord? = null
)
