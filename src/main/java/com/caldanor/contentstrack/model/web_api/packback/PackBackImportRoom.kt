package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.r.a

/**
 * A room as imported, nesting its attachments and items; both arrays may be null.
 */
class PackBackImportRoom : PackBackRoom() {

    @a
    val attachments: Array<PackBackRoomAttachment>? = null

    @a
    val items: Array<PackBackImportItem>? = null

}
