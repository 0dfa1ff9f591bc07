/*
 * Plain data holder for one attachment tied to a room through roomId; every field except id and
 * roomId may be null.
 */
package com.caldanor.contentstrack.database.entities.packback

data class PackBackRoomAttachmentEntity(
    val id: Long,
    val roomId: Long,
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
