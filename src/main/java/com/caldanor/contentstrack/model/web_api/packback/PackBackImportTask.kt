package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.r.a
import com.google.gson.r.c_2

/**
 * Root of an import payload, holding rooms and task-level attachments.
 */
class PackBackImportTask {

    @a
    val rooms: Array<PackBackImportRoom>? = null

    /**
     * Read from the JSON key jobAttachments, not taskAttachments.
     */
    @a
    @c_2("jobAttachments")
    val taskAttachments: Array<PackBackTaskAttachment>? = null
}
