/*
 * Data access for the room_attachment table, where each row links a file name, date, user, comment
 * and guid to a room through room_id. Rows whose room_id is -1 form a temporary holding area:
 * getImageRowCopyId looks up copies there, moveAttachmentsFromTemp hands them to a real room, and
 * removeTempAttachments discards them. Each write runs inside its own database transaction. The
 * shared statements are compiled from the queries set up in the constructor, and every method that
 * acquires one releases it in a finally block so it can be reused.
 */
package com.caldanor.contentstrack.database.repository.dao.packout;

import android.database.Cursor;

import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomAttachmentDAO_Impl extends RoomAttachmentDAO {
  private final RoomDatabase __db;

  // Inserts a whole entity; the bound id goes through nullif(?, 0), so an entity with id 0 gets a
  // new id assigned by SQLite instead of being stored as row 0.
  private final EntityInsertionAdapter<RoomAttachmentEntity> __insertionAdapterOfRoomAttachmentEntity;

  // Deletes by primary key only, so the other fields of the entity passed in do not affect which
  // row is removed.
  private final EntityDeletionOrUpdateAdapter<RoomAttachmentEntity> __deletionAdapterOfRoomAttachmentEntity;

  // Rewrites every column of the row whose _id matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<RoomAttachmentEntity> __updateAdapterOfRoomAttachmentEntity;

  // Moves rows out of the temporary holding area; see moveAttachmentsFromTemp.
  private final SharedSQLiteStatement __preparedStmtOfMoveAttachmentsFromTemp;

  private final SharedSQLiteStatement __preparedStmtOfRemoveTempAttachments;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAttachmentById;

  public RoomAttachmentDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR ABORT makes a constraint conflict, such as a duplicate explicit _id, fail the
    // statement with an exception rather than replace or skip the row.
    this.__insertionAdapterOfRoomAttachmentEntity = new EntityInsertionAdapter<RoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `room_attachment` (`_id`,`room_id`,`filename`,`date`,`added_by_user`,`comment`,`guid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RoomAttachmentEntity value) {
        // Binding 0 here leads to a fresh id through nullif; any other value is used as the row's
        // _id as given.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        // Each nullable string column is bound as SQL NULL when the getter returns null, since
        // bindString cannot take null.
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
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGuid());
        }
      }
    };
    this.__deletionAdapterOfRoomAttachmentEntity = new EntityDeletionOrUpdateAdapter<RoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `room_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RoomAttachmentEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfRoomAttachmentEntity = new EntityDeletionOrUpdateAdapter<RoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // The _id column is both set and matched, so an update never moves a row to a different
        // key.
        return "UPDATE OR ABORT `room_attachment` SET `_id` = ?,`room_id` = ?,`filename` = ?,`date` = ?,`added_by_user` = ?,`comment` = ?,`guid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final RoomAttachmentEntity value) {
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
        if (value.getComment() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getComment());
        }
        if (value.getGuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGuid());
        }
        // The eighth parameter feeds the WHERE clause with the same id written to the first, so
        // the row is found by its current key.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfMoveAttachmentsFromTemp = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows still parked under room_id -1 are affected; rows already attached to a room
        // are left alone.
        final String _query = "UPDATE room_attachment SET room_id = ? WHERE room_id = -1";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveTempAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM room_attachment WHERE room_id = -1";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAttachmentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM room_attachment WHERE _id = ?";
        return _query;
      }
    };
  }

  // No type converters are needed, because every column maps directly to a long or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<RoomAttachmentEntity> getAttachments(final long roomId) {
    final String _sql = "SELECT * FROM room_attachment WHERE room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the mapping below does not depend on the column order of
      // SELECT *.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      // The list is sized from the row count up front, so adding items never causes it to grow.
      final List<RoomAttachmentEntity> _result = new ArrayList<RoomAttachmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoomAttachmentEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentId;
        _tmpParentId = _cursor.getLong(_cursorIndexOfRoomId);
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
        _item = new RoomAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpComment,_tmpGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object is handed back only after the cursor is closed, even when reading
      // a row throws.
      _statement.release();
    }
  }

  @Override
  public int getImageCount(final long roomId) {
    final String _sql = "SELECT count(*) FROM room_attachment WHERE room_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row, so the 0 fallback is only a guard.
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
  public long getImageRowCopyId(final long filterImgId) {
    final String _sql = "SELECT _id FROM room_attachment \n"
            + "WHERE room_id = -1 AND filename = (SELECT filename FROM room_attachment WHERE _id = ?);";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, filterImgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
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
  public void moveAttachmentsFromTemp(final long newRoomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMoveAttachmentsFromTemp.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, newRoomId);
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
  public void removeTempAttachments() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTempAttachments.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTempAttachments.release(_stmt);
    }
  }

  @Override
  public void updateAttachmentsFromTempToModel(final long roomId) {
    __db.beginTransaction();
    try {
      RoomAttachmentDAO_Impl.super.updateAttachmentsFromTempToModel(roomId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final RoomAttachmentEntity attachment) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfRoomAttachmentEntity.handle(attachment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final RoomAttachmentEntity... attachments) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfRoomAttachmentEntity.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final RoomAttachmentEntity attachment) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoomAttachmentEntity.insertAndReturnId(attachment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final RoomAttachmentEntity... attachments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Long[] _result = __insertionAdapterOfRoomAttachmentEntity.insertAndReturnIdsArrayBox(attachments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final RoomAttachmentEntity attachment) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfRoomAttachmentEntity.handle(attachment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final RoomAttachmentEntity... attachments) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfRoomAttachmentEntity.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
