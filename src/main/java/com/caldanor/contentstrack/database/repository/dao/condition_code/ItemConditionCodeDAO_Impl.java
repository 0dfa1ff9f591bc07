/*
 * Provides storage for the item_cond_code link table, where each row pairs an item_id with a
 * cond_code_id. ConditionCodeDAO_Impl joins this table when it concatenates names per item. The
 * constructor prepares insert, delete-by-key and update adapters, plus one reusable statement that
 * removes every link of a given item, all on the shared RoomDatabase. Each write runs in its own
 * transaction and commits only if its statement completes. The single read loads the whole table
 * into entities with no ordering.
 */
package com.caldanor.contentstrack.database.repository.dao.condition_code;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.ItemConditionCodeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ItemConditionCodeDAO_Impl extends ItemConditionCodeDAO {
  /**
   * Every adapter and the shared statement are created against this handle, and each write's
   * transaction runs on it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemConditionCodeEntity> __insertionAdapterOfItemConditionCodeEntity;

  private final EntityDeletionOrUpdateAdapter<ItemConditionCodeEntity> __deletionAdapterOfItemConditionCodeEntity;

  private final EntityDeletionOrUpdateAdapter<ItemConditionCodeEntity> __updateAdapterOfItemConditionCodeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConditionCodesByItemId;

  public ItemConditionCodeDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemConditionCodeEntity = new EntityInsertionAdapter<ItemConditionCodeEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ItemConditionCodeEntity entity) {
        // As in the condition-code insert, an id of 0 becomes NULL through nullif, so a new link
        // is not stored under key 0.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItemId());
        // All three values are bound as longs with no null branch, so every inserted row carries
        // both ids.
        statement.bindLong(3, entity.getConditionCodeId());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict throw out of insert, rolling back its transaction.
        return "INSERT OR ABORT INTO `item_cond_code` (`_id`,`item_id`,`cond_code_id`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__deletionAdapterOfItemConditionCodeEntity = new EntityDeletionOrUpdateAdapter<ItemConditionCodeEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ItemConditionCodeEntity entity) {
        statement.bindLong(1, entity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `item_cond_code` WHERE `_id` = ?";
      }
    };
    this.__updateAdapterOfItemConditionCodeEntity = new EntityDeletionOrUpdateAdapter<ItemConditionCodeEntity>(__db) {
      @Override
      public void bind(final SupportSQLiteStatement statement, final ItemConditionCodeEntity entity) {
        // Indices 1 to 3 fill the SET clause; index 4 repeats the id for the WHERE clause, so the
        // key stays as it was.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getItemId());
        statement.bindLong(3, entity.getConditionCodeId());
        statement.bindLong(4, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `item_cond_code` SET `_id` = ?,`item_id` = ?,`cond_code_id` = ? WHERE `_id` = ?";
      }
    };
    // Holds one placeholder, which deleteConditionCodesByItemId binds on each use before
    // executing.
    this.__preparedStmtOfDeleteConditionCodesByItemId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_cond_code WHERE item_id = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, since every column is a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteConditionCodesByItemId(final long itemId) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction starts. It is released in finally, so the shared
    // statement is handed back even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConditionCodesByItemId.acquire();
    int _argIndex = 1;
    // Binds the only placeholder. For example, itemId 12 removes every link row whose item_id is
    // 12 and leaves condition_code itself untouched.
    _stmt.bindLong(_argIndex, itemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConditionCodesByItemId.release(_stmt);
    }
  }

  @Override
  public List<ItemConditionCodeEntity> getAllItemConditionCodes() {
    // No ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM item_cond_code";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfConditionCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cond_code_id");
      final List<ItemConditionCodeEntity> _result = new ArrayList<ItemConditionCodeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemConditionCodeEntity _item;
        // Each column is read with getLong and no isNull check; a NULL stored value would read as
        // 0.
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final long _tmpConditionCodeId;
        _tmpConditionCodeId = _cursor.getLong(_cursorIndexOfConditionCodeId);
        _item = new ItemConditionCodeEntity(_tmpId,_tmpItemId,_tmpConditionCodeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the query even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final ItemConditionCodeEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns rows deleted by _id, 0 when no link has that id.
      _total +=__deletionAdapterOfItemConditionCodeEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final ItemConditionCodeEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes each entity in turn and sums the counts in one transaction, so a failure undoes
      // every delete in the call.
      _total +=__deletionAdapterOfItemConditionCodeEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ItemConditionCodeEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's rowid; a conflict throws rather than returning a value.
      final long _result = __insertionAdapterOfItemConditionCodeEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final ItemConditionCodeEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed id per entity in input order, committed together or not at all.
      final Long[] _result = __insertionAdapterOfItemConditionCodeEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ItemConditionCodeEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns rows updated, 0 when no link has the entity's id.
      _total +=__updateAdapterOfItemConditionCodeEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final ItemConditionCodeEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Sums update counts across all entities; one transaction covers them all.
      _total +=__updateAdapterOfItemConditionCodeEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
