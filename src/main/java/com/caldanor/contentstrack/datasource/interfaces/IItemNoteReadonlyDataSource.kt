/*
 * Contract for reading an item's notes. getNotes returns nothing, so callers receive notes through
 * registered listeners as an array.
 */
package com.caldanor.contentstrack.datasource.interfaces

import com.caldanor.contentstrack.model.web_api.IItemNote

interface IItemNoteReadonlyDataSource<T> {
    fun getNotes(item: T)

    fun addNotesChangedListener(listener: IOnNotesChangedListener)
    fun removeNotesChangedListener(listener: IOnNotesChangedListener)

    fun interface IOnNotesChangedListener {
        fun onNotesChanged(notes: Array<IItemNote>)
    }
}
