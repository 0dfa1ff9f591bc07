/*
 * Names the CATEGORY table and its columns, and declares Cursor queries for the categories of one
 * department id and for one category id.
 */
package com.caldanor.contentstrack.repo.replace;

import android.database.Cursor;

public interface ICategoryRepository {
    String TABLE_NAME = "CATEGORY";

    String COLUMN_ID = "I_CATEGORY_ID";
    String COLUMN_DEPARTMENT_ID = "I_DEPARTMENT_ID";
    String COLUMN_CATEGORY = "I_CATEGORY";

    Cursor getCategories(long departmentId);
    Cursor getCategory(long categoryId);
}
