/*
 * Holds one item record, with its status, barcodes, container, description and amounts, linked to
 * a room by roomId.
 */
package com.caldanor.contentstrack.database.entities.packback

import com.caldanor.contentstrack.model.ItemStatus

/**
 * Generated equals and hashCode compare conditionCodeGuids by array reference, not by contents,
 * because it is an array.
 */
data class PackBackItemEntity(
    val dbId: Long,
    val guid: String?,
    val status: ItemStatus?,
    val itemBarcode: String?,
    val boxBarcode: String?,
    val containerName: String?,
    val containerId: String?,
    val description: String?,
    val age: Float?,
    val quantity: Float?,
    val brand: String?,
    val model: String?,
    val modifiedByName: String?,
    val hasImages: Boolean?,
    val hasNotes: Boolean?,
    val cat: String?,
    val sel: String?,
    val conditionCodeGuids: Array<String>?,
    val roomId: Long,
)
