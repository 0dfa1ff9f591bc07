/*
 * Captures one change to an item as an immutable snapshot. Only dbId and itemId are required, and
 * every other field may be null.
 */
package com.caldanor.contentstrack.database.entities

/**
 * Quantity and reportedCost are held as nullable strings, not numbers, and only type is an
 * integer.
 */
data class ItemChangeEntity(
    val dbId: Long,

    val itemId: Long,
    val dateModified: String?,
    val modifiedBy: String?,
    val type: Int?,
    val age: String?,
    val attributes: String?,
    val boxBarcode: String?,
    val brand: String?,
    val category: String?,
    val categoryId: String?,
    val conditionCodes: String?,
    val departmentId: String?,
    val description: String?,
    val itemBarcode: String?,
    val model: String?,
    val quantity: String?,
    val reportedCost: String?,
    val selector: String?,
    val status: String?,
    val subCategoryId: String?,
)
