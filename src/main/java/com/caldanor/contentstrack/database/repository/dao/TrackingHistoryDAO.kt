/*
 * Read and delete queries on tracking_history, where offline = 'Y' marks rows recorded offline.
 * Offline rows are read oldest first by date. The two delete queries split the table by that flag.
 */
package com.caldanor.contentstrack.database.repository.dao

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Query
import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity
import com.caldanor.contentstrack.repo.tracking.ITrackingHistoryLocalSource

@Dao
abstract class TrackingHistoryDAO : ITrackingHistoryLocalSource {

    /**
     * Returns the largest sectionId in the table, not the sectionId of the newest row.
     */
    @Query(SectionIdQuery)
    abstract override fun getLastSectionId(): Long

    /**
     * Returns the largest _id currently stored.
     */
    @Query(LAST_ID)
    abstract override fun getNewSessionFirstId(): Long

    @Query(OfflineTrackingDataQuery)
    abstract override fun getOfflineTrackingHistory(): Array<TrackingHistoryEntity>

    /**
     * Returns rows with _id strictly above the given id, newest first. For example, 10 gives rows
     * 13, 12 and 11 if those exist.
     */
    @Query(PastIdQuery)
    abstract override fun getTrackingHistoryPastId(id: Long): Cursor

    @Query(DeleteOfflineTracking)
    abstract override fun deleteTrackingHistoryOffline(): Int

    @Query(DeleteOnlineTracking)
    abstract override fun deleteTrackingHistoryOnline(): Int

    companion object {
        private const val DeleteOfflineTracking: String = "DELETE FROM tracking_history WHERE offline = 'Y'"
        /**
         * In SQL, a NULL offline value fails both = 'Y' and != 'Y', so neither delete removes such
         * rows.
         */
        private const val DeleteOnlineTracking: String = "DELETE FROM tracking_history WHERE offline != 'Y'"
        private const val OfflineTrackingDataQuery: String =
            ("SELECT * FROM tracking_history WHERE offline = 'Y' " + "ORDER BY date")
        private const val PastIdQuery: String = ("SELECT * FROM tracking_history WHERE _id > :id " + "ORDER BY _id DESC")
        private const val LAST_ID: String = "SELECT _id FROM tracking_history ORDER BY _id DESC LIMIT 1"
        private const val SectionIdQuery = "SELECT sectionId FROM tracking_history ORDER BY sectionId DESC LIMIT 1"
    }
}
