/*
 * Reads and writes rows of the user table through Room's RoomDatabase, mapping each row to and
 * from a UserEntity with columns _id, xid, name, pin and guid. The constructor builds the write
 * helpers once: insertion, deletion and update adapters plus one shared statement. Each write
 * method runs one of them inside its own transaction, and the transaction is marked successful
 * only after the statement returns, so an exception rolls the work back. Reads acquire a
 * RoomSQLiteQuery for each call, bind the arguments, and copy cursor columns by name into new
 * entities. The LiveData read keeps its query alive and reruns it whenever the user table changes.
 */
package com.caldanor.contentstrack.database.repository.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDAO_Impl extends UserDAO {
  // Database shared by every adapter, statement and query here; it also supplies the transactions
  // and the invalidation tracker that drives getLiveDataUsers.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __deletionAdapterOfUserEntity;

  private final EntityDeletionOrUpdateAdapter<UserEntity> __updateAdapterOfUserEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUsers;

  // Only builds the statement helpers; no SQL runs until a DAO method is called, so building this
  // object does not touch the database.
  public UserDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL instead of the value 0, so an entity with id 0
        // does not insert a literal _id of 0. OR ABORT makes a constraint conflict throw, and the
        // calling method's transaction then ends without being marked successful.
        return "INSERT OR ABORT INTO `user` (`_id`,`xid`,`name`,`pin`,`guid`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Placeholders are bound by position in the column order of the query above; each nullable
        // string is bound as NULL instead of being skipped, so a placeholder is never left holding
        // an earlier value.
        stmt.bindLong(1, value.getId());
        if (value.getXid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getXid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPin());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
      }
    };
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches only on the primary key, so every other field of the entity passed in is
        // ignored.
        return "DELETE FROM `user` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose _id equals the entity's id; _id is set to that
        // same id, so the key stays as it was.
        return "UPDATE OR ABORT `user` SET `_id` = ?,`xid` = ?,`name` = ?,`pin` = ?,`guid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getXid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getXid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPin());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGuid());
        }
        // Placeholder 6 is the WHERE key; it repeats the id bound at placeholder 1.
        stmt.bindLong(6, value.getId());
      }
    };
    // One compiled statement kept for deleteUsers; acquire and release let it be reused between
    // calls.
    this.__preparedStmtOfDeleteUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every user row.
        final String _query = "DELETE FROM user";
        return _query;
      }
    };
  }

  @Override
  public long insert(final UserEntity entity) {
    // Throws if called while a suspending transaction is open on this database, before any
    // transaction is started here.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row; a conflict throws before setTransactionSuccessful, so
      // nothing is committed.
      long _result = __insertionAdapterOfUserEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final UserEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the entities in argument order and returns their row ids in the same order, all in
      // one transaction; a failure part-way rolls back the rows already inserted.
      Long[] _result = __insertionAdapterOfUserEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final UserEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, so an entity whose id matches no row yields 0.
      _total +=__deletionAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final UserEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows affected across all entities.
      _total +=__deletionAdapterOfUserEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 0 when no row has the entity's id; no row is inserted in that case.
      _total +=__updateAdapterOfUserEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final UserEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfUserEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void replaceAll(final UserEntity[] users) {
    // Opens the transaction around the superclass's replaceAll, so the steps it performs commit
    // together or roll back together.
    __db.beginTransaction();
    try {
      UserDAO_Impl.super.replaceAll(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUsers() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in the finally block
    // after the transaction ends, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUsers.release(_stmt);
    }
  }

  @Override
  public LiveData<List<UserEntity>> getLiveDataUsers() {
    // Ascending xid order; SQLite sorts NULL values before every string.
    final String _sql = "SELECT * FROM user ORDER BY xid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker reruns the callable each time the user table is invalidated and posts the new
    // list to active observers; false means the query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<List<UserEntity>>() {
      @Override
      public List<UserEntity> call() throws Exception {
        // The same bound statement is reused on every rerun, so it must not be released after a
        // single call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          // Initial capacity is the row count, so the list does not need to grow while it is
          // filled.
          final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpXid;
            if (_cursor.isNull(_cursorIndexOfXid)) {
              _tmpXid = null;
            } else {
              _tmpXid = _cursor.getString(_cursorIndexOfXid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPin;
            if (_cursor.isNull(_cursorIndexOfPin)) {
              _tmpPin = null;
            } else {
              _tmpPin = _cursor.getString(_cursorIndexOfPin);
            }
            final String _tmpGuid;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpGuid = null;
            } else {
              _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
            }
            _item = new UserEntity(_tmpId,_tmpXid,_tmpName,_tmpPin,_tmpGuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query is returned to the pool only when the callable is garbage collected, because
        // any later invalidation may run it again.
        _statement.release();
      }
    });
  }

  @Override
  public UserEntity getByXid(final String xid) {
    final String _sql = "SELECT * FROM user WHERE xid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL gives "xid = NULL", which SQL never treats as true, so a null xid always
    // returns null.
    if (xid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, xid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfXid = CursorUtil.getColumnIndexOrThrow(_cursor, "xid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPin = CursorUtil.getColumnIndexOrThrow(_cursor, "pin");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final UserEntity _result;
      // Only the first matching row is mapped; if several rows share the xid, the others are
      // ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpXid;
        if (_cursor.isNull(_cursorIndexOfXid)) {
          _tmpXid = null;
        } else {
          _tmpXid = _cursor.getString(_cursorIndexOfXid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpPin;
        if (_cursor.isNull(_cursorIndexOfPin)) {
          _tmpPin = null;
        } else {
          _tmpPin = _cursor.getString(_cursorIndexOfPin);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _result = new UserEntity(_tmpId,_tmpXid,_tmpName,_tmpPin,_tmpGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean xidExists(final String xid) {
    // EXISTS yields one row holding 1 or 0, and it stops at the first match.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM user WHERE xid = ?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (xid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, xid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The else branch covers a cursor with no rows and answers false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: no type converter needs to be supplied from outside for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
