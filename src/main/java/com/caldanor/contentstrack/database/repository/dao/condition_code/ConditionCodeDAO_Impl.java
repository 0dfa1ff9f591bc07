/*
 * Implements condition-code storage on Room. The constructor prepares an insert adapter, a
 * delete-by-key adapter, an update adapter and one reusable "delete all" statement, all bound to
 * the same RoomDatabase. Each write method runs its adapter or statement inside its own
 * transaction on that database. Reads bind a RoomSQLiteQuery, copy each cursor row into an object
 * by column name, and always close the cursor and release the query. Every query and write method
 * first asserts it is not inside a suspending transaction. The name-grouping read joins the
 * item_cond_code link table that ItemConditionCodeDAO_Impl writes.
 */
package com.caldanor.contentstrack.database.repository.dao.condition_code;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.data.ConditionCodeData;
import com.caldanor.contentstrack.database.entities.ConditionCodeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ConditionCodeDAO_Impl extends ConditionCodeDAO {
  /**
   * Shared database handle: every adapter below is created against it, and every transaction here
   * begins and ends on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConditionCodeEntity> __insertionAdapterOfConditionCodeEntity;

  private final EntityDeletionOrUpdateAdapter<ConditionCodeEntity> __deletionAdapterOfConditionCodeEntity;

  private final EntityDeletionOrUpdateAdapter<ConditionCodeEntity> __updateAdapterOfConditionCodeEntity;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllConditionCodes;

  public ConditionCodeDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The bind order must match the six placeholders in createQuery: _id, guid, name, code, color,
    // sort_order. Each null reference is bound as SQL NULL.
    this.__insertionAdapterOfConditionCodeEntity = new EntityInsertionAdapter<ConditionCodeEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ConditionCodeEntity entity) {
        // With nullif(?, 0) in the query, an id of 0 is stored as NULL rather than as a literal 0
        // key. An id of 7 is inserted as 7.
        statement.bindLong(1, entity.getId());
        if (entity.getGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getColor());
        }
        // sortOrder is nullable here, unlike id, so it gets the same null check as the strings
        // before it is bound as a long.
        if (entity.getSortOrder() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSortOrder());
        }
      }

      @Override
      public String createQuery() {
        // Under OR ABORT, a constraint conflict such as a duplicate _id throws out of insert.
        // setTransactionSuccessful is then skipped, so the enclosing transaction rolls back.
        return "INSERT OR ABORT INTO `condition_code` (`_id`,`guid`,`name`,`code`,`color`,`sort_order`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    // Matches on _id only; the other fields of the passed entity play no part in the delete.
    this.__deletionAdapterOfConditionCodeEntity = new EntityDeletionOrUpdateAdapter<ConditionCodeEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ConditionCodeEntity entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `condition_code` WHERE `_id` = ?";
      }
    };
    // Binds the six SET values, then the id again at index 7 for the WHERE clause. Both come from
    // getId, so the row's key is rewritten with its own value and never changes.
    this.__updateAdapterOfConditionCodeEntity = new EntityDeletionOrUpdateAdapter<ConditionCodeEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ConditionCodeEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGuid());
        }
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getCode());
        }
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getColor());
        }
        if (entity.getSortOrder() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getSortOrder());
        }
        statement.bindLong(7, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `condition_code` SET `_id` = ?,`guid` = ?,`name` = ?,`code` = ?,`color` = ?,`sort_order` = ? WHERE `_id` = ?";
      }
    };
    // Compiled once and reused between calls; removeAllConditionCodes must pair each acquire with
    // a release.
    this.__preparedStmtOfRemoveAllConditionCodes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM condition_code";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed: every column maps to a long, String or Integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ConditionCodeEntity> getAllConditionCodes() {
    // Ascending sort_order; SQLite puts NULL sort orders before all numbers, and rows with equal
    // sort_order have no set order.
    final String _sql = "SELECT * FROM condition_code ORDER BY sort_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the SELECT * column order does not matter.
      // Any missing column throws before rows are read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final List<ConditionCodeEntity> _result = new ArrayList<ConditionCodeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConditionCodeEntity _item;
        final long _tmpId;
        // _id is read with no null check, as the entity takes a plain long.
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
        final String _tmpCode;
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _tmpCode = null;
        } else {
          _tmpCode = _cursor.getString(_cursorIndexOfCode);
        }
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final Integer _tmpSortOrder;
        // This check matters most here: getInt returns 0 for NULL, so without it an unset sort
        // order would look like a real 0.
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        _item = new ConditionCodeEntity(_tmpId,_tmpGuid,_tmpName,_tmpCode,_tmpColor,_tmpSortOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConditionCodeData> getCommaSeperatedNamesByItemId(final long... itemId) {
    // Built at run time because the IN list needs one placeholder per requested item id.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // GROUP_CONCAT joins each item's names with commas, for example item 5 linked to "A" and "B"
    // yields the row (5, "A,B"). The order within that string is not fixed, and items with no
    // links yield no row at all.
    _stringBuilder.append("SELECT icc.item_id, GROUP_CONCAT(cc.name) AS names_concat");
    _stringBuilder.append(" FROM item_cond_code AS icc JOIN condition_code AS cc ON cc._id = icc.cond_code_id WHERE item_id IN (");
    final int _inputSize = itemId.length;
    // Appends one "?" per id, comma separated; three ids give "IN (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") GROUP BY item_id");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions are 1-based and follow the array order.
    int _argIndex = 1;
    for (long _item : itemId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfNamesConcat = CursorUtil.getColumnIndexOrThrow(_cursor, "names_concat");
      final List<ConditionCodeData> _result = new ArrayList<ConditionCodeData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConditionCodeData _item_1;
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpNamesConcat;
        // GROUP_CONCAT skips NULL names and returns NULL when a group has no non-null name, so the
        // concatenated value can be null.
        if (_cursor.isNull(_cursorIndexOfNamesConcat)) {
          _tmpNamesConcat = null;
        } else {
          _tmpNamesConcat = _cursor.getString(_cursorIndexOfNamesConcat);
        }
        _item_1 = new ConditionCodeData(_tmpItemId,_tmpNamesConcat);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeAllConditionCodes() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released in finally, so
    // the next call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllConditionCodes.acquire();
    __db.beginTransaction();
    try {
      // Removes every row of condition_code; the affected-row count is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllConditionCodes.release(_stmt);
    }
  }

  @Override
  public int delete(final ConditionCodeEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is 0 when no row has the entity's id.
      _total +=__deletionAdapterOfConditionCodeEntity.handle(entity);
      // Commit is marked only after the delete succeeds. If handle throws, endTransaction in
      // finally rolls the work back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final ConditionCodeEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each entity in turn and sums the counts. Because all of them run in
      // one transaction, a failure on any entity also undoes the earlier deletes.
      _total +=__deletionAdapterOfConditionCodeEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ConditionCodeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. Under OR ABORT a conflict throws instead of returning a
      // value.
      final long _result = __insertionAdapterOfConditionCodeEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final ConditionCodeEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns boxed ids, one per entity in input order, all committed together or not at all.
      final Long[] _result = __insertionAdapterOfConditionCodeEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ConditionCodeEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rows changed, 0 if no row has the entity's id. Updating an entity that was
      // never inserted therefore does nothing and raises no error.
      _total +=__updateAdapterOfConditionCodeEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final ConditionCodeEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sums per-entity update counts inside one transaction; any failure rolls back every update
      // in the call.
      _total +=__updateAdapterOfConditionCodeEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
