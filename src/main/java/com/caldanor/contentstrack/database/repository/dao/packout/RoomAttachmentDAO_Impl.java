package com.caldanor.contentstrack.database.repository.dao.packout;

import android.database.Cursor;

import androidx.room.c1;
import androidx.room.f1.b_2;
import androidx.room.f1.c_2;
import androidx.room.i0;
import androidx.room.j0;
import androidx.room.v0;
import androidx.room.y0;

import c.t.a.g_2;

import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the room_attachment table. Every write runs inside its own transaction, and
 * every read builds a statement that is released in a finally block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RoomAttachmentDAO_Impl extends RoomAttachmentDAO {
  private final v0 __db;

  private final j0<RoomAttachmentEntity> __insertionAdapterOfRoomAttachmentEntity;

  private final i0<RoomAttachmentEntity> __deletionAdapterOfRoomAttachmentEntity;

  private final i0<RoomAttachmentEntity> __updateAdapterOfRoomAttachmentEntity;

  private final c1 __preparedStmtOfMoveAttachmentsFromTemp;

  private final c1 __preparedStmtOfRemoveTempAttachments;

  private final c1 __preparedStmtOfUpdateAttachmentsFromTempToModel;

  private final c1 __preparedStmtOfRemoveAttachmentById;

  public RoomAttachmentDAO_Impl(final v0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoomAttachmentEntity = new j0<RoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 gets a fresh rowid
        // from SQLite; any nonzero id is inserted as given and aborts the insert if that id
        // already exists.
        return "INSERT OR ABORT INTO `room_attachment` (`_id`,`room_id`,`filename`,`date`,`added_by_user`,`comment`,`guid`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final g_2 stmt, final RoomAttachmentEntity value) {
        stmt.H0(1, value.getId());
        stmt.H0(2, value.getParentId());
        // The nullable text columns 3 to 7 are bound as SQL NULL when the getter returns null, so
        // the stored row keeps NULL rather than an empty string.
        if (value.getFileName() == null) {
          stmt.c0(3);
        } else {
          stmt.M(3, value.getFileName());
        }
        if (value.getDate() == null) {
          stmt.c0(4);
        } else {
          stmt.M(4, value.getDate());
        }
        if (value.getAddedByUser() == null) {
          stmt.c0(5);
        } else {
          stmt.M(5, value.getAddedByUser());
        }
        if (value.getComment() == null) {
          stmt.c0(6);
        } else {
          stmt.M(6, value.getComment());
        }
        if (value.getGuid() == null) {
          stmt.c0(7);
        } else {
          stmt.M(7, value.getGuid());
        }
      }
    };
    this.__deletionAdapterOfRoomAttachmentEntity = new i0<RoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `room_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(final g_2 stmt, final RoomAttachmentEntity value) {
        // Deletes by primary key only. The other fields of the entity are ignored, so a stale copy
        // with the right id still removes the row.
        stmt.H0(1, value.getId());
      }
    };
    this.__updateAdapterOfRoomAttachmentEntity = new i0<RoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Binding 1 sets _id to the entity's own id, and binding 8 matches on that same id, so the
        // primary key never changes through this path. An entity whose id has no row updates
        // nothing and reports 0.
        return "UPDATE OR ABORT `room_attachment` SET `_id` = ?,`room_id` = ?,`filename` = ?,`date` = ?,`added_by_user` = ?,`comment` = ?,`guid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final g_2 stmt, final RoomAttachmentEntity value) {
        stmt.H0(1, value.getId());
        stmt.H0(2, value.getParentId());
        if (value.getFileName() == null) {
          stmt.c0(3);
        } else {
          stmt.M(3, value.getFileName());
        }
        if (value.getDate() == null) {
          stmt.c0(4);
        } else {
          stmt.M(4, value.getDate());
        }
        if (value.getAddedByUser() == null) {
          stmt.c0(5);
        } else {
          stmt.M(5, value.getAddedByUser());
        }
        if (value.getComment() == null) {
          stmt.c0(6);
        } else {
          stmt.M(6, value.getComment());
        }
        if (value.getGuid() == null) {
          stmt.c0(7);
        } else {
          stmt.M(7, value.getGuid());
        }
        stmt.H0(8, value.getId());
      }
    };
    this.__preparedStmtOfMoveAttachmentsFromTemp = new c1(__db) {
      @Override
      public String createQuery() {
        // room_id -1 marks attachments not yet tied to a room. This rebinds every such row to the
        // new room id in one statement, so rows added to the temp group by any caller all move
        // together.
        final String _query = "UPDATE room_attachment SET room_id = ? WHERE room_id = -1";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveTempAttachments = new c1(__db) {
      @Override
      public String createQuery() {
        // Drops every row still in the temp group (room_id -1), whichever room they came from.
        final String _query = "DELETE FROM room_attachment WHERE room_id = -1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAttachmentsFromTempToModel = new c1(__db) {
      @Override
      public String createQuery() {
        // Same SQL as the move-from-temp statement, kept as a separate prepared statement.
        // Changing one query does not change the other.
        final String _query = "UPDATE room_attachment SET room_id = ? WHERE room_id = -1";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAttachmentById = new c1(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM room_attachment WHERE _id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<RoomAttachmentEntity> getAttachments(final long roomId) {
    // Returns an empty list, not null, when the room has no attachments. Passing -1 lists the temp
    // group.
    final String _sql = "SELECT * FROM room_attachment WHERE room_id = ?";
    final y0 _statement = y0.c(_sql, 1);
    int _argIndex = 1;
    _statement.H0(_argIndex, roomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b_2.e(_cursor, "_id");
      final int _cursorIndexOfRoomId = b_2.e(_cursor, "room_id");
      final int _cursorIndexOfFileName = b_2.e(_cursor, "filename");
      final int _cursorIndexOfDate = b_2.e(_cursor, "date");
      final int _cursorIndexOfAddedByUser = b_2.e(_cursor, "added_by_user");
      final int _cursorIndexOfComment = b_2.e(_cursor, "comment");
      final int _cursorIndexOfGuid = b_2.e(_cursor, "guid");
      // The list is sized up front from the cursor row count to avoid regrowth while rows are
      // read.
      final List<RoomAttachmentEntity> _result = new ArrayList<RoomAttachmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoomAttachmentEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpParentId;
        // room_id is read into the entity's parentId, matching the order the insert binds them.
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
      // The statement is released after the cursor is closed, even when reading throws.
      _statement.f();
    }
  }

  @Override
  public int getImageCount(final long roomId) {
    final String _sql = "SELECT count(*) FROM room_attachment WHERE room_id = ?";
    final y0 _statement = y0.c(_sql, 1);
    int _argIndex = 1;
    _statement.H0(_argIndex, roomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row; the 0 fallback only covers a cursor that is unexpectedly
      // empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.f();
    }
  }

  @Override
  public long getImageRowCopyId(final long filterImgId) {
    // Finds the copy of an image that sits in the temp group (room_id -1) and has the same
    // filename as the row with the given id. If several temp rows match, the first row returned
    // wins; if none match, 0 is returned.
    final String _sql = "SELECT _id FROM room_attachment \n"
            + "WHERE room_id = -1 AND filename = (SELECT filename FROM room_attachment WHERE _id = ?);";
    final y0 _statement = y0.c(_sql, 1);
    int _argIndex = 1;
    _statement.H0(_argIndex, filterImgId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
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
      _statement.f();
    }
  }

  @Override
  public void moveAttachmentsFromTemp(final long newRoomId) {
    // Each write asserts it is not running inside a suspending transaction before starting its own
    // blocking transaction.
    __db.assertNotSuspendingTransaction();
    final g_2 _stmt = __preparedStmtOfMoveAttachmentsFromTemp.acquire();
    int _argIndex = 1;
    _stmt.H0(_argIndex, newRoomId);
    // The shared prepared statement is released in finally, whether or not the write succeeds, so
    // the next caller can acquire it.
    __db.beginTransaction();
    try {
      _stmt.V();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMoveAttachmentsFromTemp.release(_stmt);
    }
  }

  @Override
  public void removeAttachmentById(final long id) {
    __db.assertNotSuspendingTransaction();
    final g_2 _stmt = __preparedStmtOfRemoveAttachmentById.acquire();
    int _argIndex = 1;
    _stmt.H0(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.V();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAttachmentById.release(_stmt);
    }
  }

  @Override
  public void removeTempAttachments() {
    __db.assertNotSuspendingTransaction();
    final g_2 _stmt = __preparedStmtOfRemoveTempAttachments.acquire();
    __db.beginTransaction();
    try {
      _stmt.V();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveTempAttachments.release(_stmt);
    }
  }

  @Override
  public void updateAttachmentsFromTempToModel(final long roomId) {
    __db.assertNotSuspendingTransaction();
    final g_2 _stmt = __preparedStmtOfUpdateAttachmentsFromTempToModel.acquire();
    int _argIndex = 1;
    _stmt.H0(_argIndex, roomId);
    __db.beginTransaction();
    try {
      _stmt.V();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAttachmentsFromTempToModel.release(_stmt);
    }
  }

  @Override
  public int delete(final RoomAttachmentEntity attachment) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which is 0 when no row has that id.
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
      // All deletions share one transaction, so the total counts every matched row; if any delete
      // throws, none of them are kept.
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
      // Returns the new row id. With an id of 0 this is the rowid SQLite generated.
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
      // Ids come back in the same order as the arguments. A conflict aborts the whole batch
      // because it runs inside one transaction.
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
      // Returns the sum of rows changed across all entities; entities whose id is missing add 0.
      _total +=__updateAdapterOfRoomAttachmentEntity.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
