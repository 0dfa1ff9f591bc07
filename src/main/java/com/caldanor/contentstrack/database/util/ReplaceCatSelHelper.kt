/*
 * Fills in missing category and selector codes on an item marked for replacement by looking them
 * up from its department and subcategory records. The item is changed in place. Each lookup runs
 * only when the matching id is not -1 and CatSelUtil reports the code as unset, and it is skipped
 * when the factory or the created repository is null.
 */
package com.caldanor.contentstrack.database.util

import android.content.Context

import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.repo.replace.IReplaceRepositoryFactory
import com.caldanor.contentstrack.util.CatSelUtil

class ReplaceCatSelHelper(private val _appContext: Context, private val _replaceFactory: IReplaceRepositoryFactory?) {
        fun updateItemReplaceCatSelIfNotSet(item: Item) {
            if (item.status != ItemStatus.Replace) {
                return
            }

            if (item.departmentId != -1L && !CatSelUtil.isCatCodeSet(item.category)) {
                // use closes the department cursor even if reading throws; an empty cursor or a
                // blank CAT_CODE leaves the category unchanged.
                _replaceFactory?.createDepartmentRepository(_appContext)?.let { rep ->
                    rep.getDepartment(item.departmentId).use { deptCursor ->
                        if (deptCursor != null && deptCursor.moveToFirst()) {
                            val catIdx = deptCursor.getColumnIndex("CAT_CODE")
                            val cat = deptCursor.getString(catIdx)
                            if (!cat.isNullOrBlank()) {
                                item.category = cat
                            }
                        }
                    }
                }
            }

            // Same pattern as the category: SEL_CODE from the first subcategory row replaces the
            // selector only when it is non-blank.
            if (item.subCategoryId != -1L && !CatSelUtil.isSelCodeSet(item.selector)) {
                _replaceFactory?.createSubCategoryRepository(_appContext)?.let { rep ->
                    rep.getSubCategory(item.subCategoryId).use { subCatCursor ->
                        if (subCatCursor != null && subCatCursor.moveToFirst()) {
                            val selIdx = subCatCursor.getColumnIndex("SEL_CODE")
                            val sel = subCatCursor.getString(selIdx)
                            if (!sel.isNullOrBlank()) {
                                item.selector = sel
                            }
                        }
                    }
                }
            }
        }
}
