/*
 * Stores Authorization objects as rows of the task-attachment table by converting them with
 * AuthorizationConverter and delegating each call to an ITaskAttachmentLocalSource. Writes convert
 * each Authorization to a TaskAttachmentEntity before handing it on. Reads fetch entities for one
 * task and pack-out type and convert each back. Counts and ids come straight from the delegate,
 * and the class keeps no state beyond its two collaborators.
 */
package com.caldanor.contentstrack.database.repository

import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.AuthorizationConverter
import com.caldanor.contentstrack.model.Authorization
import com.caldanor.contentstrack.model.TaskAttachment
import com.caldanor.contentstrack.repo.authorization.IAuthorizationLocalSource
import com.caldanor.contentstrack.repo.packout.ITaskAttachmentLocalSource

class AuthorizationLocalSource(
    private val taskAttachmentLocalSource: ITaskAttachmentLocalSource,
    private val authorizationConverter: AuthorizationConverter
) : IAuthorizationLocalSource {
    private fun convertToAuthorization(list: List<TaskAttachmentEntity>): List<Authorization> {
        return list.map {
            authorizationConverter.convertToTransferObject(it)
        }
    }

    private fun fromAuthorization(obj: Authorization): TaskAttachmentEntity {
        return authorizationConverter.convertFromTransferObject(obj)
    }

    /**
     * Converts element by element in order, so the array spread into the delegate has the same
     * length and order as the caller's varargs; an empty vararg yields an empty array.
     */
    private fun fromAuthorizations(obj: Array<out Authorization>): Array<TaskAttachmentEntity> {
        return obj.map {
            authorizationConverter.convertFromTransferObject(it)
        }.toTypedArray()
    }

    override fun deleteAll(vararg entities: Authorization): Int {
        return taskAttachmentLocalSource.deleteAll(*fromAuthorizations(entities))
    }

    override fun delete(entity: Authorization): Int {
        return taskAttachmentLocalSource.delete(fromAuthorization(entity))
    }

    /**
     * Authorization rows are picked out of the shared attachment table by the ordinal of
     * PackOutType.Authorization, so reordering that enum changes the number queried and rows
     * matched under the old ordinal would no longer be found.
     */
    override fun getAuthorizations(taskId: Long): List<Authorization> {
        return convertToAuthorization(
            taskAttachmentLocalSource.getTaskAttachmentByTaskAndType(
                taskId,
                TaskAttachment.PackOutType.Authorization.ordinal
            )
        )
    }

    override fun insert(entity: Authorization): Long {
        return taskAttachmentLocalSource.insert(fromAuthorization(entity))
    }

    override fun insertAll(vararg entities: Authorization): Array<Long> {
        return taskAttachmentLocalSource.insertAll(*fromAuthorizations(entities))
    }

    override fun update(entity: Authorization): Int {
        return taskAttachmentLocalSource.update(fromAuthorization(entity))
    }

    override fun updateAll(vararg entities: Authorization): Int {
        return taskAttachmentLocalSource.updateAll(*fromAuthorizations(entities))
    }

}
