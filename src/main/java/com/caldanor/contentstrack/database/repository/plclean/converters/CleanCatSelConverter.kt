/*
 * Builds a CatSel from the current cursor row by passing the CAT, SEL and DESCRIPTION columns to
 * the constructor in that order, and leaves the cursor position unchanged.
 */
package com.caldanor.contentstrack.database.repository.plclean.converters

import android.database.Cursor

import com.caldanor.contentstrack.model.CatSel
import com.caldanor.contentstrack.repo.ICursorConverter

import timber.log.Timber

internal object CleanCatSelConverter : ICursorConverter<CatSel> {

    override fun convertNoMove(cursor: Cursor) =
        try {
            CatSel(
                cursor.getString(cursor.getColumnIndex("CAT")),
                cursor.getString(cursor.getColumnIndex("SEL")),
                cursor.getString(cursor.getColumnIndex("DESCRIPTION"))
            )
        } catch (e: Exception) {
            // A failed read is logged and becomes null.
            Timber.e(e)
            null
        }
}
