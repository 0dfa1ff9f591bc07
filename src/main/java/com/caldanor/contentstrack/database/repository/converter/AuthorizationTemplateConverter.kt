/*
 * Copies _id, date, name and serverId one to one between AuthorizationTemplate and
 * AuthorizationTemplateEntity, in both directions. The list methods apply the single-item methods
 * to each element in order. The return types are nullable to match the interface, but each method
 * here builds and returns a new object.
 */
package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity
import com.caldanor.contentstrack.model.AuthorizationTemplate

class AuthorizationTemplateConverter : IEntityContentConverter<AuthorizationTemplateEntity, AuthorizationTemplate> {

    /**
     * The element type is nullable only because of the declared return type; no element produced
     * here is null.
     */
    override fun convertListFromTransferObjectList(transferObjects: List<AuthorizationTemplate>): List<AuthorizationTemplateEntity?> {
        return transferObjects.map(::convertFromTransferObject).toList()
    }

    override fun convertListToTransferObjectList(entities: List<AuthorizationTemplateEntity>): List<AuthorizationTemplate?> {
        return entities.map(::convertToTransferObject).toList()
    }

    override fun convertFromTransferObject(transferObject: AuthorizationTemplate): AuthorizationTemplateEntity? {
        return AuthorizationTemplateEntity(
                id = transferObject._id,
                date = transferObject.date,
                name = transferObject.name,
                serverId = transferObject.serverId,
        )
    }

    /**
     * The template is built blank and filled afterward, so any field not set below keeps
     * AuthorizationTemplate's default.
     */
    override fun convertToTransferObject(entity: AuthorizationTemplateEntity): AuthorizationTemplate? {
        val authorizationTemplate = AuthorizationTemplate()

        authorizationTemplate._id = entity.id
        authorizationTemplate.date = entity.date
        authorizationTemplate.name = entity.name
        authorizationTemplate.serverId = entity.serverId

        return authorizationTemplate
    }
}
