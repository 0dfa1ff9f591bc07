/*
 * Single object supplying both item and item-attachment local sources for the generic base and
 * attachment factory interfaces. Each path takes the database from getInstance for the given
 * context, picks the matching DAO and wraps it together with the context. The interface methods
 * only forward to the item-specific builders, which return the narrower IItemLocalSource and
 * IItemAttachmentLocalSource types.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.entities.ItemEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.ItemAttachmentLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.ItemLocalSourceWrapper
import com.caldanor.contentstrack.database.repository.dao.BaseDAO
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import com.caldanor.contentstrack.repo.IAttachmentDAOFactory
import com.caldanor.contentstrack.repo.IBaseDAOFactory
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource

object ItemDatabaseDAOFactory :
    IBaseDAOFactory<ItemEntity>, IAttachmentDAOFactory<ItemAttachmentEntity> {
    /**
     * Returns the item source as BaseDAO<ItemEntity>; this compiles only because the
     * IItemLocalSource from the builder is usable as that type.
     */
    override fun createInstance(applicationContext: Context):
            BaseDAO<ItemEntity> {
        return createItemRepositoryInstance(applicationContext)
    }

    override fun createAttachmentRepositoryInstance(applicationContext: Context):
            IBaseAttachmentDAO<ItemAttachmentEntity> =
        createItemAttachmentRepositoryInstance(applicationContext)

    /**
     * Items use ItemLocalSourceWrapper while attachments use a broadcast wrapper; both receive the
     * context, and each call builds a new wrapper.
     */
    fun createItemRepositoryInstance(applicationContext: Context): IItemLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        val ourDAO = db.itemDAO
        return ItemLocalSourceWrapper(applicationContext,ourDAO)
    }

    fun createItemAttachmentRepositoryInstance(
        applicationContext: Context
    ): IItemAttachmentLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        val ourDAO = db.itemAttachmentDAO
        return ItemAttachmentLocalSourceBroadcastWrapper(applicationContext,ourDAO)
    }
}
