/*
 * Holds one attachment tied to a task through taskId, with the same nullable text fields as the
 * room attachment, but its type is a nullable TaskAttachment.PackBackType rather than an Int.
 */
package com.caldanor.contentstrack.database.entities.packback

import com.caldanor.contentstrack.model.TaskAttachment

data class PackBackTaskAttachmentEntity(
    val id: Long,
    val taskId: Long,
    val guid: String?,
    val parentGuid: String?,
    val comments: String?,
    val subBucket: String?,
    val ext: String?,
    val name: String?,
    val createdBy: String?,
    val dateCreated: String?,
    val dateModified: String?,
    val type: TaskAttachment.PackBackType?
)
