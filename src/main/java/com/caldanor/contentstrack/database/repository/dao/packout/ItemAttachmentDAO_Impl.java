/*
 * Manages rows of the item_attachment table, each belonging to a parent through item_id and tagged
 * with an integer type that AttachmentTypeConverter turns to and from ItemAttachment.Type.
 * Attachments can be written under a temporary parent id and later moved to the real parent, or
 * discarded, using the shared UPDATE and DELETE statements built in the constructor. Each write
 * takes a statement, binds its arguments by position, and runs it in its own transaction that is
 * committed only if the statement returns without throwing. Reads bind a pooled query, copy each
 * cursor row by column name into an ItemAttachmentEntity, and release the query in a finally
 * block. The only exception is getVoiceMemos, which hands its live cursor to the caller.
 */
package com.caldanor.contentstrack.database.repository.dao.packout;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity;
import com.caldanor.contentstrack.database.typeConverters.AttachmentTypeConverter;
import com.caldanor.contentstrack.model.ItemAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemAttachmentDAO_Impl extends ItemAttachmentDAO {
  private final RoomDatabase __db;

  // Writes all eight columns; the type column goes through the converter field below.
  private final EntityInsertionAdapter<ItemAttachmentEntity> __insertionAdapterOfItemAttachmentEntity;

  // One converter instance used by both adapters when binding and by every reader when mapping the
  // type column back, so stored integers and enum values stay matched in both directions.
  private final AttachmentTypeConverter __attachmentTypeConverter = new AttachmentTypeConverter();

  private final EntityDeletionOrUpdateAdapter<ItemAttachmentEntity> __deletionAdapterOfItemAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<ItemAttachmentEntity> __updateAdapterOfItemAttachmentEntity;

  // Each SharedSQLiteStatement below holds a single compiled statement that one caller at a time
  // acquires and then releases. Several of them hold identical SQL but are still separate objects,
  // so each method has its own statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTempAttachments;

  private final SharedSQLiteStatement __preparedStmtOfMoveAttachmentsFromTemp;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTempImageAttachments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTempVoiceMemoAttachments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentRowsForParent;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAttachmentRowsOfTypeForParent;

  private final SharedSQLiteStatement __preparedStmtOfCopyTempAttachmentsToParent;

  private final SharedSQLiteStatement __preparedStmtOfCopyTempAttachmentsOfTypeToParent;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAttachmentById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public ItemAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemAttachmentEntity = new EntityInsertionAdapter<ItemAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an entity id of 0 as NULL, so 0 is never written as a literal key. OR
        // ABORT makes a constraint conflict throw, and the calling transaction then rolls back.
        return "INSERT OR ABORT INTO `item_attachment` (`_id`,`item_id`,`fileName`,`date`,`added_by_user`,`type`,`comment`,`guid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemAttachmentEntity value) {
        stmt.bindLong(1, value.getId());
        // The parent id is a primitive long with no null branch, so every row is always bound to
        // some item_id.
        stmt.bindLong(2, value.getParentId());
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getAddedByUser() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddedByUser());
        }
        // The type is bound as the converter's integer. No null check is made here, so what
        // happens with a null type depends on fromItemAttachmentType.
        stmt.bindLong(6, __attachmentTypeConverter.fromItemAttachmentType(value.getType()));
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuid());
        }
      }
    };
    this.__deletionAdapterOfItemAttachmentEntity = new EntityDeletionOrUpdateAdapter<ItemAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `item_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemAttachmentEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfItemAttachmentEntity = new EntityDeletionOrUpdateAdapter<ItemAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all columns of the row keyed by _id, including item_id, so an update can also
        // move an attachment to another parent.
        return "UPDATE OR ABORT `item_attachment` SET `_id` = ?,`item_id` = ?,`fileName` = ?,`date` = ?,`added_by_user` = ?,`type` = ?,`comment` = ?,`guid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItemAttachmentEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        if (value.getFileName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFileName());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getAddedByUser() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddedByUser());
        }
        stmt.bindLong(6, __attachmentTypeConverter.fromItemAttachmentType(value.getType()));
        if (value.getComment() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getComment());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGuid());
        }
        // Placeholder 9 is the WHERE key; it repeats the id bound at placeholder 1.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDeleteTempAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every attachment of the bound parent id, whatever its type. The statement for
        // deleteAttachmentRowsForParent holds the same SQL.
        final String _query = "DELETE FROM item_attachment WHERE item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfMoveAttachmentsFromTemp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves rows, it does not duplicate them: the first argument is the new parent and the
        // second the parent to move from. For example, binding 42 then 7 turns every item_id 7 row
        // into item_id 42 and leaves no row under 7.
        final String _query = "UPDATE item_attachment SET item_id = ? WHERE item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTempImageAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The type comes first and the parent second, matching the argument order of the delete
        // methods that use this SQL.
        final String _query = "DELETE FROM item_attachment WHERE type = ? AND item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTempVoiceMemoAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_attachment WHERE type = ? AND item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttachmentRowsForParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_attachment WHERE item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAttachmentRowsOfTypeForParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_attachment WHERE type = ? AND item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCopyTempAttachmentsToParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the move statement: rows are re-parented in place, so after it runs the old
        // parent id has no attachments left.
        final String _query = "UPDATE item_attachment SET item_id = ? WHERE item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfCopyTempAttachmentsOfTypeToParent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are bound as new parent, then type, then old parent. Rows of other types
        // stay under the old parent.
        final String _query = "UPDATE item_attachment SET item_id = ? WHERE type = ? AND item_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAttachmentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes one attachment by primary key; deleteById holds the same SQL in its own
        // statement.
        final String _query = "DELETE FROM item_attachment WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM item_attachment WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ItemAttachmentEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id; after a conflict nothing is committed and the exception reaches
      // the caller.
      long _result = __insertionAdapterOfItemAttachmentEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final ItemAttachmentEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the entities; a failure part-way rolls back every row
      // inserted by this call.
      Long[] _result = __insertionAdapterOfItemAttachmentEntity.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ItemAttachmentEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns 1 when a row with the entity's id was removed and 0 when none matched.
      _total +=__deletionAdapterOfItemAttachmentEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final ItemAttachmentEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by each entity's id and returns the total number of rows removed.
      _total +=__deletionAdapterOfItemAttachmentEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ItemAttachmentEntity entity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, 0 when no row has the entity's id.
      _total +=__updateAdapterOfItemAttachmentEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final ItemAttachmentEntity... entities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity is updated in one transaction; the rows-affected counts are summed.
      _total +=__updateAdapterOfItemAttachmentEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTempAttachments(final long tempId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and its argument bound before the transaction opens. It is
    // released in the finally block after the transaction ends, so it is freed even when execution
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTempAttachments.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tempId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTempAttachments.release(_stmt);
    }
  }

  @Override
  public void moveAttachmentsFromTemp(final long newParent, final long tempId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveAttachmentsFromTemp.acquire();
    int _argIndex = 1;
    // Index 1 is the SET value and index 2 the WHERE value; binding them the other way round would
    // move rows in the wrong direction.
    _stmt.bindLong(_argIndex, newParent);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tempId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveAttachmentsFromTemp.release(_stmt);
    }
  }

  @Override
  public void deleteTempImageAttachments(final int itemAttachmentType, final long tempId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTempImageAttachments.acquire();
    int _argIndex = 1;
    // The caller supplies the stored integer for the type, not an ItemAttachment.Type, so it must
    // be the same value the converter produces for that type.
    _stmt.bindLong(_argIndex, itemAttachmentType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tempId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTempImageAttachments.release(_stmt);
    }
  }

  @Override
  public void deleteTempVoiceMemoAttachments(final int itemAttachmentType, final long tempId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTempVoiceMemoAttachments.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, itemAttachmentType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tempId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTempVoiceMemoAttachments.release(_stmt);
    }
  }

  @Override
  public void deleteAttachmentRowsForParent(final long id) {
    __db.assertNotSuspendingTransaction();
    // Removes all of a parent's attachments whatever their type; the rows removed are not counted
    // or returned.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentRowsForParent.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachmentRowsForParent.release(_stmt);
    }
  }

  @Override
  public void deleteAttachmentRowsOfTypeForParent(final int itemAttachmentType, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAttachmentRowsOfTypeForParent.acquire();
    int _argIndex = 1;
    // Same SQL and argument order as the two temp delete methods, so passing a real parent id here
    // removes only that parent's rows of the given type.
    _stmt.bindLong(_argIndex, itemAttachmentType);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAttachmentRowsOfTypeForParent.release(_stmt);
    }
  }

  @Override
  public void copyTempAttachmentsToParent(final long id, final long tempId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCopyTempAttachmentsToParent.acquire();
    int _argIndex = 1;
    // The target parent is bound first and the temporary parent second; if tempId has no rows the
    // update changes nothing.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, tempId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCopyTempAttachmentsToParent.release(_stmt);
    }
  }

  @Override
  public void copyTempAttachmentsOfTypeToParent(final long id, final int itemAttachmentType, final long tempId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCopyTempAttachmentsOfTypeToParent.acquire();
    int _argIndex = 1;
    // Three placeholders bound in SQL order: new parent, type integer, old parent.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, itemAttachmentType);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, tempId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCopyTempAttachmentsOfTypeToParent.release(_stmt);
    }
  }

  @Override
  public void removeAttachmentById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAttachmentById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAttachmentById.release(_stmt);
    }
  }

  @Override
  public void deleteById(final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A missing id deletes nothing and raises no error, because the affected-row count is
    // discarded.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<ItemAttachmentEntity> getAttachments(final long parentId) {
    // Returns every attachment of the parent in whatever order SQLite yields them; no parent match
    // gives an empty list, never null.
    final String _sql = "SELECT * FROM item_attachment WHERE item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      // Initial capacity is the row count, so the list does not need to grow while it is filled.
      final List<ItemAttachmentEntity> _result = new ArrayList<ItemAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemAttachmentEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpAddedByUser;
        if (_cursor.isNull(_cursorIndexOfAddedByUser)) {
          _tmpAddedByUser = null;
        } else {
          _tmpAddedByUser = _cursor.getString(_cursorIndexOfAddedByUser);
        }
        final ItemAttachment.Type _tmpType;
        final int _tmp;
        // The stored integer is read with no null check and turned back into an enum by the same
        // converter that wrote it.
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __attachmentTypeConverter.toItemAttachmentType(_tmp);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item = new ItemAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpType,_tmpComment,_tmpGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor getVoiceMemos(final long itemID, final int itemAttachmentType) {
    // Only three columns are selected, so the cursor has no type, date or comment.
    final String _sql = "SELECT _id, item_id, fileName FROM item_attachment WHERE item_id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemID);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemAttachmentType);
    // Returns the open cursor directly; the caller owns it and must close it. The pooled query is
    // not released here.
    return __db.query(_statement);
  }

  @Override
  public List<ItemAttachmentEntity> getImageAttachments(final long parentId, final int itemAttachmentType) {
    // Columns are listed explicitly, in a different order from the table, but the mapping below
    // looks each one up by name, so the order does not matter.
    final String _sql = "SELECT _id, item_id, fileName, comment, date, type, guid, added_by_user FROM item_attachment WHERE item_id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemAttachmentType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final List<ItemAttachmentEntity> _result = new ArrayList<ItemAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemAttachmentEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpAddedByUser;
        if (_cursor.isNull(_cursorIndexOfAddedByUser)) {
          _tmpAddedByUser = null;
        } else {
          _tmpAddedByUser = _cursor.getString(_cursorIndexOfAddedByUser);
        }
        final ItemAttachment.Type _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __attachmentTypeConverter.toItemAttachmentType(_tmp);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item = new ItemAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpType,_tmpComment,_tmpGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getImageCount(final long parentId, final int itemAttachmentType) {
    // count(*) always returns exactly one row, so the value read is the number of rows matching
    // both parent and type, or 0.
    final String _sql = "SELECT count(*) as _count FROM item_attachment WHERE item_id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, parentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemAttachmentType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch only guards against an empty cursor; it gives 0.
      if(_cursor.moveToFirst()) {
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
  public List<ItemAttachmentEntity> getTempImageRowsForParent(final int itemAttachmentType, final long modelId) {
    // Same rows as getImageAttachments with the arguments swapped: type is placeholder 1 and
    // parent is placeholder 2, following the order of the WHERE clause.
    final String _sql = "SELECT * FROM item_attachment WHERE type = ? AND item_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemAttachmentType);
    _argIndex = 2;
    _statement.bindLong(_argIndex, modelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final List<ItemAttachmentEntity> _result = new ArrayList<ItemAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItemAttachmentEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpAddedByUser;
        if (_cursor.isNull(_cursorIndexOfAddedByUser)) {
          _tmpAddedByUser = null;
        } else {
          _tmpAddedByUser = _cursor.getString(_cursorIndexOfAddedByUser);
        }
        final ItemAttachment.Type _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __attachmentTypeConverter.toItemAttachmentType(_tmp);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _item = new ItemAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpType,_tmpComment,_tmpGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long getImageRowCopyId(final long displayId) {
    // Finds a row under item_id -1 whose fileName equals that of row displayId. If displayId does
    // not exist or its fileName is NULL, the subquery gives NULL, which never compares equal, so
    // no row matches.
    final String _sql = "SELECT _id FROM item_attachment WHERE item_id = -1 AND fileName = (SELECT fileName FROM item_attachment WHERE _id = ?);";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, displayId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Takes only the first match, so when several rows under item_id -1 share the fileName,
      // which one is returned is not fixed by the query.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // No match gives 0, so callers cannot tell a missing row from an _id of 0.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ItemAttachmentEntity getVoiceMemoById(final long attachmentId, final int itemAttachmentType) {
    // Both the id and the type must match, so an id that belongs to an attachment of another type
    // gives null.
    final String _sql = "Select * from item_attachment where _id = ? and type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, attachmentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, itemAttachmentType);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final ItemAttachmentEntity _result;
      // Since _id is matched exactly, at most the first row is mapped.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfParentId);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final String _tmpAddedByUser;
        if (_cursor.isNull(_cursorIndexOfAddedByUser)) {
          _tmpAddedByUser = null;
        } else {
          _tmpAddedByUser = _cursor.getString(_cursorIndexOfAddedByUser);
        }
        final ItemAttachment.Type _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __attachmentTypeConverter.toItemAttachmentType(_tmp);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        _result = new ItemAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpType,_tmpComment,_tmpGuid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAllById(final long... id) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built fresh on every call because the number of placeholders depends on how many
    // ids are passed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM item_attachment WHERE _id in (");
    final int _inputSize = id.length;
    // Adds one placeholder per id, comma-separated: three ids give "DELETE FROM item_attachment
    // WHERE _id in (?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled directly on the database rather than taken from a shared statement, since its text
    // changes with the input size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Binds the ids in array order starting at index 1, so id[0] fills the first placeholder and
    // id[2] the third.
    for (long _item : id) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // All listed rows are deleted by a single statement in one transaction, so either all of them
    // go or, on failure, none.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list: the attachment type converter is created as a field here, not supplied
  // from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
