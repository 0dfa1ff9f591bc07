package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.r.a

/**
 * An item as imported, carrying its own attachments and notes; either array is null when absent
 * from the JSON.
 */
class PackBackImportItem: PackBackItem() {

    @a
    val attachments: Array<PackBackItemAttachment>? = null

    @a
    val notes: Array<PackBackItemNote>? = null
}
