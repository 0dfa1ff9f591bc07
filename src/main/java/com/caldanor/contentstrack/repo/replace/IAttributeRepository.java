/*
 * Names the ATTRIBUTE table and its columns, and declares two Cursor queries. One takes arrays of
 * attribute ids and subcategory ids; the other takes a single subcategory id. The subcategory
 * column is stored as I_TYPE_ID.
 */
package com.caldanor.contentstrack.repo.replace;

import android.database.Cursor;

public interface IAttributeRepository {
    String TABLE_NAME = "ATTRIBUTE";

    String COLUMN_ATTRIBUTE_ID = "I_ATTRIBUTE_ID";
    String COLUMN_NAME = "NAME";
    String COLUMN_SUBCATEGORY_ID = "I_TYPE_ID";

    Cursor getAttributes(Long[] attrIds, Long[] subCategoryIds);
    Cursor getAttributesForSubCategory(long subCategoryId);
}
