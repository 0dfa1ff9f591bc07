/*
 * Turns the row the cursor currently points at into a CatSel built from the CAT_CODE, SEL_CODE and
 * DESC columns, logging any exception through Timber and returning null instead of throwing.
 */
package com.caldanor.contentstrack.database.repository.replace.converters

import android.database.Cursor

import com.caldanor.contentstrack.model.CatSel
import com.caldanor.contentstrack.repo.ICursorConverter

import timber.log.Timber

object ReplaceCatSelConverter : ICursorConverter<CatSel> {
    /**
     * The cursor is never moved here, so the caller must position it on a row before calling.
     */
    override fun convertNoMove(cursor: Cursor): CatSel? {
        return try {
            CatSel(
                cursor.getString(cursor.getColumnIndex("CAT_CODE")),
                cursor.getString(cursor.getColumnIndex("SEL_CODE")),
                cursor.getString(cursor.getColumnIndex("DESC")),
            )
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }
}
