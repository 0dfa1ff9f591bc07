/*
 * Sets out two-way conversion between a stored entity type and a transfer-object type, for single
 * items and for lists. All results are nullable, and implementations may narrow them to non-null
 * types.
 */
package com.caldanor.contentstrack.database.repository.converter

interface IEntityContentConverter<Entity, TransferObject> {
    fun convertListFromTransferObjectList(transferObjects: List<TransferObject>): List<Entity?>
    fun convertListToTransferObjectList(entities: List<Entity>): List<TransferObject?>
    fun convertFromTransferObject(transferObject: TransferObject): Entity?
    fun convertToTransferObject(entity: Entity): TransferObject?
}
