/*
 * Declares read access to the price list selector table, some calls returning raw cursors and
 * others mapped Selector objects, plus the table's column names and the reserved misc selector
 * code.
 */
package com.caldanor.contentstrack.repo.plclean

import android.database.Cursor
import com.caldanor.contentstrack.model.web_api.Selector

interface IPriceListSelectorRepository {
    fun get(): Cursor?

    fun getSelectors(cat: String?, sel: String?): Cursor?

    fun getSelector(cat: String?, sel: String?): Selector?

    fun getSelectors(cat: String?): List<Selector>

    /**
     * Adds unit filters as a trailing vararg after the optional category and selector codes, both
     * defaulting to null.
     */
    fun getSelectors(cat: String?=null, sel: String?=null, vararg unit: String): List<Selector>
    fun getSelectors(cats: List<String>?=null, sels: List<String>?=null): List<Selector>

    fun getMiscSelector(cat: String?): Selector?

    fun getUsrMisc(): Selector

    companion object {
        const val TABLE_NAME = "PL_SELECTOR"

        const val COLUMN_CAT = "CAT"
        const val COLUMN_SEL = "SEL"
        const val COLUMN_DESCRIPTION = "DESCRIPTION"
        const val COLUMN_UNIT = "UNIT"

        const val MISC_SELECTOR = "MISC"
    }
}
