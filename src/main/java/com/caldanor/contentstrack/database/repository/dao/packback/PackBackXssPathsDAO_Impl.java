/*
 * Writes and reads rows of pb_xss_paths, each tying a task id to an xss_path string and a zip_part
 * number. Insert, delete and update go through three adapters built in the constructor. Each call
 * runs in its own transaction, which commits only if the adapter call returns. retrieve returns a
 * task's paths as plain strings sorted by zip_part, without building entities.
 */
package com.caldanor.contentstrack.database.repository.dao.packback;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.packback.PackBackXssPathEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PackBackXssPathsDAO_Impl extends PackBackXssPathsDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackBackXssPathEntity> __insertionAdapterOfPackBackXssPathEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackXssPathEntity> __deletionAdapterOfPackBackXssPathEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackXssPathEntity> __updateAdapterOfPackBackXssPathEntity;

  public PackBackXssPathsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackXssPathEntity = new EntityInsertionAdapter<PackBackXssPathEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL through nullif so the database can assign the key; other ids are
        // written as given. OR ABORT makes a constraint violation throw, which rolls the insert
        // back.
        return "INSERT OR ABORT INTO `pb_xss_paths` (`_id`,`task_id`,`xss_path`,`zip_part`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackXssPathEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTaskId());
        if (value.getXssPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getXssPath());
        }
        // zip_part is always bound as a number, never NULL; retrieve sorts on it.
        statement.bindLong(4, value.getZipPart());
      }
    };
    this.__deletionAdapterOfPackBackXssPathEntity = new EntityDeletionOrUpdateAdapter<PackBackXssPathEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pb_xss_paths` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackXssPathEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPackBackXssPathEntity = new EntityDeletionOrUpdateAdapter<PackBackXssPathEntity>(__db) {
      @Override
      public String createQuery() {
        // _id is set to the value it is matched on, because parameters 1 and 5 both come from
        // getId. An entity whose id has no row changes nothing and counts 0.
        return "UPDATE OR ABORT `pb_xss_paths` SET `_id` = ?,`task_id` = ?,`xss_path` = ?,`zip_part` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackXssPathEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTaskId());
        if (value.getXssPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getXssPath());
        }
        statement.bindLong(4, value.getZipPart());
        statement.bindLong(5, value.getId());
      }
    };
  }

  @Override
  public long insert(final PackBackXssPathEntity record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Commits only when the insert returns; an exception skips this line and endTransaction
      // rolls back.
      final long _result = __insertionAdapterOfPackBackXssPathEntity.insertAndReturnId(record);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final PackBackXssPathEntity... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in record order, and one failing record rolls back the whole batch.
      final Long[] _result = __insertionAdapterOfPackBackXssPathEntity.insertAndReturnIdsArrayBox(records);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PackBackXssPathEntity record) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the number of rows deleted by _id, which is 0 when the id is absent.
      _total += __deletionAdapterOfPackBackXssPathEntity.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final PackBackXssPathEntity... records) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleted-row counts are summed over all records in one transaction.
      _total += __deletionAdapterOfPackBackXssPathEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PackBackXssPathEntity record) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when no row has the entity's id.
      _total += __updateAdapterOfPackBackXssPathEntity.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final PackBackXssPathEntity... records) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Changed-row counts are summed over all records, and the batch is committed or rolled back
      // as a whole.
      _total += __updateAdapterOfPackBackXssPathEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<String> retrieve(final long taskId) {
    // Sorting by zip_part returns paths in ascending part order; rows stored with parts 2, 0 and 1
    // come back as parts 0, 1 and 2. Rows with equal zip_part have no defined order among
    // themselves.
    final String _sql = "SELECT xss_path FROM pb_xss_paths WHERE task_id = ? ORDER BY zip_part";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count; a task with no rows gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // The only selected column is at index 0. A NULL path is kept as a null element, so the
        // list size always equals the row count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement to the pool even if reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because this class binds only plain numbers and strings and needs no outside converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
