/*
 * Adds Cursor extension calls that hand the whole cursor to an ICursorConverter, producing either
 * a list of objects or a single, possibly null, object.
 */
package com.caldanor.contentstrack.database.util

import android.database.Cursor

import com.caldanor.contentstrack.repo.ICursorConverter

object CursorExtensions {
    inline fun <reified T> Cursor.toList(cursorConverter: ICursorConverter<T>): List<T> {
        return cursorConverter.convertToObjects(this)
    }

    inline fun <reified T> Cursor.toObject(cursorConverter: ICursorConverter<T>): T? {
        return cursorConverter.convertToObject(this)
    }
}
