/*
 * Contract for autocomplete. A typed constraint yields a Cursor whose rows are read through the
 * two named columns.
 */
package com.caldanor.contentstrack.datasource.interfaces

import android.database.Cursor

interface ITextAutoCompleteDataSource {
    val descriptionColumn: String
    val transSelectorColumn: String

    fun runQuery(constraint: CharSequence): Cursor
    fun itemSelected(cursor: Cursor)
}
