/*
 * Stores XssEntity objects in the xss table keyed by task_id, using the RoomDatabase given to the
 * constructor. The constructor prepares insert, update and delete adapters: insert and update bind
 * all six columns, while delete binds only task_id. Each write method runs one adapter in its own
 * transaction, which is rolled back if the adapter throws. There are two reads: get returns the
 * row for one task_id or null, and getIds lists the distinct task_id values. Every public method
 * first asserts that the call is not made inside a suspending transaction.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.XssEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XssDaoImpl implements XssDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XssEntity> __insertionAdapterOfXssEntity;

  private final EntityDeletionOrUpdateAdapter<XssEntity> __deletionAdapterOfXssEntity;

  private final EntityDeletionOrUpdateAdapter<XssEntity> __updateAdapterOfXssEntity;

  public XssDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Insert binds the caller's task_id as it is, with no nullif step. INSERT OR ABORT makes a
    // constraint clash fail with an error rather than overwrite the existing row.
    this.__insertionAdapterOfXssEntity = new EntityInsertionAdapter<XssEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `xss` (`task_id`,`task_name`,`key_id`,`base64_key`,`bucket`,`base_attachment_path`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, XssEntity value) {
        statement.bindLong(1, value.getTaskId());
        // Each string column is checked for null because bindString does not take null, so a null
        // field is stored as NULL in its column.
        if (value.getTaskName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTaskName());
        }
        if (value.getKeyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getKeyId());
        }
        if (value.getBase64Key() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBase64Key());
        }
        if (value.getBucket() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBucket());
        }
        if (value.getBaseAttachmentPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBaseAttachmentPath());
        }
      }
    };
    // The delete adapter keys on task_id alone, so only the entity's task id decides which row is
    // removed.
    this.__deletionAdapterOfXssEntity = new EntityDeletionOrUpdateAdapter<XssEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `xss` WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, XssEntity value) {
        statement.bindLong(1, value.getTaskId());
      }
    };
    // The update adapter rewrites all six columns on the row whose task_id matches, and position 7
    // feeds the WHERE clause.
    this.__updateAdapterOfXssEntity = new EntityDeletionOrUpdateAdapter<XssEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `xss` SET `task_id` = ?,`task_name` = ?,`key_id` = ?,`base64_key` = ?,`bucket` = ?,`base_attachment_path` = ? WHERE `task_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, XssEntity value) {
        statement.bindLong(1, value.getTaskId());
        if (value.getTaskName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTaskName());
        }
        if (value.getKeyId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getKeyId());
        }
        if (value.getBase64Key() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBase64Key());
        }
        if (value.getBucket() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getBucket());
        }
        if (value.getBaseAttachmentPath() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getBaseAttachmentPath());
        }
        // Positions 1 and 7 get the same value, so an entity with task id 42 updates the row keyed
        // 42 and keeps 42 as its key.
        statement.bindLong(7, value.getTaskId());
      }
    };
  }

  /**
   * No other types are reported as needed by this DAO, and the returned list is empty.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public List<Long> getIds() {
    // DISTINCT collapses repeated task_id values into one entry, so rows with 5, 5 and 9 give two
    // entries, 5 and 9.
    final String _sql = "SELECT DISTINCT task_id FROM xss";
    // There are zero argument slots because the query has no placeholders, and the pooled
    // statement is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives an empty list rather than null.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // The single column is read by position 0, and a NULL task_id is added as a null element
        // rather than skipped.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has the entity's task_id. The
   * deletion is rolled back if handle throws.
   */
  @Override
  public int delete(XssEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfXssEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes all the given entities in one transaction and returns the summed row count. If any of
   * them throws, none of the deletes are kept.
   */
  @Override
  public int deleteAll(XssEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfXssEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id of the inserted row. A constraint clash throws and the transaction is
   * rolled back.
   */
  @Override
  public long insert(XssEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfXssEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts every entity in one transaction and returns their row ids in argument order. One
   * failure undoes the whole batch.
   */
  @Override
  public Long[] insertAll(XssEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfXssEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row whose task_id equals the argument, mapped to a new XssEntity, or null when no
   * row matches.
   */
  @Override
  public XssEntity get(long taskId) {
    final String _sql = "SELECT * FROM xss WHERE task_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name before any row is read, and a missing column throws.
      final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfTaskName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_name");
      final int _cursorIndexOfKeyId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "key_id");
      final int _cursorIndexOfBase64Key = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "base64_key");
      final int _cursorIndexOfBucket = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "bucket");
      final int _cursorIndexOfBaseAttachmentPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "base_attachment_path");
      final XssEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return; only the first
      // matching row is read.
      if(_cursor.moveToFirst()) {
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final String _tmpTaskName;
        // Each text column maps NULL to a null field instead of a string.
        if (_cursor.isNull(_cursorIndexOfTaskName)) {
          _tmpTaskName = null;
        } else {
          _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        }
        final String _tmpKeyId;
        if (_cursor.isNull(_cursorIndexOfKeyId)) {
          _tmpKeyId = null;
        } else {
          _tmpKeyId = _cursor.getString(_cursorIndexOfKeyId);
        }
        final String _tmpBase64Key;
        if (_cursor.isNull(_cursorIndexOfBase64Key)) {
          _tmpBase64Key = null;
        } else {
          _tmpBase64Key = _cursor.getString(_cursorIndexOfBase64Key);
        }
        final String _tmpBucket;
        if (_cursor.isNull(_cursorIndexOfBucket)) {
          _tmpBucket = null;
        } else {
          _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        }
        final String _tmpBaseAttachmentPath;
        if (_cursor.isNull(_cursorIndexOfBaseAttachmentPath)) {
          _tmpBaseAttachmentPath = null;
        } else {
          _tmpBaseAttachmentPath = _cursor.getString(_cursorIndexOfBaseAttachmentPath);
        }
        _result = new XssEntity(_tmpTaskId,_tmpTaskName,_tmpKeyId,_tmpBase64Key,_tmpBucket,_tmpBaseAttachmentPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and statement are freed on a normal return and when an exception is thrown.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many rows matched the entity's task_id, which is 0 when none did, and rolls back
   * if the update throws.
   */
  @Override
  public int update(XssEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfXssEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates many entities in one transaction and returns the total count across them.
   */
  @Override
  public int updateAll(XssEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfXssEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
