/*
 * Defines constants only for the LANG_TYPE table. Its I_TYPE_ID column matches the subcategory
 * column name in IAttributeRepository.
 */
package com.caldanor.contentstrack.repo.replace;

public interface ILangSubCategoryRepository {
    String TABLE_NAME = "LANG_TYPE";

    String COLUMN_TYPE_ID = "I_TYPE_ID";
    String COLUMN_DESC_TEXT = "DESC_TEXT";
    String COLUMN_TYPE = "I_TYPE";
    String COLUMN_LANG_CODE = "LANG_CODE";
}
