/*
 * Converts between ConditionCode and ConditionCodeEntity by copying _id, guid, name, code, color
 * and sortOrder. The list methods map each element in order through the single-item methods. Only
 * sortOrder changes form: toward the model it is nullable and goes through toInt().
 */
package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.database.entities.ConditionCodeEntity
import com.caldanor.contentstrack.model.ConditionCode

class ConditionCodeConverter: IEntityContentConverter<ConditionCodeEntity, ConditionCode> {

    override fun convertListFromTransferObjectList(transferObjects: List<ConditionCode>): List<ConditionCodeEntity?> {
        return transferObjects.map(::convertFromTransferObject).toList()
    }
    override fun convertListToTransferObjectList(entities: List<ConditionCodeEntity>): List<ConditionCode> {
        return entities.map(::convertToTransferObject).toList()
    }

    /**
     * sortOrder is passed across unchanged here, while the reverse direction handles null and
     * converts it.
     */
    override fun convertFromTransferObject(transferObject: ConditionCode): ConditionCodeEntity {
        return ConditionCodeEntity(
            id = transferObject._id,
            guid = transferObject.guid,
            name = transferObject.name,
            code = transferObject.code,
            color = transferObject.color,
            sortOrder = transferObject.sortOrder
        )
    }

    override fun convertToTransferObject(entity: ConditionCodeEntity): ConditionCode {
        val conditionCode = ConditionCode()
        conditionCode._id = entity.id
        conditionCode.guid = entity.guid
        conditionCode.name = entity.name
        conditionCode.code = entity.code
        conditionCode.color = entity.color
        // With a null sortOrder, the model keeps whatever sortOrder ConditionCode() starts with. A
        // non-null value replaces it via toInt().
        if(entity.sortOrder != null) conditionCode.sortOrder = entity.sortOrder.toInt()

        return conditionCode
    }
}
