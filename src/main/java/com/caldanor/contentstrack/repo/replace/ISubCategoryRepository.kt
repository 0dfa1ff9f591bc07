/*
 * Declares lookups on the TYPE table: a mapped Selector by category and selector codes, raw
 * cursors of subcategories by category code, category id or type id, and a cursor built from a
 * prefix and suffix.
 */
package com.caldanor.contentstrack.repo.replace

import android.database.Cursor
import com.caldanor.contentstrack.model.web_api.Selector

interface ISubCategoryRepository {

    fun getSelector(cat: String?, sel: String?): Selector?

    fun getSubCategories(cat: String): Cursor?
    fun getSubCategories(categoryId: Long): Cursor?
    fun getSubCategory(typeId: Long): Cursor?
    fun getSubCategoriesBy(cat: String): Cursor?

    fun getCatSels(prefix: String, suffix: String) : Cursor?

    companion object {
        // Column names for the TYPE table that the cursor queries read.
        const val TABLE_NAME = "TYPE"
        const val COLUMN_ID= "I_TYPE_ID"
        const val COLUMN_TYPE = "I_TYPE"
        const val COLUMN_DESC_TEXT= "DESC_TEXT"
        const val COLUMN_CATEGORY_ID= "I_CATEGORY_ID"
        const val COLUMN_MIL_HIERARCHY_ID= "MIL_HIERARCHY_ID"
    }
}
