/*
 * Extends a room with optional attachment and item arrays, which stay null when absent.
 */
package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.annotations.Expose

class PackBackImportRoom : PackBackRoom() {

    @Expose
    val attachments: Array<PackBackRoomAttachment>? = null

    @Expose
    val items: Array<PackBackImportItem>? = null

}
