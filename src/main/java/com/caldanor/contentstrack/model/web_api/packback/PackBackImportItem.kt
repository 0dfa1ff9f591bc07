/*
 * Extends an item with optional attachment and note arrays, which stay null when the JSON omits
 * them.
 */
package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.annotations.Expose

class PackBackImportItem: PackBackItem() {

    @Expose
    val attachments: Array<PackBackItemAttachment>? = null

    @Expose
    val notes: Array<PackBackItemNote>? = null
}
