/*
 * Reads and writes rows of the item table through a Room database handle, returning full
 * ItemEntity objects, small id-plus-field records, or open cursors. Whole-entity writes go through
 * three adapters built in the constructor: insert, delete by key, and full-row update.
 * Single-column writes use three reusable statements, and writes over a list of ids build their
 * SQL at call time. Every write runs in its own transaction, which commits only if
 * setTransactionSuccessful is reached before endTransaction in the finally block. Reads that
 * return objects close their cursor and release their pooled query before returning, while
 * cursor-returning reads hand both to the caller. One ItemStatusTypeConverter instance turns
 * status into the stored integer when binding and back when reading.
 */
package com.caldanor.contentstrack.database.repository.dao.packout;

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

import com.caldanor.contentstrack.database.data.ItemAgeData;
import com.caldanor.contentstrack.database.data.ItemCommentData;
import com.caldanor.contentstrack.database.data.ItemQuantityData;
import com.caldanor.contentstrack.database.data.ItemStatusData;
import com.caldanor.contentstrack.database.entities.ItemEntity;
import com.caldanor.contentstrack.database.typeConverters.ItemStatusTypeConverter;
import com.caldanor.contentstrack.model.ItemBarcodes;
import com.caldanor.contentstrack.model.ItemStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements the abstract ItemDAO operations against the given RoomDatabase. Every field is final
 * and set once in the constructor, so per-call state lives only in locals, pooled queries and
 * shared statements.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDAO_Impl extends ItemDAO {
  // The database each method runs against. It opens and ends the transactions, runs the queries,
  // and compiles the statements whose IN lists vary in length from call to call.
  private final RoomDatabase __db;

  // Writes every column of an ItemEntity as a new row. Used by insert for one entity and by
  // insertAll for many.
  private final EntityInsertionAdapter<ItemEntity> __insertionAdapterOfItemEntity;

  // Deletes the row whose _id matches the entity's id. No other field of the entity is read.
  private final EntityDeletionOrUpdateAdapter<ItemEntity> __deletionAdapterOfItemEntity;

  // Overwrites all 26 columns of the row whose _id matches the entity's id. Used by update and
  // updateAll.
  private final EntityDeletionOrUpdateAdapter<ItemEntity> __updateAdapterOfItemEntity;

  // Reusable statement for deleteById, which deletes one row by id without needing an entity.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Reusable statement for updateDisplayImage. It changes only display_attachment.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayImage;

  // Reusable statement for updateItem. It changes only the comments column; every other column of
  // the row is left as it is.
  private final SharedSQLiteStatement __preparedStmtOfUpdateItem;

  // Shared by every bind and every read that touches status, so the integer written by the insert
  // and update adapters is the same integer toItemStatus expects when a row is read back.
  private final ItemStatusTypeConverter __itemStatusTypeConverter = new ItemStatusTypeConverter();

  // Only creates the adapters and shared statements. Each one supplies its SQL through
  // createQuery, and no SQL is run here.
  public ItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemEntity = new EntityInsertionAdapter<ItemEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that has not yet been given an id
        // lets SQLite choose the key of an integer primary key. Any other id, for example 42, is
        // inserted as given, and OR ABORT makes a clash with an existing row throw.
        return "INSERT OR ABORT INTO `item` (`_id`,`room_id`,`status`,`description`,`item_barcode`,`container_barcode`,`comments`,`qty`,`brand`,`model`,`cat`,`sel`,`age`,`display_attachment`,`added_date`,`added_by_user`,`department_id`,`category_id`,`subcategory_id`,`attributes`,`desc_changed`,`added_by_guid`,`modified_by_guid`,`modified_date`,`reported_cost_cents`,`unit`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        // Bind indexes 1 to 26 follow the column list in createQuery exactly. Adding, removing or
        // reordering a column means changing the SQL and these binds together, and the same
        // applies to the update adapter.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomId());
        // Status is stored as the integer produced by the shared converter, so reading it back
        // depends on toItemStatus accepting that same value.
        stmt.bindLong(3, __itemStatusTypeConverter.fromItemStatus(value.getStatus()));
        // Each nullable field is tested first so that a missing value is stored as SQL NULL
        // through bindNull, rather than null being passed to a typed bind.
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getItemBarcode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemBarcode());
        }
        if (value.getContainerBarcode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContainerBarcode());
        }
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(8);
        } else {
          // Quantity is bound as a double, widened from the entity's value. The read paths in this
          // class bring it back as a float.
          stmt.bindDouble(8, value.getQuantity());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBrand());
        }
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategory());
        }
        if (value.getSelector() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSelector());
        }
        if (value.getAge() == null) {
          stmt.bindNull(13);
        } else {
          // Age is bound as a double in the same way as quantity, and is read back as a float.
          stmt.bindDouble(13, value.getAge());
        }
        if (value.getDisplayAttachmentId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDisplayAttachmentId());
        }
        if (value.getAddedDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAddedDate());
        }
        if (value.getAddedByUser() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddedByUser());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDepartmentId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getCategoryId());
        }
        if (value.getSubCategoryId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getSubCategoryId());
        }
        if (value.getAttributes() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAttributes());
        }
        final Integer _tmp;
        // Maps the Boolean to SQLite's integer form: true becomes 1, false becomes 0, and null
        // stays NULL. getItem and getItemEntities reverse this.
        _tmp = value.getDescriptionChanged() == null ? null : (value.getDescriptionChanged() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp);
        }
        if (value.getAddedByGuid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAddedByGuid());
        }
        if (value.getModifiedByGuid() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getModifiedByGuid());
        }
        if (value.getModifiedDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getModifiedDate());
        }
        if (value.getReportedCostInCents() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getReportedCostInCents());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUnit());
        }
      }
    };
    this.__deletionAdapterOfItemEntity = new EntityDeletionOrUpdateAdapter<ItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key is matched, so an entity whose id no longer exists deletes nothing and adds
        // 0 to the caller's total.
        return "DELETE FROM `item` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        // The only binding. Every field of the entity other than its id is ignored.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfItemEntity = new EntityDeletionOrUpdateAdapter<ItemEntity>(__db) {
      @Override
      public String createQuery() {
        // SET _id = ? is bound with the entity's own id, and the WHERE clause uses that same id.
        // For an entity with id 42, both placeholder 1 and placeholder 27 receive 42, so the key
        // never changes. An id with no matching row updates nothing.
        return "UPDATE OR ABORT `item` SET `_id` = ?,`room_id` = ?,`status` = ?,`description` = ?,`item_barcode` = ?,`container_barcode` = ?,`comments` = ?,`qty` = ?,`brand` = ?,`model` = ?,`cat` = ?,`sel` = ?,`age` = ?,`display_attachment` = ?,`added_date` = ?,`added_by_user` = ?,`department_id` = ?,`category_id` = ?,`subcategory_id` = ?,`attributes` = ?,`desc_changed` = ?,`added_by_guid` = ?,`modified_by_guid` = ?,`modified_date` = ?,`reported_cost_cents` = ?,`unit` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemEntity value) {
        // Indexes 1 to 26 repeat the insert adapter's column order. Index 27 is the WHERE key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRoomId());
        stmt.bindLong(3, __itemStatusTypeConverter.fromItemStatus(value.getStatus()));
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getItemBarcode() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemBarcode());
        }
        if (value.getContainerBarcode() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContainerBarcode());
        }
        if (value.getComments() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComments());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindDouble(8, value.getQuantity());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBrand());
        }
        if (value.getModel() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getModel());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCategory());
        }
        if (value.getSelector() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSelector());
        }
        if (value.getAge() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getAge());
        }
        if (value.getDisplayAttachmentId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getDisplayAttachmentId());
        }
        if (value.getAddedDate() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAddedDate());
        }
        if (value.getAddedByUser() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAddedByUser());
        }
        if (value.getDepartmentId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getDepartmentId());
        }
        if (value.getCategoryId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getCategoryId());
        }
        if (value.getSubCategoryId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getSubCategoryId());
        }
        if (value.getAttributes() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAttributes());
        }
        final Integer _tmp;
        _tmp = value.getDescriptionChanged() == null ? null : (value.getDescriptionChanged() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp);
        }
        if (value.getAddedByGuid() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAddedByGuid());
        }
        if (value.getModifiedByGuid() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getModifiedByGuid());
        }
        if (value.getModifiedDate() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getModifiedDate());
        }
        if (value.getReportedCostInCents() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, value.getReportedCostInCents());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getUnit());
        }
        // The WHERE key. It uses the same id as the SET _id value at index 1.
        stmt.bindLong(27, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches at most one row when _id is the key. An id that does not exist is not an error;
        // the statement simply changes nothing.
        final String _query = "DELETE FROM item WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDisplayImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the attachment id and the second is the item id.
        // updateDisplayImage binds them in that order.
        final String _query = "UPDATE item SET display_attachment = ? WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new comments, which may be NULL, and the second is the item
        // id.
        final String _query = "UPDATE item SET comments = ? WHERE _id = ?";
        return _query;
      }
    };
  }

  // Reports no externally supplied type converters. The one converter this class uses is created
  // directly as a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the number of rows removed: 1 when a row had the entity's id, otherwise 0.
  @Override
  public int delete(final ItemEntity entity) {
    // Room's check that this blocking call is not being made from inside a suspending transaction.
    // It runs before any work begins.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfItemEntity.handle(entity);
      // Marks the transaction to commit. If handle throws, this line is skipped, and
      // endTransaction rolls the transaction back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity in turn within one transaction, so either all the deletions commit or none
  // do. The return value is the total number of rows removed; duplicate entities count only once,
  // because a second delete of the same id finds no row.
  @Override
  public int deleteAll(final ItemEntity... entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfItemEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike deleteById, this compiles a new statement on each call, because the number of
  // placeholders in the IN list depends on how many ids are passed.
  @Override
  public void deleteAllById(final long... ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM item WHERE _id in (");
    final int _inputSize = ids.length;
    // Adds one comma-separated placeholder per id. For three ids the SQL becomes "DELETE FROM item
    // WHERE _id in (?,?,?)". With no ids the list is empty, which SQLite accepts as matching no
    // rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Placeholders are numbered from 1 in array order. Ids that appear twice are bound twice but
    // delete the row only once.
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Binding is done before the transaction opens. Only the execution is inside the transaction,
    // which still rolls back if the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes one row by id using the shared statement. The number of rows removed is not returned.
  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be paired with the release in the
    // finally block, or later callers cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release comes after endTransaction and sits in finally, so the shared statement is
      // returned even when the delete throws.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Reports whether any item row has exactly this item_barcode, whatever its task or room.
  // Matching uses SQL equality, so no wildcards apply.
  @Override
  public boolean barcodeAlreadyExists(final String barcode) {
    final String _sql = "SELECT EXISTS (SELECT 1 FROM item WHERE item_barcode = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null barcode binds NULL. Because item_barcode = NULL is never true, the result for null is
    // always false.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // An EXISTS query yields a single row holding 0 or 1. Column 0 is turned into a boolean, and
      // the else branch covers a cursor that unexpectedly has no rows.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally means neither is leaked when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Like the one-argument form, but skips the item's own row when checking item barcodes, while
  // still checking the container barcodes of every row. For example, if item 7 alone holds item
  // barcode "X", then ("X", 7) returns false and ("X", 8) returns true.
  @Override
  public boolean barcodeAlreadyExists(final String barcode, final long id) {
    // The OR branch has no id filter, so the check is true whenever any item, including item id
    // itself, has container_barcode equal to the barcode.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM item WHERE (item_barcode = ? AND _id != ?) OR container_barcode = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    // The same barcode is bound again at index 3, because each plain ? placeholder takes its own
    // index.
    if (barcode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, barcode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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

  // Returns one ItemAgeData for each existing row whose id is in ids. The SQL has no ORDER BY, so
  // callers should not rely on the list following the order of ids, and ids that are missing
  // simply produce no entry.
  @Override
  public List<ItemAgeData> getAgesById(final Long[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, age FROM item WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The only arguments are the ids, so the count of arguments equals ids.length.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, which never matches in an IN list, so it adds no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      // Sizes the list to the cursor's row count, so the list does not have to grow while rows are
      // added.
      final List<ItemAgeData> _result = new ArrayList<ItemAgeData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemAgeData _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final float _tmpAge;
        // Age is read as a primitive float without the null check that getItem makes, so whatever
        // the cursor returns for a NULL age is what ends up in the record.
        _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
        _item_1 = new ItemAgeData(_tmpId,_tmpAge);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row id that SQLite assigned or accepted for the new row. An error raised through
  // OR ABORT leaves setTransactionSuccessful unreached, so nothing is committed.
  @Override
  public long insert(final ItemEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfItemEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns one boxed row id per entity, in the order the entities were given. All the inserts
  // share one transaction, so a failure on any entity undoes the earlier ones.
  @Override
  public Long[] insertAll(final ItemEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfItemEntity.insertAndReturnIdsArrayBox(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an open cursor over every item in rooms belonging to taskId. The caller owns the
  // cursor and must close it, and the pooled query is not released here.
  @Override
  public Cursor getAllItemsSortByBarcode(final long taskId) {
    // Joining room restricts the rows to the task. The LEFT JOIN on item_attachment gives
    // display_attachment_filename, which is NULL when there is no display attachment.
    // has_voice_memo is 1 when any attachment of type 1 exists, and condition_code_ids is a
    // comma-joined list of codes, or NULL when there are none. GROUP BY i._id keeps one row per
    // item, and the rows are ordered by item barcode descending, then by newest id.
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ? GROUP BY i._id ORDER BY i.item_barcode DESC, i._id DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    // The statement is passed to the database without being released afterwards, because the
    // cursor it produces outlives this method.
    return __db.query(_statement);
  }

  // Same rows and order as getAllItemsSortByBarcode, but limited to items where description,
  // comments, container barcode or item barcode matches search under LIKE.
  @Override
  public Cursor getAllItemsSortByBarcodeWithSearch(final long taskId, final String search) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ?  AND (i.description LIKE ? OR i.comments LIKE ? OR i.container_barcode LIKE ? OR i.item_barcode LIKE ?) GROUP BY i._id ORDER BY i.item_barcode DESC, i._id DESC";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    // search is bound unchanged at all four LIKE placeholders. No % is added, so the caller must
    // supply wildcards to match a substring, for example "%shelf%". A null search makes every LIKE
    // NULL, so no rows are returned.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    return __db.query(_statement);
  }

  // Same projection and task filter as the barcode sort. "container_barcode IS NULL" evaluates to
  // 0 for rows that have a container and 1 for rows that do not, so items with a container come
  // first. Those are ordered by container barcode ascending, then by id descending. For example,
  // rows with "B", NULL and "A" come out in the order A, B, NULL.
  @Override
  public Cursor getAllItemsSortByContainer(final long taskId) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ?  GROUP BY i._id ORDER BY i.container_barcode IS NULL, i.container_barcode, i._id DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return __db.query(_statement);
  }

  // The container ordering of getAllItemsSortByContainer combined with the four-field LIKE filter.
  // search must carry its own wildcards.
  @Override
  public Cursor getAllItemsSortByContainerWithSearch(final long taskId, final String search) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ?  AND (i.description LIKE ? OR i.comments LIKE ? OR i.container_barcode LIKE ? OR i.item_barcode LIKE ?) GROUP BY i._id ORDER BY i.container_barcode IS NULL, i.container_barcode, i._id DESC";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    // The same search value fills placeholders 2 to 5, one for each searched column. taskId alone
    // is at index 1.
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    return __db.query(_statement);
  }

  // Groups the task's items by room: room level ascending, then room name ascending, and within
  // each room the newest id first. The caller must close the returned cursor.
  @Override
  public Cursor getAllItemsSortByRoom(final long taskId) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ?  GROUP BY i._id ORDER BY r.level, r.name, i._id DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return __db.query(_statement);
  }

  // The room ordering of getAllItemsSortByRoom combined with the four-field LIKE filter on
  // description, comments, container barcode and item barcode.
  @Override
  public Cursor getAllItemsSortByRoomWithSearch(final long taskId, final String search) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ?  AND (i.description LIKE ? OR i.comments LIKE ? OR i.container_barcode LIKE ? OR i.item_barcode LIKE ?) GROUP BY i._id ORDER BY r.level, r.name, i._id DESC";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    return __db.query(_statement);
  }

  // Orders the rows by the stored status integer ascending, so the order of statuses follows the
  // values that the converter assigns. Rows with the same status are ordered by newest id first.
  @Override
  public Cursor getAllItemsSortByStatus(final long taskId) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ?  GROUP BY i._id ORDER BY i.status, i._id DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return __db.query(_statement);
  }

  // The status ordering of getAllItemsSortByStatus combined with the LIKE filter. A null search
  // yields an empty cursor.
  @Override
  public Cursor getAllItemsSortByStatusWithSearch(final long taskId, final String search) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM (item AS i JOIN room as r  ON i.room_id = r._id) LEFT JOIN item_attachment as a  ON i.display_attachment = a._id WHERE r.task_id = ?  AND (i.description LIKE ? OR i.comments LIKE ? OR i.container_barcode LIKE ? OR i.item_barcode LIKE ?) GROUP BY i._id ORDER BY i.status, i._id DESC";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    return __db.query(_statement);
  }

  // Returns the two barcodes for each existing id in ids. As with the other IN-list reads, null or
  // unknown ids produce no entry, duplicate ids produce one entry, and the order of the list is
  // not tied to the order of ids.
  @Override
  public List<ItemBarcodes> getBarcodesById(final Long[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, container_barcode, item_barcode FROM item WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfContainerBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "container_barcode");
      final int _cursorIndexOfItemBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "item_barcode");
      final List<ItemBarcodes> _result = new ArrayList<ItemBarcodes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemBarcodes _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpBoxBarcode;
        // Each barcode keeps NULL as null instead of taking whatever the cursor returns for a NULL
        // string column.
        if (_cursor.isNull(_cursorIndexOfContainerBarcode)) {
          _tmpBoxBarcode = null;
        } else {
          _tmpBoxBarcode = _cursor.getString(_cursorIndexOfContainerBarcode);
        }
        final String _tmpItemBarcode;
        if (_cursor.isNull(_cursorIndexOfItemBarcode)) {
          _tmpItemBarcode = null;
        } else {
          _tmpItemBarcode = _cursor.getString(_cursorIndexOfItemBarcode);
        }
        // container_barcode is stored in the field set by setBoxBarcode, and item_barcode in the
        // field set by setItemBarcode.
        _item_1 = new ItemBarcodes();
        _item_1.setItemId(_tmpId);
        _item_1.setBoxBarcode(_tmpBoxBarcode);
        _item_1.setItemBarcode(_tmpItemBarcode);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads one full row as an ItemEntity, or returns null when no row has that id.
  @Override
  public ItemEntity getItem(final long itemId) {
    final String _sql = "SELECT * FROM item WHERE _id = ?";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so the order of columns from SELECT * does not matter.
      // getColumnIndexOrThrow throws if a column of the entity is missing from the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfItemBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "item_barcode");
      final int _cursorIndexOfContainerBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "container_barcode");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "cat");
      final int _cursorIndexOfSelector = CursorUtil.getColumnIndexOrThrow(_cursor, "sel");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfDisplayAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "display_attachment");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_id");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfDescriptionChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_changed");
      final int _cursorIndexOfAddedByGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_guid");
      final int _cursorIndexOfModifiedByGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_guid");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfReportedCostInCents = CursorUtil.getColumnIndexOrThrow(_cursor, "reported_cost_cents");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final ItemEntity _result;
      // Only the first row is read. The cursor is closed in finally whether or not a row was
      // found.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRoomId;
        _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
        final ItemStatus _tmpStatus;
        final int _tmp;
        // status is read without a null check and passed straight to the shared converter.
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __itemStatusTypeConverter.toItemStatus(_tmp);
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
        final String _tmpContainerBarcode;
        if (_cursor.isNull(_cursorIndexOfContainerBarcode)) {
          _tmpContainerBarcode = null;
        } else {
          _tmpContainerBarcode = _cursor.getString(_cursorIndexOfContainerBarcode);
        }
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final Float _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          // Quantity is read back as a float, although the adapters bind it as a double.
          _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
        }
        final String _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getString(_cursorIndexOfBrand);
        }
        final String _tmpModel;
        if (_cursor.isNull(_cursorIndexOfModel)) {
          _tmpModel = null;
        } else {
          _tmpModel = _cursor.getString(_cursorIndexOfModel);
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
        final Float _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
        }
        final Long _tmpDisplayAttachmentId;
        if (_cursor.isNull(_cursorIndexOfDisplayAttachmentId)) {
          _tmpDisplayAttachmentId = null;
        } else {
          _tmpDisplayAttachmentId = _cursor.getLong(_cursorIndexOfDisplayAttachmentId);
        }
        final String _tmpAddedDate;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmpAddedDate = null;
        } else {
          _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
        }
        final String _tmpAddedByUser;
        if (_cursor.isNull(_cursorIndexOfAddedByUser)) {
          _tmpAddedByUser = null;
        } else {
          _tmpAddedByUser = _cursor.getString(_cursorIndexOfAddedByUser);
        }
        final Long _tmpDepartmentId;
        if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
          _tmpDepartmentId = null;
        } else {
          _tmpDepartmentId = _cursor.getLong(_cursorIndexOfDepartmentId);
        }
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpSubCategoryId;
        if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
          _tmpSubCategoryId = null;
        } else {
          _tmpSubCategoryId = _cursor.getLong(_cursorIndexOfSubCategoryId);
        }
        final String _tmpAttributes;
        if (_cursor.isNull(_cursorIndexOfAttributes)) {
          _tmpAttributes = null;
        } else {
          _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
        }
        final Boolean _tmpDescriptionChanged;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDescriptionChanged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDescriptionChanged);
        }
        // Reverses the Boolean mapping: NULL gives null, 0 gives false, and any other value, for
        // example 1 or 2, gives true.
        _tmpDescriptionChanged = _tmp_1 == null ? null : _tmp_1 != 0;
        final String _tmpAddedByGuid;
        if (_cursor.isNull(_cursorIndexOfAddedByGuid)) {
          _tmpAddedByGuid = null;
        } else {
          _tmpAddedByGuid = _cursor.getString(_cursorIndexOfAddedByGuid);
        }
        final String _tmpModifiedByGuid;
        if (_cursor.isNull(_cursorIndexOfModifiedByGuid)) {
          _tmpModifiedByGuid = null;
        } else {
          _tmpModifiedByGuid = _cursor.getString(_cursorIndexOfModifiedByGuid);
        }
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        final Long _tmpReportedCostInCents;
        if (_cursor.isNull(_cursorIndexOfReportedCostInCents)) {
          _tmpReportedCostInCents = null;
        } else {
          _tmpReportedCostInCents = _cursor.getLong(_cursorIndexOfReportedCostInCents);
        }
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        // The arguments follow ItemEntity's constructor order, not the order in which the cursor
        // columns were looked up. Keep the two in step when fields change.
        _result = new ItemEntity(_tmpId,_tmpRoomId,_tmpStatus,_tmpDescription,_tmpItemBarcode,_tmpContainerBarcode,_tmpComments,_tmpQuantity,_tmpBrand,_tmpModel,_tmpCategory,_tmpSelector,_tmpAge,_tmpDisplayAttachmentId,_tmpAddedDate,_tmpAddedByUser,_tmpDepartmentId,_tmpCategoryId,_tmpSubCategoryId,_tmpAttributes,_tmpDescriptionChanged,_tmpAddedByGuid,_tmpModifiedByGuid,_tmpModifiedDate,_tmpReportedCostInCents,_tmpUnit);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every item of one room as a list of ItemEntity, newest id first. It uses the same
  // projection as getItems, but the extra computed columns are never read, so only the table
  // columns reach the entity.
  @Override
  public List<ItemEntity> getItemEntities(final long roomId) {
    // Unlike the task-level queries, this filters on i.room_id directly, with no join to room.
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM item AS i LEFT JOIN item_attachment AS a ON i.display_attachment=a._id WHERE i.room_id=?  GROUP BY i._id ORDER BY i._id DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "cat");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfContainerBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "container_barcode");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfItemBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "item_barcode");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
      final int _cursorIndexOfSelector = CursorUtil.getColumnIndexOrThrow(_cursor, "sel");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDisplayAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "display_attachment");
      final int _cursorIndexOfDescriptionChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "desc_changed");
      final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "department_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfSubCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "subcategory_id");
      final int _cursorIndexOfAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "attributes");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfAddedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "added_date");
      final int _cursorIndexOfAddedByGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_guid");
      final int _cursorIndexOfModifiedByGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by_guid");
      final int _cursorIndexOfModifiedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_date");
      final int _cursorIndexOfReportedCostInCents = CursorUtil.getColumnIndexOrThrow(_cursor, "reported_cost_cents");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      // The list starts sized to the cursor's row count. A room with no items gives an empty list,
      // never null.
      final List<ItemEntity> _result = new ArrayList<ItemEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRoomId;
        _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
        final Float _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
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
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final String _tmpContainerBarcode;
        if (_cursor.isNull(_cursorIndexOfContainerBarcode)) {
          _tmpContainerBarcode = null;
        } else {
          _tmpContainerBarcode = _cursor.getString(_cursorIndexOfContainerBarcode);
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
        final Float _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
          _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
        }
        final String _tmpSelector;
        if (_cursor.isNull(_cursorIndexOfSelector)) {
          _tmpSelector = null;
        } else {
          _tmpSelector = _cursor.getString(_cursorIndexOfSelector);
        }
        final ItemStatus _tmpStatus;
        final int _tmp;
        // Status again goes through the shared converter with no null check, the same as in
        // getItem.
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __itemStatusTypeConverter.toItemStatus(_tmp);
        final Long _tmpDisplayAttachmentId;
        if (_cursor.isNull(_cursorIndexOfDisplayAttachmentId)) {
          _tmpDisplayAttachmentId = null;
        } else {
          _tmpDisplayAttachmentId = _cursor.getLong(_cursorIndexOfDisplayAttachmentId);
        }
        final Boolean _tmpDescriptionChanged;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfDescriptionChanged)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfDescriptionChanged);
        }
        _tmpDescriptionChanged = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpDepartmentId;
        if (_cursor.isNull(_cursorIndexOfDepartmentId)) {
          _tmpDepartmentId = null;
        } else {
          _tmpDepartmentId = _cursor.getLong(_cursorIndexOfDepartmentId);
        }
        final Long _tmpCategoryId;
        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
          _tmpCategoryId = null;
        } else {
          _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        }
        final Long _tmpSubCategoryId;
        if (_cursor.isNull(_cursorIndexOfSubCategoryId)) {
          _tmpSubCategoryId = null;
        } else {
          _tmpSubCategoryId = _cursor.getLong(_cursorIndexOfSubCategoryId);
        }
        final String _tmpAttributes;
        if (_cursor.isNull(_cursorIndexOfAttributes)) {
          _tmpAttributes = null;
        } else {
          _tmpAttributes = _cursor.getString(_cursorIndexOfAttributes);
        }
        final String _tmpAddedByUser;
        if (_cursor.isNull(_cursorIndexOfAddedByUser)) {
          _tmpAddedByUser = null;
        } else {
          _tmpAddedByUser = _cursor.getString(_cursorIndexOfAddedByUser);
        }
        final String _tmpAddedDate;
        if (_cursor.isNull(_cursorIndexOfAddedDate)) {
          _tmpAddedDate = null;
        } else {
          _tmpAddedDate = _cursor.getString(_cursorIndexOfAddedDate);
        }
        final String _tmpAddedByGuid;
        if (_cursor.isNull(_cursorIndexOfAddedByGuid)) {
          _tmpAddedByGuid = null;
        } else {
          _tmpAddedByGuid = _cursor.getString(_cursorIndexOfAddedByGuid);
        }
        final String _tmpModifiedByGuid;
        if (_cursor.isNull(_cursorIndexOfModifiedByGuid)) {
          _tmpModifiedByGuid = null;
        } else {
          _tmpModifiedByGuid = _cursor.getString(_cursorIndexOfModifiedByGuid);
        }
        final String _tmpModifiedDate;
        if (_cursor.isNull(_cursorIndexOfModifiedDate)) {
          _tmpModifiedDate = null;
        } else {
          _tmpModifiedDate = _cursor.getString(_cursorIndexOfModifiedDate);
        }
        final Long _tmpReportedCostInCents;
        if (_cursor.isNull(_cursorIndexOfReportedCostInCents)) {
          _tmpReportedCostInCents = null;
        } else {
          _tmpReportedCostInCents = _cursor.getLong(_cursorIndexOfReportedCostInCents);
        }
        final String _tmpUnit;
        if (_cursor.isNull(_cursorIndexOfUnit)) {
          _tmpUnit = null;
        } else {
          _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        }
        // The same constructor order as in getItem, so a change to ItemEntity's fields has to be
        // made in both places.
        _item = new ItemEntity(_tmpId,_tmpRoomId,_tmpStatus,_tmpDescription,_tmpItemBarcode,_tmpContainerBarcode,_tmpComments,_tmpQuantity,_tmpBrand,_tmpModel,_tmpCategory,_tmpSelector,_tmpAge,_tmpDisplayAttachmentId,_tmpAddedDate,_tmpAddedByUser,_tmpDepartmentId,_tmpCategoryId,_tmpSubCategoryId,_tmpAttributes,_tmpDescriptionChanged,_tmpAddedByGuid,_tmpModifiedByGuid,_tmpModifiedDate,_tmpReportedCostInCents,_tmpUnit);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an open cursor over one room's items, newest id first, with the same computed columns
  // as the task queries. The caller must close it.
  @Override
  public Cursor getItems(final long roomId) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM item AS i LEFT JOIN item_attachment AS a ON i.display_attachment=a._id WHERE i.room_id=?  GROUP BY i._id ORDER BY i._id DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    return __db.query(_statement);
  }

  // The room-level cursor with the four-field LIKE filter. search is bound unchanged at indexes 2
  // to 5, and a null search returns no rows.
  @Override
  public Cursor getItemsWithSearch(final long roomId, final String search) {
    final String _sql = "SELECT i._id AS _id, i.room_id AS room_id, i.age  AS age, i.brand AS brand, i.cat AS cat, i.comments AS comments, i.container_barcode AS container_barcode, i.description AS description, i.item_barcode AS item_barcode, i.model AS model, i.qty AS qty, i.sel AS sel, i.status AS status, i.display_attachment AS display_attachment, i.desc_changed AS desc_changed, department_id, category_id, subcategory_id, attributes, i.added_by_user, i.added_date, i.added_by_guid, i.modified_by_guid, i.modified_date, i.reported_cost_cents AS reported_cost_cents, i.unit AS unit, a.fileName AS display_attachment_filename, (SELECT EXISTS (SELECT 1 FROM item_attachment WHERE type=1 AND item_id=i._id)) AS has_voice_memo, (SELECT GROUP_CONCAT(cond_code_id) FROM item_cond_code WHERE item_id=i._id GROUP BY item_id) AS condition_code_ids FROM item AS i LEFT JOIN item_attachment AS a ON i.display_attachment=a._id WHERE i.room_id=?  AND (i.description LIKE ? OR i.comments LIKE ? OR i.container_barcode LIKE ? OR i.item_barcode LIKE ?) GROUP BY i._id ORDER BY i._id DESC";
    final int _argCount = 5;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 2;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 3;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 4;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    _argIndex = 5;
    if (search == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, search);
    }
    return __db.query(_statement);
  }

  // Returns id and comments for each existing id in ids, with comments left null where the column
  // is NULL. Null or unknown ids are skipped, and the order of the list is not tied to the order
  // of ids.
  @Override
  public List<ItemCommentData> getItemsComments(final Long[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, comments FROM item WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final List<ItemCommentData> _result = new ArrayList<ItemCommentData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemCommentData _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        _item_1 = new ItemCommentData(_tmpId,_tmpComments);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rooms of a task ordered by level ascending and then name descending. This name
  // order is the reverse of the r.name ascending order used by getAllItemsSortByRoom. The caller
  // must close the cursor.
  @Override
  public Cursor getOrderedRooms(final long taskId) {
    final String _sql = "SELECT _id, name, level FROM room WHERE task_id = ? ORDER BY level, name DESC";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return __db.query(_statement);
  }

  // Returns id and quantity for each existing id in ids, following the same rules for null,
  // duplicate and unknown ids as the other IN-list reads.
  @Override
  public List<ItemQuantityData> getQuantitiesById(final Long[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, qty FROM item WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
      final List<ItemQuantityData> _result = new ArrayList<ItemQuantityData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemQuantityData _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final float _tmpQuantity;
        // qty is read as a primitive float with no null check, unlike getItem, which keeps NULL as
        // null.
        _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity);
        _item_1 = new ItemQuantityData(_tmpId,_tmpQuantity);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns id and ItemStatus for each existing id in ids, converting every stored integer through
  // the shared converter.
  @Override
  public List<ItemStatusData> getStatusesById(final Long[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, status FROM item WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final List<ItemStatusData> _result = new ArrayList<ItemStatusData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemStatusData _item_1;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final ItemStatus _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __itemStatusTypeConverter.toItemStatus(_tmp);
        _item_1 = new ItemStatusData(_tmpId,_tmpStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns each distinct non-empty container barcode used by the task's items, in ascending
  // order. Every row also carries a constant _id column of 1.
  @Override
  public Cursor getUsedContainerIds(final long taskId) {
    // "<> ''" removes empty strings. NULL container barcodes drop out as well, because NULL <> ''
    // is NULL rather than true.
    final String _sql = "SELECT DISTINCT(i.container_barcode), 1 AS _id FROM room AS r JOIN item AS i ON i.room_id=r._id WHERE r.task_id=? AND i.container_barcode<>'' ORDER BY i.container_barcode";
    final int _argCount = 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    return __db.query(_statement);
  }

  // Points one item at an attachment by writing attachmentId into display_attachment. An unknown
  // itemId changes no rows and raises no error.
  @Override
  public void updateDisplayImage(final long itemId, final long attachmentId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayImage.acquire();
    int _argIndex = 1;
    // attachmentId is bound first because the SET placeholder comes before the WHERE placeholder
    // in the shared statement's SQL.
    _stmt.bindLong(_argIndex, attachmentId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDisplayImage.release(_stmt);
    }
  }

  // Replaces one item's comments and leaves every other column as it is. A null comments value
  // stores NULL.
  @Override
  public void updateItem(final long itemId, final String comments) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateItem.acquire();
    int _argIndex = 1;
    if (comments == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, comments);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itemId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateItem.release(_stmt);
    }
  }

  // Sets the same comments on every id in itemIds with a single statement. The statement is
  // compiled on each call because the length of the IN list varies.
  @Override
  public void updateItems(final Long[] itemIds, final String comments) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE item SET comments = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE _id IN (");
    final int _inputSize = itemIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // comments always takes index 1. The ids follow from index 2, so for three ids the SQL is
    // "UPDATE item SET comments = ? WHERE _id IN (?,?,?)" and the ids are bound at indexes 2, 3
    // and 4.
    int _argIndex = 1;
    if (comments == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, comments);
    }
    _argIndex = 2;
    for (Long _item : itemIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The update runs in its own transaction. An exception skips setTransactionSuccessful, so
    // nothing is written.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row matching the entity's id and returns the number of rows
  // changed, 1 or 0. Under OR ABORT, a constraint error throws and rolls back.
  @Override
  public int update(final ItemEntity entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfItemEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each entity in turn within one transaction and returns the summed row count. If any
  // update fails, all of them are undone.
  @Override
  public int updateAll(final ItemEntity... entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfItemEntity.handleMultiple(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
