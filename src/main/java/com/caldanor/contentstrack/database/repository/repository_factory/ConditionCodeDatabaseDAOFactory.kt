/*
 * Builds condition-code and item-condition-code local sources from the ContentsTrackDatabase
 * returned by getInstance for the given context. Each DAO is passed, together with the context,
 * into a broadcast wrapper, so callers receive the wrapper and not the bare DAO. createInstance is
 * the generic entry point and gives the same result as createConditionCodeRepositoryInstance.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.ConditionCodeLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packout.ItemConditionCodeLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeDAOFactory
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource

class ConditionCodeDatabaseDAOFactory : IConditionCodeDAOFactory {
    override fun createConditionCodeRepositoryInstance(
        applicationContext: Context
    ): IConditionCodeLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        val conditionCodeDAO = db.conditionCodeDAO
        return ConditionCodeLocalSourceBroadcastWrapper(applicationContext, conditionCodeDAO)
    }

    /**
     * Forwards to the condition-code builder, so the generic path and the named path return the
     * same wrapper type; each call builds a new wrapper.
     */
    override fun createInstance(applicationContext: Context) =
        createConditionCodeRepositoryInstance(applicationContext)

    /**
     * The item-condition-code source is reached through this method only, not through
     * createInstance.
     */
    override fun createItemConditionCodeRepositoryInstance(
        applicationContext: Context
    ): IItemConditionCodeLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        val itemConditionCodeDAO = db.itemConditionCodeDAO
        return ItemConditionCodeLocalSourceBroadcastWrapper(
            applicationContext,
            itemConditionCodeDAO
        )
    }
}
