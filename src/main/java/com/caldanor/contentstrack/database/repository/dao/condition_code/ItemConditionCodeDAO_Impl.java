package com.caldanor.contentstrack.database.repository.dao.condition_code;

import android.database.Cursor;

import androidx.room.c1;
import androidx.room.f1.b_2;
import androidx.room.f1.c_2;
import androidx.room.i0;
import androidx.room.j0;
import androidx.room.v0;
import androidx.room.y0;

import c.t.a.g_2;

import com.caldanor.contentstrack.database.entities.ItemConditionCodeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ItemConditionCodeDAO_Impl extends ItemConditionCodeDAO {
  private final v0 __db;

  private final j0<ItemConditionCodeEntity> __insertionAdapterOfItemConditionCodeEntity;

  private final i0<ItemConditionCodeEntity> __deletionAdapterOfItemConditionCodeEntity;

  private final i0<ItemConditionCodeEntity> __updateAdapterOfItemConditionCodeEntity;

  private final c1 __preparedStmtOfDeleteConditionCodesByItemId;

  public ItemConditionCodeDAO_Impl(final v0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemConditionCodeEntity = new j0<ItemConditionCodeEntity>(__db) {
      @Override
      public void bind(final g_2 statement, final ItemConditionCodeEntity entity) {
        // All three columns are bound as plain longs, so none of them is ever written as NULL.
        statement.H0(1, entity.getId());
        statement.H0(2, entity.getItemId());
        statement.H0(3, entity.getConditionCodeId());
      }

      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so SQLite assigns the rowid; a nonzero id is used as given and
        // aborts on a clash.
        return "INSERT OR ABORT INTO `item_cond_code` (`_id`,`item_id`,`cond_code_id`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.__deletionAdapterOfItemConditionCodeEntity = new i0<ItemConditionCodeEntity>(__db) {
      @Override
      public void bind(final g_2 statement, final ItemConditionCodeEntity entity) {
        statement.H0(1, entity.getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `item_cond_code` WHERE `_id` = ?";
      }
    };
    this.__updateAdapterOfItemConditionCodeEntity = new i0<ItemConditionCodeEntity>(__db) {
      @Override
      public void bind(final g_2 statement, final ItemConditionCodeEntity entity) {
        statement.H0(1, entity.getId());
        statement.H0(2, entity.getItemId());
        statement.H0(3, entity.getConditionCodeId());
        // The WHERE parameter repeats the entity id, so `_id` is set to its own value and only
        // that row changes.
        statement.H0(4, entity.getId());
      }

      @Override
      public String createQuery() {
        // ABORT makes a constraint failure stop this statement and throw instead of silently
        // skipping the row.
        return "UPDATE OR ABORT `item_cond_code` SET `_id` = ?,`item_id` = ?,`cond_code_id` = ? WHERE `_id` = ?";
      }
    };
    this.__preparedStmtOfDeleteConditionCodesByItemId = new c1(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_cond_code WHERE item_id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteConditionCodesByItemId(final long itemId) {
    __db.assertNotSuspendingTransaction();
    final g_2 _stmt = __preparedStmtOfDeleteConditionCodesByItemId.acquire();
    int _argIndex = 1;
    // The item id is bound before the transaction opens; the statement is released in finally so
    // the binding does not leak to the next user.
    _stmt.H0(_argIndex, itemId);
    __db.beginTransaction();
    try {
      // Removes every link for this item; an item with no links deletes 0 rows and does not fail.
      _stmt.V();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConditionCodesByItemId.release(_stmt);
    }
  }

  @Override
  public List<ItemConditionCodeEntity> getAllItemConditionCodes() {
    final String _sql = "SELECT * FROM item_cond_code";
    final y0 _statement = y0.c(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "_id");
      final int _cursorIndexOfItemId = b_2.e(_cursor, "item_id");
      final int _cursorIndexOfConditionCodeId = b_2.e(_cursor, "cond_code_id");
      final List<ItemConditionCodeEntity> _result = new ArrayList<ItemConditionCodeEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemConditionCodeEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final long _tmpConditionCodeId;
        // Plain longs are read here, so a NULL in any column would come back as 0.
        _tmpConditionCodeId = _cursor.getLong(_cursorIndexOfConditionCodeId);
        _item = new ItemConditionCodeEntity(_tmpId,_tmpItemId,_tmpConditionCodeId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  @Override
  public int delete(final ItemConditionCodeEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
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
      // One transaction covers every entity, so a failure keeps none of the deletes.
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
      // Returned ids follow the order of the given entities.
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
      // Sum of rows changed; entities whose `_id` is not present add 0.
      _total +=__updateAdapterOfItemConditionCodeEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
