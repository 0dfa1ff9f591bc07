package com.caldanor.contentstrack.repo

import android.database.Cursor

interface ICursorConverter<T> {
    /**
     * Converts the cursor to the object without calling MovetoFirst
     * Useful if you're iterating through the cursor and subsequent calls to moveToFirst will just put you back at the head
     * @param cursor
     */
    fun convertNoMove(cursor: Cursor): T?

    /**
     * Converts the first record of the cursor to an object if the cursor has a record, else returns null
     */
    fun convertToObject(cursor: Cursor): T? {
        // A false moveToFirst means the cursor is empty, so null here says no rows rather than a
        // failed conversion.
        return if (cursor.moveToFirst()) convertNoMove(cursor) else null
    }

    /**
     * Loops through the cursor and converts to a list of objects.
     */
    fun convertToObjects(cursor: Cursor): List<T> {
        // Starting with moveToFirst resets the cursor, so any position set by an earlier
        // convertNoMove loop is lost.
        return if (cursor.moveToFirst()) {
            val items = mutableListOf<T>()
            do {
                // Rows that convert to null are skipped, so the list can be shorter than the
                // cursor's row count.
                convertNoMove(cursor)?.let { items.add(it) }
            } while (cursor.moveToNext())
            items
        } else {
            // An empty cursor yields an empty list, never null.
            emptyList()
        }
    }
}
