/*
 * Holds only the table and column names of the price list language selector table; the interface
 * declares no methods.
 */
package com.caldanor.contentstrack.repo.plclean

interface IPriceListLangSelectorRepository {

    companion object {
        const val TABLE_NAME = "PL_LANG_SELECTOR"

        const val COLUMN_CAT = "CAT"
        const val COLUMN_SEL = "SEL"
        const val COLUMN_LANG_CODE = "LANG_CODE"
        const val COLUMN_TRANS_DESCRIPTION = "TRANS_DESCRIPTION"
        const val COLUMN_TRANS_SEL = "TRANS_SEL"
    }

}
