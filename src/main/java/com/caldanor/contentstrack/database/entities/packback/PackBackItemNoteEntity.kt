/*
 * Holds one note record, linked to an item by both itemId and itemGuid.
 */
package com.caldanor.contentstrack.database.entities.packback

data class PackBackItemNoteEntity(
    val id: Long,
    val itemId: Long,
    val guid: String?,
    val dateAdded: String?,
    val itemGuid: String?,
    val noteText: String?,
    val internal: Int?
)
