/*
 * Names the MANUFACTURER table and its columns, and declares a Cursor query filtered by text and a
 * subcategory type id.
 */
package com.caldanor.contentstrack.repo.replace;

import android.database.Cursor;

public interface IManufacturerRepository {
    String TABLE_NAME = "MANUFACTURER";

    String COLUMN_ID = "ID";
    String COLUMN_NAME = "NAME";

    Cursor getManufacturersCursor(CharSequence mManufacturerFilter, long subCategoryTypeId);
}
