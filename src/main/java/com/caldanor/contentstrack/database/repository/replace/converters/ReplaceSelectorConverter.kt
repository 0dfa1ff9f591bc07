/*
 * Maps the cursor's current row onto a new Selector, filling category, selector and description
 * from the CAT_CODE, SEL_CODE and DESC columns; any exception while reading is logged and yields
 * null.
 */
package com.caldanor.contentstrack.database.repository.replace.converters

import android.database.Cursor

import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.repo.ICursorConverter

import timber.log.Timber

object ReplaceSelectorConverter : ICursorConverter<Selector> {
    override fun convertNoMove(cursor: Cursor): Selector? {
        return try {
            Selector().apply {
                category = cursor.getString(cursor.getColumnIndex("CAT_CODE"))
                selector = cursor.getString(cursor.getColumnIndex("SEL_CODE"))
                // localizedSelector is read from the same SEL_CODE column as selector, so both
                // fields hold the same text.
                localizedSelector = cursor.getString(cursor.getColumnIndex("SEL_CODE"))
                description = cursor.getString(cursor.getColumnIndex("DESC"))
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
