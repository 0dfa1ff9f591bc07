/*
 * Holds one attachment record, tied to an item by itemId, as immutable fields that are mostly
 * nullable text.
 */
package com.caldanor.contentstrack.database.entities.packback

data class PackBackItemAttachmentEntity(
    val id: Long,
    val itemId: Long,
    val guid: String?,
    val parentGuid: String?,
    val comments: String?,
    val subBucket: String?,
    val ext: String?,
    val name: String?,
    val createdBy: String?,
    val dateCreated: String?,
    val dateModified: String?,
    val type: Int?
)
