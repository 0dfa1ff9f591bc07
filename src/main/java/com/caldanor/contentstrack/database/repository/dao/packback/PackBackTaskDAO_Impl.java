/*
 * Stores and loads pack-back tasks in the SQLite table pb_task through Room, turning rows into
 * PackBackTaskEntity objects and, for a status-based joined view, into PackBackTask objects that
 * also carry one attachment's guid and ext plus room and box counts. Writes go through three
 * entity adapters (full insert, delete by _id, full-row update) and three hand-built statements
 * that change open_count, change status for a list of ids, or delete a list of ids; every write
 * method begins its own transaction, so an exception part-way leaves no partial change. Reads bind
 * arguments into a pooled RoomSQLiteQuery, resolve each column index once by name, map row by row,
 * and close the cursor in a finally block. One PackBackStatusTypeConverter is shared by every path
 * that writes or reads the status column. The joined status query comes in four forms: a list, a
 * single row narrowed by id, a raw cursor, and LiveData that re-runs when any of the four tables
 * it reads changes.
 */
package com.caldanor.contentstrack.database.repository.dao.packback;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.caldanor.contentstrack.database.entities.packback.PackBackTaskEntity;
import com.caldanor.contentstrack.database.typeConverters.PackBackStatusTypeConverter;
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum;
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PackBackTaskDAO against the single RoomDatabase passed to the constructor; the
 * adapter and statement fields are built once there and reused across every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PackBackTaskDAO_Impl extends PackBackTaskDAO {
  // Database that every query and transaction in this class runs on; the adapters below are built
  // against the same instance, so their statements share its connection and its transaction state.
  private final RoomDatabase __db;

  // Holds the INSERT for a whole entity; insert and insertAll call it inside a transaction and
  // read back the row id produced by each insert.
  private final EntityInsertionAdapter<PackBackTaskEntity> __insertionAdapterOfPackBackTaskEntity;

  // Deletes by _id alone, so every other field of the entity passed in is ignored and an entity
  // holding only the right id is enough to remove the row.
  private final EntityDeletionOrUpdateAdapter<PackBackTaskEntity> __deletionAdapterOfPackBackTaskEntity;

  // Rewrites every column of the row whose _id matches the entity, so a field left null on the
  // entity becomes NULL in the table rather than keeping its old value.
  private final EntityDeletionOrUpdateAdapter<PackBackTaskEntity> __updateAdapterOfPackBackTaskEntity;

  // One converter instance for the status column: the insert and update binders call
  // fromPackBackStatus and each read path calls toPackBackStatus, so the two directions must stay
  // inverse for a status to round-trip unchanged.
  private final PackBackStatusTypeConverter __packBackStatusTypeConverter = new PackBackStatusTypeConverter();

  // Reusable compiled UPDATE for open_count; updateOpenCount takes it with acquire and hands it
  // back with release so later calls reuse the same compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenCount;

  // Builds the four statement holders around the given database; only SQL text and binding rules
  // are defined here, and the statements run only when a DAO method uses them.
  public PackBackTaskDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPackBackTaskEntity = new EntityInsertionAdapter<PackBackTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes bind positions 1 to 21 in the binder below. INSERT OR ABORT
        // makes a constraint conflict, such as an existing _id, throw; inside insertAll the
        // surrounding transaction then rolls back the rows already inserted in that call.
        // nullif(?, 0) turns an entity id of 0 into NULL, so id 0 means no key yet rather than
        // being stored as key 0, while an id of 42 is bound and stored as 42.
        return "INSERT OR ABORT INTO `pb_task` (`_id`,`task_id`,`job_code`,`customer_name`,`phone`,`alt_phone`,`street`,`street_2`,`street_3`,`city`,`state`,`zip`,`country`,`email`,`date_created`,`date_changed`,`status`,`num_items`,`file_size`,`job_id`,`open_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackTaskEntity value) {
        // The id comes from a primitive getter, so it is always bound; the nullif in the SQL is
        // what handles the 0 case.
        stmt.bindLong(1, value.getId());
        // Each nullable text field takes the bindNull branch when absent, because the SQLite
        // statement API rejects a null string passed to bindString.
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getJobCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJobCode());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomerName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getAltPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAltPhone());
        }
        if (value.getStreet1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStreet1());
        }
        if (value.getStreet2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStreet2());
        }
        if (value.getStreet3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStreet3());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        if (value.getZip() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZip());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountry());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmail());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDateCreated());
        }
        if (value.getDateChanged() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateChanged());
        }
        // Status has no NULL branch: it is always stored as the integer the converter produces,
        // and the read paths turn that integer back with toPackBackStatus.
        stmt.bindLong(17, __packBackStatusTypeConverter.fromPackBackStatus(value.getStatus()));
        // Item count and file size are boxed on the entity; null becomes SQL NULL, and a present
        // value is widened for bindLong, so 12 items binds as 12L.
        if (value.getNumItems() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNumItems());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getFileSize());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJobId());
        }
        // open_count comes from a primitive getter and is always bound, never NULL;
        // updateOpenCount can later change just this column without rewriting the rest of the row.
        stmt.bindLong(21, value.getOpenCount());
      }
    };
    this.__deletionAdapterOfPackBackTaskEntity = new EntityDeletionOrUpdateAdapter<PackBackTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches on _id only; deleting an entity whose id has no row removes nothing and the
        // adapter reports 0 rows.
        return "DELETE FROM `pb_task` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackTaskEntity value) {
        // Only the key is bound, so the single placeholder in the DELETE is the whole contract
        // with the entity.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPackBackTaskEntity = new EntityDeletionOrUpdateAdapter<PackBackTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT sets all 21 columns, _id included, and the WHERE clause uses a 22nd
        // parameter; a constraint conflict throws and the calling transaction rolls back.
        return "UPDATE OR ABORT `pb_task` SET `_id` = ?,`task_id` = ?,`job_code` = ?,`customer_name` = ?,`phone` = ?,`alt_phone` = ?,`street` = ?,`street_2` = ?,`street_3` = ?,`city` = ?,`state` = ?,`zip` = ?,`country` = ?,`email` = ?,`date_created` = ?,`date_changed` = ?,`status` = ?,`num_items` = ?,`file_size` = ?,`job_id` = ?,`open_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PackBackTaskEntity value) {
        // Position 1 writes the id back into _id; because the same id is bound again at position
        // 22 for the WHERE clause, this adapter never moves a row to a different key.
        stmt.bindLong(1, value.getId());
        // Positions 2 to 21 are bound exactly as in the insert binder, so a column change has to
        // be made in both binders and both SQL strings to keep the positions aligned.
        if (value.getTaskId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskId());
        }
        if (value.getJobCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJobCode());
        }
        if (value.getCustomerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCustomerName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhone());
        }
        if (value.getAltPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAltPhone());
        }
        if (value.getStreet1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStreet1());
        }
        if (value.getStreet2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStreet2());
        }
        if (value.getStreet3() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStreet3());
        }
        if (value.getCity() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCity());
        }
        if (value.getState() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getState());
        }
        if (value.getZip() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getZip());
        }
        if (value.getCountry() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCountry());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEmail());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getDateCreated());
        }
        if (value.getDateChanged() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getDateChanged());
        }
        // Same converter call as the insert binder, so an update stores status in the same integer
        // form the reads expect.
        stmt.bindLong(17, __packBackStatusTypeConverter.fromPackBackStatus(value.getStatus()));
        if (value.getNumItems() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getNumItems());
        }
        if (value.getFileSize() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getFileSize());
        }
        if (value.getJobId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getJobId());
        }
        stmt.bindLong(21, value.getOpenCount());
        // The second copy of the id selects the row to change; an entity whose id has no row
        // updates nothing and handle returns 0.
        stmt.bindLong(22, value.getId());
      }
    };
    // Only this fixed-shape update is pre-built; the status update and the delete by id list are
    // compiled on each call because their placeholder count depends on the array length.
    this.__preparedStmtOfUpdateOpenCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final StringBuilder _stringBuilder = new StringBuilder();
        // Placeholder 1 is the new count and placeholder 2 the row id, matching the binding order
        // in updateOpenCount.
        _stringBuilder.append("UPDATE pb_task SET open_count = ? WHERE _id = ?");
        return _stringBuilder.toString();
      }
    };
  }

  // Lists type converters the database itself must supply; the list is empty because the status
  // converter is created directly in a field of this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads full entities whose _id is in the given array. The SQL gets one placeholder per element,
  // so three ids produce "SELECT * FROM pb_task where _id in (?,?,?)". Result order is whatever
  // SQLite returns rather than the array order, and a repeated id does not repeat its row. A null
  // array fails at taskIds.length.
  @Override
  public List<PackBackTaskEntity> getTasksById(final Long[] taskIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pb_task where _id in (");
    final int _inputSize = taskIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // One bind slot per id, starting at index 1, because the IN list holds the only parameters in
    // this query.
    final int _statementSize = 0 + _inputSize;
    final String _sql = _stringBuilder.toString();
    // acquire takes a query object from Room's shared pool with room for this many arguments; the
    // release in the finally block returns it, so it is not touched after this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _statementSize);
    int _argIndex = 1;
    for (Long _item : taskIds) {
      // A null element is bound as NULL, and since _id IN (NULL) matches no row, nulls add nothing
      // to the result. An empty array builds "in ()", which SQLite accepts and which matches no
      // row, so the result is an empty list.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Throws if this blocking query is made while a suspending coroutine transaction is in
    // progress, which Room does not allow on this path.
    __db.assertNotSuspendingTransaction();
    // The false flag uses the cursor as the database returns it instead of copying it into memory
    // first, and the null means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop; getColumnIndexOrThrow throws
      // when a column is missing, so a table lacking any of these 21 columns fails here instead of
      // reading a wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
      final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_2");
      final int _cursorIndexOfStreet3 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_3");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "date_changed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "num_items");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
      // Pre-sized from getCount; with no matching rows the loop never runs and an empty list,
      // never null, is returned.
      final List<PackBackTaskEntity> _result = new ArrayList<PackBackTaskEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackBackTaskEntity _item_1;
        final long _tmpId;
        // _id is read without a NULL check because the entity keeps it as a primitive long.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTaskId;
        // Each nullable column is checked with isNull first so a NULL stays null on the entity
        // instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpJobCode;
        if (_cursor.isNull(_cursorIndexOfJobCode)) {
          _tmpJobCode = null;
        } else {
          _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpAltPhone;
        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
          _tmpAltPhone = null;
        } else {
          _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
        }
        final String _tmpStreet1;
        if (_cursor.isNull(_cursorIndexOfStreet1)) {
          _tmpStreet1 = null;
        } else {
          _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
        }
        final String _tmpStreet2;
        if (_cursor.isNull(_cursorIndexOfStreet2)) {
          _tmpStreet2 = null;
        } else {
          _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
        }
        final String _tmpStreet3;
        if (_cursor.isNull(_cursorIndexOfStreet3)) {
          _tmpStreet3 = null;
        } else {
          _tmpStreet3 = _cursor.getString(_cursorIndexOfStreet3);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpDateChanged;
        if (_cursor.isNull(_cursorIndexOfDateChanged)) {
          _tmpDateChanged = null;
        } else {
          _tmpDateChanged = _cursor.getString(_cursorIndexOfDateChanged);
        }
        // The stored integer goes back through the same converter that wrote it, so each enum
        // value reads back as itself as long as the converter's two directions agree.
        final PackBackStatusEnum _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __packBackStatusTypeConverter.toPackBackStatus(_tmp);
        // num_items and file_size keep NULL as null here because the entity takes a boxed Integer
        // and Long; the joined queries further down read these same columns into primitives.
        final Integer _tmpNumItems;
        if (_cursor.isNull(_cursorIndexOfNumItems)) {
          _tmpNumItems = null;
        } else {
          _tmpNumItems = _cursor.getInt(_cursorIndexOfNumItems);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final String _tmpJobId;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId = null;
        } else {
          _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        }
        final int _tmpOpenCount;
        // open_count has no NULL branch and is read as a plain int, mirroring how the binders
        // always write it.
        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
        // Values are passed positionally and must follow the entity constructor's parameter order;
        // swapping two of the string arguments would still compile but would put data in the wrong
        // fields.
        _item_1 = new PackBackTaskEntity(_tmpId,_tmpTaskId,_tmpJobCode,_tmpCustomerName,_tmpPhone,_tmpAltPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpDateChanged,_tmpStatus,_tmpNumItems,_tmpFileSize,_tmpJobId,_tmpOpenCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The finally block runs on success and on any exception, so the cursor is always closed and
      // the pooled query always returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every task whose job_id equals the given string. A null jobId is bound as NULL, and
  // because job_id=NULL is never true in SQL, null returns an empty list rather than the tasks
  // that have no job.
  @Override
  public List<PackBackTaskEntity> getTasksByJobId(final String jobId) {
    final String _sql = "SELECT * FROM pb_task where job_id=?";
    // The SQL is fixed with one parameter, so the pooled query is acquired with room for one
    // argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    // Same guard as in getTasksById: this blocking read is refused inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // From here the mapping is the same column-by-column read as getTasksById, giving one
      // PackBackTaskEntity per row in the order SQLite returns them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
      final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_2");
      final int _cursorIndexOfStreet3 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_3");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "date_changed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "num_items");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
      // An empty list comes back when no task has this job id.
      final List<PackBackTaskEntity> _result = new ArrayList<PackBackTaskEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackBackTaskEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpJobCode;
        if (_cursor.isNull(_cursorIndexOfJobCode)) {
          _tmpJobCode = null;
        } else {
          _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpAltPhone;
        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
          _tmpAltPhone = null;
        } else {
          _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
        }
        final String _tmpStreet1;
        if (_cursor.isNull(_cursorIndexOfStreet1)) {
          _tmpStreet1 = null;
        } else {
          _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
        }
        final String _tmpStreet2;
        if (_cursor.isNull(_cursorIndexOfStreet2)) {
          _tmpStreet2 = null;
        } else {
          _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
        }
        final String _tmpStreet3;
        if (_cursor.isNull(_cursorIndexOfStreet3)) {
          _tmpStreet3 = null;
        } else {
          _tmpStreet3 = _cursor.getString(_cursorIndexOfStreet3);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpDateChanged;
        if (_cursor.isNull(_cursorIndexOfDateChanged)) {
          _tmpDateChanged = null;
        } else {
          _tmpDateChanged = _cursor.getString(_cursorIndexOfDateChanged);
        }
        final PackBackStatusEnum _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        // Status is converted the same way as in every other read, so entities loaded here compare
        // equal in status to ones written through the binders.
        _tmpStatus = __packBackStatusTypeConverter.toPackBackStatus(_tmp);
        final Integer _tmpNumItems;
        if (_cursor.isNull(_cursorIndexOfNumItems)) {
          _tmpNumItems = null;
        } else {
          _tmpNumItems = _cursor.getInt(_cursorIndexOfNumItems);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final String _tmpJobId;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId = null;
        } else {
          _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        }
        final int _tmpOpenCount;
        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
        // Same positional constructor call as in getTasksById; both copies have to change together
        // if the entity constructor changes.
        _item = new PackBackTaskEntity(_tmpId,_tmpTaskId,_tmpJobCode,_tmpCustomerName,_tmpPhone,_tmpAltPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpDateChanged,_tmpStatus,_tmpNumItems,_tmpFileSize,_tmpJobId,_tmpOpenCount);
        _result.add(_item);
      }
      // Returned only after the loop has read every row, so the cursor can be closed in the
      // finally block that follows.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Same as the one-argument form but leaves out tasks whose task_id equals excludedTaskId.
  // Because task_id<>? is not true when either side is NULL, rows with a NULL task_id are dropped
  // too, and a null excludedTaskId gives an empty list. With tasks T1, T2 and one NULL-id task in
  // job J, passing J and T1 returns only T2.
  @Override
  public List<PackBackTaskEntity> getTasksByJobId(final String jobId, final String excludedTaskId) {
    final String _sql = "SELECT * FROM pb_task where job_id=? AND task_id<>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (jobId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, jobId);
    }
    // Index 2 is set explicitly to match the second placeholder in the SQL, after index 1 took the
    // job id.
    _argIndex = 2;
    if (excludedTaskId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, excludedTaskId);
    }
    // Same blocking-read guard as the other list queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
      final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_2");
      final int _cursorIndexOfStreet3 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_3");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "date_changed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "num_items");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
      // Results are pre-sized and filled in the same way as the single-argument variant.
      final List<PackBackTaskEntity> _result = new ArrayList<PackBackTaskEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackBackTaskEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        final String _tmpJobCode;
        if (_cursor.isNull(_cursorIndexOfJobCode)) {
          _tmpJobCode = null;
        } else {
          _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
        }
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpAltPhone;
        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
          _tmpAltPhone = null;
        } else {
          _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
        }
        final String _tmpStreet1;
        if (_cursor.isNull(_cursorIndexOfStreet1)) {
          _tmpStreet1 = null;
        } else {
          _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
        }
        final String _tmpStreet2;
        if (_cursor.isNull(_cursorIndexOfStreet2)) {
          _tmpStreet2 = null;
        } else {
          _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
        }
        final String _tmpStreet3;
        if (_cursor.isNull(_cursorIndexOfStreet3)) {
          _tmpStreet3 = null;
        } else {
          _tmpStreet3 = _cursor.getString(_cursorIndexOfStreet3);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        final String _tmpDateChanged;
        if (_cursor.isNull(_cursorIndexOfDateChanged)) {
          _tmpDateChanged = null;
        } else {
          _tmpDateChanged = _cursor.getString(_cursorIndexOfDateChanged);
        }
        final PackBackStatusEnum _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus = __packBackStatusTypeConverter.toPackBackStatus(_tmp);
        final Integer _tmpNumItems;
        if (_cursor.isNull(_cursorIndexOfNumItems)) {
          _tmpNumItems = null;
        } else {
          _tmpNumItems = _cursor.getInt(_cursorIndexOfNumItems);
        }
        final Long _tmpFileSize;
        if (_cursor.isNull(_cursorIndexOfFileSize)) {
          _tmpFileSize = null;
        } else {
          _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        }
        final String _tmpJobId;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId = null;
        } else {
          _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        }
        final int _tmpOpenCount;
        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
        _item = new PackBackTaskEntity(_tmpId,_tmpTaskId,_tmpJobCode,_tmpCustomerName,_tmpPhone,_tmpAltPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpDateChanged,_tmpStatus,_tmpNumItems,_tmpFileSize,_tmpJobId,_tmpOpenCount);
        _result.add(_item);
      }
      // An empty list, not null, is returned when every task of the job was excluded or none
      // exists.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned even when a column lookup or conversion throws.
      _statement.release();
    }
  }

  // Returns a PackBackTask for every task whose stored status code equals the argument, sorted by
  // job_code. The argument is the raw integer kept in the table, so callers pass what the
  // converter's fromPackBackStatus gives for the wanted enum value.
  @Override
  public List<PackBackTask> selectTasksByStatus(final int status) {
    // The left joins keep tasks that have no attachment or no rooms. Their `guid`, `ext`,
    // `room_count` and `box_count` columns are then NULL. GROUP BY `pt._id` collapses tasks with
    // several attachments to one row, so `guid` and `ext` come from one of those attachment rows.
    // In the subquery, COUNT DISTINCT of the room key counts each room once. For example, a task
    // with room A holding 2 items and room B holding none gives `room_count` 2. `box_count` counts
    // distinct non-null barcodes: items with barcodes X, X and NULL give 1.
    final String _sql = "\nSELECT\n    pt.*,\n" + "    pta.guid,\n" + "    pta.ext,\n" + "    r.room_count,\n" + "    r.box_count\n" + "FROM pb_task pt\n" + "LEFT JOIN pb_task_attachment pta ON pt.`_id` = pta.task_id\n" + "LEFT JOIN (\n" + "    SELECT\n" + "        COUNT(DISTINCT r.`_id`) AS room_count,\n" + "        COUNT(DISTINCT i.box_barcode) AS box_count,\n" + "        r.task_id\n" + "    FROM pb_room r\n" + "    LEFT JOIN pb_item AS i ON r.`_id` = i.room_id\n" + "    GROUP BY r.task_id\n" + ") r ON r.task_id = pt.`_id`\n" + "WHERE status = ?\n" + "GROUP BY pt.`_id`\n" + "ORDER BY pt.job_code ASC;";
    // The SQL holds only one placeholder, the status in the outer WHERE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // Same blocking-read guard as the entity queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      // task_id resolves to pt.task_id because the outer SELECT lists only pt.* plus guid, ext,
      // room_count and box_count; the subquery's task_id is used for the join but never returned.
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
      final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_2");
      final int _cursorIndexOfStreet3 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_3");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "date_changed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "num_items");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
      // The four extra columns come from the joins rather than the table; they are looked up by
      // the plain names the outer SELECT gives them, and a missing one throws like any other.
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_count");
      final int _cursorIndexOfBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "box_count");
      final List<PackBackTask> _result = new ArrayList<PackBackTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PackBackTask _item;
        // Unlike the entity reads, this builds a PackBackTask through its no-argument constructor
        // and setters, so field order does not matter but each column must go to the matching
        // setter.
        _item = new PackBackTask();
        final long _tmpId_1;
        _tmpId_1 = _cursor.getLong(_cursorIndexOfId);
        // The primary key goes through set_id without a NULL check, as the table read here always
        // supplies a value for it.
        _item.set_id(_tmpId_1);
        final String _tmpTaskId_1;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId_1 = null;
        } else {
          _tmpTaskId_1 = _cursor.getString(_cursorIndexOfTaskId);
        }
        _item.setTaskId(_tmpTaskId_1);
        final String _tmpJobCode_1;
        if (_cursor.isNull(_cursorIndexOfJobCode)) {
          _tmpJobCode_1 = null;
        } else {
          _tmpJobCode_1 = _cursor.getString(_cursorIndexOfJobCode);
        }
        _item.setJobCode(_tmpJobCode_1);
        final String _tmpCustomerName_1;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName_1 = null;
        } else {
          _tmpCustomerName_1 = _cursor.getString(_cursorIndexOfCustomerName);
        }
        // customer_name is stored on the view object through setName.
        _item.setName(_tmpCustomerName_1);
        final String _tmpPhone_1;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone_1 = null;
        } else {
          _tmpPhone_1 = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.setPhone(_tmpPhone_1);
        final String _tmpAltPhone_1;
        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
          _tmpAltPhone_1 = null;
        } else {
          _tmpAltPhone_1 = _cursor.getString(_cursorIndexOfAltPhone);
        }
        _item.setAltPhone(_tmpAltPhone_1);
        final String _tmpStreet1_1;
        if (_cursor.isNull(_cursorIndexOfStreet1)) {
          _tmpStreet1_1 = null;
        } else {
          _tmpStreet1_1 = _cursor.getString(_cursorIndexOfStreet1);
        }
        // The street column feeds street1, while street_2 and street_3 feed the two further
        // address lines.
        _item.setStreet1(_tmpStreet1_1);
        final String _tmpStreet2_1;
        if (_cursor.isNull(_cursorIndexOfStreet2)) {
          _tmpStreet2_1 = null;
        } else {
          _tmpStreet2_1 = _cursor.getString(_cursorIndexOfStreet2);
        }
        _item.setStreet2(_tmpStreet2_1);
        final String _tmpStreet3_1;
        if (_cursor.isNull(_cursorIndexOfStreet3)) {
          _tmpStreet3_1 = null;
        } else {
          _tmpStreet3_1 = _cursor.getString(_cursorIndexOfStreet3);
        }
        _item.setStreet3(_tmpStreet3_1);
        final String _tmpCity_1;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity_1 = null;
        } else {
          _tmpCity_1 = _cursor.getString(_cursorIndexOfCity);
        }
        _item.setCity(_tmpCity_1);
        final String _tmpState_1;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState_1 = null;
        } else {
          _tmpState_1 = _cursor.getString(_cursorIndexOfState);
        }
        _item.setState(_tmpState_1);
        final String _tmpZip_1;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip_1 = null;
        } else {
          _tmpZip_1 = _cursor.getString(_cursorIndexOfZip);
        }
        _item.setZip(_tmpZip_1);
        final String _tmpCountry_1;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry_1 = null;
        } else {
          _tmpCountry_1 = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.setCountry(_tmpCountry_1);
        final String _tmpEmail_1;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail_1 = null;
        } else {
          _tmpEmail_1 = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.setEmail(_tmpEmail_1);
        final String _tmpDateCreated_1;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated_1 = null;
        } else {
          _tmpDateCreated_1 = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _item.setDateCreated(_tmpDateCreated_1);
        final String _tmpDateChanged_1;
        if (_cursor.isNull(_cursorIndexOfDateChanged)) {
          _tmpDateChanged_1 = null;
        } else {
          _tmpDateChanged_1 = _cursor.getString(_cursorIndexOfDateChanged);
        }
        _item.setDateChanged(_tmpDateChanged_1);
        final PackBackStatusEnum _tmpStatus_1;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        _tmpStatus_1 = __packBackStatusTypeConverter.toPackBackStatus(_tmp_1);
        // Status is converted the same way as for entities, so a PackBackTask and a
        // PackBackTaskEntity of the same row carry the same enum value.
        _item.setStatus(_tmpStatus_1);
        final int _tmpNumItems_1;
        // num_items and file_size are read as primitives with no isNull check, unlike in the
        // entity reads, so what a NULL becomes here is decided by the cursor's getInt and getLong.
        _tmpNumItems_1 = _cursor.getInt(_cursorIndexOfNumItems);
        _item.setNumItems(_tmpNumItems_1);
        final long _tmpFileSize_1;
        _tmpFileSize_1 = _cursor.getLong(_cursorIndexOfFileSize);
        _item.setFileSize(_tmpFileSize_1);
        final String _tmpJobId_1;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId_1 = null;
        } else {
          _tmpJobId_1 = _cursor.getString(_cursorIndexOfJobId);
        }
        _item.setJobId(_tmpJobId_1);
        final int _tmpOpenCount_1;
        _tmpOpenCount_1 = _cursor.getInt(_cursorIndexOfOpenCount);
        _item.setOpenCount(_tmpOpenCount_1);
        // guid becomes the display attachment id; it stays null when the task has no attachment
        // row, because the left join then yields NULL.
        final String _tmpDisplayAttachmentId;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpDisplayAttachmentId = null;
        } else {
          _tmpDisplayAttachmentId = _cursor.getString(_cursorIndexOfGuid);
        }
        _item.setDisplayAttachmentId(_tmpDisplayAttachmentId);
        final String _tmpDisplayAttachmentExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpDisplayAttachmentExt = null;
        } else {
          _tmpDisplayAttachmentExt = _cursor.getString(_cursorIndexOfExt);
        }
        // ext is paired with the guid from the same attachment row, so both are null together for
        // a task without attachments.
        _item.setDisplayAttachmentExt(_tmpDisplayAttachmentExt);
        final int _tmpRoomCount;
        // room_count and box_count are NULL for a task with no rooms, since the left-joined
        // subquery has no row for it; they are read with getInt without an isNull check, so the
        // cursor decides the value that reaches the setter.
        _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
        _item.setRoomCount(_tmpRoomCount);
        final int _tmpBoxCount;
        _tmpBoxCount = _cursor.getInt(_cursorIndexOfBoxCount);
        _item.setBoxCount(_tmpBoxCount);
        _result.add(_item);
      }
      // Rows come back in job_code order, and tasks with a NULL job_code come first because SQLite
      // places NULL before other values in ascending order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same joined query narrowed to one _id and returns that task, or null when no task has
  // both this id and this status. Because GROUP BY is on the same _id the WHERE fixes, at most one
  // row comes back, so the ORDER BY has no effect here.
  @Override
  public PackBackTask selectTasksByStatusAndId(final long _id, final int status) {
    final String _sql = "\n"+
            "SELECT\n"+
            "    pt.*,\n"+
            "    pta.guid,\n"+
            "    pta.ext,\n"+
            "    r.room_count,\n"+
            "    r.box_count\n"+
            "FROM pb_task pt\n"+
            "LEFT JOIN pb_task_attachment pta ON pt.`_id` = pta.task_id\n"+
            "LEFT JOIN (\n"+
            "    SELECT\n"+
            "        COUNT(DISTINCT r.`_id`) AS room_count,\n"+
            "        COUNT(DISTINCT i.box_barcode) AS box_count,\n"+
            "        r.task_id\n"+
            "    FROM pb_room r\n"+
            "    LEFT JOIN pb_item AS i ON r.`_id` = i.room_id\n"+
            "    GROUP BY r.task_id\n"+
            ") r ON r.task_id = pt.`_id`\n"+
            "WHERE pt.`_id` = ? AND status = ?\n"+
            "GROUP BY pt.`_id`\n"+
            "ORDER BY pt.job_code ASC;";
    // Two placeholders this time: the id in the WHERE clause first, then the status.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Bind order follows the SQL, with index 1 the id and index 2 the status; swapping them would
    // look for a task whose id equals the status code.
    _statement.bindLong(_argIndex, _id);
    int _argIndex_1 = 2;
    _statement.bindLong(_argIndex_1, status);
    // Same blocking-read guard as the list form.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups match selectTasksByStatus, including the four joined columns guid, ext,
      // room_count and box_count.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
      final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
      final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
      final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_2");
      final int _cursorIndexOfStreet3 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_3");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
      final int _cursorIndexOfDateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "date_changed");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfNumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "num_items");
      final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
      final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
      final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
      final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_count");
      final int _cursorIndexOfBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "box_count");
      final PackBackTask _result;
      // moveToFirst reads only the first row; with no row the result is null rather than an empty
      // object, so callers have to check for null.
      if (_cursor.moveToFirst()) {
        _result = new PackBackTask();
        final long _tmpId;
        // The field mapping from here on matches selectTasksByStatus setter by setter, including
        // the primitive reads of the count columns.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.set_id(_tmpId);
        final String _tmpTaskId;
        if (_cursor.isNull(_cursorIndexOfTaskId)) {
          _tmpTaskId = null;
        } else {
          _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
        }
        _result.setTaskId(_tmpTaskId);
        final String _tmpJobCode;
        if (_cursor.isNull(_cursorIndexOfJobCode)) {
          _tmpJobCode = null;
        } else {
          _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
        }
        _result.setJobCode(_tmpJobCode);
        final String _tmpCustomerName;
        if (_cursor.isNull(_cursorIndexOfCustomerName)) {
          _tmpCustomerName = null;
        } else {
          _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
        }
        _result.setName(_tmpCustomerName);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _result.setPhone(_tmpPhone);
        final String _tmpAltPhone;
        if (_cursor.isNull(_cursorIndexOfAltPhone)) {
          _tmpAltPhone = null;
        } else {
          _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
        }
        _result.setAltPhone(_tmpAltPhone);
        final String _tmpStreet1;
        if (_cursor.isNull(_cursorIndexOfStreet1)) {
          _tmpStreet1 = null;
        } else {
          _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
        }
        _result.setStreet1(_tmpStreet1);
        final String _tmpStreet2;
        if (_cursor.isNull(_cursorIndexOfStreet2)) {
          _tmpStreet2 = null;
        } else {
          _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
        }
        _result.setStreet2(_tmpStreet2);
        final String _tmpStreet3;
        if (_cursor.isNull(_cursorIndexOfStreet3)) {
          _tmpStreet3 = null;
        } else {
          _tmpStreet3 = _cursor.getString(_cursorIndexOfStreet3);
        }
        _result.setStreet3(_tmpStreet3);
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        _result.setCity(_tmpCity);
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        _result.setState(_tmpState);
        final String _tmpZip;
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _tmpZip = null;
        } else {
          _tmpZip = _cursor.getString(_cursorIndexOfZip);
        }
        _result.setZip(_tmpZip);
        final String _tmpCountry;
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _tmpCountry = null;
        } else {
          _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
        }
        _result.setCountry(_tmpCountry);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        _result.setEmail(_tmpEmail);
        final String _tmpDateCreated;
        if (_cursor.isNull(_cursorIndexOfDateCreated)) {
          _tmpDateCreated = null;
        } else {
          _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        }
        _result.setDateCreated(_tmpDateCreated);
        final String _tmpDateChanged;
        if (_cursor.isNull(_cursorIndexOfDateChanged)) {
          _tmpDateChanged = null;
        } else {
          _tmpDateChanged = _cursor.getString(_cursorIndexOfDateChanged);
        }
        _result.setDateChanged(_tmpDateChanged);
        final PackBackStatusEnum _tmpStatus;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfStatus);
        // The stored integer goes back through the shared converter, as in every other read.
        _tmpStatus = __packBackStatusTypeConverter.toPackBackStatus(_tmp);
        _result.setStatus(_tmpStatus);
        final int _tmpNumItems;
        _tmpNumItems = _cursor.getInt(_cursorIndexOfNumItems);
        _result.setNumItems(_tmpNumItems);
        final long _tmpFileSize;
        _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
        _result.setFileSize(_tmpFileSize);
        final String _tmpJobId;
        if (_cursor.isNull(_cursorIndexOfJobId)) {
          _tmpJobId = null;
        } else {
          _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
        }
        _result.setJobId(_tmpJobId);
        final int _tmpOpenCount;
        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
        _result.setOpenCount(_tmpOpenCount);
        // The attachment guid and ext are null when the task has no attachment row, exactly as in
        // the list form.
        final String _tmpDisplayAttachmentId;
        if (_cursor.isNull(_cursorIndexOfGuid)) {
          _tmpDisplayAttachmentId = null;
        } else {
          _tmpDisplayAttachmentId = _cursor.getString(_cursorIndexOfGuid);
        }
        _result.setDisplayAttachmentId(_tmpDisplayAttachmentId);
        final String _tmpDisplayAttachmentExt;
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _tmpDisplayAttachmentExt = null;
        } else {
          _tmpDisplayAttachmentExt = _cursor.getString(_cursorIndexOfExt);
        }
        _result.setDisplayAttachmentExt(_tmpDisplayAttachmentExt);
        // The count columns are read without an isNull check, so a task with no rooms gets
        // whatever the cursor returns for NULL.
        final int _tmpRoomCount;
        _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
        _result.setRoomCount(_tmpRoomCount);
        final int _tmpBoxCount;
        _tmpBoxCount = _cursor.getInt(_cursorIndexOfBoxCount);
        _result.setBoxCount(_tmpBoxCount);
      } else {
        // No matching row, for example a task that exists under a different status, yields null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned whether or not a row was found.
      _statement.release();
    }
  }

  // Returns the joined rows for a status as an unread cursor instead of objects. The caller owns
  // the cursor and has to close it; columns carry the outer SELECT's names, so readers use _id,
  // guid, room_count and so on, and status is the raw stored integer because no converter runs on
  // this path.
  @Override
  public Cursor selectTasksCursorByStatus(final int status) {
    final String _sql = "\nSELECT\n    pt.*,\n" + "    pta.guid,\n" + "    pta.ext,\n" + "    r.room_count,\n" + "    r.box_count\n" + "FROM pb_task pt\n" + "LEFT JOIN pb_task_attachment pta ON pt.`_id` = pta.task_id\n" + "LEFT JOIN (\n" + "    SELECT\n" + "        COUNT(DISTINCT r.`_id`) AS room_count,\n" + "        COUNT(DISTINCT i.box_barcode) AS box_count,\n" + "        r.task_id\n" + "    FROM pb_room r\n" + "    LEFT JOIN pb_item AS i ON r.`_id` = i.room_id\n" + "    GROUP BY r.task_id\n" + ") r ON r.task_id = pt.`_id`\n" + "WHERE status = ?\n" + "GROUP BY pt.`_id`\n" + "ORDER BY pt.job_code ASC;";
    // Same SQL and single status parameter as selectTasksByStatus.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // __db.query runs the statement and hands back the cursor positioned before its first row;
    // nothing in this method reads or closes it.
    return __db.query(_statement);
  }

  // Wraps the same joined query in LiveData that Room re-runs whenever pb_task,
  // pb_task_attachment, pb_room or pb_item changes, since each of those tables feeds a column of
  // the result; each run builds the list the same way as selectTasksByStatus.
  @Override
  public LiveData<List<PackBackTask>> selectTasksLiveDataByStatus(final int status) {
    final String _sql = "\nSELECT\n    pt.*,\n" + "    pta.guid,\n" + "    pta.ext,\n" + "    r.room_count,\n" + "    r.box_count\n" + "FROM pb_task pt\n" + "LEFT JOIN pb_task_attachment pta ON pt.`_id` = pta.task_id\n" + "LEFT JOIN (\n" + "    SELECT\n" + "        COUNT(DISTINCT r.`_id`) AS room_count,\n" + "        COUNT(DISTINCT i.box_barcode) AS box_count,\n" + "        r.task_id\n" + "    FROM pb_room r\n" + "    LEFT JOIN pb_item AS i ON r.`_id` = i.room_id\n" + "    GROUP BY r.task_id\n" + ") r ON r.task_id = pt.`_id`\n" + "WHERE status = ?\n" + "GROUP BY pt.`_id`\n" + "ORDER BY pt.job_code ASC;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status);
    // The table array has to name every table the SQL reads; leaving one out would stop changes in
    // that table from reaching observers. The false flag means each refresh query runs without
    // being wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"pb_task","pb_task_attachment","pb_room","pb_item"}, false, new Callable<List<PackBackTask>>() {
      @Override
      public List<PackBackTask> call() throws Exception {
        // The same bound statement is run on every refresh, so only the cursor is closed after
        // each run and the query object stays alive for the next one.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
          final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
          final int _cursorIndexOfCustomerName = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
          final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
          final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_2");
          final int _cursorIndexOfStreet3 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_3");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
          final int _cursorIndexOfDateChanged = CursorUtil.getColumnIndexOrThrow(_cursor, "date_changed");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfNumItems = CursorUtil.getColumnIndexOrThrow(_cursor, "num_items");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
          final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
          final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
          final int _cursorIndexOfGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "guid");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_count");
          final int _cursorIndexOfBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "box_count");
          // Each refresh builds a new list, so observers receive a fresh object rather than a
          // mutated earlier one.
          final List<PackBackTask> _result = new ArrayList<PackBackTask>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PackBackTask _item;
            _item = new PackBackTask();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.set_id(_tmpId);
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
            final String _tmpJobCode;
            if (_cursor.isNull(_cursorIndexOfJobCode)) {
              _tmpJobCode = null;
            } else {
              _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
            }
            _item.setJobCode(_tmpJobCode);
            final String _tmpCustomerName;
            if (_cursor.isNull(_cursorIndexOfCustomerName)) {
              _tmpCustomerName = null;
            } else {
              _tmpCustomerName = _cursor.getString(_cursorIndexOfCustomerName);
            }
            _item.setName(_tmpCustomerName);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            _item.setPhone(_tmpPhone);
            final String _tmpAltPhone;
            if (_cursor.isNull(_cursorIndexOfAltPhone)) {
              _tmpAltPhone = null;
            } else {
              _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
            }
            _item.setAltPhone(_tmpAltPhone);
            final String _tmpStreet1;
            if (_cursor.isNull(_cursorIndexOfStreet1)) {
              _tmpStreet1 = null;
            } else {
              _tmpStreet1 = _cursor.getString(_cursorIndexOfStreet1);
            }
            _item.setStreet1(_tmpStreet1);
            final String _tmpStreet2;
            if (_cursor.isNull(_cursorIndexOfStreet2)) {
              _tmpStreet2 = null;
            } else {
              _tmpStreet2 = _cursor.getString(_cursorIndexOfStreet2);
            }
            _item.setStreet2(_tmpStreet2);
            final String _tmpStreet3;
            if (_cursor.isNull(_cursorIndexOfStreet3)) {
              _tmpStreet3 = null;
            } else {
              _tmpStreet3 = _cursor.getString(_cursorIndexOfStreet3);
            }
            _item.setStreet3(_tmpStreet3);
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            _item.setCity(_tmpCity);
            final String _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getString(_cursorIndexOfState);
            }
            _item.setState(_tmpState);
            final String _tmpZip;
            if (_cursor.isNull(_cursorIndexOfZip)) {
              _tmpZip = null;
            } else {
              _tmpZip = _cursor.getString(_cursorIndexOfZip);
            }
            _item.setZip(_tmpZip);
            final String _tmpCountry;
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _tmpCountry = null;
            } else {
              _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
            }
            _item.setCountry(_tmpCountry);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            _item.setEmail(_tmpEmail);
            final String _tmpDateCreated;
            if (_cursor.isNull(_cursorIndexOfDateCreated)) {
              _tmpDateCreated = null;
            } else {
              _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
            }
            _item.setDateCreated(_tmpDateCreated);
            final String _tmpDateChanged;
            if (_cursor.isNull(_cursorIndexOfDateChanged)) {
              _tmpDateChanged = null;
            } else {
              _tmpDateChanged = _cursor.getString(_cursorIndexOfDateChanged);
            }
            _item.setDateChanged(_tmpDateChanged);
            final PackBackStatusEnum _tmpStatus;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfStatus);
            // Status is converted with the shared converter, as in the other reads of this query.
            _tmpStatus = __packBackStatusTypeConverter.toPackBackStatus(_tmp);
            _item.setStatus(_tmpStatus);
            final int _tmpNumItems;
            _tmpNumItems = _cursor.getInt(_cursorIndexOfNumItems);
            _item.setNumItems(_tmpNumItems);
            final long _tmpFileSize;
            _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            _item.setFileSize(_tmpFileSize);
            final String _tmpJobId;
            if (_cursor.isNull(_cursorIndexOfJobId)) {
              _tmpJobId = null;
            } else {
              _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
            }
            _item.setJobId(_tmpJobId);
            final int _tmpOpenCount;
            _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
            _item.setOpenCount(_tmpOpenCount);
            final String _tmpDisplayAttachmentId;
            if (_cursor.isNull(_cursorIndexOfGuid)) {
              _tmpDisplayAttachmentId = null;
            } else {
              _tmpDisplayAttachmentId = _cursor.getString(_cursorIndexOfGuid);
            }
            // guid and ext are null for tasks without an attachment, as in the list form.
            _item.setDisplayAttachmentId(_tmpDisplayAttachmentId);
            final String _tmpDisplayAttachmentExt;
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _tmpDisplayAttachmentExt = null;
            } else {
              _tmpDisplayAttachmentExt = _cursor.getString(_cursorIndexOfExt);
            }
            _item.setDisplayAttachmentExt(_tmpDisplayAttachmentExt);
            final int _tmpRoomCount;
            // The counts are read without an isNull check, as in selectTasksByStatus.
            _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
            _item.setRoomCount(_tmpRoomCount);
            final int _tmpBoxCount;
            _tmpBoxCount = _cursor.getInt(_cursorIndexOfBoxCount);
            _item.setBoxCount(_tmpBoxCount);
            _result.add(_item);
          }
          // The finished list is what the LiveData publishes to its observers for this refresh.
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is kept for later refreshes.
          _cursor.close();
        }
      }

      // Returns the pooled query only when this callable is garbage-collected, since observers may
      // trigger new runs at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets open_count on one row by _id inside a transaction. A missing id changes nothing and
  // raises no error, and the value is written as given, so incrementing means the caller reads the
  // old count and passes old plus one.
  @Override
  public void updateOpenCount(final int openCount, final long _id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement; the release in the finally block returns it
    // for reuse even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenCount.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, openCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, _id);
    // setTransactionSuccessful before endTransaction commits the update; if executeUpdateDelete
    // throws, endTransaction runs without it and the change is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOpenCount.release(_stmt);
    }
  }

  // Sets one stored status code on every task whose _id is in the array, in one statement and one
  // transaction. For status 3 and ids 5 and 9 the SQL is "UPDATE pb_task SET status=? WHERE _id in
  // (?,?)" bound with 3, 5 and 9. Null ids match nothing and an empty array updates no rows.
  @Override
  public void updateTaskStatusForIds(final int status, final Long[] taskIds) {
    // The check comes before any SQL is built, so a call from inside a suspending transaction
    // fails without touching the database.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE pb_task SET status=");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE _id in (");
    final int _inputSize = taskIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call because its placeholder count follows the array length, unlike the
    // cached open_count statement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, status);
    // Ids start at index 2 because index 1 holds the status.
    _argIndex = 2;
    for (Long _item : taskIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // One transaction around the single statement, so either every listed row changes or, on an
    // exception, none does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every task whose _id is in the array in one statement and one transaction. Null
  // elements match no row, an empty array deletes nothing, and a null array fails at
  // taskIds.length.
  @Override
  public void delete(final Long[] taskIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM pb_task where _id in (");
    final int _inputSize = taskIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call like the status update, since the number of placeholders depends on the
    // array length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // No other parameters come before the ids, so binding starts at index 1.
    int _argIndex = 1;
    for (Long _item : taskIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // If the delete throws, endTransaction runs without the success mark and no row is removed.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with the entity's _id and returns the number of rows deleted, which is 0 when
  // no row has that id.
  @Override
  public int delete(final PackBackTaskEntity packBackTaskEntity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      // handle binds the id into the DELETE and returns the rows it affected.
      _tmp = __deletionAdapterOfPackBackTaskEntity.handle(packBackTaskEntity);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each entity by _id in one transaction and returns the summed row count; with three
  // entities of which one no longer exists in the table, the result is 2. An empty array deletes
  // nothing and returns 0.
  @Override
  public int deleteAll(final PackBackTaskEntity... packBackTaskEntities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      // handleMultiple runs the DELETE once per entity and adds up the affected rows.
      _tmp = __deletionAdapterOfPackBackTaskEntity.handleMultiple(packBackTaskEntities);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one entity and returns the SQLite row id of the new row; a conflict throws from the OR
  // ABORT insert and the transaction keeps nothing.
  @Override
  public long insert(final PackBackTaskEntity packBackTaskEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the INSERT and returns the id that SQLite reports for the inserted
      // row.
      long _result = __insertionAdapterOfPackBackTaskEntity.insertAndReturnId(packBackTaskEntity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every entity in one transaction and returns their row ids in the same order as the
  // arguments. If any insert conflicts, the exception skips setTransactionSuccessful, so rows
  // inserted earlier in this call are rolled back too.
  @Override
  public Long[] insertAll(final PackBackTaskEntity... packBackTaskEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back boxed in a Long array with one entry per entity passed in.
      Long[] _result = __insertionAdapterOfPackBackTaskEntity.insertAndReturnIdsArrayBox(packBackTaskEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites all columns of the row with the entity's _id and returns how many rows changed, 0
  // when no row has that id; it never inserts a missing row.
  @Override
  public int update(final PackBackTaskEntity packBackTaskEntity) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      // handle binds the whole entity plus its id for the WHERE clause and returns the rows
      // updated.
      _tmp = __updateAdapterOfPackBackTaskEntity.handle(packBackTaskEntity);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Applies the full-row update to each entity in one transaction and returns the total rows
  // changed; an abort on any entity rolls back the earlier updates of the same call.
  @Override
  public int updateAll(final PackBackTaskEntity... packBackTaskEntities) {
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _tmp;
      // handleMultiple runs the UPDATE once per entity and sums the affected rows, so entities
      // without a matching row add 0.
      _tmp = __updateAdapterOfPackBackTaskEntity.handleMultiple(packBackTaskEntities);
      _total +=_tmp;
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }
}
