/*
 * Decorates an ITrackingHistoryLocalSource so that each delete, insert or update runs on the
 * delegate and is then announced by a local broadcast with action
 * TrackingHistoryRepositoryChanged. Getters for history entries, ids and the past-id cursor pass
 * through without broadcasting. Results from the delegate are returned unchanged.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper

import android.content.Context
import android.database.Cursor
import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource

class TrackingHistoryLocalSourceBroadcastWrapper(applicationContext: Context, private val trackingHistoryLocalSource: ITrackingHistoryLocalSource): BaseBroadcastDataSourceWrapper(applicationContext), ITrackingHistoryLocalSource {
    override fun getOfflineTrackingHistory(): Array<TrackingHistoryEntity?> {
        // Kotlin property syntax calls the delegate's getOfflineTrackingHistory getter; reads send
        // no broadcast.
        return trackingHistoryLocalSource.offlineTrackingHistory
    }

    /**
     * The broadcast is sent whatever count the delegate returns, so a delete that removed zero
     * rows still tells listeners something changed.
     */
    override fun deleteTrackingHistoryOffline(): Int {
        val deleteTrackingHistoryOffline = trackingHistoryLocalSource.deleteTrackingHistoryOffline()
        broadcastChange()
        return deleteTrackingHistoryOffline
    }

    /**
     * Like the offline delete, this delete sends a broadcast, so listeners are told about it.
     */
    override fun deleteTrackingHistoryOnline(): Int {
        val deleteTrackingHistoryOnline = trackingHistoryLocalSource.deleteTrackingHistoryOnline()
        broadcastChange()
        return deleteTrackingHistoryOnline
    }

    override fun getLastSectionId(): Long {
        return trackingHistoryLocalSource.lastSectionId
    }

    override fun getNewSessionFirstId(): Long {
        return trackingHistoryLocalSource.newSessionFirstId
    }

    /**
     * The Cursor comes straight from the delegate and this wrapper never closes it, so closing it
     * is left to the caller.
     */
    override fun getTrackingHistoryPastId(id: Long): Cursor {
        return trackingHistoryLocalSource.getTrackingHistoryPastId(id)
    }

    override fun delete(entity: TrackingHistoryEntity?): Int {
        val delete = trackingHistoryLocalSource.delete(entity)
        broadcastChange()
        return delete
    }

    override fun deleteAll(vararg entities: TrackingHistoryEntity?): Int {
        val deleteAll = trackingHistoryLocalSource.deleteAll(*entities)
        broadcastChange()
        return deleteAll
    }

    override fun insert(entity: TrackingHistoryEntity?): Long {
        val insert = trackingHistoryLocalSource.insert(entity)
        broadcastChange()
        return insert
    }

    override fun insertAll(vararg entities: TrackingHistoryEntity?): Array<Long> {
        val insertAll = trackingHistoryLocalSource.insertAll(*entities)
        broadcastChange()
        return insertAll
    }

    override fun update(entity: TrackingHistoryEntity?): Int {
        val update = trackingHistoryLocalSource.update(entity)
        broadcastChange()
        return update
    }

    /**
     * If the delegate throws, broadcastChange is never reached, so a failed write produces no
     * notification.
     */
    override fun updateAll(vararg entities: TrackingHistoryEntity?): Int {
        val updateAll = trackingHistoryLocalSource.updateAll(*entities)
        broadcastChange()
        return updateAll
    }

    /**
     * Listeners for tracking-history changes must register for exactly this action.
     */
    override val repositoryChangedIdentifier: String
        get() = "TrackingHistoryRepositoryChanged"
}
