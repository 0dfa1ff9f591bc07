/*
 * Defines constants only for LANG_DEPARTMENT, reusing the I_DEPARTMENT_ID and NAME_SHORT names
 * from DEPARTMENT.
 */
package com.caldanor.contentstrack.repo.replace;

public interface ILangDepartmentRepository {
    String TABLE_NAME = "LANG_DEPARTMENT";

    String COLUMN_DEPARTMENT_ID = "I_DEPARTMENT_ID";
    String COLUMN_LANG_CODE = "LANG_CODE";
    String COLUMN_NAME_SHORT = "NAME_SHORT";
}
