/*
 * Reads and writes rows of the pb_room_attachment table as PackBackRoomAttachmentEntity objects.
 * The constructor builds three statement adapters, for insert, delete and update. Each write
 * method wraps its adapter call in one transaction on the shared RoomDatabase, so a failing batch
 * leaves no partial writes. The two queries turn a RoomAttachment.Type into its stored number with
 * the shared AttachmentTypeConverter and bind it with a room id. One then maps each cursor row
 * back into an entity and the other reads a single count.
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

import com.caldanor.contentstrack.database.entities.packback.PackBackRoomAttachmentEntity;
import com.caldanor.contentstrack.database.typeConverters.AttachmentTypeConverter;
import com.caldanor.contentstrack.model.RoomAttachment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("deprecation")
public final class PackBackRoomAttachmentDAO_Impl extends PackBackRoomAttachmentDAO {
  /**
   * Every adapter and query runs against this database, and its transaction calls bracket every
   * write method.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PackBackRoomAttachmentEntity> __insertionAdapterOfPackBackRoomAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackRoomAttachmentEntity> __deletionAdapterOfPackBackRoomAttachmentEntity;

  private final EntityDeletionOrUpdateAdapter<PackBackRoomAttachmentEntity> __updateAdapterOfPackBackRoomAttachmentEntity;

  /**
   * One instance serves both queries and turns the Type enum into the number compared with the
   * type column.
   */
  private final AttachmentTypeConverter __attachmentTypeConverter = new AttachmentTypeConverter();

  public PackBackRoomAttachmentDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackRoomAttachmentEntity = new EntityInsertionAdapter<PackBackRoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity not yet saved goes in without an
        // explicit key while any other id is written as given; OR ABORT makes a constraint
        // conflict, such as reusing an existing id, fail the statement with an exception.
        return "INSERT OR ABORT INTO `pb_room_attachment` (`_id`,`room_id`,`guid`,`parent_guid`,`comments`,`sub_bucket`,`ext`,`name`,`created_by`,`date_created`,`date_modified`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackRoomAttachmentEntity entity) {
        // Placeholders are numbered from 1 in column-list order; id and roomId are primitive longs
        // and always bound, while each nullable column below becomes SQL NULL when its getter
        // returns null.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRoomId());
        if (entity.getGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGuid());
        }
        if (entity.getParentGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParentGuid());
        }
        if (entity.getComments() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getComments());
        }
        if (entity.getSubBucket() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubBucket());
        }
        if (entity.getExt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExt());
        }
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getName());
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreatedBy());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDateCreated());
        }
        if (entity.getDateModified() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDateModified());
        }
        if (entity.getType() == null) {
          statement.bindNull(12);
        } else {
          // A null type leaves the column NULL, and such a row never matches the a.type = ? filter
          // in either query below.
          statement.bindLong(12, entity.getType());
        }
      }
    };
    this.__deletionAdapterOfPackBackRoomAttachmentEntity = new EntityDeletionOrUpdateAdapter<PackBackRoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the id is used to find the row, so an entity passed to delete needs a correct id
        // and nothing else.
        return "DELETE FROM `pb_room_attachment` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackRoomAttachmentEntity entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfPackBackRoomAttachmentEntity = new EntityDeletionOrUpdateAdapter<PackBackRoomAttachmentEntity>(__db) {
      @Override
      public String createQuery() {
        // Every column, including _id, is rewritten from the entity, and the row is found by the
        // same id bound again as placeholder 13; an id with no row changes nothing and counts 0.
        return "UPDATE OR ABORT `pb_room_attachment` SET `_id` = ?,`room_id` = ?,`guid` = ?,`parent_guid` = ?,`comments` = ?,`sub_bucket` = ?,`ext` = ?,`name` = ?,`created_by` = ?,`date_created` = ?,`date_modified` = ?,`type` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PackBackRoomAttachmentEntity entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getRoomId());
        if (entity.getGuid() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getGuid());
        }
        if (entity.getParentGuid() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getParentGuid());
        }
        if (entity.getComments() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getComments());
        }
        if (entity.getSubBucket() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSubBucket());
        }
        if (entity.getExt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExt());
        }
        if (entity.getName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getName());
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCreatedBy());
        }
        if (entity.getDateCreated() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getDateCreated());
        }
        if (entity.getDateModified() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getDateModified());
        }
        if (entity.getType() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getType());
        }
        statement.bindLong(13, entity.getId());
      }
    };
  }

  @Override
  public long insert(final PackBackRoomAttachmentEntity attachment) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back before the exception leaves.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the row id of the new row, which is the database-chosen key when the entity's id
      // was 0.
      long _result = __insertionAdapterOfPackBackRoomAttachmentEntity.insertAndReturnId(attachment);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long[] insertAll(final PackBackRoomAttachmentEntity... attachments) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so an abort on any one undoes those inserted before it;
      // ids come back boxed, in argument order.
      Long[] _result = __insertionAdapterOfPackBackRoomAttachmentEntity.insertAndReturnIdsArrayBox(attachments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final PackBackRoomAttachmentEntity attachment) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns how many rows the DELETE changed: 1 when a row had that id, 0 otherwise.
      _total += __deletionAdapterOfPackBackRoomAttachmentEntity.handle(attachment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final PackBackRoomAttachmentEntity... attachments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple adds up the per-entity counts, e.g. three entities where one id has no row
      // yields 2.
      _total += __deletionAdapterOfPackBackRoomAttachmentEntity.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final PackBackRoomAttachmentEntity attachment) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same count rule as delete: 1 when the id matched a row, 0 when it did not.
      _total += __updateAdapterOfPackBackRoomAttachmentEntity.handle(attachment);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateAll(final PackBackRoomAttachmentEntity... attachments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfPackBackRoomAttachmentEntity.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PackBackRoomAttachmentEntity> getAttachments(final long roomId,
      final RoomAttachment.Type type) {
    // The WHERE on r._id discards rows where the LEFT JOIN found no room, so only attachments
    // whose room row exists and whose room_id equals roomId are returned.
    final String _sql = "SELECT a.*, t.task_id FROM pb_room_attachment a LEFT JOIN pb_room r ON a.room_id = r._id LEFT JOIN pb_task t ON r.task_id = t._id WHERE r._id = ? AND a.type = ?";
    // The statement comes from a shared pool sized for two arguments and must go back through
    // release, done in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roomId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, __attachmentTypeConverter.fromRoomAttachmentType(type));
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place on the calling thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "room_id");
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
      // The list is sized to the row count up front; an empty result gives an empty list, never
      // null.
      final List<PackBackRoomAttachmentEntity> _result = new ArrayList<PackBackRoomAttachmentEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PackBackRoomAttachmentEntity _item;
        final long _tmpId;
        // id and room_id are read straight as longs, with no null check, matching the entity's
        // primitive fields.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpRoomId;
        _tmpRoomId = _cursor.getLong(_cursorIndexOfRoomId);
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
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          // type is read back as an Integer, keeping NULL distinct from 0.
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        // Arguments follow the entity constructor's parameter order; swapping two String columns
        // here would compile but mix up the fields.
        _item = new PackBackRoomAttachmentEntity(_tmpId,_tmpRoomId,_tmpGuid,_tmpParentGuid,_tmpComments,_tmpSubBucket,_tmpExt,_tmpName,_tmpCreatedBy,_tmpDateCreated,_tmpDateModified,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts attachments of one type in the given room.
   */
  @Override
  public int getAttachmentCounts(final long id, final RoomAttachment.Type type) {
    // A single count row covers the room.
    final String _sql = "SELECT COUNT(*) FROM pb_room_attachment a JOIN pb_room r ON a.room_id = r._id WHERE r._id = ? AND a.type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // The type is converted the same way as in getAttachments, so counts and lists filter on the
    // same stored value; the plain JOIN skips attachments whose room row is missing.
    _statement.bindLong(_argIndex, __attachmentTypeConverter.fromRoomAttachmentType(type));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The single row holds the total for the room; with no matching attachment it is 0.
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

  /**
   * The empty list tells the database that this DAO needs no type converters supplied to it; the
   * attachment converter is created in the field above.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
