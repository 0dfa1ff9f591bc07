/*
 * Stores and reads note rows in the pb_item_note table as PackBackItemNoteEntity objects through a
 * RoomDatabase. The constructor builds three statement adapters (insert, delete by _id, and
 * full-row update by _id) that the write methods reuse. The two read methods each build a one-off
 * query, bind the item id, and map the cursor by hand. Every write runs inside its own
 * transaction, which commits only when the adapter call returns without throwing. Every method
 * first checks that it is not being called inside a suspending transaction.
 */
package com.caldanor.contentstrack.database.repository.dao.packback;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.packback.PackBackItemNoteEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PackBackItemNoteDAO_Impl extends PackBackItemNoteDAO {
  // The database that supplies transactions and query execution for every method, shared with all
  // three adapters.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackBackItemNoteEntity> __insertionAdapterOfPackBackItemNoteEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackItemNoteEntity> __deletionAdapterOfPackBackItemNoteEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackItemNoteEntity> __updateAdapterOfPackBackItemNoteEntity;

  public PackBackItemNoteDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes all seven columns, so the column order in the SQL must match bind indexes 1 to 7
    // below.
    this.__insertionAdapterOfPackBackItemNoteEntity = new EntityInsertionAdapter<PackBackItemNoteEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an entity still holding id 0 is inserted
        // without an explicit _id; OR ABORT makes a constraint conflict throw instead of replacing
        // a row.
        return "INSERT OR ABORT INTO `pb_item_note` (`_id`,`item_id`,`guid`,`date_added`,`item_guid`,`note_text`,`internal`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackItemNoteEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        // Each nullable text field is bound as SQL NULL when null rather than being passed to
        // bindString.
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getDateAdded() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateAdded());
        }
        if (value.getItemGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemGuid());
        }
        if (value.getNoteText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNoteText());
        }
        // internal is a nullable Integer, and unboxing a null for bindLong would throw, which is
        // why it is checked first.
        if (value.getInternal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getInternal());
        }
      }
    };
    // Deletes match on _id only, so the other fields of the passed entity play no part.
    this.__deletionAdapterOfPackBackItemNoteEntity = new EntityDeletionOrUpdateAdapter<PackBackItemNoteEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pb_item_note` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackItemNoteEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row whose _id equals the entity's id.
    this.__updateAdapterOfPackBackItemNoteEntity = new EntityDeletionOrUpdateAdapter<PackBackItemNoteEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `pb_item_note` SET `_id` = ?,`item_id` = ?,`guid` = ?,`date_added` = ?,`item_guid` = ?,`note_text` = ?,`internal` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackItemNoteEntity value) {
        // Index 1 sets _id to the same value that index 8 matches, so the key stays unchanged; for
        // example, an entity with id 7 runs SET _id = 7 ... WHERE _id = 7.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getItemId());
        if (value.getGuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGuid());
        }
        if (value.getDateAdded() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateAdded());
        }
        if (value.getItemGuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getItemGuid());
        }
        if (value.getNoteText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNoteText());
        }
        if (value.getInternal() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getInternal());
        }
        stmt.bindLong(8, value.getId());
      }
    };
  }

  // The list is empty because every field maps straight to a long, String or Integer column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Counts the notes whose item_id equals id; COUNT(*) always yields one row, so the 0 fallback
  // only covers a cursor with no first row.
  @Override
  public int getCount(final long id) {
    final String _sql = "SELECT COUNT(*) FROM pb_item_note WHERE item_id = ?";
    // acquire takes a pooled query sized for one argument, which must be handed back with release
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // This is Room's guard against running this blocking query inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // Returns every note for one item_id, sorted ascending by date_added; an item with no notes
  // yields an empty list.
  @Override
  public List<PackBackItemNoteEntity> getNotes(final long id) {
    // Ascending ORDER BY in SQLite puts rows with a NULL date_added first.
    final String _sql = "SELECT * FROM pb_item_note WHERE item_id = ? ORDER BY date_added";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * works whatever the table's column order is; a
      // missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
      final int _cursorIndexOfItemGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_guid");
      final int _cursorIndexOfNoteText = CursorUtil.getColumnIndexOrThrow(_cursor, "note_text");
      final int _cursorIndexOfInternal = CursorUtil.getColumnIndexOrThrow(_cursor, "internal");
      // Capacity is preset to the row count, so adding rows never has to grow the list.
      final List<PackBackItemNoteEntity> _result = new ArrayList<PackBackItemNoteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PackBackItemNoteEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpItemId;
        _tmpItemId = _cursor.getLong(_cursorIndexOfItemId);
        final String _tmpGuid;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpGuid = null;
        } else {
          _tmpGuid = _cursor.getString(_cursorIndexOfGuid);
        }
        final String _tmpDateAdded;
        if (_cursor.isNull(_cursorIndexOfDateAdded)) {
          _tmpDateAdded = null;
        } else {
          _tmpDateAdded = _cursor.getString(_cursorIndexOfDateAdded);
        }
        final String _tmpItemGuid;
        if (_cursor.isNull(_cursorIndexOfItemGuid)) {
          _tmpItemGuid = null;
        } else {
          _tmpItemGuid = _cursor.getString(_cursorIndexOfItemGuid);
        }
        final String _tmpNoteText;
        if (_cursor.isNull(_cursorIndexOfNoteText)) {
          _tmpNoteText = null;
        } else {
          _tmpNoteText = _cursor.getString(_cursorIndexOfNoteText);
        }
        // internal stays null for a NULL column instead of taking the 0 that getInt would return.
        final Integer _tmpInternal;
        if (_cursor.isNull(_cursorIndexOfInternal)) {
          _tmpInternal = null;
        } else {
          _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
        }
        _item = new PackBackItemNoteEntity(_tmpId,_tmpItemId,_tmpGuid,_tmpDateAdded,_tmpItemGuid,_tmpNoteText,_tmpInternal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of rows deleted, which is 0 if no row has the entity's _id.
  @Override
  public int delete(final PackBackItemNoteEntity item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPackBackItemNoteEntity.handle(item);
      // Marks the transaction to commit; if handle throws before this line, endTransaction rolls
      // the transaction back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity by _id in one transaction and returns the summed row count; an empty array
  // returns 0.
  @Override
  public int deleteAll(final PackBackItemNoteEntity... item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfPackBackItemNoteEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the new row id; a conflict under OR ABORT throws, and the rollback keeps nothing.
  @Override
  public long insert(final PackBackItemNoteEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPackBackItemNoteEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts all entities in one transaction and returns their row ids in argument order; if any
  // insert throws, the whole batch rolls back.
  @Override
  public Long[] insertAll(final PackBackItemNoteEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[]_result = __insertionAdapterOfPackBackItemNoteEntity.insertAndReturnIdsArrayBox(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows rewritten, which is 0 when no row has the entity's _id.
  @Override
  public int update(final PackBackItemNoteEntity item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfPackBackItemNoteEntity.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every entity in one transaction and returns the total number of rows changed.
  @Override
  public int updateAll(final PackBackItemNoteEntity... item) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfPackBackItemNoteEntity.handleMultiple(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
