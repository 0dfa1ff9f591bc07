/*
 * Defines constants only for LANG_CATEGORY, reusing the I_CATEGORY_ID and I_CATEGORY names from
 * CATEGORY.
 */
package com.caldanor.contentstrack.repo.replace;

public interface ILangCategoryRepository {
    String TABLE_NAME = "LANG_CATEGORY";

    String COLUMN_CATEGORY_ID = "I_CATEGORY_ID";
    String COLUMN_CATEGORY = "I_CATEGORY";
    String COLUMN_LANG_CODE = "LANG_CODE";
}
