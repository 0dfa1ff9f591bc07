/*
 * Implements TrackingHistoryDAO on a RoomDatabase for the tracking_history table, whose offline
 * column splits rows into those flagged 'Y' and all others. The constructor builds the insert,
 * delete and update adapters and two reusable delete statements once. Every write runs inside
 * beginTransaction, setTransactionSuccessful and endTransaction, so a throw rolls it back.
 * TrackingStatus is stored as an integer and passes through the single TrackingStatusTypeConverter
 * field both when binding and when reading. The read methods return the last sectionId, the last
 * _id, an array of flagged rows, or an open cursor of rows past a given _id.
 */
package com.caldanor.contentstrack.database.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.TrackingHistoryEntity;
import com.caldanor.contentstrack.database.typeConverters.TrackingStatusTypeConverter;
import com.caldanor.contentstrack.model.TrackingStatus;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackingHistoryDAO_Impl extends TrackingHistoryDAO {
  private final RoomDatabase __db;

  // Adapters and statements are created once in the constructor and shared by every call on this
  // instance.
  private final EntityInsertionAdapter<TrackingHistoryEntity> __insertionAdapterOfTrackingHistoryEntity;

  // One converter instance serves both directions: fromTrackingStatus when binding and
  // toTrackingStatus when reading rows.
  private final TrackingStatusTypeConverter __trackingStatusTypeConverter = new TrackingStatusTypeConverter();

  private final EntityDeletionOrUpdateAdapter<TrackingHistoryEntity> __deletionAdapterOfTrackingHistoryEntity;

  private final EntityDeletionOrUpdateAdapter<TrackingHistoryEntity> __updateAdapterOfTrackingHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackingHistoryOffline;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackingHistoryOnline;

  public TrackingHistoryDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackingHistoryEntity = new EntityInsertionAdapter<TrackingHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) makes an id of 0 bind as NULL so SQLite picks a new rowid; any other id is
        // inserted as given, and OR ABORT throws on a conflict. The fourteen placeholders follow
        // the column list, so bind indexes 1 to 14 must stay in that order.
        return "INSERT OR ABORT INTO `tracking_history` (`_id`,`newContainerGuid`,`idToMove`,`date`,`status`,`offline`,`newContainerName`,`oldContainerName`,`itemId`,`boxId`,`description`,`userGuid`,`conditionCodes`,`sectionId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getNewContainerGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNewContainerGuid());
        }
        if (value.getIdToMove() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdToMove());
        }
        // date is bound as text, so the column holds whatever string the entity carries.
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        // A null status binds NULL without calling the converter; otherwise the converter's
        // integer is stored.
        final Integer _tmp = value.getStatus() == null ? null : __trackingStatusTypeConverter.fromTrackingStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // offline is text, and only the exact value 'Y' counts as offline for the delete and
        // select statements below.
        if (value.getOffline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOffline());
        }
        if (value.getNewContainerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNewContainerName());
        }
        if (value.getOldContainerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOldContainerName());
        }
        if (value.getItemId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemId());
        }
        if (value.getBoxId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBoxId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getUserGuid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserGuid());
        }
        if (value.getConditionCodes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getConditionCodes());
        }
        // sectionId is a nullable Long, bound as an integer or as NULL.
        if (value.getSectionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSectionId());
        }
      }
    };
    this.__deletionAdapterOfTrackingHistoryEntity = new EntityDeletionOrUpdateAdapter<TrackingHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; every other field of the entity is ignored.
        return "DELETE FROM `tracking_history` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingHistoryEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrackingHistoryEntity = new EntityDeletionOrUpdateAdapter<TrackingHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // The id fills both the SET at index 1 and the WHERE at index 15, so the row is located by
        // id and keeps it. Indexes 2 to 14 mirror the insert binding.
        return "UPDATE OR ABORT `tracking_history` SET `_id` = ?,`newContainerGuid` = ?,`idToMove` = ?,`date` = ?,`status` = ?,`offline` = ?,`newContainerName` = ?,`oldContainerName` = ?,`itemId` = ?,`boxId` = ?,`description` = ?,`userGuid` = ?,`conditionCodes` = ?,`sectionId` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackingHistoryEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getNewContainerGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNewContainerGuid());
        }
        if (value.getIdToMove() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdToMove());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        final Integer _tmp = value.getStatus() == null ? null : __trackingStatusTypeConverter.fromTrackingStatus(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getOffline() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOffline());
        }
        if (value.getNewContainerName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNewContainerName());
        }
        if (value.getOldContainerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOldContainerName());
        }
        if (value.getItemId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getItemId());
        }
        if (value.getBoxId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBoxId());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDescription());
        }
        if (value.getUserGuid() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserGuid());
        }
        if (value.getConditionCodes() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getConditionCodes());
        }
        if (value.getSectionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getSectionId());
        }
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTrackingHistoryOffline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Reused across calls by deleteTrackingHistoryOffline, which acquires and releases it.
        final String _query = "DELETE FROM tracking_history WHERE offline = 'Y'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTrackingHistoryOnline = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows with a NULL offline are removed by neither statement, because NULL != 'Y' and NULL
        // = 'Y' are both NULL, not true. A value such as 'y' counts as not offline, since = on
        // text is case-sensitive by default.
        final String _query = "DELETE FROM tracking_history WHERE offline != 'Y'";
        return _query;
      }
    };
  }

  // Returns the rowid of the new row, which for an id of 0 is the one SQLite assigned. A conflict
  // throws and the transaction rolls back.
  @Override
  public long insert(final TrackingHistoryEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrackingHistoryEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All entities go in under one transaction, so a single failure undoes the batch; the ids come
  // back boxed in argument order.
  @Override
  public Long[] insertAll(final TrackingHistoryEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfTrackingHistoryEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the count of rows removed by id, 0 when none matched.
  @Override
  public int delete(final TrackingHistoryEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfTrackingHistoryEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Uses one transaction for all given entities and returns the total rows removed.
  @Override
  public int deleteAll(final TrackingHistoryEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfTrackingHistoryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows matched the entity's id and were rewritten.
  @Override
  public int update(final TrackingHistoryEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTrackingHistoryEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates all entities together and returns the summed count.
  @Override
  public int updateAll(final TrackingHistoryEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTrackingHistoryEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row flagged 'Y' and returns how many went; the shared statement is released in
  // finally even on failure.
  @Override
  public int deleteTrackingHistoryOffline() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackingHistoryOffline.acquire();
    // The statement is taken before the transaction begins and handed back only after it ends.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackingHistoryOffline.release(_stmt);
    }
  }

  // Removes rows whose offline holds anything other than 'Y' and returns the count; NULL rows
  // stay.
  @Override
  public int deleteTrackingHistoryOnline() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackingHistoryOnline.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTrackingHistoryOnline.release(_stmt);
    }
  }

  // Returns the largest sectionId, or 0 when the table is empty. SQLite sorts NULL below all
  // numbers, so with DESC the NULLs come last and the values 3, NULL, 7 yield 7. Reading column 0
  // works because only sectionId is selected.
  @Override
  public long getLastSectionId() {
    final String _sql = "SELECT sectionId FROM tracking_history ORDER BY sectionId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      // The cursor is closed and the RoomSQLiteQuery released in finally, even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the largest _id present, or 0 for an empty table; for rows 1 to 12 it gives 12. Passed
  // to getTrackingHistoryPastId, that value selects only rows with a greater _id.
  @Override
  public long getNewSessionFirstId() {
    final String _sql = "SELECT _id FROM tracking_history ORDER BY _id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only rows flagged 'Y', ordered by date as SQLite compares the stored text, character
  // by character. An empty result is a zero-length array, never null.
  @Override
  public TrackingHistoryEntity[] getOfflineTrackingHistory() {
    final String _sql = "SELECT * FROM tracking_history WHERE offline = 'Y' ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is looked up by name once, before the loop, and a missing column throws instead
      // of reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfNewContainerGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "newContainerGuid");
      final int _cursorIndexOfIdToMove = CursorUtil.getColumnIndexOrThrow(_cursor, "idToMove");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfOffline = CursorUtil.getColumnIndexOrThrow(_cursor, "offline");
      final int _cursorIndexOfNewContainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "newContainerName");
      final int _cursorIndexOfOldContainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "oldContainerName");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "itemId");
      final int _cursorIndexOfBoxId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxId");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfUserGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "userGuid");
      final int _cursorIndexOfConditionCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "conditionCodes");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      // The array is sized from the row count up front and filled in cursor order through _index.
      final TrackingHistoryEntity[] _result = new TrackingHistoryEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final TrackingHistoryEntity _item;
        final long _tmpId;
        // _id is read without a null check, while each later column is tested with isNull so that
        // NULL maps to null.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpNewContainerGuid;
        if (_cursor.isNull(_cursorIndexOfNewContainerGuid)) {
          _tmpNewContainerGuid = null;
        } else {
          _tmpNewContainerGuid = _cursor.getString(_cursorIndexOfNewContainerGuid);
        }
        final String _tmpIdToMove;
        if (_cursor.isNull(_cursorIndexOfIdToMove)) {
          _tmpIdToMove = null;
        } else {
          _tmpIdToMove = _cursor.getString(_cursorIndexOfIdToMove);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final TrackingStatus _tmpStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        // NULL stays null without calling the converter; otherwise toTrackingStatus maps the
        // stored integer back.
        _tmpStatus = _tmp == null ? null : __trackingStatusTypeConverter.toTrackingStatus(_tmp);
        final String _tmpOffline;
        if (_cursor.isNull(_cursorIndexOfOffline)) {
          _tmpOffline = null;
        } else {
          _tmpOffline = _cursor.getString(_cursorIndexOfOffline);
        }
        final String _tmpNewContainerName;
        if (_cursor.isNull(_cursorIndexOfNewContainerName)) {
          _tmpNewContainerName = null;
        } else {
          _tmpNewContainerName = _cursor.getString(_cursorIndexOfNewContainerName);
        }
        final String _tmpOldContainerName;
        if (_cursor.isNull(_cursorIndexOfOldContainerName)) {
          _tmpOldContainerName = null;
        } else {
          _tmpOldContainerName = _cursor.getString(_cursorIndexOfOldContainerName);
        }
        final String _tmpItemId;
        if (_cursor.isNull(_cursorIndexOfItemId)) {
          _tmpItemId = null;
        } else {
          _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
        }
        final String _tmpBoxId;
        if (_cursor.isNull(_cursorIndexOfBoxId)) {
          _tmpBoxId = null;
        } else {
          _tmpBoxId = _cursor.getString(_cursorIndexOfBoxId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpUserGuid;
        if (_cursor.isNull(_cursorIndexOfUserGuid)) {
          _tmpUserGuid = null;
        } else {
          _tmpUserGuid = _cursor.getString(_cursorIndexOfUserGuid);
        }
        final String _tmpConditionCodes;
        if (_cursor.isNull(_cursorIndexOfConditionCodes)) {
          _tmpConditionCodes = null;
        } else {
          _tmpConditionCodes = _cursor.getString(_cursorIndexOfConditionCodes);
        }
        // A NULL sectionId stays null instead of reading as 0.
        final Long _tmpSectionId;
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _tmpSectionId = null;
        } else {
          _tmpSectionId = _cursor.getLong(_cursorIndexOfSectionId);
        }
        // The arguments follow the entity constructor's order, which matches the column order of
        // the insert.
        _item = new TrackingHistoryEntity(_tmpId,_tmpNewContainerGuid,_tmpIdToMove,_tmpDate,_tmpStatus,_tmpOffline,_tmpNewContainerName,_tmpOldContainerName,_tmpItemId,_tmpBoxId,_tmpDescription,_tmpUserGuid,_tmpConditionCodes,_tmpSectionId);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds id as a long and returns the rows with a greater _id, newest first: for id 40 and rows
  // up to 43 the order is 43, 42, 41. The cursor is returned open, so the caller must close it.
  @Override
  public Cursor getTrackingHistoryPastId(final long id) {
    final String _sql = "SELECT * FROM tracking_history WHERE _id > ? ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return __db.query(_statement);
  }

  // Returns an empty list; the TrackingStatusTypeConverter used here is created directly in a
  // field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
