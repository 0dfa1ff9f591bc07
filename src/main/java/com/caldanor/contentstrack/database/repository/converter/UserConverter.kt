/*
 * Converts between User and UserEntity, copying xid, name, pin and guid directly and translating
 * the id. A model _id of -1L becomes 0 in the entity, and an entity id of 0 becomes -1 in the
 * model. Every other id passes through unchanged.
 */
package com.caldanor.contentstrack.database.repository.converter

import com.caldanor.contentstrack.database.entities.UserEntity
import com.caldanor.contentstrack.model.User

class UserConverter : IEntityContentConverter<UserEntity, User> {
    override fun convertListFromTransferObjectList(transferObjects: List<User>): List<UserEntity> {
        return transferObjects.map(::convertFromTransferObject).toList()
    }

    override fun convertListToTransferObjectList(entities: List<UserEntity>): List<User?> {
        return entities.map(::convertToTransferObject).toList()
    }

    /**
     * For example, _id -1 gives entity id 0, and converting back gives -1 again; _id 5 stays 5
     * both ways.
     */
    override fun convertFromTransferObject(transferObject: User): UserEntity {
        return UserEntity(
            id = if (transferObject._id == -1L) 0 else transferObject._id,
            xid = transferObject.xid,
            name = transferObject.name,
            pin = transferObject.pin,
            guid = transferObject.guid
        )
    }

    /**
     * Reverses the id mapping in convertFromTransferObject, so 0 turns back into -1. It always
     * returns a User, though the declared type is nullable.
     */
    override fun convertToTransferObject(entity: UserEntity): User? {
        return User(
            _id = if (entity.id == 0L) -1 else entity.id,
            xid = entity.xid,
            name = entity.name,
            pin = entity.pin,
            guid = entity.guid
        )
    }
}
