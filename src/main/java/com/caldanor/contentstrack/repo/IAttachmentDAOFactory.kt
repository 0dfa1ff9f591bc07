/*
 * Declares a factory contract that builds, from an Android Context, a DAO for one attachment
 * entity type.
 */
package com.caldanor.contentstrack.repo

import android.content.Context

import com.caldanor.contentstrack.database.entities.IBaseAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO

interface IAttachmentDAOFactory<T : IBaseAttachmentEntity> {
    fun createAttachmentRepositoryInstance(context: Context): IBaseAttachmentDAO<T>
}
