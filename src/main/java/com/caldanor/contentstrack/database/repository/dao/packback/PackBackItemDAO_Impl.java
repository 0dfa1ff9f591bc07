/*
 * Maps PackBackItemEntity objects to and from rows of the pb_item table through a RoomDatabase,
 * implementing the abstract PackBackItemDAO. Writes go through three statement adapters built once
 * in the constructor: one inserts, one deletes by _id and one updates by _id. Each public write
 * method runs its adapter inside its own transaction. Reads bind their arguments into a pooled
 * RoomSQLiteQuery, look up column indexes by name, and rebuild each entity field by field, using
 * the two converter fields to translate status and condition codes. Every read closes its cursor
 * and releases its statement in a finally block, except getFilteredItems, which hands its cursor
 * to the caller.
 */
package com.caldanor.contentstrack.database.repository.dao.packback;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.packback.PackBackItemEntity;
import com.caldanor.contentstrack.database.typeConverters.ItemStatusTypeConverter;
import com.caldanor.contentstrack.database.typeConverters.StringArrayTypeConverter;
import com.caldanor.contentstrack.model.ItemStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackBackItemDAO_Impl extends PackBackItemDAO {
  /**
   * Every query and transaction runs against this database. It is also passed to each adapter, so
   * their statements are prepared on the same database.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and binds an entity's 19 fields to it; insert and insertAll use it.
   */
  private final EntityInsertionAdapter<PackBackItemEntity> __insertionAdapterOfPackBackItemEntity;

  /**
   * Holds the DELETE statement keyed only on _id; delete and deleteAll use it. No field other than
   * the id has any part in choosing the row to remove.
   */
  private final EntityDeletionOrUpdateAdapter<PackBackItemEntity> __deletionAdapterOfPackBackItemEntity;

  /**
   * Holds the UPDATE statement that rewrites all 19 columns of the row whose _id equals the
   * entity's id; update and updateAll use it.
   */
  private final EntityDeletionOrUpdateAdapter<PackBackItemEntity> __updateAdapterOfPackBackItemEntity;

  /**
   * Converts ItemStatus to and from the integer stored in the status column. The same instance
   * serves both the write adapters and the read methods, so the two directions must stay
   * consistent with each other.
   */
  private final ItemStatusTypeConverter __itemStatusTypeConverter = new ItemStatusTypeConverter();

  /**
   * Converts the condition-code array to and from the single string stored in condition_codes. A
   * null string from it is written as SQL NULL, and whatever it returns for a NULL column goes
   * straight into the entity.
   */
  private final StringArrayTypeConverter __stringArrayTypeConverter = new StringArrayTypeConverter();

  /**
   * The three adapters are built once here and reused for every call. In each one, the bind order
   * must match the column order in its createQuery string, position for position.
   */
  public PackBackItemDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackItemEntity = new EntityInsertionAdapter<PackBackItemEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity with id 0 is inserted without
        // an explicit key, while any nonzero id is written as given. OR ABORT makes a constraint
        // conflict, such as a duplicate key, fail the statement with an exception instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `pb_item` (`_id`,`guid`,`status`,`item_barcode`,`box_barcode`,`container_name`,`container_id`,`description`,`age`,`qty`,`brand`,`model`,`modified_by`,`has_images`,`has_notes`,`cat`,`sel`,`condition_codes`,`room_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackItemEntity entity) {
        // Parameter indexes are 1-based and follow the column list above: index 1 is _id and index
        // 19 is room_id.
        statement.bindLong(1, entity.getDbId());
        // A nullable text field is bound as SQL NULL when absent, because bindString does not
        // accept null.
        if (entity.getGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGuid());
        }
        // Status is bound with no null check; whatever integer the converter returns goes in as a
        // long.
        statement.bindLong(3, __itemStatusTypeConverter.fromItemStatus(entity.getStatus()));
        if (entity.getItemBarcode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemBarcode());
        }
        if (entity.getBoxBarcode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBoxBarcode());
        }
        if (entity.getContainerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContainerName());
        }
        if (entity.getContainerId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContainerId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getAge() == null) {
          statement.bindNull(9);
        } else {
          // Age and quantity are widened from Float to double for binding. The read methods narrow
          // them back with getFloat, so a stored value comes back as the same float.
          statement.bindDouble(9, entity.getAge());
        }
        if (entity.getQuantity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getQuantity());
        }
        if (entity.getBrand() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBrand());
        }
        if (entity.getModel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getModel());
        }
        if (entity.getModifiedByName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getModifiedByName());
        }
        // Nullable Boolean flags are stored as 1 for true, 0 for false and NULL when unset. On
        // read, any nonzero integer maps back to true: for example 1 gives true, 0 gives false and
        // NULL gives null.
        final Integer _tmp;
        if (entity.getHasImages() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getHasImages() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getHasNotes() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHasNotes() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_1);
        }
        if (entity.getCat() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCat());
        }
        if (entity.getSel() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSel());
        }
        // The converter collapses the array into one string before binding; if it returns null,
        // the column gets SQL NULL.
        final String _tmp_2 = __stringArrayTypeConverter.fromStringArray(entity.getConditionCodeGuids());
        if (_tmp_2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_2);
        }
        // roomId is a primitive long bound without a null branch, so every inserted row carries a
        // room id. getItems joins on that column to match items to pb_room.
        statement.bindLong(19, entity.getRoomId());
      }
    };
    this.__deletionAdapterOfPackBackItemEntity = new EntityDeletionOrUpdateAdapter<PackBackItemEntity>(__db) {
      @Override
      public String createQuery() {
        // The bound _id alone decides which row is removed. An id that matches no row gives a
        // count of 0, not an error.
        return "DELETE FROM `pb_item` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackItemEntity entity) {
        statement.bindLong(1, entity.getDbId());
      }
    };
    this.__updateAdapterOfPackBackItemEntity = new EntityDeletionOrUpdateAdapter<PackBackItemEntity>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 19 set the columns in the same order as the insert, and parameter 20 in
        // the WHERE clause picks the row. Because _id is set to the same id it is matched on, this
        // path never changes a row's key. OR ABORT fails the statement on a constraint conflict.
        return "UPDATE OR ABORT `pb_item` SET `_id` = ?,`guid` = ?,`status` = ?,`item_barcode` = ?,`box_barcode` = ?,`container_name` = ?,`container_id` = ?,`description` = ?,`age` = ?,`qty` = ?,`brand` = ?,`model` = ?,`modified_by` = ?,`has_images` = ?,`has_notes` = ?,`cat` = ?,`sel` = ?,`condition_codes` = ?,`room_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackItemEntity entity) {
        // These bindings repeat the insert binding exactly, except that an id of 0 is bound as 0
        // here rather than turned into NULL by nullif.
        statement.bindLong(1, entity.getDbId());
        if (entity.getGuid() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGuid());
        }
        statement.bindLong(3, __itemStatusTypeConverter.fromItemStatus(entity.getStatus()));
        if (entity.getItemBarcode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getItemBarcode());
        }
        if (entity.getBoxBarcode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBoxBarcode());
        }
        if (entity.getContainerName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContainerName());
        }
        if (entity.getContainerId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getContainerId());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDescription());
        }
        if (entity.getAge() == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.getAge());
        }
        if (entity.getQuantity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindDouble(10, entity.getQuantity());
        }
        if (entity.getBrand() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBrand());
        }
        if (entity.getModel() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getModel());
        }
        if (entity.getModifiedByName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getModifiedByName());
        }
        final Integer _tmp;
        if (entity.getHasImages() == null) {
          _tmp = null;
        } else {
          _tmp = entity.getHasImages() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp);
        }
        final Integer _tmp_1;
        if (entity.getHasNotes() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.getHasNotes() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_1);
        }
        if (entity.getCat() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getCat());
        }
        if (entity.getSel() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getSel());
        }
        final String _tmp_2 = __stringArrayTypeConverter.fromStringArray(entity.getConditionCodeGuids());
        if (_tmp_2 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_2);
        }
        statement.bindLong(19, entity.getRoomId());
        // The WHERE parameter reuses getDbId, so the row updated is the one whose id the entity
        // already carries. If no row has that id, nothing is updated and the count is 0.
        statement.bindLong(20, entity.getDbId());
      }
    };
  }

  /**
   * An empty list means no converter has to be supplied to the database from outside; both
   * converters are built as fields above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs a caller-built query as given and returns its open cursor. Unlike the other reads, it
   * binds nothing, maps no rows, skips the suspending-transaction check and leaves the cursor
   * open, so the caller must close it.
   */
  @Override
  public Cursor getFilteredItems(SupportSQLiteQuery query) {
    return this.__db.query(query);
  }

  @Override
  public PackBackItemEntity getItem(long itemId) {
    // Takes a statement with one argument slot from Room's shared pool. It must be released after
    // use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pb_item WHERE _id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    // Room's guard that throws when this blocking call is made while a suspending (coroutine)
    // transaction is open.
    __db.assertNotSuspendingTransaction();
    // Passing false asks DBUtil not to copy the cursor, and passing null gives the query no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of silently reading the wrong field.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfItemBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "item_barcode");
      final int _cursorIndexOfBoxBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "box_barcode");
      final int _cursorIndexOfContainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "container_name");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by");
      final int _cursorIndexOfHasImages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_images");
      final int _cursorIndexOfHasNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_notes");
      final int _cursorIndexOfCat = CursorUtil.getColumnIndexOrThrow(_cursor, "cat");
      final int _cursorIndexOfSel = CursorUtil.getColumnIndexOrThrow(_cursor, "sel");
      final int _cursorIndexOfConditionCodeGuids = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_codes");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final PackBackItemEntity _result;
      // moveToFirst returns false on an empty result, so an id with no row yields null rather than
      // an exception. If more than one row came back, only the first would be read.
      if (_cursor.moveToFirst()) {
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final int _tmp;
        // Status is read as a plain int with no NULL branch, so a NULL column reads as 0, and the
        // converter decides which ItemStatus that number means.
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        final ItemStatus _tmpStatus;
        _tmpStatus = __itemStatusTypeConverter.toItemStatus(_tmp);
        final String _tmpItemBarcode;
        if (_cursor.isNull(_cursorIndexOfItemBarcode)) {
          _tmpItemBarcode = null;
        } else {
          _tmpItemBarcode = _cursor.getString(_cursorIndexOfItemBarcode);
        }
        final String _tmpBoxBarcode;
        if (_cursor.isNull(_cursorIndexOfBoxBarcode)) {
          _tmpBoxBarcode = null;
        } else {
          _tmpBoxBarcode = _cursor.getString(_cursorIndexOfBoxBarcode);
        }
        final String _tmpContainerName;
        if (_cursor.isNull(_cursorIndexOfContainerName)) {
          _tmpContainerName = null;
        } else {
          _tmpContainerName = _cursor.getString(_cursorIndexOfContainerName);
        }
        final String _tmpContainerId;
        if (_cursor.isNull(_cursorIndexOfContainerId)) {
          _tmpContainerId = null;
        } else {
          _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Float _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          // A NULL age stays null instead of becoming the 0 that getFloat alone would return.
          _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
        }
        final Float _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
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
        final String _tmpModifiedByName;
        if (_cursor.isNull(_cursorIndexOfModifiedBy)) {
          _tmpModifiedByName = null;
        } else {
          _tmpModifiedByName = _cursor.getString(_cursorIndexOfModifiedBy);
        }
        // The flag is read into an Integer first so that NULL can stay null. Any nonzero value
        // then becomes true; for example, 2 gives true.
        final Integer _tmpHasImages;
        if (_cursor.isNull(_cursorIndexOfHasImages)) {
          _tmpHasImages = null;
        } else {
          _tmpHasImages = _cursor.getInt(_cursorIndexOfHasImages);
        }
        final Boolean _tmpHasImages_1;
        if (_tmpHasImages == null) {
          _tmpHasImages_1 = null;
        } else {
          _tmpHasImages_1 = _tmpHasImages != 0;
        }
        final Integer _tmpHasNotes;
        if (_cursor.isNull(_cursorIndexOfHasNotes)) {
          _tmpHasNotes = null;
        } else {
          _tmpHasNotes = _cursor.getInt(_cursorIndexOfHasNotes);
        }
        final Boolean _tmpHasNotes_1;
        if (_tmpHasNotes == null) {
          _tmpHasNotes_1 = null;
        } else {
          _tmpHasNotes_1 = _tmpHasNotes != 0;
        }
        final String _tmpCat;
        if (_cursor.isNull(_cursorIndexOfCat)) {
          _tmpCat = null;
        } else {
          _tmpCat = _cursor.getString(_cursorIndexOfCat);
        }
        final String _tmpSel;
        if (_cursor.isNull(_cursorIndexOfSel)) {
          _tmpSel = null;
        } else {
          _tmpSel = _cursor.getString(_cursorIndexOfSel);
        }
        final String _tmpConditionCodeGuids;
        if (_cursor.isNull(_cursorIndexOfConditionCodeGuids)) {
          _tmpConditionCodeGuids = null;
        } else {
          _tmpConditionCodeGuids = _cursor.getString(_cursorIndexOfConditionCodeGuids);
        }
        final String[] _tmpConditionCodeGuids_1;
        // The stored string, which may be null, is split back into an array by the converter, and
        // the result goes into the entity with no further null check.
        _tmpConditionCodeGuids_1 = __stringArrayTypeConverter.toStringArray(_tmpConditionCodeGuids);
        final long _tmpRoomId;
        _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
        // Arguments follow the entity constructor's parameter order. Swapping two arguments of the
        // same type would still compile but put data in the wrong fields.
        _result = new PackBackItemEntity(_tmpDbId,_tmpGuid,_tmpStatus,_tmpItemBarcode,_tmpBoxBarcode,_tmpContainerName,_tmpContainerId,_tmpDescription,_tmpAge,_tmpQuantity,_tmpBrand,_tmpModel,_tmpModifiedByName,_tmpHasImages_1,_tmpHasNotes_1,_tmpCat,_tmpSel,_tmpConditionCodeGuids_1,_tmpRoomId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then returning the statement to the pool happens on every path,
      // including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PackBackItemEntity> getItems(long taskId) {
    // Only items whose room belongs to the task come back, and an item whose room_id matches no
    // pb_room row is left out. The LEFT JOIN keeps items that have no attachment, but an item with
    // several attachment rows comes back once per row. For returned_sort_order, a container_id of
    // 'C1' gives 0 and NULL gives 1. The room, sort-order and attachment columns are never read
    // into the entity, and with no ORDER BY the row order is whatever SQLite produces.
    final String _sql = "SELECT r.name, r.level, i.*, CASE WHEN i.container_id IS NOT NULL THEN 0 ELSE 1 END AS returned_sort_order, ia.guid AS display_attachment_guid, ia.ext AS display_attachment_ext FROM pb_item i JOIN pb_room r ON i.room_id = r._id LEFT JOIN pb_item_attachment ia ON i._id = ia.item_id WHERE r.task_id = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each name resolves to a pb_item column. The join selects no room _id, and the attachment
      // guid is renamed, so _id and guid here come from the item.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfItemBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "item_barcode");
      final int _cursorIndexOfBoxBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "box_barcode");
      final int _cursorIndexOfContainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "container_name");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by");
      final int _cursorIndexOfHasImages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_images");
      final int _cursorIndexOfHasNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_notes");
      final int _cursorIndexOfCat = CursorUtil.getColumnIndexOrThrow(_cursor, "cat");
      final int _cursorIndexOfSel = CursorUtil.getColumnIndexOrThrow(_cursor, "sel");
      final int _cursorIndexOfConditionCodeGuids = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_codes");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      // The list's capacity is sized from getCount. An empty result returns an empty list, not
      // null.
      final List<PackBackItemEntity> _result = new ArrayList<PackBackItemEntity>(_cursor.getCount());
      // Each row becomes a new entity, mapped field for field the same way as in getItem.
      while (_cursor.moveToNext()) {
        final PackBackItemEntity _item;
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        final ItemStatus _tmpStatus;
        _tmpStatus = __itemStatusTypeConverter.toItemStatus(_tmp);
        final String _tmpItemBarcode;
        if (_cursor.isNull(_cursorIndexOfItemBarcode)) {
          _tmpItemBarcode = null;
        } else {
          _tmpItemBarcode = _cursor.getString(_cursorIndexOfItemBarcode);
        }
        final String _tmpBoxBarcode;
        if (_cursor.isNull(_cursorIndexOfBoxBarcode)) {
          _tmpBoxBarcode = null;
        } else {
          _tmpBoxBarcode = _cursor.getString(_cursorIndexOfBoxBarcode);
        }
        final String _tmpContainerName;
        if (_cursor.isNull(_cursorIndexOfContainerName)) {
          _tmpContainerName = null;
        } else {
          _tmpContainerName = _cursor.getString(_cursorIndexOfContainerName);
        }
        final String _tmpContainerId;
        if (_cursor.isNull(_cursorIndexOfContainerId)) {
          _tmpContainerId = null;
        } else {
          _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Float _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
        }
        final Float _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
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
        final String _tmpModifiedByName;
        if (_cursor.isNull(_cursorIndexOfModifiedBy)) {
          _tmpModifiedByName = null;
        } else {
          _tmpModifiedByName = _cursor.getString(_cursorIndexOfModifiedBy);
        }
        final Integer _tmpHasImages;
        if (_cursor.isNull(_cursorIndexOfHasImages)) {
          _tmpHasImages = null;
        } else {
          _tmpHasImages = _cursor.getInt(_cursorIndexOfHasImages);
        }
        final Boolean _tmpHasImages_1;
        if (_tmpHasImages == null) {
          _tmpHasImages_1 = null;
        } else {
          _tmpHasImages_1 = _tmpHasImages != 0;
        }
        final Integer _tmpHasNotes;
        if (_cursor.isNull(_cursorIndexOfHasNotes)) {
          _tmpHasNotes = null;
        } else {
          _tmpHasNotes = _cursor.getInt(_cursorIndexOfHasNotes);
        }
        final Boolean _tmpHasNotes_1;
        if (_tmpHasNotes == null) {
          _tmpHasNotes_1 = null;
        } else {
          _tmpHasNotes_1 = _tmpHasNotes != 0;
        }
        final String _tmpCat;
        if (_cursor.isNull(_cursorIndexOfCat)) {
          _tmpCat = null;
        } else {
          _tmpCat = _cursor.getString(_cursorIndexOfCat);
        }
        final String _tmpSel;
        if (_cursor.isNull(_cursorIndexOfSel)) {
          _tmpSel = null;
        } else {
          _tmpSel = _cursor.getString(_cursorIndexOfSel);
        }
        final String _tmpConditionCodeGuids;
        if (_cursor.isNull(_cursorIndexOfConditionCodeGuids)) {
          _tmpConditionCodeGuids = null;
        } else {
          _tmpConditionCodeGuids = _cursor.getString(_cursorIndexOfConditionCodeGuids);
        }
        final String[] _tmpConditionCodeGuids_1;
        _tmpConditionCodeGuids_1 = __stringArrayTypeConverter.toStringArray(_tmpConditionCodeGuids);
        final long _tmpRoomId;
        _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
        _item = new PackBackItemEntity(_tmpDbId,_tmpGuid,_tmpStatus,_tmpItemBarcode,_tmpBoxBarcode,_tmpContainerName,_tmpContainerId,_tmpDescription,_tmpAge,_tmpQuantity,_tmpBrand,_tmpModel,_tmpModifiedByName,_tmpHasImages_1,_tmpHasNotes_1,_tmpCat,_tmpSel,_tmpConditionCodeGuids_1,_tmpRoomId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PackBackItemEntity> getItemsByItemIds(Long[] ids) {
    // The IN list needs one placeholder per id, so the SQL is built at call time. For example, ids
    // {4, 9, null} give "_id IN (?,?,?)" with arguments 4, 9 and NULL. A null array throws at
    // ids.length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pb_item WHERE _id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument is bound per id, and the statement is acquired with exactly that many slots. A
    // very long array binds as many host parameters, which is subject to SQLite's limit on them.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as SQL NULL, which matches no row, because NULL never compares equal
      // inside IN.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // If an id appears twice in the array, its row still comes back only once. Rows return in
      // SQLite's order, not in the order of the ids array.
      final int _cursorIndexOfDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfItemBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "item_barcode");
      final int _cursorIndexOfBoxBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "box_barcode");
      final int _cursorIndexOfContainerName = CursorUtil.getColumnIndexOrThrow(_cursor, "container_name");
      final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
      final int _cursorIndexOfModifiedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "modified_by");
      final int _cursorIndexOfHasImages = CursorUtil.getColumnIndexOrThrow(_cursor, "has_images");
      final int _cursorIndexOfHasNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "has_notes");
      final int _cursorIndexOfCat = CursorUtil.getColumnIndexOrThrow(_cursor, "cat");
      final int _cursorIndexOfSel = CursorUtil.getColumnIndexOrThrow(_cursor, "sel");
      final int _cursorIndexOfConditionCodeGuids = CursorUtil.getColumnIndexOrThrow(_cursor, "condition_codes");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      // Each row is mapped the same way as in getItem and added to the list.
      final List<PackBackItemEntity> _result = new ArrayList<PackBackItemEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackBackItemEntity _item_1;
        final long _tmpDbId;
        _tmpDbId = _cursor.getLong(_cursorIndexOfDbId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        final ItemStatus _tmpStatus;
        _tmpStatus = __itemStatusTypeConverter.toItemStatus(_tmp);
        final String _tmpItemBarcode;
        if (_cursor.isNull(_cursorIndexOfItemBarcode)) {
          _tmpItemBarcode = null;
        } else {
          _tmpItemBarcode = _cursor.getString(_cursorIndexOfItemBarcode);
        }
        final String _tmpBoxBarcode;
        if (_cursor.isNull(_cursorIndexOfBoxBarcode)) {
          _tmpBoxBarcode = null;
        } else {
          _tmpBoxBarcode = _cursor.getString(_cursorIndexOfBoxBarcode);
        }
        final String _tmpContainerName;
        if (_cursor.isNull(_cursorIndexOfContainerName)) {
          _tmpContainerName = null;
        } else {
          _tmpContainerName = _cursor.getString(_cursorIndexOfContainerName);
        }
        final String _tmpContainerId;
        if (_cursor.isNull(_cursorIndexOfContainerId)) {
          _tmpContainerId = null;
        } else {
          _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final Float _tmpAge;
        if (_cursor.isNull(_cursorIndexOfAge)) {
          _tmpAge = null;
        } else {
          _tmpAge = _cursor.getFloat(_cursorIndexOfAge);
        }
        final Float _tmpQuantity;
        if (_cursor.isNull(_cursorIndexOfQuantity)) {
          _tmpQuantity = null;
        } else {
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
        final String _tmpModifiedByName;
        if (_cursor.isNull(_cursorIndexOfModifiedBy)) {
          _tmpModifiedByName = null;
        } else {
          _tmpModifiedByName = _cursor.getString(_cursorIndexOfModifiedBy);
        }
        final Integer _tmpHasImages;
        if (_cursor.isNull(_cursorIndexOfHasImages)) {
          _tmpHasImages = null;
        } else {
          _tmpHasImages = _cursor.getInt(_cursorIndexOfHasImages);
        }
        final Boolean _tmpHasImages_1;
        if (_tmpHasImages == null) {
          _tmpHasImages_1 = null;
        } else {
          _tmpHasImages_1 = _tmpHasImages != 0;
        }
        final Integer _tmpHasNotes;
        if (_cursor.isNull(_cursorIndexOfHasNotes)) {
          _tmpHasNotes = null;
        } else {
          _tmpHasNotes = _cursor.getInt(_cursorIndexOfHasNotes);
        }
        final Boolean _tmpHasNotes_1;
        if (_tmpHasNotes == null) {
          _tmpHasNotes_1 = null;
        } else {
          _tmpHasNotes_1 = _tmpHasNotes != 0;
        }
        final String _tmpCat;
        if (_cursor.isNull(_cursorIndexOfCat)) {
          _tmpCat = null;
        } else {
          _tmpCat = _cursor.getString(_cursorIndexOfCat);
        }
        final String _tmpSel;
        if (_cursor.isNull(_cursorIndexOfSel)) {
          _tmpSel = null;
        } else {
          _tmpSel = _cursor.getString(_cursorIndexOfSel);
        }
        final String _tmpConditionCodeGuids;
        if (_cursor.isNull(_cursorIndexOfConditionCodeGuids)) {
          _tmpConditionCodeGuids = null;
        } else {
          _tmpConditionCodeGuids = _cursor.getString(_cursorIndexOfConditionCodeGuids);
        }
        final String[] _tmpConditionCodeGuids_1;
        _tmpConditionCodeGuids_1 = __stringArrayTypeConverter.toStringArray(_tmpConditionCodeGuids);
        final long _tmpRoomId;
        _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
        _item_1 = new PackBackItemEntity(_tmpDbId,_tmpGuid,_tmpStatus,_tmpItemBarcode,_tmpBoxBarcode,_tmpContainerName,_tmpContainerId,_tmpDescription,_tmpAge,_tmpQuantity,_tmpBrand,_tmpModel,_tmpModifiedByName,_tmpHasImages_1,_tmpHasNotes_1,_tmpCat,_tmpSel,_tmpConditionCodeGuids_1,_tmpRoomId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(PackBackItemEntity val) {
    // The delete runs in a transaction that is marked successful only if handle returns normally.
    // The result is the number of rows deleted: 1 when a row has the entity's id, 0 when none
    // does.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPackBackItemEntity.handle(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteAll(PackBackItemEntity... val) {
    // All the entities are deleted in one transaction, so an exception part-way leaves it unmarked
    // and endTransaction does not commit the earlier deletes. The return value is the sum of rows
    // removed, and an empty argument list returns 0.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPackBackItemEntity.handleMultiple(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public long insert(PackBackItemEntity val) {
    // Returns the new row's id from insertAndReturnId. setTransactionSuccessful is reached only
    // after the insert succeeds, so an OR ABORT conflict propagates as an exception and the
    // transaction is not committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPackBackItemEntity.insertAndReturnId(val);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(PackBackItemEntity... val) {
    // Returns one boxed id per entity, in argument order, all inserted in a single transaction. If
    // any insert fails, the exception propagates and none of the batch is committed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      java.lang.Long[] _result = __insertionAdapterOfPackBackItemEntity.insertAndReturnIdsArrayBox(val);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(PackBackItemEntity val) {
    // Returns the number of rows changed, which is 0 when no row has the entity's id. The change
    // is committed only if handle returns normally.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfPackBackItemEntity.handle(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }

  @Override
  public int updateAll(PackBackItemEntity... val) {
    // Runs the update for each entity inside one transaction and sums the counts. An entity passed
    // twice is counted once per occurrence, and a failure part-way commits none of the updates.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfPackBackItemEntity.handleMultiple(val);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _total;
  }
}
