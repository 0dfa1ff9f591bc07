/*
 * Names the DESC_AUTO table with its DESC, CAT_ID, DEPT_ID, LANG_CODE and TYPE_ID columns. It
 * declares one Cursor query filtered by description text.
 */
package com.caldanor.contentstrack.repo.replace;

import android.database.Cursor;

public interface IDescriptionRepository {
    String TABLE_NAME = "DESC_AUTO";

    String COLUMN_DESC = "DESC";
    String COLUMN_CAT_ID = "CAT_ID";
    String COLUMN_DEPT_ID = "DEPT_ID";
    String COLUMN_LANG_CODE = "LANG_CODE";
    String COLUMN_TYPE_ID = "TYPE_ID";

    Cursor getDescriptions(CharSequence descFilter);
}
