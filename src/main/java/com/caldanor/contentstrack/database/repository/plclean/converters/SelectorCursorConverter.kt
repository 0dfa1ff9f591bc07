/*
 * Fills a Selector from the current cursor row, mapping CAT, SEL, TRANS_SEL, DESCRIPTION and UNIT
 * onto category, selector, localizedSelector, description and unitCode; it reads the cursor but
 * never moves it.
 */
package com.caldanor.contentstrack.database.repository.plclean.converters

import android.database.Cursor

import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.repo.ICursorConverter

import timber.log.Timber

internal object SelectorCursorConverter : ICursorConverter<Selector> {

    override fun convertNoMove(cursor: Cursor) =
        try {
            Selector().apply {
                category = cursor.getString(cursor.getColumnIndex("CAT"))
                selector = cursor.getString(cursor.getColumnIndex("SEL"))
                localizedSelector = cursor.getString(cursor.getColumnIndex("TRANS_SEL"))
                description = cursor.getString(cursor.getColumnIndex("DESCRIPTION"))
                unitCode = cursor.getString(cursor.getColumnIndex("UNIT"))
            }
        } catch (e: Exception) {
            // If any of the five reads throws, the error is logged and null is returned, so the
            // caller gets a whole Selector or nothing.
            Timber.e(e)
            null
        }
}
