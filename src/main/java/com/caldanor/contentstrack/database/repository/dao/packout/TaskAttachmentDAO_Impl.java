/*
 * Reads and writes rows of the task_attachment table as TaskAttachmentEntity objects through Room,
 * storing each entity's PackOutType as an integer by way of one shared AttachmentTypeConverter in
 * both directions. Entity writes go through insertion, update and deletion adapters built in the
 * constructor, and bulk updates and deletes go through shared prepared statements. Each write
 * method asserts it is not inside a suspending transaction, opens a transaction, marks it
 * successful only after the statement has run, and ends it in a finally block. Each read binds its
 * arguments into a pooled RoomSQLiteQuery, turns the Cursor into entities or a single number, and
 * then closes the cursor and releases the query. Attachments can be moved from one task_id to
 * another, and one lookup searches rows whose task_id is -1 for a matching filename.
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

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.TaskAttachmentEntity;
import com.caldanor.contentstrack.database.typeConverters.AttachmentTypeConverter;
import com.caldanor.contentstrack.model.TaskAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TaskAttachmentDAO_Impl extends TaskAttachmentDAO {
  // Database that every adapter and shared statement is bound to; all transactions and queries in
  // this class run through it.
  private final RoomDatabase __db;

  // Turns one entity into an INSERT of all eight columns, with the id passed through nullif so
  // that an id of 0 lets SQLite assign a new key.
  private final EntityInsertionAdapter<TaskAttachmentEntity> __insertionAdapterOfTaskAttachmentEntity;

  // Deletes by primary key alone, so only the entity's id matters when deleting.
  private final EntityDeletionOrUpdateAdapter<TaskAttachmentEntity> __deletionAdapterOfTaskAttachmentEntity;

  // Rewrites every column of the row whose _id equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<TaskAttachmentEntity> __updateAdapterOfTaskAttachmentEntity;

  // Backs the two-argument updateTempAttachments, which moves rows of every type.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTempAttachments;

  // Backs the three-argument updateTempAttachments, which also filters on the type column.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTempAttachments_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTaskAttachmentForTaskIdAndStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTaskAttachmentForTaskId;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAttachmentById;

  // Shared by the bind methods and the cursor readers, so an enum written here is read back by the
  // same mapping.
  private final AttachmentTypeConverter __attachmentTypeConverter = new AttachmentTypeConverter();

  public TaskAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskAttachmentEntity = new EntityInsertionAdapter<TaskAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Example: an entity with id 0 is inserted with NULL as its _id, so SQLite picks the key
        // and insert returns it; a nonzero id is stored as given, and under OR ABORT a clash with
        // an existing key throws.
        return "INSERT OR ABORT INTO `task_attachment` (`_id`,`task_id`,`filename`,`date`,`added_by_user`,`type`,`comment`,`guid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TaskAttachmentEntity value) {
        // Bound as a plain long; the nullif in the SQL, not this code, turns 0 into NULL.
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getParentId());
        // Nullable text columns get bindNull when the getter returns null, rather than having a
        // null passed to bindString.
        if (value.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFileName());
        }
        if (value.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDate());
        }
        if (value.getAddedByUser() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAddedByUser());
        }
        // The type has no null branch; the converter's integer result is bound directly.
        statement.bindLong(6, __attachmentTypeConverter.fromPackOutTaskAttachmentType(value.getType()));
        if (value.getComment() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getComment());
        }
        if (value.getGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getGuid());
        }
      }
    };
    this.__deletionAdapterOfTaskAttachmentEntity = new EntityDeletionOrUpdateAdapter<TaskAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Other fields of the passed entity are ignored, so a stale copy still deletes the row if
        // its id matches.
        return "DELETE FROM `task_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TaskAttachmentEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTaskAttachmentEntity = new EntityDeletionOrUpdateAdapter<TaskAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // The first and the ninth parameters both receive the entity's id, so the key is written
        // back unchanged and the row is found by that same id.
        return "UPDATE OR ABORT `task_attachment` SET `_id` = ?,`task_id` = ?,`filename` = ?,`date` = ?,`added_by_user` = ?,`type` = ?,`comment` = ?,`guid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, TaskAttachmentEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getParentId());
        if (value.getFileName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getFileName());
        }
        if (value.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDate());
        }
        if (value.getAddedByUser() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getAddedByUser());
        }
        statement.bindLong(6, __attachmentTypeConverter.fromPackOutTaskAttachmentType(value.getType()));
        if (value.getComment() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getComment());
        }
        if (value.getGuid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getGuid());
        }
        // Same value as parameter 1; it selects the row that the SET clause rewrites.
        statement.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfUpdateTempAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Reassigns every attachment of the old task to the new one, whatever its type.
        final String _query = "UPDATE task_attachment SET task_id = ? WHERE task_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTempAttachments_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE task_attachment SET task_id = ? WHERE type = ? AND task_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTaskAttachmentForTaskIdAndStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method's name, the second filter is on the type column.
        final String _query = "DELETE FROM task_attachment WHERE task_id =? AND type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTaskAttachmentForTaskId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all attachments of one task, whatever their type.
        final String _query = "DELETE FROM task_attachment WHERE task_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAttachmentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM task_attachment WHERE _id =?";
        return _query;
      }
    };
  }

  // Returns an empty list because the only converter is created inside this class and none has to
  // be supplied from outside.
  public static java.util.List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(TaskAttachmentEntity task) {
    // Fails fast if the call comes from inside a suspending transaction, where this blocking call
    // must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; if the insert throws, the success flag is never set and
      // endTransaction rolls back.
      long _result = __insertionAdapterOfTaskAttachmentEntity.insertAndReturnId(task);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(TaskAttachmentEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed: 0 when no row has that id, otherwise 1.
      _total += __updateAdapterOfTaskAttachmentEntity.handle(task);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(TaskAttachmentEntity task) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Counts deleted rows, giving 0 if the id is no longer present.
      _total += __deletionAdapterOfTaskAttachmentEntity.handle(task);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(TaskAttachmentEntity... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // Sums the rows deleted for every entity in one transaction, so a failure partway through
      // undoes all of them; an empty argument list returns 0.
      _total += __deletionAdapterOfTaskAttachmentEntity.handleMultiple(tasks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(TaskAttachmentEntity... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the arguments, one per entity.
      Long[] _result = __insertionAdapterOfTaskAttachmentEntity.insertAndReturnIdsArrayBox(tasks);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(TaskAttachmentEntity... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // All updates share one transaction, and the total is the sum of the rows changed for each
      // entity.
      _total += __updateAdapterOfTaskAttachmentEntity.handleMultiple(tasks);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTempAttachments(long newTaskId, long oldTaskId) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction begins, and the statement is released in the
    // finally block so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTempAttachments.acquire();
    _stmt.bindLong(1, newTaskId);
    _stmt.bindLong(2, oldTaskId);
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so callers cannot tell whether any attachment
      // moved.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after endTransaction, so the statement is handed back even when execution
      // throws.
      __preparedStmtOfUpdateTempAttachments.release(_stmt);
    }
  }

  @Override
  public void updateTempAttachments(long newTaskId, int type, long oldTaskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTempAttachments_1.acquire();
    _stmt.bindLong(1, newTaskId);
    // The int is bound as a long and has to equal the code that fromPackOutTaskAttachmentType
    // stores for the wanted type, or no row matches.
    _stmt.bindLong(2, type);
    _stmt.bindLong(3, oldTaskId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTempAttachments_1.release(_stmt);
    }
  }

  @Override
  public void deleteTaskAttachmentForTaskIdAndStatus(long taskId, int type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTaskAttachmentForTaskIdAndStatus.acquire();
    _stmt.bindLong(1, taskId);
    _stmt.bindLong(2, type);
    __db.beginTransaction();
    try {
      // Deletes only those rows of the task that carry the given type code; the rest of the task's
      // attachments stay.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTaskAttachmentForTaskIdAndStatus.release(_stmt);
    }
  }

  @Override
  public void deleteTaskAttachmentForTaskId(long taskId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTaskAttachmentForTaskId.acquire();
    _stmt.bindLong(1, taskId);
    __db.beginTransaction();
    try {
      // Deletes every attachment of the task in one statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTaskAttachmentForTaskId.release(_stmt);
    }
  }

  @Override
  public void removeAttachmentById(long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAttachmentById.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // Has the same effect as delete(entity) but takes the raw id and does not report how many
      // rows went.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAttachmentById.release(_stmt);
    }
  }

  @Override
  public List<TaskAttachmentEntity> getTaskAttachmentByTaskAndType(long taskId, int type) {
    final String _sql = "SELECT * FROM task_attachment WHERE task_id = ? AND type = ?";
    // Takes a pooled query sized for two arguments; it is given back by release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // Runs with no cancellation signal, and the cursor is read directly, not copied first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and the lookup throws if a
      // column is missing.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      // Sized to the row count; when no rows match, an empty list is returned, never null.
      final List<TaskAttachmentEntity> _result = new ArrayList<TaskAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskAttachmentEntity _item;
        final long _tmpId;
        // The id and task_id are read without a null check, unlike the text columns below.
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
        final TaskAttachment.PackOutType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        // Maps the stored integer back to PackOutType with the same converter used when writing.
        _tmpType = __attachmentTypeConverter.toPackOutTaskAttachmentType(_tmp);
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
        // Arguments follow the table's column order: id, task, filename, date, user, type,
        // comment, guid.
        _item = new TaskAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpType,_tmpComment,_tmpGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both clean-ups run even if reading a row throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskAttachmentEntity> getTaskAttachmentByType(int type) {
    // Matches on type across all tasks, with no task filter.
    final String _sql = "SELECT * FROM task_attachment WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final List<TaskAttachmentEntity> _result = new ArrayList<TaskAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskAttachmentEntity _item;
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
        final TaskAttachment.PackOutType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __attachmentTypeConverter.toPackOutTaskAttachmentType(_tmp);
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
        _item = new TaskAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpType,_tmpComment,_tmpGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskAttachmentEntity> getAttachments(long taskId) {
    // Returns every attachment of the task, of all types.
    final String _sql = "SELECT * FROM task_attachment WHERE task_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfAddedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "added_by_user");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final List<TaskAttachmentEntity> _result = new ArrayList<TaskAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TaskAttachmentEntity _item;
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
        final TaskAttachment.PackOutType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __attachmentTypeConverter.toPackOutTaskAttachmentType(_tmp);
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
        _item = new TaskAttachmentEntity(_tmpId,_tmpParentId,_tmpFileName,_tmpDate,_tmpAddedByUser,_tmpType,_tmpComment,_tmpGuid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Cursor copyTaskAttachments(SupportSQLiteQuery sql) {
    // Runs the caller's query with no assertion and no transaction; the caller owns the returned
    // Cursor and has to close it.
    final Cursor _result = __db.query(sql);
    return _result;
  }

  @Override
  public long getAttachmentIdFromCopy(long id) {
    // Example: if row 42 has filename "a.jpg" and a row with task_id -1 has the same filename and
    // _id 57, the result is 57; with several matches, LIMIT 1 takes whichever comes first.
    final String _sql = "SELECT _id FROM task_attachment WHERE task_id = -1 AND filename = (SELECT filename FROM task_attachment WHERE _id =?) Limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // The first column holds the found _id. The insert adapter never stores an _id of 0, because
      // nullif turns 0 into NULL.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // Returned when nothing matches, including when row id is missing or its filename is NULL,
        // since an equality test against NULL is never true.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAttachmentCountForTaskWithType(long taskId, int type) {
    // Counts only the attachments that have both this task and this type code.
    final String _sql = "SELECT count(*) from task_attachment WHERE task_id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the else branch only covers a cursor that has
      // no rows at all.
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
}
