/*
 * Bit-flag constants that mark which item fields changed. Each is a distinct power of two, so
 * flags combine with or and are tested with and: Quantity or Brand gives 4 or 512 = 516.
 */
package com.caldanor.contentstrack.database.repository.itemchange

object ItemChangeType {

    const val ItemChangeTypeDescription   = 1
    const val ItemChangeTypeContainer     = 2
    const val ItemChangeTypeQuantity      = 1 shl 2
    const val ItemChangeTypeCategory      = 1 shl 3
    const val ItemChangeTypeSelector      = 1 shl 4
    const val ItemChangeTypeBarcode       = 1 shl 5
    const val ItemChangeTypeBoxBarcode    = 1 shl 6
    /**
     * Age is bit 8 (256) and Status is bit 7 (128); only the values matter, not the order they are
     * declared in.
     */
    const val ItemChangeTypeAge           = 1 shl 8
    const val ItemChangeTypeStatus        = 1 shl 7
    const val ItemChangeTypeBrand         = 1 shl 9
    const val ItemChangeTypeModel         = 1 shl 10
    const val ItemChangeTypeConditionCodes= 1 shl 11
    const val ItemChangeTypeDepartmentId  = 1 shl 12
    const val ItemChangeTypeCategoryId    = 1 shl 13
    const val ItemChangeTypeTypeId        = 1 shl 14
    const val ItemChangeTypeAttributes    = 1 shl 15
    const val ItemChangeTypeReportedCost  = 1 shl 16

}
