/*
 * Reads and writes pb_room rows as PackBackRoomEntity objects. Insert, delete and update each go
 * through a statement adapter built once in the constructor and run inside one transaction on the
 * shared database. getRooms lists the rooms of one task, sorted. The attachment DAO's queries join
 * pb_room on a.room_id = r._id, so these rows decide which attachments those queries can see.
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

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PackBackRoomDAO_Impl extends PackBackRoomDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackBackRoomEntity> __insertionAdapterOfPackBackRoomEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackRoomEntity> __deletionAdapterOfPackBackRoomEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackRoomEntity> __updateAdapterOfPackBackRoomEntity;

  public PackBackRoomDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackRoomEntity = new EntityInsertionAdapter<PackBackRoomEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is sent as NULL so a new room is inserted without an explicit key; OR ABORT
        // turns a constraint conflict into an exception.
        return "INSERT OR ABORT INTO `pb_room` (`_id`,`task_id`,`name`,`type`,`level`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackRoomEntity entity) {
        // id and taskId are primitive and always bound; name, type and level are bound as NULL
        // when their getters return null.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTaskId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getType());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
      }
    };
    this.__deletionAdapterOfPackBackRoomEntity = new EntityDeletionOrUpdateAdapter<PackBackRoomEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on _id alone, so only the entity's id matters here.
        return "DELETE FROM `pb_room` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackRoomEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPackBackRoomEntity = new EntityDeletionOrUpdateAdapter<PackBackRoomEntity>(__db) {
      @Override
      public String createQuery() {
        // All columns, _id included, are overwritten, and the row is located by the same id bound
        // again as placeholder 6.
        return "UPDATE OR ABORT `pb_room` SET `_id` = ?,`task_id` = ?,`name` = ?,`type` = ?,`level` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackRoomEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTaskId());
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getType());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getLevel());
        }
        statement.bindLong(6, entity.getId());
      }
    };
  }

  @Override
  public long insert(final PackBackRoomEntity room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // On an exception the transaction ends without success and the insert is rolled back;
      // otherwise the new row id is returned.
      long _result = __insertionAdapterOfPackBackRoomEntity.insertAndReturnId(room);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final PackBackRoomEntity... rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole batch, so a conflict on any room undoes the rest; ids
      // return in argument order.
      Long[] _result = __insertionAdapterOfPackBackRoomEntity.insertAndReturnIdsArrayBox(rooms);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PackBackRoomEntity room) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns 1 when a row had this id and 0 when none did.
      _total += __deletionAdapterOfPackBackRoomEntity.handle(room);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final PackBackRoomEntity... rooms) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The per-entity counts are summed, e.g. deleting two rooms of which one is already gone
      // yields 1.
      _total += __deletionAdapterOfPackBackRoomEntity.handleMultiple(rooms);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PackBackRoomEntity room) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfPackBackRoomEntity.handle(room);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final PackBackRoomEntity... rooms) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The summed count tells how many of the given rooms still had a row to update.
      _total += __updateAdapterOfPackBackRoomEntity.handleMultiple(rooms);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PackBackRoomEntity> getRooms(final long taskId) {
    // Sorting is by level, then by name within a level; SQLite puts NULL before any value, so
    // levels null, 1, 1 with names C, B, A come out C, A, B.
    final String _sql = "SELECT * FROM pb_room WHERE task_id = ? ORDER BY level, name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found by name once, before the loop, and a missing column throws
      // instead of mapping the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final List<PackBackRoomEntity> _result = new ArrayList<PackBackRoomEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PackBackRoomEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final Integer _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        }
        // Values are passed in the entity constructor's parameter order: id, taskId, name, type,
        // level.
        _item = new PackBackRoomEntity(_tmpId,_tmpTaskId,_tmpName,_tmpType,_tmpLevel);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are freed even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed here, since every column maps to a long, String or Integer
   * directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
