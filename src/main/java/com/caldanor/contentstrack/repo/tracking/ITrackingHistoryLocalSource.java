package com.caldanor.contentstrack.repo.tracking;

import android.database.Cursor;

import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity;
import com.caldanor.contentstrack.database.repository.dao.BaseDAO;

/**
 * Local database access for the tracking history table.
 */
public interface ITrackingHistoryLocalSource extends BaseDAO<TrackingHistoryEntity> {
    /** Highest section id stored so far. */
    long getLastSectionId();

    /** Id of the most recently inserted row. */
    long getNewSessionFirstId();

    /** Rows recorded while offline, oldest first. */
    TrackingHistoryEntity[] getOfflineTrackingHistory();

    /** Cursor over the rows with an id greater than the given one, newest first. */
    Cursor getTrackingHistoryPastId(long id);

    /** Deletes the rows recorded offline and returns how many were removed. */
    int deleteTrackingHistoryOffline();

    /** Deletes the rows recorded online and returns how many were removed. */
    int deleteTrackingHistoryOnline();
}
