/*
 * Gives the tracking-history local source: the database's trackingHistoryDAO, taken from
 * getInstance for the context and wrapped with that context in
 * TrackingHistoryLocalSourceBroadcastWrapper.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.repository.broadcastWrapper.TrackingHistoryLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryRepositoryFactory

class TrackingHistoryRepositoryFactory : ITrackingHistoryRepositoryFactory {
    override fun createTrackingHistoryRepositoryInstance(applicationContext: Context):
            ITrackingHistoryLocalSource {
        val db = ContentsTrackDatabase.getInstance(applicationContext)
        val fromDatabase = db.trackingHistoryDAO
        // A new wrapper is built on each call, and callers get it rather than the DAO.
        return TrackingHistoryLocalSourceBroadcastWrapper(
            applicationContext,
            fromDatabase
        )
    }
}
