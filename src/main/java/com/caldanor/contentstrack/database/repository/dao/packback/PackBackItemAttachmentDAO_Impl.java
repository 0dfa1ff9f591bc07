/*
 * Stores and reads attachment rows of the pb_item_attachment table through one RoomDatabase. Three
 * statement adapters are built once in the constructor and copy entity fields into SQL parameters
 * for insert, delete by id and full-row update. Each write method runs its adapter inside its own
 * transaction. The two reads bind arguments to a pooled RoomSQLiteQuery, walk a Cursor, and free
 * both in a finally block. Every public method first checks that it is not running inside a
 * suspending transaction before it touches __db.
 */
package com.caldanor.contentstrack.database.repository.dao.packback;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.packback.PackBackItemAttachmentEntity;
import com.caldanor.contentstrack.database.typeConverters.AttachmentTypeConverter;
import com.caldanor.contentstrack.model.ItemAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every method uses __db synchronously on the calling thread; none of them switches threads.
 */
public final class PackBackItemAttachmentDAO_Impl extends PackBackItemAttachmentDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackBackItemAttachmentEntity> __insertionAdapterOfPackBackItemAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackItemAttachmentEntity> __deletionAdapterOfPackBackItemAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackItemAttachmentEntity> __updateAdapterOfPackBackItemAttachmentEntity;

  /**
   * Used only by getCount, which turns the ItemAttachment.Type argument into the int stored in the
   * type column.
   */
  private final AttachmentTypeConverter __attachmentTypeConverter = new AttachmentTypeConverter();

  public PackBackItemAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackItemAttachmentEntity = new EntityInsertionAdapter<PackBackItemAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid; an entity with
        // id 0 gets the next free rowid, while id 42 is stored as 42. OR ABORT makes a conflict,
        // such as an _id that already exists, throw instead of replacing the row.
        return "INSERT OR ABORT INTO `pb_item_attachment` (`_id`,`item_id`,`guid`,`parent_guid`,`comments`,`sub_bucket`,`ext`,`name`,`created_by`,`date_created`,`date_modified`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackItemAttachmentEntity value) {
        // Parameter positions 1 to 12 must follow the column order in the INSERT above.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        // A missing value is written as SQL NULL through bindNull rather than passed to
        // bindString.
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getParentGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentGuid());
        }
        if (value.getComments() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getComments());
        }
        if (value.getSubBucket() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubBucket());
        }
        if (value.getExt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExt());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedBy());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateCreated());
        }
        if (value.getDateModified() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateModified());
        }
        // type is a boxed Integer, so null is stored as NULL and any other value is unboxed and
        // bound as a long.
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getType());
        }
      }
    };
    this.__deletionAdapterOfPackBackItemAttachmentEntity = new EntityDeletionOrUpdateAdapter<PackBackItemAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is matched, so the entity's other fields play no part in which row is removed.
        return "DELETE FROM `pb_item_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackItemAttachmentEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPackBackItemAttachmentEntity = new EntityDeletionOrUpdateAdapter<PackBackItemAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, _id included; parameter 13 is the key in the WHERE clause.
        return "UPDATE OR ABORT `pb_item_attachment` SET `_id` = ?,`item_id` = ?,`guid` = ?,`parent_guid` = ?,`comments` = ?,`sub_bucket` = ?,`ext` = ?,`name` = ?,`created_by` = ?,`date_created` = ?,`date_modified` = ?,`type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackItemAttachmentEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getParentGuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentGuid());
        }
        if (value.getComments() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getComments());
        }
        if (value.getSubBucket() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubBucket());
        }
        if (value.getExt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getExt());
        }
        if (value.getName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getName());
        }
        if (value.getCreatedBy() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCreatedBy());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateCreated());
        }
        if (value.getDateModified() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDateModified());
        }
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getType());
        }
        // The same id is bound as the new _id and as the key, so the row keeps its id. If no row
        // has that id, nothing changes and the count is 0.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<PackBackItemAttachmentEntity> getAttachments(long itemId, int type) {
    // WHERE i._id = ? drops rows with no matching item, so the first LEFT JOIN acts like an inner
    // join; room and task may still be absent, which leaves task_id NULL. Because date_created is
    // read as text, rows sort by its string order and then by name. Only a.* holds an _id column,
    // so "_id" below refers to the attachment's id.
    final String _sql = "SELECT a.*, t.task_id FROM pb_item_attachment a LEFT JOIN pb_item i ON a.item_id = i._id LEFT JOIN pb_room r ON i.room_id = r._id LEFT JOIN pb_task t ON r.task_id = t._id WHERE i ._id = ? AND a.type = ? ORDER BY a.date_created, a.name ASC";
    // The statement comes from a pool sized for 2 arguments and is given back by release() in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    // Throws if the calling thread is inside a coroutine-based transaction, where blocking calls
    // are not allowed.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, without copying it into memory, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfParentGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_guid");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfSubBucket = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_bucket");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // No matching rows gives an empty list, never null.
      final List<PackBackItemAttachmentEntity> _result = new ArrayList<PackBackItemAttachmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackBackItemAttachmentEntity _item;
        final long _tmpId;
        // _id and item_id are read with no null check; a NULL in either comes back as 0.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpParentGuid;
        if (_cursor.isNull(_cursorIndexOfParentGuid)) {
          _tmpParentGuid = null;
        } else {
          _tmpParentGuid = _cursor.getString(_cursorIndexOfParentGuid);
        }
        final String _tmpComments;
        if (_cursor.isNull(_cursorIndexOfComments)) {
          _tmpComments = null;
        } else {
          _tmpComments = _cursor.getString(_cursorIndexOfComments);
        }
        final String _tmpSubBucket;
        if (_cursor.isNull(_cursorIndexOfSubBucket)) {
          _tmpSubBucket = null;
        } else {
          _tmpSubBucket = _cursor.getString(_cursorIndexOfSubBucket);
        }
        final String _tmpExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpExt = null;
        } else {
          _tmpExt = _cursor.getString(_cursorIndexOfExt);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpCreatedBy;
        if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
          _tmpCreatedBy = null;
        } else {
          _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpDateModified;
        if (_cursor.isNull(_cursorIndexOfDateModified)) {
          _tmpDateModified = null;
        } else {
          _tmpDateModified = _cursor.getString(_cursorIndexOfDateModified);
        }
        // A NULL type stays null, unlike the primitive id columns.
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        // The constructor arguments must keep the same order as the entity's fields.
        _item = new PackBackItemAttachmentEntity(_tmpId,_tmpItemId,_tmpGuid,_tmpParentGuid,_tmpComments,_tmpSubBucket,_tmpExt,_tmpName,_tmpCreatedBy,_tmpDateCreated,_tmpDateModified,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and this happens on both
      // success and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount(long itemId, ItemAttachment.Type type) {
    // Counts straight from item_id without the joins in getAttachments, so an attachment counts
    // even when its item row is missing.
    final String _sql = "SELECT COUNT(*) FROM pb_item_attachment WHERE item_id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    _argIndex = 2;
    final int _tmp;
    // The enum is turned into its stored integer code, the same code getAttachments takes directly
    // as an int.
    _tmp = __attachmentTypeConverter.fromItemAttachmentType(type);
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the 0 branch covers only a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int delete(PackBackItemAttachmentEntity attachmentEntity) {
    // handle returns the number of rows deleted: 1 when the id exists, 0 otherwise.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPackBackItemAttachmentEntity.handle(attachmentEntity);
      // Marking success before endTransaction commits the work. If an exception skips this line,
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(PackBackItemAttachmentEntity... items) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All deletes share one transaction, and the total is the sum. For example, three entities
      // of which two exist give 2, and no arguments give 0.
      _total +=__deletionAdapterOfPackBackItemAttachmentEntity.handleMultiple(items);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(PackBackItemAttachmentEntity attachmentEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row; with an id of 0 this is the id SQLite assigned.
      long _result = __insertionAdapterOfPackBackItemAttachmentEntity.insertAndReturnId(attachmentEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(PackBackItemAttachmentEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one boxed id per input, in the same order. One failing insert aborts and rolls
      // back the whole batch.
      Long[] _result = __insertionAdapterOfPackBackItemAttachmentEntity.insertAndReturnIdsArrayBox(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(PackBackItemAttachmentEntity attachmentEntity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the entity's id was rewritten, otherwise 0.
      _total +=__updateAdapterOfPackBackItemAttachmentEntity.handle(attachmentEntity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(PackBackItemAttachmentEntity... pb_item_attachment) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All updates run in one transaction; the result is the total number of rows changed across
      // the array.
      _total +=__updateAdapterOfPackBackItemAttachmentEntity.handleMultiple(pb_item_attachment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
