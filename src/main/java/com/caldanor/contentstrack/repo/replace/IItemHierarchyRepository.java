/*
 * Defines constants only: the ITEM_HIERARCHY table name and its TYPE_ID, CAT_ID and SEL_CODE
 * column names.
 */
package com.caldanor.contentstrack.repo.replace;

public interface IItemHierarchyRepository {
    String TABLE_NAME = "ITEM_HIERARCHY";

    String COLUMN_TYPE_ID = "TYPE_ID";
    String COLUMN_CAT_ID = "CAT_ID";
    String COLUMN_SEL_CODE = "SEL_CODE";
}
