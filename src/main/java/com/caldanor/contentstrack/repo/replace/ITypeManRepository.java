/*
 * Defines constants only: the TYPE_MAN table name with its TYPE_ID and MAN_ID columns.
 */
package com.caldanor.contentstrack.repo.replace;

public interface ITypeManRepository {
    String TABLE_NAME = "TYPE_MAN";

    String COLUMN_TYPE_ID = "TYPE_ID";
    String COLUMN_MAN_ID = "MAN_ID";
}
