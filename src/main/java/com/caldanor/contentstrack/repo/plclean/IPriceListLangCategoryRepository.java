/*
 * Defines constants only: the PL_LANG_CATEGORY table name and its four column names, with no query
 * methods.
 */
package com.caldanor.contentstrack.repo.plclean;

public interface IPriceListLangCategoryRepository {
    String TABLE_NAME = "PL_LANG_CATEGORY";
    String COLUMN_CAT = "CAT";
    String COLUMN_LANG_CODE = "LANG_CODE";
    String COLUMN_TRANS_CAT = "TRANS_CAT";
    String COLUMN_TRANS_DESCRIPTION = "TRANS_DESCRIPTION";
}
