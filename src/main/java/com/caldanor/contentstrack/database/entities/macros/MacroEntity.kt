/*
 * Macro record; itemCount alone is var and can change after construction.
 */
package com.caldanor.contentstrack.database.entities.macros

data class MacroEntity(
    val id: Long,
    val name: String?,
    val sortOrder: Int?,
    var itemCount: Int?
)
