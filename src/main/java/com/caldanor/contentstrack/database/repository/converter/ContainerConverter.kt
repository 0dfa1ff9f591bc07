/*
 * Maps Container to ContainerEntity and back over _id, guid, name, barcode and isMobile. The list
 * methods map each element in order. isMobile is nullable on the entity side, so a null value
 * there is skipped when building the model.
 */
package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.database.entities.ContainerEntity
import com.caldanor.contentstrack.model.Container

class ContainerConverter : IEntityContentConverter<ContainerEntity, Container> {
    override fun convertListFromTransferObjectList(transferObjects: List<Container>): List<ContainerEntity?> {
        return transferObjects.map(::convertFromTransferObject).toList()
    }

    override fun convertListToTransferObjectList(entities: List<ContainerEntity>): List<Container?> {
        return entities.map(::convertToTransferObject).toList()
    }

    /**
     * Always returns a new entity despite the nullable return type.
     */
    override fun convertFromTransferObject(transferObject: Container): ContainerEntity? {
        return ContainerEntity(
            id = transferObject._id,
            guid = transferObject.guid,
            name = transferObject.name,
            barcode = transferObject.barcode,
            isMobile = transferObject.isMobile
        )
    }

    override fun convertToTransferObject(entity: ContainerEntity): Container? {
        val container = Container()
        container._id = entity.id
        container.guid = entity.guid
        container.name = entity.name
        container.barcode = entity.barcode
        // A null isMobile leaves the default from Container() in place instead of overwriting it.
        if(entity.isMobile != null) container.isMobile = entity.isMobile
        return container
    }
}
