/*
 * Implements the data-access methods for the `room` table on top of one shared RoomDatabase, which
 * each method uses to compile or acquire its SQL. Writes go through entity adapters or reusable
 * shared statements, always inside a transaction that commits only after the statement runs. Reads
 * bind their arguments into a pooled RoomSQLiteQuery, copy cursor rows into RoomEntity or
 * LevelItemCount objects, and close the cursor and release the query in a finally block. The two
 * summary queries left-join `item` and `room_attachment` so that rooms with no items still appear
 * in the results. Every method except getRooms first checks that it is not being called inside a
 * suspending transaction.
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

import com.caldanor.contentstrack.database.data.LevelItemCount;
import com.caldanor.contentstrack.database.entities.RoomEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class RoomDAO_Impl extends RoomDAO {
  /**
   * Database handle shared by every adapter and query below; it supplies statements and
   * transactions.
   */
  private final RoomDatabase database;

  /**
   * Adapter for insert and insertAll; it compiles its INSERT statement once and binds each
   * entity's fields into it.
   */
  private final EntityInsertionAdapter<RoomEntity> insertionAdapterOfRoomEntity;

  /**
   * Adapter for delete and deleteAll; it matches rows on the primary key only, so the entity's
   * other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<RoomEntity> deletionAdapterOfRoomEntity;

  /**
   * Adapter for update and updateAll; it rewrites every column of the row whose `_id` matches the
   * entity.
   */
  private final EntityDeletionOrUpdateAdapter<RoomEntity> updateAdapterOfRoomEntity;

  /**
   * Reusable statement for updateDisplayImage; it is acquired and released around each call so the
   * compiled SQL can be used again.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdateDisplayImage;

  /**
   * Reusable statement for deleteById, handled with the same acquire and release pattern.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteById;

  /**
   * Builds every adapter and shared statement up front, so each method only binds values and runs
   * SQL.
   */
  public RoomDAO_Impl(final RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapterOfRoomEntity = new EntityInsertionAdapter<RoomEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid; for example, an entity
        // with id 0 gets the next free _id, while id 12 is inserted as 12. OR ABORT makes a
        // constraint clash throw instead of being skipped.
        return "INSERT OR ABORT INTO `room` (`_id`,`task_id`,`name`,`type`,`level`,`display_attachment`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RoomEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTaskId());
        // Each nullable field is bound as SQL NULL rather than as 0 or an empty string, so the row
        // keeps the same null that the entity held.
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
        if (entity.getDisplayAttachment() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDisplayAttachment());
        }
      }
    };
    this.deletionAdapterOfRoomEntity = new EntityDeletionOrUpdateAdapter<RoomEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `room` WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RoomEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.updateAdapterOfRoomEntity = new EntityDeletionOrUpdateAdapter<RoomEntity>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice: placeholder 1 sets `_id` and placeholder 7 selects the row, so
        // the row keeps its current key.
        return "UPDATE OR ABORT `room` SET `_id` = ?,`task_id` = ?,`name` = ?,`type` = ?,`level` = ?,`display_attachment` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RoomEntity entity) {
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
        if (entity.getDisplayAttachment() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDisplayAttachment());
        }
        // Binds the WHERE placeholder; without it the statement would run with an unbound key and
        // would not match the intended row.
        statement.bindLong(7, entity.getId());
      }
    };
    this.preparedStmtOfUpdateDisplayImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE room SET display_attachment = ? WHERE _id = ?";
        return _query;
      }
    };
    this.preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM room WHERE _id = ?";
        return _query;
      }
    };
  }

  /**
   * Reports that this DAO needs no type converters, because every column maps directly to a long,
   * integer or string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void deleteAllById(final long... ids) {
    this.database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM room WHERE _id in (");
    StringUtil.appendPlaceholders(_stringBuilder, ids.length);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
    // Placeholders are numbered from 1, so the loop binds ids[0] to index 1.
    int _argIndex = 1;
    for (long _item : ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteById(final long id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<LevelItemCount> getLevelsItemCounts(final long task_id) {
    final String _sql = "Select count(item._id) as i_count, r.level as level from ( select level, _id from room where task_id = ? ) as r left outer join item on r._id = item.room_id group by r.level order by r.level";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, task_id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfICount = CursorUtil.getColumnIndexOrThrow(_cursor, "i_count");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      // The cursor's row count is used to size the list up front, giving one LevelItemCount per
      // result row.
      final List<LevelItemCount> _result = new ArrayList<LevelItemCount>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _tmpICount;
        _tmpICount = _cursor.getInt(_cursorIndexOfICount);
        final int _tmpLevel;
        _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
        // The constructor takes the level first and the count second, which is the reverse of the
        // column order in the query.
        _result.add(new LevelItemCount(_tmpLevel, _tmpICount));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RoomEntity getRoom(final long id) {
    final String _sql = "SELECT * FROM room WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDisplayAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "display_attachment");
      final RoomEntity _result;
      // The key is unique, so only the first row is read; an empty cursor means no such room.
      if (_cursor.moveToFirst()) {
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
        final Long _tmpDisplayAttachment;
        if (_cursor.isNull(_cursorIndexOfDisplayAttachment)) {
          _tmpDisplayAttachment = null;
        } else {
          _tmpDisplayAttachment = _cursor.getLong(_cursorIndexOfDisplayAttachment);
        }
        _result = new RoomEntity(_tmpId,_tmpTaskId,_tmpName,_tmpType,_tmpLevel,_tmpDisplayAttachment);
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
  public List<RoomEntity> getRoomEntities(final long task_id) {
    final String _sql = "Select count(item._id) as i_count, count(distinct item.container_barcode) as b_count, r._id as _id, r.task_id as task_id, r.name as name, r.type as type, r.level as level, r.display_attachment as display_attachment, room_attachment.filename as display_attachment_path from (select * from room where room.task_id = ?) as r left outer join item on r._id = item.room_id left outer join room_attachment on r.display_attachment = room_attachment._id group by r._id order by r.level, r.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, task_id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOf_id = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDisplayAttachment = CursorUtil.getColumnIndexOrThrow(_cursor, "display_attachment");
      // Each room appears once because the query groups by r._id, even though the item join
      // multiplies rows.
      final List<RoomEntity> _result = new ArrayList<RoomEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final RoomEntity _item;
        final long _tmp_id;
        _tmp_id = _cursor.getLong(_cursorIndexOf_id);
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
        final Long _tmpDisplayAttachment;
        if (_cursor.isNull(_cursorIndexOfDisplayAttachment)) {
          _tmpDisplayAttachment = null;
        } else {
          _tmpDisplayAttachment = _cursor.getLong(_cursorIndexOfDisplayAttachment);
        }
        _item = new RoomEntity(_tmp_id,_tmpTaskId,_tmpName,_tmpType,_tmpLevel,_tmpDisplayAttachment);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getRoomName(final long id) {
    final String _sql = "SELECT name FROM room WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
  public Cursor getRooms(final long task_id) {
    final String _sql = "Select count(item._id) as i_count, count(distinct item.container_barcode) as b_count, r._id as _id, r.task_id as task_id, r.name as name, r.type as type, r.level as level, r.display_attachment as display_attachment, room_attachment.filename as display_attachment_path from (select * from room where room.task_id = ?) as r left outer join item on r._id = item.room_id left outer join room_attachment on r.display_attachment = room_attachment._id group by r._id order by r.level, r.name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, task_id);
    return this.database.query(_statement);
  }

  @Override
  public boolean isRoomNameDuplicatedInLevel(final long task_id, final long room_id, final Integer level,
      final String room_name) {
    final String _sql = "SELECT _id FROM room WHERE _id != ? AND task_id = ? AND level = ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, room_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, task_id);
    _argIndex = 3;
    if (level == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, level);
    }
    _argIndex = 4;
    if (room_name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, room_name);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final boolean _result;
      // Returns true only when a match exists and the first matching _id is non-zero; with no
      // matching row the cursor is empty and the answer is false.
      if (_cursor.moveToFirst()) {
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

  @Override
  public void updateDisplayImage(final long room_id, final long displayImageMediaId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateDisplayImage.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, displayImageMediaId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, room_id);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.preparedStmtOfUpdateDisplayImage.release(_stmt);
    }
  }

  @Override
  public int delete(final RoomEntity room) {
    int _total = 0;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _total +=deletionAdapterOfRoomEntity.handle(room);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _total;
  }

  @Override
  public int deleteAll(final RoomEntity... room) {
    int _total = 0;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _total +=deletionAdapterOfRoomEntity.handleMultiple(room);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _total;
  }

  @Override
  public long insert(final RoomEntity room) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long _result = insertionAdapterOfRoomEntity.insertAndReturnId(room);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final RoomEntity... entities) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final Long[] _result = insertionAdapterOfRoomEntity.insertAndReturnIdsArrayBox(entities);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public int update(final RoomEntity room) {
    int _total = 0;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _total +=updateAdapterOfRoomEntity.handle(room);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _total;
  }

  @Override
  public int updateAll(final RoomEntity... rooms) {
    int _total = 0;
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      _total +=updateAdapterOfRoomEntity.handleMultiple(rooms);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
    return _total;
  }
}
