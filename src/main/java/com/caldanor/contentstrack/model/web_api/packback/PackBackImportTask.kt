/*
 * Top level of an import payload, holding rooms and task attachments, with the task attachments
 * read from the JSON key jobAttachments.
 */
package com.caldanor.contentstrack.model.web_api.packback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PackBackImportTask {

    @Expose
    val rooms: Array<PackBackImportRoom>? = null

    @Expose
    @SerializedName("jobAttachments")
    val taskAttachments: Array<PackBackTaskAttachment>? = null
}
