/*
 * Read-only item view that adds classification, quantity, age, status and condition code guids,
 * plus checks for images, recordings or notes.
 */
package com.caldanor.contentstrack.model

interface IReadonlyItem : ISimpleItem {
    val conditionCodeGuids: Array<String>?
    val age: Float
    val category: String?
    val selector: String?
    val brand: String?
    val model: String?
    val quantity: Float
    val status: ItemStatus?
    fun hasImages(): kotlin.Boolean
    fun hasRecordings(): kotlin.Boolean
    fun hasNotes(): kotlin.Boolean
}
