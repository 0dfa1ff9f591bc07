/*
 * Contract for removing records by a single id or by several ids.
 */
package com.caldanor.contentstrack.database.repository

interface IDBDeleteable {
    fun deleteById(id: Long)
    fun deleteAllById(vararg id: Long)
}
