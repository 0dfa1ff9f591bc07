/*
 * Implements ContainerDAO on a RoomDatabase for the container table. The constructor builds one
 * insert, one delete and one update adapter, plus a reusable delete-all statement. Every write
 * wraps its adapter or statement in beginTransaction, setTransactionSuccessful and endTransaction,
 * so a throw skips the success mark and rolls the change back. Reads map cursor columns by name
 * into ContainerEntity, while the two search methods hand back open cursors.
 * deleteAllAndAddContainers runs the superclass logic inside one transaction.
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

import com.caldanor.contentstrack.database.entities.ContainerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContainerDAO_Impl extends ContainerDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContainerEntity> __insertionAdapterOfContainerEntity;

  private final EntityDeletionOrUpdateAdapter<ContainerEntity> __deletionAdapterOfContainerEntity;

  private final EntityDeletionOrUpdateAdapter<ContainerEntity> __updateAdapterOfContainerEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContainerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContainerEntity = new EntityInsertionAdapter<ContainerEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid: an entity with
        // id 0 gets a new id, while one with id 7 is inserted as row 7. OR ABORT makes a
        // constraint clash fail the statement with an exception.
        return "INSERT OR ABORT INTO `container` (`_id`,`guid`,`name`,`barcode`,`isMobile`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBarcode());
        }
        // isMobile is a nullable Boolean stored as 1, 0 or NULL.
        final Integer _tmp = value.isMobile() == null ? null : (value.isMobile() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfContainerEntity = new EntityDeletionOrUpdateAdapter<ContainerEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound, so the entity's other fields play no part in the delete.
        return "DELETE FROM `container` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfContainerEntity = new EntityDeletionOrUpdateAdapter<ContainerEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value at index 1 and in the WHERE at index 6, so the
        // row is found by its id and that id stays unchanged.
        return "UPDATE OR ABORT `container` SET `_id` = ?,`guid` = ?,`name` = ?,`barcode` = ?,`isMobile` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContainerEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getGuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getGuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getBarcode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBarcode());
        }
        final Integer _tmp = value.isMobile() == null ? null : (value.isMobile() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        stmt.bindLong(6, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Held as a SharedSQLiteStatement so the compiled statement is reused across calls;
        // deleteAll acquires it and must release it after use.
        final String _query = "delete from container";
        return _query;
      }
    };
  }

  // Returns the rowid from insertAndReturnId, which is the SQLite-assigned id when 0 was passed.
  // With OR ABORT a conflict throws, setTransactionSuccessful is then skipped, and endTransaction
  // rolls back.
  @Override
  public long insert(final ContainerEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfContainerEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all entities in one transaction, so a single failure undoes the whole batch. The boxed
  // ids come back in argument order.
  @Override
  public Long[] insertAll(final ContainerEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfContainerEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows removed, 0 when no row has the entity's id.
  @Override
  public int delete(final ContainerEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfContainerEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Overloads the no-argument deleteAll below: this one removes only the given entities' rows and
  // returns how many went.
  @Override
  public int deleteAll(final ContainerEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfContainerEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the count of rows matched by the entity's id and rewritten, 0 when none matched.
  @Override
  public int update(final ContainerEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfContainerEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every entity in one transaction and returns the summed row count.
  @Override
  public int updateAll(final ContainerEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfContainerEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Whatever the superclass method writes runs inside this single transaction, so all its writes
  // commit together or, if it throws, none do.
  @Override
  public void deleteAllAndAddContainers(final ContainerEntity[] entitys) {
    __db.beginTransaction();
    try {
      ContainerDAO_Impl.super.deleteAllAndAddContainers(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally only after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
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

  // Returns every row. Column indexes are looked up once by name and throw if a column is absent,
  // and an empty table gives an empty list.
  @Override
  public List<ContainerEntity> getContainers() {
    final String _sql = "select * from container";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfIsMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobile");
      // Sized to the row count up front, so adding never grows the list.
      final List<ContainerEntity> _result = new ArrayList<ContainerEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContainerEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpBarcode;
        if (_cursor.isNull(_cursorIndexOfBarcode)) {
          _tmpBarcode = null;
        } else {
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        }
        final Boolean _tmpIsMobile;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsMobile)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsMobile);
        }
        // NULL stays null and any nonzero integer is true: a stored 2 reads as true and 0 as
        // false.
        _tmpIsMobile = _tmp == null ? null : _tmp != 0;
        _item = new ContainerEntity(_tmpId,_tmpGuid,_tmpName,_tmpBarcode,_tmpIsMobile);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite the parameter name, the match is on barcode. Only the first matching row is read, and
  // null comes back when none matches. A null argument binds NULL, and barcode = NULL never
  // matches in SQL, so that also gives null.
  @Override
  public ContainerEntity get(final String id) {
    final String _sql = "select * from container where barcode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfIsMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "isMobile");
      final ContainerEntity _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpBarcode;
        if (_cursor.isNull(_cursorIndexOfBarcode)) {
          _tmpBarcode = null;
        } else {
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
        }
        final Boolean _tmpIsMobile;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsMobile)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsMobile);
        }
        _tmpIsMobile = _tmp == null ? null : _tmp != 0;
        _result = new ContainerEntity(_tmpId,_tmpGuid,_tmpName,_tmpBarcode,_tmpIsMobile);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The same searchParam fills both LIKE placeholders and no wildcards are added, so a caller
  // wanting a substring match passes something like %12% itself. UNION drops rows with an
  // identical (_id, nameBarcode), so a container whose name equals its barcode appears once;
  // otherwise it can appear twice. The cursor is returned open and must be closed by the caller.
  @Override
  public Cursor selectNameBarcode(final String searchParam) {
    final String _sql = "SELECT c1._id AS _id, c1.name AS nameBarcode FROM container AS c1 WHERE c1.name LIKE ? UNION SELECT c2._id AS _id, c2.barcode AS nameBarcode FROM container AS c2 WHERE c2.barcode LIKE ? ORDER BY nameBarcode ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchParam);
    }
    _argIndex = 2;
    if (searchParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchParam);
    }
    return __db.query(_statement);
  }

  // Same as selectNameBarcode, but keeps only rows with isMobile = 0. Rows whose isMobile is 1 or
  // NULL are left out, since NULL = 0 is not true.
  @Override
  public Cursor selectNameBarcodeNoMobile(final String searchParam) {
    final String _sql = "SELECT c1._id AS _id, c1.name AS nameBarcode FROM container AS c1 WHERE c1.name LIKE ? AND c1.isMobile = 0 UNION SELECT c2._id AS _id, c2.barcode AS nameBarcode FROM container AS c2 WHERE c2.barcode LIKE ? AND c2.isMobile = 0 ORDER BY nameBarcode ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchParam);
    }
    _argIndex = 2;
    if (searchParam == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchParam);
    }
    return __db.query(_statement);
  }

  // Nothing to supply, as these queries use no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
