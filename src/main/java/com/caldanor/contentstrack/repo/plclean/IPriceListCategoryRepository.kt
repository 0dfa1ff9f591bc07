/*
 * Declares the read contract for the price list category table, along with its table and column
 * names and the reserved user category code.
 */
package com.caldanor.contentstrack.repo.plclean

import com.caldanor.contentstrack.model.web_api.Category

interface IPriceListCategoryRepository {
    fun getCategories(): List<Category>

    fun getCategory(cat: String?): Category?

    fun getUsrCat(): Category

    companion object {
        const val TABLE_NAME = "PL_CATEGORY"

        const val COLUMN_CAT = "CAT"
        const val COLUMN_DESCRIPTION = "DESCRIPTION"

        const val USR_CATEGORY = "USR"
    }
}
