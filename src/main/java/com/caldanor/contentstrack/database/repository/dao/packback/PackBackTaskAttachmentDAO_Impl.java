/*
 * Stores and reads task attachment rows in the pb_task_attachment table through Room. The
 * constructor builds three statement adapters: insert, delete by _id, and full-row update by _id.
 * Each write method runs its adapter inside its own transaction, so a failure rolls back the whole
 * call. Nullable text columns are written as SQL NULL and read back as null. The attachment type
 * is stored as an integer through one shared AttachmentTypeConverter in both directions, and two
 * queries read by task id and type: one builds entities, the other only counts rows.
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

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskAttachmentEntity;
import com.caldanor.contentstrack.database.typeConverters.AttachmentTypeConverter;
import com.caldanor.contentstrack.model.TaskAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PackBackTaskAttachmentDAO_Impl extends PackBackTaskAttachmentDAO {
  // The database every method opens transactions and queries against; each adapter is also built
  // on it, so their statements compile against the same connection.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackBackTaskAttachmentEntity> __insertionAdapterOfPackBackTaskAttachmentEntity;

  // One converter instance serves insert and update binding and both queries, so the integer
  // written for a type is the same one that is matched and decoded when reading.
  private final AttachmentTypeConverter __attachmentTypeConverter = new AttachmentTypeConverter();

  private final EntityDeletionOrUpdateAdapter<PackBackTaskAttachmentEntity> __deletionAdapterOfPackBackTaskAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackTaskAttachmentEntity> __updateAdapterOfPackBackTaskAttachmentEntity;

  public PackBackTaskAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackTaskAttachmentEntity = new EntityInsertionAdapter<PackBackTaskAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so the database can assign the key, while any
        // other id is written as given. OR ABORT makes a constraint violation throw, which skips
        // setTransactionSuccessful in the caller and rolls the insert back.
        return "INSERT OR ABORT INTO `pb_task_attachment` (`_id`,`task_id`,`guid`,`parent_guid`,`comments`,`sub_bucket`,`ext`,`name`,`created_by`,`date_created`,`date_modified`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackTaskAttachmentEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTaskId());
        // Each nullable string is bound as NULL when absent, so a missing value is stored as SQL
        // NULL and comes back as null from the queries below.
        if (value.getGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getGuid());
        }
        if (value.getParentGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getParentGuid());
        }
        if (value.getComments() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getComments());
        }
        if (value.getSubBucket() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubBucket());
        }
        if (value.getExt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getExt());
        }
        if (value.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getName());
        }
        if (value.getCreatedBy() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCreatedBy());
        }
        if (value.getDateCreated() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDateCreated());
        }
        if (value.getDateModified() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getDateModified());
        }
        // The type is stored as the converter's integer code; both queries bind the same
        // converter's output, so writing and filtering stay in step.
        statement.bindLong(12, __attachmentTypeConverter.fromPackBackAttachmentType(value.getType()));
      }
    };
    this.__deletionAdapterOfPackBackTaskAttachmentEntity = new EntityDeletionOrUpdateAdapter<PackBackTaskAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on _id only; every other field of the passed entity is ignored.
        return "DELETE FROM `pb_task_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackTaskAttachmentEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPackBackTaskAttachmentEntity = new EntityDeletionOrUpdateAdapter<PackBackTaskAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // _id is set to the value it is matched on, because parameters 1 and 13 both come from
        // getId. The row is therefore found by the entity's current id, and an id with no row
        // updates nothing and counts 0.
        return "UPDATE OR ABORT `pb_task_attachment` SET `_id` = ?,`task_id` = ?,`guid` = ?,`parent_guid` = ?,`comments` = ?,`sub_bucket` = ?,`ext` = ?,`name` = ?,`created_by` = ?,`date_created` = ?,`date_modified` = ?,`type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackTaskAttachmentEntity value) {
        statement.bindLong(1, value.getId());
        statement.bindLong(2, value.getTaskId());
        if (value.getGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getGuid());
        }
        if (value.getParentGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getParentGuid());
        }
        if (value.getComments() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getComments());
        }
        if (value.getSubBucket() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSubBucket());
        }
        if (value.getExt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getExt());
        }
        if (value.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getName());
        }
        if (value.getCreatedBy() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getCreatedBy());
        }
        if (value.getDateCreated() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDateCreated());
        }
        if (value.getDateModified() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getDateModified());
        }
        statement.bindLong(12, __attachmentTypeConverter.fromPackBackAttachmentType(value.getType()));
        // Parameter 13 is the WHERE key and must stay last to match the query.
        statement.bindLong(13, value.getId());
      }
    };
  }

  @Override
  public long insert(final PackBackTaskAttachmentEntity record) {
    // Refuses to run while a suspending (coroutine) Room transaction is open on this thread, since
    // this method opens its own blocking transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfPackBackTaskAttachmentEntity.insertAndReturnId(record);
      // Success is marked only after the insert returns; if the insert throws, this is skipped and
      // endTransaction in the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final PackBackTaskAttachmentEntity... records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All records share one transaction, and their ids come back boxed in the same order as the
      // records. If any record fails, the call throws and the records already inserted are rolled
      // back too.
      final Long[] _result = __insertionAdapterOfPackBackTaskAttachmentEntity.insertAndReturnIdsArrayBox(records);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PackBackTaskAttachmentEntity record) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows affected, which is 0 when no row has this id.
      _total += __deletionAdapterOfPackBackTaskAttachmentEntity.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final PackBackTaskAttachmentEntity... records) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple deletes each record in turn and sums the affected rows. For example, three
      // records where one id matches no row and the others match one each give 2.
      _total += __deletionAdapterOfPackBackTaskAttachmentEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PackBackTaskAttachmentEntity record) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the number of rows changed, which is 0 when the id is not present.
      _total += __updateAdapterOfPackBackTaskAttachmentEntity.handle(record);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final PackBackTaskAttachmentEntity... records) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Affected-row counts are summed across all records, and the whole batch is committed or
      // rolled back together.
      _total += __updateAdapterOfPackBackTaskAttachmentEntity.handleMultiple(records);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PackBackTaskAttachmentEntity> getAttachments(final long taskId,
      final TaskAttachment.PackBackType type) {
    // ON a.task_id = t._id together with WHERE t._id = ? keeps only attachments whose task_id
    // equals taskId and whose pb_task row exists. t.task_id is selected next to every attachment
    // column.
    final String _sql = "SELECT a.*, t.task_id FROM pb_task_attachment AS a LEFT JOIN pb_task AS t ON a.task_id = t._id WHERE t._id = ? AND a.type = ?";
    // Takes a pooled statement sized for two arguments; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    // The type filter binds the same integer code that insert and update write.
    _statement.bindLong(_argIndex, __attachmentTypeConverter.fromPackBackAttachmentType(type));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a name is missing from the result, so renaming a selected column breaks this call.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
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
      final int _cursorIndexOfTaskId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      // Sized from the row count; no matches give an empty list, not null.
      final List<PackBackTaskAttachmentEntity> _result = new ArrayList<PackBackTaskAttachmentEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackBackTaskAttachmentEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTaskId;
        _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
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
        final TaskAttachment.PackBackType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        // The stored integer is turned back into a type by the inverse of
        // fromPackBackAttachmentType, which is used when writing.
        _tmpType = __attachmentTypeConverter.toPackBackAttachmentType(_tmp);
        final long _tmp_1;
        _tmp_1 = _cursor.getLong(_cursorIndexOfTaskId_1);
        // Arguments follow the entity constructor's order: id, task id, the nine text fields, then
        // type.
        _item = new PackBackTaskAttachmentEntity(_tmpId,_tmpTaskId,_tmpGuid,_tmpParentGuid,_tmpComments,_tmpSubBucket,_tmpExt,_tmpName,_tmpCreatedBy,_tmpDateCreated,_tmpDateModified,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getAttachmentCount(final long taskId, final TaskAttachment.PackBackType type) {
    // Filters on pb_task_attachment.task_id directly without joining pb_task, so it also counts
    // attachments whose task row is missing, which getAttachments leaves out.
    final String _sql = "SELECT COUNT(*) FROM pb_task_attachment WHERE task_id = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, taskId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, __attachmentTypeConverter.fromPackBackAttachmentType(type));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row; the 0 fallback covers a cursor that has none.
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

  // Empty because no converter has to be supplied from outside; AttachmentTypeConverter is created
  // directly in this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
