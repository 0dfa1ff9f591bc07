/*
 * Supplies the container local source: the container DAO of the database from getInstance, wrapped
 * with the context in ContainerLocalSourceBroadcastWrapper.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.repository.broadcastWrapper.ContainerLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.repo.container.IContainerDAOFactory
import com.caldanor.contentstrack.repo.container.IContainerLocalSource

class ContainerDatabaseDAOFactory : IContainerDAOFactory {
    override fun createContainerRepositoryInstance(
        applicationContext: Context
    ): IContainerLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        val ourDAO = db.containerDAO
        return ContainerLocalSourceBroadcastWrapper(applicationContext,ourDAO)
    }

    /**
     * Generic entry point; forwards to createContainerRepositoryInstance, so both paths return a
     * new wrapped DAO and never the bare one.
     */
    override fun createInstance(applicationContext: Context) =
        createContainerRepositoryInstance(applicationContext)
}
