/*
 * Reads and writes macro and macro_item rows through Room on a shared RoomDatabase. Writes go
 * through adapters built once in the constructor, which bind entity fields to statement
 * placeholders, and each write runs inside its own transaction that commits only if no exception
 * escapes. Reads acquire a pooled query, walk the cursor and rebuild entities column by column,
 * mapping SQL NULL to null and the stored status integer back to ItemStatus. get wraps its query
 * in LiveData that reruns whenever the macro table changes. deleteAllAndAddMacros runs the
 * interface's default implementation inside one transaction, so its nested DAO calls commit or
 * roll back together.
 */
package com.caldanor.contentstrack.database.repository.dao.macro;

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

import com.caldanor.contentstrack.database.entities.macros.MacroEntity;
import com.caldanor.contentstrack.database.entities.macros.MacroItemEntity;
import com.caldanor.contentstrack.database.typeConverters.ItemStatusTypeConverter;
import com.caldanor.contentstrack.model.ItemStatus;
import com.caldanor.contentstrack.model.web_api.MacroInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MacroDAO_Impl implements MacroDAO {
  /**
   * Shared database handle; every adapter and query here is tied to it, and every write opens and
   * ends its transaction on it.
   */
  private final RoomDatabase __db;

  /**
   * Item inserts use INSERT OR IGNORE, so a row that breaks a constraint is skipped without an
   * exception and the rest of the batch still goes in.
   */
  private final EntityInsertionAdapter<MacroItemEntity> __insertionAdapterOfMacroItemEntity;

  /**
   * Macro inserts use INSERT OR ABORT, so a conflict throws, setTransactionSuccessful is never
   * reached and the transaction rolls back.
   */
  private final EntityInsertionAdapter<MacroEntity> __insertionAdapterOfMacroEntity;

  private final EntityDeletionOrUpdateAdapter<MacroEntity> __deletionAdapterOfMacroEntity;

  private final EntityDeletionOrUpdateAdapter<MacroEntity> __updateAdapterOfMacroEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMacros;

  /**
   * Converts ItemStatus to an int for binding and back when reading in getMacroItems, so both
   * directions must stay in step or stored statuses will read back wrong.
   */
  private final ItemStatusTypeConverter __itemStatusTypeConverter = new ItemStatusTypeConverter();

  public MacroDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMacroItemEntity = new EntityInsertionAdapter<MacroItemEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, which lets SQLite assign a fresh rowid. For
        // example, an entity with id 0 gets the next free id, while id 5 is written as 5, or
        // silently ignored if row 5 already exists.
        return "INSERT OR IGNORE INTO `macro_item` (`_id`,`macro_id`,`status`,`quantity`,`description`,`category`,`selector`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacroItemEntity value) {
        // Placeholders are numbered from 1 in the order of the column list, so each bind index
        // must match its column's position in the query above.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getMacroId());
        // Nullable fields bind NULL explicitly; a null boxed value cannot be passed to bindLong or
        // bindDouble, because unboxing it would throw.
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, __itemStatusTypeConverter.fromItemStatus(value.getStatus()));
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(4);
        } else {
          // Quantity is written as a double here but read back with getFloat in getMacroItems.
          stmt.bindDouble(4, value.getQuantity());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCategory());
        }
        if (value.getSelector() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSelector());
        }
      }
    };
    this.__insertionAdapterOfMacroEntity = new EntityInsertionAdapter<MacroEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `macro` (`_id`,`name`,`sort_order`,`item_count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacroEntity value) {
        // Same nullif rule as for items: an id of 0 lets SQLite pick the id that insert then
        // returns.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSortOrder());
        }
        if (value.getItemCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getItemCount());
        }
      }
    };
    this.__deletionAdapterOfMacroEntity = new EntityDeletionOrUpdateAdapter<MacroEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so the other fields of the entity passed in play no part
        // in which row is removed.
        return "DELETE FROM `macro` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacroEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfMacroEntity = new EntityDeletionOrUpdateAdapter<MacroEntity>(__db) {
      @Override
      public String createQuery() {
        // _id is set and matched from the same getId value, so an update never changes a row's
        // key; the fifth placeholder is the WHERE key.
        return "UPDATE OR ABORT `macro` SET `_id` = ?,`name` = ?,`sort_order` = ?,`item_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MacroEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getSortOrder() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSortOrder());
        }
        if (value.getItemCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getItemCount());
        }
        // Binds the WHERE key; if no row has this id, the update affects nothing and the count
        // returned is 0.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteMacros = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Empties the macro table in one statement; this statement does not touch macro_item rows.
        final String _query = "delete from macro";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO needs no type converters from outside; it builds its own
   * ItemStatusTypeConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertMacroItem(MacroItemEntity... macroItemEntities) {
    // Room check that this blocking call is not made inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every item is inserted in one transaction, and ignored conflicts do not stop the rest; any
      // other exception skips setTransactionSuccessful and discards the whole batch.
      __insertionAdapterOfMacroItemEntity.insert(macroItemEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAndAddMacros(MacroInfo[] info) {
    __db.beginTransaction();
    try {
      // Nested DAO calls made by the default implementation begin their own transactions, which
      // join this outer one, so the delete and the inserts become visible together or not at all.
      MacroDAO.DefaultImpls.deleteAllAndAddMacros(MacroDAO_Impl.this, info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMacros() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is handed out for reuse and must be released in finally, even if
    // executing it throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMacros.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMacros.release(_stmt);
    }
  }

  @Override
  public int delete(MacroEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows deleted: 1 if a macro with that id existed, otherwise 0.
      _total +=__deletionAdapterOfMacroEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(MacroEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple runs the delete once per entity and sums the counts; for example, three
      // entities of which two exist gives 2.
      _total +=__deletionAdapterOfMacroEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(MacroEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row, which is the one SQLite assigned when the entity's id
      // was 0.
      long _result = __insertionAdapterOfMacroEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(MacroEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed rowid for each input entity, in input order; a conflict on any of them
      // throws and rolls back all.
      Long[] _result = __insertionAdapterOfMacroEntity.insertAndReturnIdsArrayBox(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(MacroEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Returns 1 if the row with this id was updated, otherwise 0; an OR ABORT conflict throws
      // and rolls back.
      _total +=__updateAdapterOfMacroEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(MacroEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts are summed over all entities, as in deleteAll, within a single transaction.
      _total +=__updateAdapterOfMacroEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Cursor getAllMacros() {
    // Rows come back in ascending sort_order, with NULL sort orders first, as SQLite sorts NULL
    // lowest.
    final String _sql = "Select * from macro ORDER BY + sort_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The raw cursor goes straight to the caller, which owns it and must close it; no entities are
    // built here.
    final Cursor _cursor = __db.query(_statement);
    return _cursor;
  }

  @Override
  public LiveData<MacroEntity> get(final long _id) {
    final String _sql = "SELECT * FROM macro WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, _id);
    // The invalidation tracker reruns call() whenever the macro table changes; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"macro"}, false, new Callable<MacroEntity>() {
      @Override
      protected void finalize() {
        // The statement is reused on every rerun, so it is released only when the callable itself
        // is finalized.
        _statement.release();
      }

      @Override
      public MacroEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each column index is looked up once before reading; a column missing from the result
          // throws instead of reading a wrong column.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
          final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
          final MacroEntity _result;
          // Only the first row is read, since _id is the key; if no row matches, the LiveData
          // emits null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final Integer _tmpSortOrder;
            if (_cursor.isNull(_cursorIndexOfSortOrder)) {
              _tmpSortOrder = null;
            } else {
              _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
            }
            final Integer _tmpItemCount;
            if (_cursor.isNull(_cursorIndexOfItemCount)) {
              _tmpItemCount = null;
            } else {
              _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
            }
            _result = new MacroEntity(_tmpId,_tmpName,_tmpSortOrder,_tmpItemCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<MacroItemEntity> getMacroItems(final long macroId) {
    final String _sql = "SELECT * FROM macro_item WHERE macro_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, macroId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfMacroId = CursorUtil.getColumnIndexOrThrow(_cursor, "macro_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfSelector = CursorUtil.getColumnIndexOrThrow(_cursor, "selector");
      // The list is sized to the row count so adding rows does not grow it; an unknown macroId
      // gives an empty list, not null.
      final List<MacroItemEntity> _result = new ArrayList<MacroItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MacroItemEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpMacroId;
        _tmpMacroId = _cursor.getLong(_cursorIndexOfMacroId);
        final ItemStatus _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
          // The stored int becomes an ItemStatus through the same converter used when binding
          // inserts.
          _tmpStatus = __itemStatusTypeConverter.toItemStatus(_tmp);
        }
        final Float _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpSelector;
        if (_cursor.isNull(_cursorIndexOfSelector)) {
          _tmpSelector = null;
        } else {
          _tmpSelector = _cursor.getString(_cursorIndexOfSelector);
        }
        _item = new MacroItemEntity(_tmpId,_tmpMacroId,_tmpStatus,_tmpQuantity,_tmpDescription,_tmpCategory,_tmpSelector);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled statement goes back to Room, and both happen even
      // when reading a row throws.
      _statement.release();
    }
  }

  @Override
  public List<MacroEntity> getMacros() {
    // There is no ORDER BY here, unlike getAllMacros, so callers must not rely on any row order.
    final String _sql = "SELECT * FROM macro";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_order");
      final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
      // Built the same way as getMacroItems; an empty table yields an empty list.
      final List<MacroEntity> _result = new ArrayList<MacroEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MacroEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpSortOrder;
        if (_cursor.isNull(_cursorIndexOfSortOrder)) {
          _tmpSortOrder = null;
        } else {
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
        }
        final Integer _tmpItemCount;
        if (_cursor.isNull(_cursorIndexOfItemCount)) {
          _tmpItemCount = null;
        } else {
          _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
        }
        _item = new MacroEntity(_tmpId,_tmpName,_tmpSortOrder,_tmpItemCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
