/*
 * Maps AuthorizationTemplateEntity objects to rows of the authorizationTemplate table through
 * Room. The constructor builds adapters that hold the insert, delete and update SQL and bind
 * entity fields to it, with getServerId stored in the guid column. Each write method wraps its
 * statement in a transaction on the shared RoomDatabase and marks it successful only after the
 * statement returns, so an exception rolls it back. The read method runs a plain SELECT and
 * rebuilds entities column by column, keeping SQL NULLs as null.
 */
package com.caldanor.contentstrack.database.repository.dao;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AuthorizationTemplateDAO_Impl extends AuthorizationTemplateDAO {
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll, so both use the same SQL and binding.
   */
  private final EntityInsertionAdapter<AuthorizationTemplateEntity> __insertionAdapterOfAuthorizationTemplateEntity;

  private final EntityDeletionOrUpdateAdapter<AuthorizationTemplateEntity> __deletionAdapterOfAuthorizationTemplateEntity;

  private final EntityDeletionOrUpdateAdapter<AuthorizationTemplateEntity> __updateAdapterOfAuthorizationTemplateEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFromDatabaseLeavingFiles;

  public AuthorizationTemplateDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAuthorizationTemplateEntity = new EntityInsertionAdapter<AuthorizationTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new _id. For example, id 0
        // gets the next rowid, while id 5 is inserted as 5 and aborts if 5 already exists.
        return "INSERT OR ABORT INTO `authorizationTemplate` (`_id`,`date`,`name`,`guid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AuthorizationTemplateEntity value) {
        // Slot 1 is the id, which nullif maps to NULL when it is 0.
        statement.bindLong(1, value.getId());
        // The nullable string fields are bound as SQL NULL rather than passed as null strings.
        if (value.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDate());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getServerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getServerId());
        }
      }
    };
    // Rows are matched on _id alone; the other fields of the entity are ignored.
    this.__deletionAdapterOfAuthorizationTemplateEntity = new EntityDeletionOrUpdateAdapter<AuthorizationTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `authorizationTemplate` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AuthorizationTemplateEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfAuthorizationTemplateEntity = new EntityDeletionOrUpdateAdapter<AuthorizationTemplateEntity>(__db) {
      @Override
      public String createQuery() {
        // _id is set from the same getId value that selects the row, so an update never changes a
        // row's key. If no row has that id, nothing changes and 0 is returned.
        return "UPDATE OR ABORT `authorizationTemplate` SET `_id` = ?,`date` = ?,`name` = ?,`guid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AuthorizationTemplateEntity value) {
        statement.bindLong(1, value.getId());
        if (value.getDate() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDate());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getServerId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getServerId());
        }
        statement.bindLong(5, value.getId());
      }
    };
    // One compiled statement is reused across calls; it is acquired before each use and released
    // afterwards.
    this.__preparedStmtOfDeleteAllFromDatabaseLeavingFiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM authorizationTemplate";
        return _query;
      }
    };
  }

  @Override
  public long insert(AuthorizationTemplateEntity entity) {
    // Refuses to run while a suspending Room transaction is active.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An ABORT conflict throws here, skipping setTransactionSuccessful, so endTransaction rolls
      // the insert back.
      long _result = __insertionAdapterOfAuthorizationTemplateEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(AuthorizationTemplateEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is inserted or none is; the boxed ids come back in argument order.
      Long[] _result = __insertionAdapterOfAuthorizationTemplateEntity.insertAndReturnIdsArrayBox(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(AuthorizationTemplateEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, 0 or 1 for a single _id.
      _total +=__deletionAdapterOfAuthorizationTemplateEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteAll(AuthorizationTemplateEntity... entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple adds up the rows removed for each entity; an empty array gives 0.
      _total +=__deletionAdapterOfAuthorizationTemplateEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int update(AuthorizationTemplateEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAuthorizationTemplateEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int updateAll(AuthorizationTemplateEntity... entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Counts only rows whose _id matched; entities with no matching row add 0.
      _total +=__updateAdapterOfAuthorizationTemplateEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public void deleteAllFromDatabaseLeavingFiles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFromDatabaseLeavingFiles.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of authorizationTemplate in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends so the statement can be handed to the next
      // caller.
      __preparedStmtOfDeleteAllFromDatabaseLeavingFiles.release(_stmt);
    }
  }

  @Override
  public List<AuthorizationTemplateEntity> getAuthorizationTemplates() {
    final String _sql = "SELECT * FROM authorizationTemplate";
    // The query has no bind arguments, so the pooled statement is acquired with 0 slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      // The list is sized from the row count so it does not grow while it is filled.
      final List<AuthorizationTemplateEntity> _result = new ArrayList<AuthorizationTemplateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AuthorizationTemplateEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpDate;
        // Each nullable column is checked with isNull so a SQL NULL stays null instead of being
        // read as a string.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpServerId;
        if (_cursor.isNull(_cursorIndexOfServerId)) {
          _tmpServerId = null;
        } else {
          _tmpServerId = _cursor.getString(_cursorIndexOfServerId);
        }
        // Constructor order is id, date, name, then guid as the server id.
        _item = new AuthorizationTemplateEntity(_tmpId,_tmpDate,_tmpName,_tmpServerId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query released even if reading a row throws.
      _statement.release();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
