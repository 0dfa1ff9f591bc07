/*
 * Defines constants only for ATTRIBUTE_VALUE. Its attribute id column has the same name as the one
 * in IAttributeRepository.
 */
package com.caldanor.contentstrack.repo.replace;

public interface IAttributeValueRepository {
    String TABLE_NAME = "ATTRIBUTE_VALUE";

    String COLUMN_ATTRIBUTE_ID = "I_ATTRIBUTE_ID";
    String COLUMN_VALUE = "I_VALUE";
    String COLUMN_DESC_TEXT = "DESC_TEXT";
    String COLUMN_RECORD_ID = "RECORD_ID";
    String COLUMN_MIL_HIERARCHY_ID = "MIL_HIERARCHY_ID";
}
