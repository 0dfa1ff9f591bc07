/*
 * Reads tracking history rows from a cursor: getTrackingHistory maps the current row to a
 * TrackingHistory, the position-based methods move the cursor first, and the status methods read
 * only the status column. Every column is looked up with getColumnIndexOrThrow, so a missing
 * column throws rather than reading index -1.
 */
package com.caldanor.contentstrack.database.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.caldanor.contentstrack.model.TrackingHistory;
import com.caldanor.contentstrack.model.TrackingStatus;
import com.caldanor.contentstrack.util.DateUtil;

import java.util.Date;

import timber.log.Timber;

public class TrackingHistoryCursorHelper {
    public TrackingStatus getCurrentHistoryStatus(Cursor cursor) {
        int statusOrdinal = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        // The column holds the TrackingStatus ordinal, so the enum's declaration order must match
        // the stored numbers; an ordinal outside the range throws ArrayIndexOutOfBoundsException.
        return TrackingStatus.values()[statusOrdinal];
    }

    public TrackingHistory getTrackingHistory(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        String newContainerGuid = cursor.getString(cursor.getColumnIndexOrThrow("newContainerGuid"));
        String idToMove = cursor.getString(cursor.getColumnIndexOrThrow("idToMove"));
        int statusOrdinal = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        TrackingStatus status = TrackingStatus.values()[statusOrdinal];
        // True only when the column text is exactly Y; null or any other text gives false.
        boolean OFFLINE = TextUtils.equals(cursor.getString(cursor.getColumnIndexOrThrow("offline")), "Y");
        String newContainerName = cursor.getString(cursor.getColumnIndexOrThrow("newContainerName"));
        String oldContainerName = cursor.getString(cursor.getColumnIndexOrThrow("oldContainerName"));
        String itemId = cursor.getString(cursor.getColumnIndexOrThrow("itemId"));
        String boxId = cursor.getString(cursor.getColumnIndexOrThrow("boxId"));
        String description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        String userGuid = cursor.getString(cursor.getColumnIndexOrThrow("userGuid"));
        String conditionCodes = cursor.getString(cursor.getColumnIndexOrThrow("conditionCodes"));
        long sectionId = cursor.getLong(cursor.getColumnIndexOrThrow("sectionId"));
        Date date;
        // If parsing the date throws, the error is logged and the current time is used, so one bad
        // row does not stop the read.
        try {
            date = DateUtil.getDateFromString(cursor.getString(cursor.getColumnIndexOrThrow("date")));
        } catch (Exception e) {
            Timber.e(e);
            date = new Date();
        }

        TrackingHistory trackingHistoryItem = new TrackingHistory();
        trackingHistoryItem.set_id(id);
        trackingHistoryItem.setNewContainerGuid(newContainerGuid);
        trackingHistoryItem.setIdToMove(idToMove);
        trackingHistoryItem.setDate(date);
        trackingHistoryItem.setStatus(status);
        trackingHistoryItem.setOffline(OFFLINE);
        trackingHistoryItem.setNewContainerName(newContainerName);
        trackingHistoryItem.setOldContainerName(oldContainerName);
        trackingHistoryItem.setItemId(itemId);
        trackingHistoryItem.setBoxId(boxId);
        trackingHistoryItem.setDescription(description);
        trackingHistoryItem.setUserGuid(userGuid);
        trackingHistoryItem.setConditionCodes(conditionCodes);
        trackingHistoryItem.setSectionId(sectionId);

        return trackingHistoryItem;
    }

    /**
     * Returns null when the cursor is null or moveToPosition fails, for example past the last row;
     * otherwise the cursor is left at that position.
     */
    public TrackingHistory getTrackingHistoryAtPosition(Cursor cursor, int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return getTrackingHistory(cursor);
        }
        return null;
    }

    /**
     * Returns -1 instead of an id for a null cursor or an unreachable position.
     */
    public long getTrackingHistoryId(Cursor cursor, int position) {
        if (cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        }
        return -1;
    }

    /**
     * Reads the same status ordinal as getCurrentHistoryStatus and compares it with Error.
     */
    public boolean isCurrentHistoryAnError(Cursor cursor) {
        int statusOrdinal = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        return TrackingStatus.values()[statusOrdinal] == TrackingStatus.Error;
    }
}
