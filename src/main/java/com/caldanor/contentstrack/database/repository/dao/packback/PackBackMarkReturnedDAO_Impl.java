/*
 * Keeps the pb_mark_returned table, where each row holds a job guid, an item guid, a return date
 * and a user guid, in step with PackBackMarkedReturnedEntity objects. The constructor prepares
 * insert, delete-by-_id and full-row update adapters, plus one shared statement that empties the
 * table. The write methods reuse these inside single transactions that commit only when the work
 * returns normally. get reads the whole table back into an array, finding each column by name.
 * deleteAll has two forms: given entities, it removes only their _id rows; given no arguments, it
 * removes every row.
 */
package com.caldanor.contentstrack.database.repository.dao.packback;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PackBackMarkReturnedDAO_Impl extends PackBackMarkReturnedDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackBackMarkedReturnedEntity> __insertionAdapterOfPackBackMarkedReturnedEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackMarkedReturnedEntity> __deletionAdapterOfPackBackMarkedReturnedEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackMarkedReturnedEntity> __updateAdapterOfPackBackMarkedReturnedEntity;

  // Compiled once and reused by the no-argument deleteAll; each call must pair acquire with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PackBackMarkReturnedDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackMarkedReturnedEntity = new EntityInsertionAdapter<PackBackMarkedReturnedEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so the insert carries no explicit _id; OR ABORT
        // throws on a constraint conflict.
        return "INSERT OR ABORT INTO `pb_mark_returned` (`_id`,`job_guid`,`item_guid`,`return_date`,`user_guid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackMarkedReturnedEntity value) {
        // Bind indexes 1 to 5 follow the column list of the INSERT above.
        stmt.bindLong(1, value.getId());
        if (value.getJobGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobGuid());
        }
        if (value.getItemGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemGuid());
        }
        if (value.getReturnDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReturnDate());
        }
        if (value.getUserGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserGuid());
        }
      }
    };
    this.__deletionAdapterOfPackBackMarkedReturnedEntity = new EntityDeletionOrUpdateAdapter<PackBackMarkedReturnedEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is bound, so two entities with the same id delete the same row.
        return "DELETE FROM `pb_mark_returned` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackMarkedReturnedEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPackBackMarkedReturnedEntity = new EntityDeletionOrUpdateAdapter<PackBackMarkedReturnedEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pb_mark_returned` SET `_id` = ?,`job_guid` = ?,`item_guid` = ?,`return_date` = ?,`user_guid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackMarkedReturnedEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getJobGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJobGuid());
        }
        if (value.getItemGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getItemGuid());
        }
        if (value.getReturnDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReturnDate());
        }
        if (value.getUserGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUserGuid());
        }
        // Matches the row by its current id, and because index 1 binds the same value, _id never
        // changes; for example, id 3 gives SET _id = 3 ... WHERE _id = 3.
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete From pb_mark_returned";
        return _query;
      }
    };
  }

  // Empty because every field maps straight to a long or String column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns every row in whatever order SQLite yields, since the query has no ORDER BY; an empty
  // table gives a zero-length array.
  @Override
  public PackBackMarkedReturnedEntity[] get() {
    final String _sql = "Select * FROM pb_mark_returned";
    // No arguments are bound, but the pooled query must still be released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfJobGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "job_guid");
      final int _cursorIndexOfItemGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_guid");
      final int _cursorIndexOfReturnDate = CursorUtil.getColumnIndexOrThrow(_cursor, "return_date");
      final int _cursorIndexOfUserGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_guid");
      // Sized from getCount before iterating, so _index fills slots 0 to count minus 1, each
      // exactly once.
      final PackBackMarkedReturnedEntity[] _result = new PackBackMarkedReturnedEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final PackBackMarkedReturnedEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpJobGuid;
        // Nullable columns come back as null rather than as an empty string.
        if (_cursor.isNull(_cursorIndexOfJobGuid)) {
          _tmpJobGuid = null;
        } else {
          _tmpJobGuid = _cursor.getString(_cursorIndexOfJobGuid);
        }
        final String _tmpItemGuid;
        if (_cursor.isNull(_cursorIndexOfItemGuid)) {
          _tmpItemGuid = null;
        } else {
          _tmpItemGuid = _cursor.getString(_cursorIndexOfItemGuid);
        }
        final String _tmpReturnDate;
        if (_cursor.isNull(_cursorIndexOfReturnDate)) {
          _tmpReturnDate = null;
        } else {
          _tmpReturnDate = _cursor.getString(_cursorIndexOfReturnDate);
        }
        final String _tmpUserGuid;
        if (_cursor.isNull(_cursorIndexOfUserGuid)) {
          _tmpUserGuid = null;
        } else {
          _tmpUserGuid = _cursor.getString(_cursorIndexOfUserGuid);
        }
        _item = new PackBackMarkedReturnedEntity(_tmpId,_tmpJobGuid,_tmpItemGuid,_tmpReturnDate,_tmpUserGuid);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of rows removed, which is 0 if no row has this _id.
  @Override
  public int delete(final PackBackMarkedReturnedEntity item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPackBackMarkedReturnedEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes each passed entity by _id and sums the counts; a call with no arguments goes to the
  // no-argument deleteAll below, so this form never clears the table.
  @Override
  public int deleteAll(final PackBackMarkedReturnedEntity... item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPackBackMarkedReturnedEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new row id; the transaction rolls back if the insert throws.
  @Override
  public long insert(final PackBackMarkedReturnedEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPackBackMarkedReturnedEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Ids come back boxed in the same order as the arguments, and one failure rolls back the whole
  // batch.
  @Override
  public Long[] insertAll(final PackBackMarkedReturnedEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[]_result = __insertionAdapterOfPackBackMarkedReturnedEntity.insertAndReturnIdsArrayBox(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the count of rows rewritten, which is 0 when the _id matches nothing.
  @Override
  public int update(final PackBackMarkedReturnedEntity item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfPackBackMarkedReturnedEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity in one transaction and returns the summed count.
  @Override
  public int updateAll(final PackBackMarkedReturnedEntity... item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfPackBackMarkedReturnedEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row in pb_mark_returned and discards the affected-row count from
  // executeUpdateDelete.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends, so
    // a delete that throws still returns it to the shared slot.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
