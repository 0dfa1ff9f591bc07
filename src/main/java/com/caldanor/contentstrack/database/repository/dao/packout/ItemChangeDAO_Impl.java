/*
 * Stores and reads ItemChangeEntity rows in the `item_change` SQLite table through Android Room.
 * The constructor builds three statement adapters on the shared RoomDatabase: insert, delete by
 * `_id`, and a full-row update matched by `_id`. Each write method wraps its adapter call in its
 * own transaction. getByItemId runs a parameterised query and turns each cursor row into a new
 * entity. Every public method first calls assertNotSuspendingTransaction and then works
 * synchronously on the calling thread.
 */
package com.caldanor.contentstrack.database.repository.dao.packout;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.ItemChangeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ItemChangeDAO_Impl extends ItemChangeDAO {
  /**
   * The database that all three adapters and the query run against; every transaction here is
   * begun and ended on it.
   */
  private final RoomDatabase __db;

  /**
   * Turns an entity into one execution of the INSERT statement from createQuery, binding values
   * through its bind method.
   */
  private final EntityInsertionAdapter<ItemChangeEntity> __insertionAdapterOfItemChangeEntity;

  /**
   * Binds only the entity's dbId, so a delete matches on `_id` alone and ignores every other
   * field.
   */
  private final EntityDeletionOrUpdateAdapter<ItemChangeEntity> __deletionAdapterOfItemChangeEntity;

  /**
   * Rewrites all 21 columns of the row whose `_id` equals the entity's dbId.
   */
  private final EntityDeletionOrUpdateAdapter<ItemChangeEntity> __updateAdapterOfItemChangeEntity;

  public ItemChangeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemChangeEntity = new EntityInsertionAdapter<ItemChangeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound dbId of 0 into NULL, which makes SQLite assign a new rowid.
        // For example, dbId 0 inserts under the next free id, while dbId 15 inserts with `_id` 15.
        // With OR ABORT, a constraint conflict stops the statement and the call throws.
        return "INSERT OR ABORT INTO `item_change` (`_id`,`item_id`,`date_modified`,`modified_by`,`change_type`,`age`,`attributes`,`box_barcode`,`brand`,`cat`,`category_id`,`condition_codes`,`department_id`,`description`,`item_barcode`,`model`,`qty`,`reported_cost`,`sel`,`status`,`subcategory_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemChangeEntity value) {
        // Parameter numbers 1 to 21 follow the column list in the query string. Adding or moving a
        // column means changing that string, both bind methods and the cursor mapping together.
        // dbId and itemId are bound with no null check.
        statement.bindLong(1, value.getDbId());
        statement.bindLong(2, value.getItemId());
        // Each nullable field binds SQL NULL when absent and its value otherwise; the same pattern
        // repeats for every remaining column.
        if (value.getDateModified() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDateModified());
        }
        if (value.getModifiedBy() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getModifiedBy());
        }
        if (value.getType() == null) {
          statement.bindNull(5);
        } else {
          // change_type is the only nullable column bound as an integer. Its Integer value widens
          // to long here, and getByItemId reads it back with getInt.
          statement.bindLong(5, value.getType());
        }
        if (value.getAge() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAge());
        }
        if (value.getAttributes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAttributes());
        }
        if (value.getBoxBarcode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getBoxBarcode());
        }
        if (value.getBrand() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBrand());
        }
        if (value.getCategory() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getCategory());
        }
        if (value.getCategoryId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCategoryId());
        }
        if (value.getConditionCodes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getConditionCodes());
        }
        if (value.getDepartmentId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDepartmentId());
        }
        if (value.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getDescription());
        }
        if (value.getItemBarcode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getItemBarcode());
        }
        if (value.getModel() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getModel());
        }
        if (value.getQuantity() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getQuantity());
        }
        if (value.getReportedCost() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getReportedCost());
        }
        if (value.getSelector() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getSelector());
        }
        if (value.getStatus() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getStatus());
        }
        if (value.getSubCategoryId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getSubCategoryId());
        }
      }
    };
    // Deletion binds one parameter, so two entities with the same dbId delete the same row.
    this.__deletionAdapterOfItemChangeEntity = new EntityDeletionOrUpdateAdapter<ItemChangeEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `item_change` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemChangeEntity value) {
        statement.bindLong(1, value.getDbId());
      }
    };
    this.__updateAdapterOfItemChangeEntity = new EntityDeletionOrUpdateAdapter<ItemChangeEntity>(__db) {
      @Override
      public String createQuery() {
        // `_id` is set to the same dbId that the WHERE clause matches, so the key never changes.
        // If no row has that `_id`, nothing changes and the adapter reports 0 rows.
        return "UPDATE OR ABORT `item_change` SET `_id` = ?,`item_id` = ?,`date_modified` = ?,`modified_by` = ?,`change_type` = ?,`age` = ?,`attributes` = ?,`box_barcode` = ?,`brand` = ?,`cat` = ?,`category_id` = ?,`condition_codes` = ?,`department_id` = ?,`description` = ?,`item_barcode` = ?,`model` = ?,`qty` = ?,`reported_cost` = ?,`sel` = ?,`status` = ?,`subcategory_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ItemChangeEntity value) {
        // Unlike the insert, `_id` is bound raw here and not through nullif, so an entity with
        // dbId 0 only matches a row whose `_id` is 0.
        statement.bindLong(1, value.getDbId());
        statement.bindLong(2, value.getItemId());
        if (value.getDateModified() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDateModified());
        }
        if (value.getModifiedBy() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getModifiedBy());
        }
        if (value.getType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getType());
        }
        if (value.getAge() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getAge());
        }
        if (value.getAttributes() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getAttributes());
        }
        if (value.getBoxBarcode() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getBoxBarcode());
        }
        if (value.getBrand() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getBrand());
        }
        if (value.getCategory() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getCategory());
        }
        if (value.getCategoryId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getCategoryId());
        }
        if (value.getConditionCodes() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getConditionCodes());
        }
        if (value.getDepartmentId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getDepartmentId());
        }
        if (value.getDescription() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getDescription());
        }
        if (value.getItemBarcode() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getItemBarcode());
        }
        if (value.getModel() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getModel());
        }
        if (value.getQuantity() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getQuantity());
        }
        if (value.getReportedCost() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getReportedCost());
        }
        if (value.getSelector() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getSelector());
        }
        if (value.getStatus() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, value.getStatus());
        }
        if (value.getSubCategoryId() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getSubCategoryId());
        }
        // Parameter 22 feeds the WHERE clause and repeats the dbId bound at parameter 1.
        statement.bindLong(22, value.getDbId());
      }
    };
  }

  /**
   * An empty list: every field maps straight onto a SQLite long or string binding, so the entity
   * needs no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<ItemChangeEntity> getByItemId(final long item_id) {
    // This selects every column, and the mapping below looks columns up by name, so their order in
    // the result does not matter.
    final String _sql = "SELECT * FROM item_change WHERE item_id = ?";
    // Takes a pooled query object sized for one argument; the finally block must release it back
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, item_id);
    __db.assertNotSuspendingTransaction();
    // false asks for a cursor that is not copied into memory first, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All column positions are resolved once before the loop. getColumnIndexOrThrow throws if a
      // named column is absent, so a renamed column fails here rather than reading wrong data.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "change_type");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfBoxBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "box_barcode");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "cat");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfConditionCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_codes");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfItemBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "item_barcode");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
      final int _cursorIndexOfReportedCost = CursorUtil.getColumnIndexOrThrow(_cursor, "reported_cost");
      final int _cursorIndexOfSelector = CursorUtil.getColumnIndexOrThrow(_cursor, "sel");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_id");
      // The capacity comes from the row count. No matching rows gives an empty list, not null.
      final List<ItemChangeEntity> _result = new ArrayList<ItemChangeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemChangeEntity _item;
        final long _tmpDbId;
        // `_id` and item_id are read without a null check; a NULL in either column reads as 0.
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        }
        final String _tmpModifiedBy;
        if (_cursor.isNull(_cursorIndexOfModifiedBy)) {
          _tmpModifiedBy = null;
        } else {
          _tmpModifiedBy = _cursor.getString(_cursorIndexOfModifiedBy);
        }
        // change_type goes into an Integer, so a NULL column stays null instead of becoming 0.
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getString(_cursorIndexOfAge);
        }
        final String _tmpAttributes;
        if (_cursor.isNull(_cursorIndexOfAttributes)) {
          _tmpAttributes = null;
        } else {
          _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
        }
        final String _tmpBoxBarcode;
        if (_cursor.isNull(_cursorIndexOfBoxBarcode)) {
          _tmpBoxBarcode = null;
        } else {
          _tmpBoxBarcode = _cursor.getString(_cursorIndexOfBoxBarcode);
        }
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final String _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        }
        final String _tmpConditionCodes;
        if (_cursor.isNull(_cursorIndexOfConditionCodes)) {
          _tmpConditionCodes = null;
        } else {
          _tmpConditionCodes = _cursor.getString(_cursorIndexOfConditionCodes);
        }
        final String _tmpDepartmentId;
        if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
          _tmpDepartmentId = null;
        } else {
          _tmpDepartmentId = _cursor.getString(_cursorIndexOfDepartmentId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpItemBarcode;
        if (_cursor.isNull(_cursorIndexOfItemBarcode)) {
          _tmpItemBarcode = null;
        } else {
          _tmpItemBarcode = _cursor.getString(_cursorIndexOfItemBarcode);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
        }
        final String _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getString(_cursorIndexOfQuantity);
        }
        final String _tmpReportedCost;
        if (_cursor.isNull(_cursorIndexOfReportedCost)) {
          _tmpReportedCost = null;
        } else {
          _tmpReportedCost = _cursor.getString(_cursorIndexOfReportedCost);
        }
        final String _tmpSelector;
        if (_cursor.isNull(_cursorIndexOfSelector)) {
          _tmpSelector = null;
        } else {
          _tmpSelector = _cursor.getString(_cursorIndexOfSelector);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final String _tmpSubCategoryId;
        if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
          _tmpSubCategoryId = null;
        } else {
          _tmpSubCategoryId = _cursor.getString(_cursorIndexOfSubCategoryId);
        }
        // The arguments follow the entity constructor's parameter order, which matches the column
        // list used for binding.
        _item = new ItemChangeEntity(_tmpDbId,_tmpItemId,_tmpDateModified,_tmpModifiedBy,_tmpType,_tmpAge,_tmpAttributes,_tmpBoxBarcode,_tmpBrand,_tmpCategory,_tmpCategoryId,_tmpConditionCodes,_tmpDepartmentId,_tmpDescription,_tmpItemBarcode,_tmpModel,_tmpQuantity,_tmpReportedCost,_tmpSelector,_tmpStatus,_tmpSubCategoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(final ItemChangeEntity obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfItemChangeEntity.handle(obj);
      // The transaction is only marked successful after the adapter returns. If handle throws,
      // endTransaction in the finally block rolls the delete back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final ItemChangeEntity... obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfItemChangeEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final ItemChangeEntity obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId executes the bound insert and yields the new row's id; a conflict throws
      // before setTransactionSuccessful, so the transaction rolls back.
      final long _result = __insertionAdapterOfItemChangeEntity.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final ItemChangeEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every insert shares one transaction, so if any entity conflicts, none of the rows is kept
      // and the call throws.
      final Long[] _result = __insertionAdapterOfItemChangeEntity.insertAndReturnIdsArrayBox(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ItemChangeEntity obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfItemChangeEntity.handle(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final ItemChangeEntity... obj) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfItemChangeEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
