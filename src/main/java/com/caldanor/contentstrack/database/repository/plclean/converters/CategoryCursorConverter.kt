/*
 * Maps the current cursor row to a Category by reading the CAT, DESCRIPTION and TRANS_CAT columns
 * into code, description and localizedCode, without moving the cursor.
 */
package com.caldanor.contentstrack.database.repository.plclean.converters

import android.database.Cursor

import com.caldanor.contentstrack.model.web_api.Category
import com.caldanor.contentstrack.repo.ICursorConverter

import timber.log.Timber

internal object CategoryCursorConverter : ICursorConverter<Category> {

    override fun convertNoMove(cursor: Cursor) =
        try {
            Category().apply {
                code = cursor.getString(cursor.getColumnIndex("CAT"))
                description = cursor.getString(cursor.getColumnIndex("DESCRIPTION"))
                localizedCode = cursor.getString(cursor.getColumnIndex("TRANS_CAT"))
            }
        } catch (e: Exception) {
            // Any failed read, such as one on a missing column, is logged, and the row yields null
            // instead of a partly filled Category.
            Timber.e(e)
            null
        }
}
