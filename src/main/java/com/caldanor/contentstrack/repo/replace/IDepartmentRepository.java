/*
 * Names the DEPARTMENT table and its columns, and declares Cursor queries for all departments and
 * for one department id.
 */
package com.caldanor.contentstrack.repo.replace;

import android.database.Cursor;

public interface IDepartmentRepository {
    String TABLE_NAME = "DEPARTMENT";

    String COLUMN_ID = "I_DEPARTMENT_ID";
    String COLUMN_CAT_CODE = "CAT_CODE";
    String COLUMN_NAME_SHORT = "NAME_SHORT";

    Cursor getDepartments();
    Cursor getDepartment(long departmentId);
}
