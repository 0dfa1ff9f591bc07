/*
 * Read-only macro item record linked to its macro through macroId, the only required field besides
 * id.
 */
package com.caldanor.contentstrack.database.entities.macros

import com.caldanor.contentstrack.model.ItemStatus

data class MacroItemEntity(
    val id: Long,
    val macroId: Long,
    val status: ItemStatus?,
    val quantity: Float?,
    val description: String?,
    val category: String?,
    val selector: String?
)
