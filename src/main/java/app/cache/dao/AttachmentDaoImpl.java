/*
 * Maps XssAttachmentEntity objects to rows of the upload_attachment table and back, using the
 * RoomDatabase passed to the constructor. The constructor prepares three statement adapters: one
 * inserts, one deletes by _id and one updates by _id. Each write method runs one of these adapters
 * inside its own transaction, which commits only if the adapter call returns without throwing.
 * findByTaskId is the only read, and it turns each row with a matching task_id into a new entity.
 * Every public method first asserts that the call is not made inside a suspending transaction.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.entity.XssAttachmentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AttachmentDaoImpl implements AttachmentDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<XssAttachmentEntity> __insertionAdapterOfXssAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<XssAttachmentEntity> __deletionAdapterOfXssAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<XssAttachmentEntity> __updateAdapterOfXssAttachmentEntity;

  public AttachmentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter uses INSERT OR ABORT, so a constraint clash makes the statement fail with
    // an error instead of replacing or skipping the row, and insert and insertAll pass that
    // failure to their caller.
    this.__insertionAdapterOfXssAttachmentEntity = new EntityInsertionAdapter<XssAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL and leaves any other id unchanged, so 0 is
        // written as NULL while 7 stays 7.
        return "INSERT OR ABORT INTO `upload_attachment` (`_id`,`file_path`,`server_path`,`task_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, XssAttachmentEntity value) {
        statement.bindLong(1, value.getId());
        // A null string must go through bindNull because bindString does not accept null, so a
        // null field is stored as NULL; server_path below gets the same check.
        if (value.getFilePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFilePath());
        }
        if (value.getServerPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getServerPath());
        }
        statement.bindLong(4, value.getTaskId());
      }
    };
    // The delete adapter matches rows by _id alone, so the entity's other fields play no part in
    // which row is removed.
    this.__deletionAdapterOfXssAttachmentEntity = new EntityDeletionOrUpdateAdapter<XssAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `upload_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, XssAttachmentEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    // The update adapter rewrites all four columns on the row whose _id equals the entity's id.
    this.__updateAdapterOfXssAttachmentEntity = new EntityDeletionOrUpdateAdapter<XssAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `upload_attachment` SET `_id` = ?,`file_path` = ?,`server_path` = ?,`task_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, XssAttachmentEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getFilePath() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getFilePath());
        }
        if (value.getServerPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getServerPath());
        }
        statement.bindLong(4, value.getTaskId());
        // The entity's id fills both the new _id and the WHERE key, so an entity with id 7 updates
        // the row keyed 7 and leaves its key at 7.
        statement.bindLong(5, value.getId());
      }
    };
  }

  /**
   * No other types are reported as needed by this DAO, and the returned list is empty and
   * immutable.
   */
  public static List<Class<?>> getDependencies() {
    return Collections.emptyList();
  }

  @Override
  public List<XssAttachmentEntity> findByTaskId(long taskId) {
    final String _sql = "SELECT * FROM upload_attachment WHERE task_id = ?";
    // This takes a pooled statement with one argument slot, and the finally block must release it
    // so it goes back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread without a cancellation signal, and false means the
    // cursor is not copied into memory first.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, and a missing column throws
      // instead of yielding -1.
      final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
      final int _cursorIndexOfServerPath = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "server_path");
      final int _cursorIndexOfTaskId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // The list is sized to the row count up front, so no matching rows gives an empty list,
      // never null.
      final List<XssAttachmentEntity> _result = new ArrayList<XssAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final XssAttachmentEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFilePath;
        // A NULL text column becomes a null field rather than a string, and server_path below is
        // handled the same way.
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        final String _tmpServerPath;
        if (_cursor.isNull(_cursorIndexOfServerPath)) {
          _tmpServerPath = null;
        } else {
          _tmpServerPath = _cursor.getString(_cursorIndexOfServerPath);
        }
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        _item = new XssAttachmentEntity(_tmpId,_tmpFilePath,_tmpServerPath,_tmpTaskId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the number of rows removed, which is 0 if no row has the entity's id. If handle
   * throws, endTransaction in the finally block ends the transaction without marking it
   * successful, so it rolls back.
   */
  @Override
  public int delete(XssAttachmentEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfXssAttachmentEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every given entity in one transaction and returns the summed count, so three entities
   * with one unknown id return 2. If any delete throws, none of the deletes are kept.
   */
  @Override
  public int deleteAll(XssAttachmentEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfXssAttachmentEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id of the new row. A failed insert throws and the transaction is rolled back.
   */
  @Override
  public long insert(XssAttachmentEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfXssAttachmentEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts all the entities in one transaction and returns their row ids as boxed Longs in
   * argument order. A failure on any entity rolls back the whole batch.
   */
  @Override
  public Long[] insertAll(XssAttachmentEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfXssAttachmentEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows matched the entity's id, which is 0 when no such row exists, and rolls
   * back if the update throws.
   */
  @Override
  public int update(XssAttachmentEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfXssAttachmentEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Works like update for many entities in one transaction, returning the total count across all
   * of them.
   */
  @Override
  public int updateAll(XssAttachmentEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfXssAttachmentEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
