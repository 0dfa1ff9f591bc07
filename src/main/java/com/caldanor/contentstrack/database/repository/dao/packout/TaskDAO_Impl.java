/*
 * Reads and writes rows of the `task` table for the packing-out screens, using Room's runtime
 * helpers on the `RoomDatabase` passed to the constructor. Whole-entity inserts, updates and
 * deletes go through three adapters that bind a `TaskEntity` field by field. Single-column writes
 * go through reusable shared statements, and every write runs in its own transaction. The reads
 * share one query that joins `task` with per-room item tallies and the attachment row for the
 * display image. They map each row either to a `Task` that carries those tallies or to a plain
 * `TaskEntity` built from the 21 stored columns. The LiveData variants re-run the same query
 * whenever `task`, `room`, `item` or `task_attachment` changes, so observers see fresh counts
 * after edits to any of those tables.
 */
package com.caldanor.contentstrack.database.repository.dao.packout;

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

import com.caldanor.contentstrack.database.entities.TaskEntity;
import com.caldanor.contentstrack.database.typeConverters.TaskStatusTypeConverter;
import com.caldanor.contentstrack.model.Task;
import com.caldanor.contentstrack.model.TaskStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Concrete DAO for `TaskDAO`. All state is final and set in the constructor, so one instance can
 * be shared. Each method takes what it needs from the database when called: a pooled query, a
 * shared statement or a transaction. It hands them back before returning, except the LiveData
 * methods, which keep their query for as long as the LiveData lives. The unchecked-warning
 * suppression covers the generic adapter and Callable types used below.
 */
@SuppressWarnings("unchecked")
public final class TaskDAO_Impl extends TaskDAO {
    /**
     * Database that every adapter, shared statement, transaction and invalidation tracker in this
     * class is bound to. All methods read and write through it, so a test can swap in an in-memory
     * RoomDatabase with the same schema and exercise everything here unchanged.
     */
    private final RoomDatabase __db;

    /**
     * Builds and binds the 21-column INSERT for one `TaskEntity`. `insert` and `insertAll` drive
     * it inside a transaction and get back the row ids SQLite reports. The bind order in its
     * `bind` must match the column list in `createQuery` exactly, or values land in the wrong
     * columns without any error.
     */
    private final EntityInsertionAdapter<TaskEntity> __insertionAdapterOfTaskEntity;

    /**
     * Deletes one `TaskEntity` by primary key only; every other field of the passed entity is
     * ignored. `handle` returns the number of rows removed, which is 0 when no row has that id.
     * `handleMultiple` adds those counts up over an array.
     */
    private final EntityDeletionOrUpdateAdapter<TaskEntity> __deletionAdapterOfTaskEntity;

    /**
     * Rewrites every column of the row whose `_id` equals the entity's id, including `_id` itself.
     * `handle` returns 1 when the row exists and 0 when it doesn't, so an update on an entity that
     * was never inserted changes nothing and reports 0 instead of failing.
     */
    private final EntityDeletionOrUpdateAdapter<TaskEntity> __updateAdapterOfTaskEntity;

    /**
     * Each SharedSQLiteStatement below wraps one fixed SQL string. `acquire` hands out the single
     * cached compiled statement when it is free, or compiles a new one when another caller holds
     * it. `release` must follow in a finally block so the cached copy is free for the next caller.
     * This one clears the two project-link columns on every row.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveProjectGuids;

    /**
     * Shared statement that points one task's `image_id` at an attachment; used only by
     * `updateDisplayImage`.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateDisplayImage;

    /**
     * Shared statement that writes one task's status code; `updateTaskStatus` converts the enum
     * before binding.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateTaskStatus;

    /**
     * Shared statement for deleting a single row by id without building a `TaskEntity` first.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Shared statement that overwrites one task's `open_count` with a value the caller has already
     * computed; the count is set, not incremented in SQL.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateOpenCount;

    /**
     * Shared statement with no WHERE clause, so every task row gets the same status in one
     * statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetTaskStatuses;

    /**
     * Converts between `TaskStatus` and the integer stored in the `status` column, in both
     * directions. Every write binds `fromTaskStatus(...)` and every read passes the stored int to
     * `toTaskStatus`. Changing that mapping changes how existing rows are read back.
     * `getTaskByStatusTypes` takes raw ints, which must be values this converter produces.
     */
    private final TaskStatusTypeConverter __taskStatusTypeConverter = new TaskStatusTypeConverter();

    /**
     * Builds every adapter and shared statement up front. Nothing is compiled here, because Room
     * compiles each SQL string lazily the first time it is acquired, so constructing the DAO costs
     * no database access.
     */
    public TaskDAO_Impl(RoomDatabase  __db) {
        this.__db = __db;
        this.__insertionAdapterOfTaskEntity = new EntityInsertionAdapter<TaskEntity>(__db) {
            @Override
            public String createQuery() {
                // `nullif(?, 0)` turns an entity id of 0 into NULL, while a nonzero id such as 42
                // is written as 42. A fresh entity with id 0 therefore stores no explicit key, and
                // `insertAndReturnId` reports the row id SQLite gives the new row. OR ABORT makes
                // a conflict, such as an existing `_id` of 42, throw instead of replacing the row.
                return "INSERT OR ABORT INTO `task` (`_id`,`job_code`,`name`,`phone`,`street`,`street_2`,`street_3`,`city`,`state`,`zip`,`country`,`email`,`date_created`,`status`,`image_id`,`job_id`,`most_recent_container`,`distribute_task_id`,`upload_id`,`alt_phone`,`open_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement  stmt, TaskEntity  value) {
                // The id is bound as a primitive long, so it is never NULL here; the `nullif` in
                // the SQL is what turns 0 into NULL.
                stmt.bindLong(1, value.getId());
                // Each nullable String property gets the same treatment: a null getter result
                // binds SQL NULL, anything else binds the string. Binding a null through
                // `bindString` would throw, which is why each field is checked first. Parameters 2
                // through 13 follow the column list order exactly.
                if (value.getJobCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJobCode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhone());
                }
                if (value.getStreet1() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStreet1());
                }
                if (value.getStreet2() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStreet2());
                }
                if (value.getStreet3() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStreet3());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCity());
                }
                if (value.getState() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getState());
                }
                if (value.getZip() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getZip());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCountry());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEmail());
                }
                if (value.getDateCreated() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDateCreated());
                }
                // Status has no null branch; the converter result is always bound as a long. What
                // a null status becomes is decided inside `TaskStatusTypeConverter`.
                stmt.bindLong(14, __taskStatusTypeConverter.fromTaskStatus(value.getStatus()));
                // The image id is a boxed Long. A task with no display image stores NULL, and any
                // present value is unboxed into `bindLong`.
                if (value.getImageId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getImageId());
                }
                if (value.getJobId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getJobId());
                }
                if (value.getMostRecentContainer() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMostRecentContainer());
                }
                if (value.getDistributeTaskId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDistributeTaskId());
                }
                if (value.getUploadId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUploadId());
                }
                if (value.getAltPhone() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAltPhone());
                }
                // Open count is a primitive, always bound and never NULL. A new task starts from
                // whatever the entity holds, for example 0.
                stmt.bindLong(21, value.getOpenCount());
            }
        };
        this.__deletionAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
            @Override
            public String createQuery() {
                // Delete matches on the primary key alone, so two entities with equal ids but
                // different other fields delete the same row.
                return "DELETE FROM `task` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement  stmt, TaskEntity  value) {
                // Only the id is bound; the rest of the entity is never read.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfTaskEntity = new EntityDeletionOrUpdateAdapter<TaskEntity>(__db) {
            @Override
            public String createQuery() {
                // Sets all 21 columns, `_id` among them, and matches on `_id` in the WHERE clause,
                // so 22 parameters are bound. Because the same id fills both the SET and the
                // WHERE, the key never changes in practice. OR ABORT turns a constraint failure
                // into an exception that rolls back the surrounding transaction.
                return "UPDATE OR ABORT `task` SET `_id` = ?,`job_code` = ?,`name` = ?,`phone` = ?,`street` = ?,`street_2` = ?,`street_3` = ?,`city` = ?,`state` = ?,`zip` = ?,`country` = ?,`email` = ?,`date_created` = ?,`status` = ?,`image_id` = ?,`job_id` = ?,`most_recent_container` = ?,`distribute_task_id` = ?,`upload_id` = ?,`alt_phone` = ?,`open_count` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement  stmt, TaskEntity  value) {
                // Parameters 1 to 21 mirror the insert binding field for field, so any column
                // added to `task` has to be bound in both adapters, in matching positions.
                stmt.bindLong(1, value.getId());
                if (value.getJobCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getJobCode());
                }
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPhone());
                }
                if (value.getStreet1() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getStreet1());
                }
                if (value.getStreet2() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getStreet2());
                }
                if (value.getStreet3() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getStreet3());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCity());
                }
                if (value.getState() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getState());
                }
                if (value.getZip() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getZip());
                }
                if (value.getCountry() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCountry());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEmail());
                }
                if (value.getDateCreated() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDateCreated());
                }
                stmt.bindLong(14, __taskStatusTypeConverter.fromTaskStatus(value.getStatus()));
                if (value.getImageId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.getImageId());
                }
                if (value.getJobId() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getJobId());
                }
                if (value.getMostRecentContainer() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getMostRecentContainer());
                }
                if (value.getDistributeTaskId() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDistributeTaskId());
                }
                if (value.getUploadId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getUploadId());
                }
                if (value.getAltPhone() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getAltPhone());
                }
                stmt.bindLong(21, value.getOpenCount());
                // Parameter 22 is the WHERE `_id`. It reuses the same entity id as parameter 1, so
                // an entity with id 7 updates row 7 and leaves its key at 7.
                stmt.bindLong(22, value.getId());
            }
        };
        this.__preparedStmtOfRemoveProjectGuids = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause: `job_id` and `distribute_task_id` become NULL on every task at
                // once. The other columns, including `upload_id`, are left as they are.
                final String _query = "UPDATE task SET job_id = NULL, distribute_task_id = NULL;";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateDisplayImage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new image id and parameter 2 the task id. This is the reverse
                // of the argument order in `updateDisplayImage(taskId, imageId)`, which binds them
                // accordingly.
                final String _query = "UPDATE task SET image_id = ? WHERE `_id` = ?;";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateTaskStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the converted status code and parameter 2 the task id; a missing
                // id updates zero rows without error.
                final String _query = "UPDATE task SET status = ? WHERE `_id` = ?;";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes by primary key only; rows in `room` or `item` that refer to this task
                // are left to whatever the schema does on delete.
                final String _query = "DELETE FROM task WHERE `_id` = ?;";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateOpenCount = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the count and parameter 2 the id, matching the argument order of
                // `updateOpenCount(openCount, id)`.
                final String _query = "UPDATE task SET open_count = ? WHERE `_id` = ?;";
                return _query;
            }
        };
        this.__preparedStmtOfResetTaskStatuses = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single parameter is the status code to write; with no WHERE clause every
                // task row is affected, including ones already in that status.
                final String _query = "UPDATE task SET status = ?";
                return _query;
            }
        };
    }

    /**
     * Inserts one entity in its own transaction and returns the new row id. If the insert throws,
     * for example on a duplicate `_id`, `setTransactionSuccessful` is skipped and `endTransaction`
     * rolls back, so nothing is written. When called inside an outer transaction, this nests and
     * only commits with the outer one.
     */
    @Override
    public long insert(final TaskEntity  entity) {
        // Room guard that throws when this blocking call is made from inside a suspending
        // (coroutine) transaction context, where it would not be part of that transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Executes the cached insert statement and returns SQLite's last inserted row id for
            // this insert. For an entity with id 0 that is the key SQLite just gave the row; for
            // id 42 it is 42.
            long _result = __insertionAdapterOfTaskEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on failure alike. Without a prior `setTransactionSuccessful` it
            // rolls everything back, which is what keeps a failed insert from leaving partial
            // data.
            __db.endTransaction();
        }
    }

    /**
     * Inserts every entity in one transaction. The returned array holds one boxed row id per
     * entity, in input order. If any insert aborts, the exception escapes before the commit and
     * none of the entities are stored. An empty varargs call commits an empty transaction and
     * returns an empty array.
     */
    @Override
    public Long[] insertAll(final TaskEntity ... entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // `insertAndReturnIdsArrayBox` reuses one compiled statement for all entities,
            // rebinding it each time.
            Long[] _result = __insertionAdapterOfTaskEntity.insertAndReturnIdsArrayBox(entities);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the row matching the entity's id and returns how many rows went, 1 or 0. The running
     * total starts at 0 so the adapter's count can be added and returned within the transaction.
     */
    @Override
    public int delete(final TaskEntity  entity) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // `handle` binds the id, executes, and reports the rows affected.
            _total +=__deletionAdapterOfTaskEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes each entity's row in one transaction and returns the sum of rows removed. For
     * example, three entities of which one was already gone return 2. A failure on any of them
     * rolls back all the deletes.
     */
    @Override
    public int deleteAll(final TaskEntity ... entities) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // `handleMultiple` binds and executes once per entity and adds up the affected-row
            // counts.
            _total +=__deletionAdapterOfTaskEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Overwrites the stored row with this entity's values and returns 1 if a row with that id
     * existed, otherwise 0. Callers can use a 0 to detect a task that was never inserted or was
     * already deleted.
     */
    @Override
    public int update(final TaskEntity  entity) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count comes from SQLite's changes for this statement, so an update that writes
            // identical values still counts as 1.
            _total +=__updateAdapterOfTaskEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Updates every given entity in one transaction and returns how many rows matched in total.
     * For example, [5, 6, 99] where 99 does not exist returns 2. Any constraint failure rolls back
     * all of them.
     */
    @Override
    public int updateAll(final TaskEntity ... entities) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same adapter as `update`, executed once per entity with its affected rows summed.
            _total +=__updateAdapterOfTaskEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes a task by id using the shared statement, without loading or building an entity
     * first. It returns nothing, so callers cannot tell whether a row existed.
     */
    @Override
    public void deleteById(final long  id) {
        __db.assertNotSuspendingTransaction();
        // Binding happens before the transaction begins. That is allowed because binding only sets
        // parameters on the acquired statement and touches no data.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        // The single placeholder is the task id; any long is accepted, and one that matches no row
        // simply deletes nothing.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after `endTransaction` in the same finally, so the cached statement goes
            // back for reuse even when execution throws.
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Deletes all tasks whose id is in `ids`. The placeholder count depends on how many ids are
     * given, so the SQL is built fresh on each call instead of coming from a shared statement.
     */
    @Override
    public void deleteAllById(final long  ... ids) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The IN list is filled with one `?` per id. For ids {3, 8, 11} the final SQL is `DELETE
        // FROM task WHERE _id in (?,?,?);`.
        _stringBuilder.append("DELETE FROM task WHERE `_id` in (");
        final int _inputSize = ids.length;
        // `appendPlaceholders` writes `?` separated by commas, exactly `_inputSize` of them, so
        // the bind loop below must bind that many values.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(");");
        String _sql = _stringBuilder.toString();
        // Compiled directly on the database, not through a SharedSQLiteStatement, because its text
        // changes with the id count and cannot be cached under one fixed query.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binds ids in array order to parameters 1, 2, 3 and so on. Duplicate ids are harmless
        // because IN matches each row at most once.
        for (long _item : ids) {
            _stmt.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears `job_id` and `distribute_task_id` on every task in one transactional statement; task
     * rows themselves are kept.
     */
    @Override
    public void removeProjectGuids() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveProjectGuids.acquire();
        __db.beginTransaction();
        try {
            // `executeUpdateDelete` returns the changed row count, but this method discards it.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveProjectGuids.release(_stmt);
        }
    }

    /**
     * Points the task's `image_id` at an attachment row. `get` and the `Task` LiveData resolve
     * that id through the `task_attachment` join, so the new image's filename appears as the
     * display path.
     */
    @Override
    public void updateDisplayImage(final long  taskId, final long  imageId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDisplayImage.acquire();
        int _argIndex = 1;
        // Parameter 1 is the SET value, so `imageId` is bound first even though it is the second
        // method argument.
        _stmt.bindLong(_argIndex, imageId);
        _argIndex = 2;
        // Parameter 2 is the WHERE id. Swapping these two binds would set task rows' image ids to
        // task ids without any error.
        _stmt.bindLong(_argIndex, taskId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateDisplayImage.release(_stmt);
        }
    }

    /**
     * Writes one task's status through the converter so the stored int matches what the read
     * methods decode. An id that matches no row changes nothing and reports nothing.
     */
    @Override
    public void updateTaskStatus(final long  id, final TaskStatus  status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTaskStatus.acquire();
        int _argIndex = 1;
        // The enum becomes its stored integer here; the same conversion is used by the update
        // adapter, so both write paths agree.
        _stmt.bindLong(_argIndex, __taskStatusTypeConverter.fromTaskStatus(status));
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTaskStatus.release(_stmt);
        }
    }

    /**
     * Stores a caller-supplied open count for one task; reading, incrementing and writing back is
     * the caller's job, outside any transaction this method opens.
     */
    @Override
    public void updateOpenCount(final int  openCount, final long  id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenCount.acquire();
        int _argIndex = 1;
        // The int count is widened to long for binding and lands in parameter 1, the SET value.
        _stmt.bindLong(_argIndex, openCount);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateOpenCount.release(_stmt);
        }
    }

    /**
     * Gives every task the same status in a single statement, for example setting all rows back to
     * one starting status.
     */
    @Override
    public void resetTaskStatuses(final TaskStatus  status) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetTaskStatuses.acquire();
        int _argIndex = 1;
        // Only one parameter exists because the UPDATE has no WHERE clause.
        _stmt.bindLong(_argIndex, __taskStatusTypeConverter.fromTaskStatus(status));
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfResetTaskStatuses.release(_stmt);
        }
    }

    /**
     * Loads one task with its tallies: item, room and box counts plus the display image filename.
     * It returns null when no task has that id.
     */
    @Override
    public Task get(final long  id) {
        // The subquery makes one row per room: `item_count` counts items, `room_count` counts
        // joined rows and `box_count` counts distinct non-null barcodes. For example, room A with
        // 3 items in 2 barcodes gives (3, 3, 2), and an empty room B gives (0, 1, 0). The outer
        // query sums items to 3 and boxes to 2, and COUNT(ri.room_count) counts 2 non-null room
        // rows. Because WHERE is applied before GROUP BY, an unknown id yields no row at all.
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    COUNT(ri.room_count) AS room_count,\n"+
                "    SUM(ri.box_count) AS box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "WHERE task.`_id` = ?\n"+
                "GROUP BY task.`_id`;";
        // Takes a pooled query object sized for one bind argument; it must be released, which the
        // finally block does.
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // Runs the query on the calling thread. The `false` means the cursor is used as returned
        // and not copied into memory first, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the SELECT order can change freely, but
            // renaming an alias such as `file_name` without updating these lookups throws when the
            // query runs.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
            final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
            final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
            final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfDisplayImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
            final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_count");
            final int _cursorIndexOfBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "box_count");
            final Task _result;
            // At most one row can come back because the query groups by `task._id` under a
            // single-id filter; moving to it fails only when the id does not exist, giving null.
            if(_cursor.moveToFirst()) {
                _result = new Task();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _result.set_id(_tmpId);
                final String _tmpUploadId;
                // Every nullable text column is null-checked before `getString`, so SQL NULL
                // becomes Java null instead of relying on the cursor's handling of NULL.
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                _result.setUploadId(_tmpUploadId);
                final String _tmpDistributeTaskId;
                if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                    _tmpDistributeTaskId = null;
                } else {
                    _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                }
                _result.setDistributeTaskId(_tmpDistributeTaskId);
                final String _tmpJobId;
                if (_cursor.isNull(_cursorIndexOfJobId)) {
                    _tmpJobId = null;
                } else {
                    _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                }
                _result.setJobId(_tmpJobId);
                final String _tmpJobCode;
                if (_cursor.isNull(_cursorIndexOfJobCode)) {
                    _tmpJobCode = null;
                } else {
                    _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                }
                _result.setJobCode(_tmpJobCode);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _result.setName(_tmpName);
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
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                // The stored int is read without a null check and decoded by the converter, the
                // reverse of the conversion used when writing.
                _result.setStatus(__taskStatusTypeConverter.toTaskStatus(_tmp));
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                _result.setOpenCount(_tmpOpenCount);
                final String _tmpMostRecentContainer;
                if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                    _tmpMostRecentContainer = null;
                } else {
                    _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                }
                _result.setMostRecentContainer(_tmpMostRecentContainer);
                final long _tmpImageId;
                // `image_id` is read straight into a primitive long with no null check, unlike the
                // entity readers, which keep a NULL as a null Long.
                _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                _result.setDisplayImageID(_tmpImageId);
                final String _tmpDisplayImagePath;
                if (_cursor.isNull(_cursorIndexOfDisplayImagePath)) {
                    _tmpDisplayImagePath = null;
                } else {
                    _tmpDisplayImagePath = _cursor.getString(_cursorIndexOfDisplayImagePath);
                }
                // `file_name` comes from the attachment LEFT JOIN. It is null when the task has no
                // image id or the id matches no attachment row.
                _result.setDisplayImagePath(_tmpDisplayImagePath);
                final int _tmpItemCount;
                // Item, room and box tallies are read as ints from the aggregate columns. For a
                // task with no rooms the LEFT JOIN leaves `ri` empty, so SUM gives NULL and COUNT
                // gives 0.
                _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
                _result.setItemCount(_tmpItemCount);
                final int _tmpRoomCount;
                _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
                _result.setRoomCount(_tmpRoomCount);
                final int _tmpBoxCount;
                _tmpBoxCount = _cursor.getInt(_cursorIndexOfBoxCount);
                _result.setBoxCount(_tmpBoxCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query returned even when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every task with its tallies as a list, oldest `date_created` first by text ordering.
     * An empty table gives an empty list, never null.
     */
    @Override
    public List<Task> getTasks() {
        // Same join and aggregates as `get`, with no WHERE clause and an ORDER BY. `date_created`
        // is stored as text, so ordering is lexical and rows with NULL dates sort first.
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    COUNT(ri.room_count) AS room_count,\n"+
                "    SUM(ri.box_count) AS box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "GROUP BY task.`_id`\n"+
                "ORDER BY task.date_created;";
        // No bind arguments, so the pooled query is acquired with a count of 0.
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
            final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
            final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
            final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfDisplayImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
            final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_count");
            final int _cursorIndexOfBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "box_count");
            // The list is presized from the cursor's row count; the loop still adds exactly one
            // `Task` per row.
            final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
            // Each pass builds a new `Task`, so no object is shared between rows.
            while(_cursor.moveToNext()) {
                final Task _item;
                _item = new Task();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.set_id(_tmpId);
                final String _tmpUploadId;
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                _item.setUploadId(_tmpUploadId);
                final String _tmpDistributeTaskId;
                if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                    _tmpDistributeTaskId = null;
                } else {
                    _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                }
                _item.setDistributeTaskId(_tmpDistributeTaskId);
                final String _tmpJobId;
                if (_cursor.isNull(_cursorIndexOfJobId)) {
                    _tmpJobId = null;
                } else {
                    _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                }
                _item.setJobId(_tmpJobId);
                final String _tmpJobCode;
                if (_cursor.isNull(_cursorIndexOfJobCode)) {
                    _tmpJobCode = null;
                } else {
                    _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                }
                _item.setJobCode(_tmpJobCode);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.setName(_tmpName);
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
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(__taskStatusTypeConverter.toTaskStatus(_tmp));
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                _item.setOpenCount(_tmpOpenCount);
                final String _tmpMostRecentContainer;
                if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                    _tmpMostRecentContainer = null;
                } else {
                    _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                }
                _item.setMostRecentContainer(_tmpMostRecentContainer);
                final long _tmpImageId;
                _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                _item.setDisplayImageID(_tmpImageId);
                final String _tmpDisplayImagePath;
                if (_cursor.isNull(_cursorIndexOfDisplayImagePath)) {
                    _tmpDisplayImagePath = null;
                } else {
                    _tmpDisplayImagePath = _cursor.getString(_cursorIndexOfDisplayImagePath);
                }
                _item.setDisplayImagePath(_tmpDisplayImagePath);
                final int _tmpItemCount;
                _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
                _item.setItemCount(_tmpItemCount);
                final int _tmpRoomCount;
                _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
                _item.setRoomCount(_tmpRoomCount);
                final int _tmpBoxCount;
                _tmpBoxCount = _cursor.getInt(_cursorIndexOfBoxCount);
                _item.setBoxCount(_tmpBoxCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable version of `getTasks`. Room re-runs the query whenever any of the four listed
     * tables changes, so adding an item to a room refreshes that task's counts.
     */
    @Override
    public LiveData<List<Task>> getTasksLiveData() {
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    COUNT(ri.room_count) AS room_count,\n"+
                "    SUM(ri.box_count) AS box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "GROUP BY task.`_id`\n"+
                "ORDER BY task.date_created;";
        // Acquired once and kept for the whole life of the returned LiveData, because every re-run
        // of the query reuses it.
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table list must name every table the SQL reads. A change to an unlisted table would
        // not trigger a refresh. The `false` runs each refresh outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task","room","item","task_attachment"}, false, new Callable<List<Task>>() {
            @Override
            public List<Task> call() throws Exception {
                // `call` runs on Room's query executor each time the LiveData is active and
                // invalidated, never on the caller's thread.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                    final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
                    final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
                    final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
                    final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
                    final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
                    final int _cursorIndexOfDisplayImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
                    final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_count");
                    final int _cursorIndexOfBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "box_count");
                    // Mapping matches `getTasks` row for row; only the cursor is closed here,
                    // since the query must survive for the next refresh.
                    final List<Task> _result = new ArrayList<Task>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Task _item;
                        _item = new Task();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.set_id(_tmpId);
                        final String _tmpUploadId;
                        if (_cursor.isNull(_cursorIndexOfUploadId)) {
                            _tmpUploadId = null;
                        } else {
                            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        }
                        _item.setUploadId(_tmpUploadId);
                        final String _tmpDistributeTaskId;
                        if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                            _tmpDistributeTaskId = null;
                        } else {
                            _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                        }
                        _item.setDistributeTaskId(_tmpDistributeTaskId);
                        final String _tmpJobId;
                        if (_cursor.isNull(_cursorIndexOfJobId)) {
                            _tmpJobId = null;
                        } else {
                            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                        }
                        _item.setJobId(_tmpJobId);
                        final String _tmpJobCode;
                        if (_cursor.isNull(_cursorIndexOfJobCode)) {
                            _tmpJobCode = null;
                        } else {
                            _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                        }
                        _item.setJobCode(_tmpJobCode);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _item.setName(_tmpName);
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
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        _item.setStatus(__taskStatusTypeConverter.toTaskStatus(_tmp));
                        final int _tmpOpenCount;
                        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                        _item.setOpenCount(_tmpOpenCount);
                        final String _tmpMostRecentContainer;
                        if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                            _tmpMostRecentContainer = null;
                        } else {
                            _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                        }
                        _item.setMostRecentContainer(_tmpMostRecentContainer);
                        final long _tmpImageId;
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        _item.setDisplayImageID(_tmpImageId);
                        final String _tmpDisplayImagePath;
                        if (_cursor.isNull(_cursorIndexOfDisplayImagePath)) {
                            _tmpDisplayImagePath = null;
                        } else {
                            _tmpDisplayImagePath = _cursor.getString(_cursorIndexOfDisplayImagePath);
                        }
                        _item.setDisplayImagePath(_tmpDisplayImagePath);
                        final int _tmpItemCount;
                        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
                        _item.setItemCount(_tmpItemCount);
                        final int _tmpRoomCount;
                        _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
                        _item.setRoomCount(_tmpRoomCount);
                        final int _tmpBoxCount;
                        _tmpBoxCount = _cursor.getInt(_cursorIndexOfBoxCount);
                        _item.setBoxCount(_tmpBoxCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is returned only when the callable itself is garbage collected,
            // which ties its lifetime to the LiveData holding it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Observable version of `get` for one id. It emits null while no task has that id and emits
     * again on any change to `task`, `room`, `item` or `task_attachment`.
     */
    @Override
    public LiveData<Task> getTaskLiveData(final long  id) {
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    COUNT(ri.room_count) AS room_count,\n"+
                "    SUM(ri.box_count) AS box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "WHERE task.`_id` = ?\n"+
                "GROUP BY task.`_id`;";
        // The id is bound once here, so every refresh of this LiveData queries the same task; a
        // different id needs a new LiveData.
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Watches the same four tables as the list LiveData, so any write to them re-runs this
        // query even when it did not touch this task.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task","room","item","task_attachment"}, false, new Callable<Task>() {
            @Override
            public Task call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                    final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
                    final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
                    final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
                    final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
                    final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
                    final int _cursorIndexOfDisplayImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
                    final int _cursorIndexOfItemCount = CursorUtil.getColumnIndexOrThrow(_cursor, "item_count");
                    final int _cursorIndexOfRoomCount = CursorUtil.getColumnIndexOrThrow(_cursor, "room_count");
                    final int _cursorIndexOfBoxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "box_count");
                    final Task _result;
                    // No row, for example after `deleteById` on this id, makes the next emission
                    // null, which observers must handle.
                    if(_cursor.moveToFirst()) {
                        _result = new Task();
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.set_id(_tmpId);
                        final String _tmpUploadId;
                        if (_cursor.isNull(_cursorIndexOfUploadId)) {
                            _tmpUploadId = null;
                        } else {
                            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        }
                        _result.setUploadId(_tmpUploadId);
                        final String _tmpDistributeTaskId;
                        if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                            _tmpDistributeTaskId = null;
                        } else {
                            _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                        }
                        _result.setDistributeTaskId(_tmpDistributeTaskId);
                        final String _tmpJobId;
                        if (_cursor.isNull(_cursorIndexOfJobId)) {
                            _tmpJobId = null;
                        } else {
                            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                        }
                        _result.setJobId(_tmpJobId);
                        final String _tmpJobCode;
                        if (_cursor.isNull(_cursorIndexOfJobCode)) {
                            _tmpJobCode = null;
                        } else {
                            _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                        }
                        _result.setJobCode(_tmpJobCode);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        _result.setName(_tmpName);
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
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        _result.setStatus(__taskStatusTypeConverter.toTaskStatus(_tmp));
                        final int _tmpOpenCount;
                        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                        _result.setOpenCount(_tmpOpenCount);
                        final String _tmpMostRecentContainer;
                        if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                            _tmpMostRecentContainer = null;
                        } else {
                            _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                        }
                        _result.setMostRecentContainer(_tmpMostRecentContainer);
                        final long _tmpImageId;
                        _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        _result.setDisplayImageID(_tmpImageId);
                        final String _tmpDisplayImagePath;
                        if (_cursor.isNull(_cursorIndexOfDisplayImagePath)) {
                            _tmpDisplayImagePath = null;
                        } else {
                            _tmpDisplayImagePath = _cursor.getString(_cursorIndexOfDisplayImagePath);
                        }
                        _result.setDisplayImagePath(_tmpDisplayImagePath);
                        final int _tmpItemCount;
                        _tmpItemCount = _cursor.getInt(_cursorIndexOfItemCount);
                        _result.setItemCount(_tmpItemCount);
                        final int _tmpRoomCount;
                        _tmpRoomCount = _cursor.getInt(_cursorIndexOfRoomCount);
                        _result.setRoomCount(_tmpRoomCount);
                        final int _tmpBoxCount;
                        _tmpBoxCount = _cursor.getInt(_cursorIndexOfBoxCount);
                        _result.setBoxCount(_tmpBoxCount);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the single-argument pooled query once the callable is collected, after the
            // LiveData that owns it is gone.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns all tasks as stored entities, ordered by `date_created`. It uses the same joined
     * query, but maps only the 21 stored columns into `TaskEntity`.
     */
    @Override
    public List<TaskEntity> getTaskEntities() {
        // Here `room_count` and `box_count` are taken bare from `ri` instead of being aggregated.
        // The mapping below never reads them, nor `item_count` or `file_name`, so only the stored
        // task columns affect the result.
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    ri.room_count,\n"+
                "    ri.box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "GROUP BY task.`_id`\n"+
                "ORDER BY task.date_created;";
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the 21 stored columns are located; the tally and filename columns are selected
            // but ignored.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
            final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
            final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
            final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            // Presized from the cursor count; one entity is appended per grouped task row.
            final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TaskEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpJobCode;
                if (_cursor.isNull(_cursorIndexOfJobCode)) {
                    _tmpJobCode = null;
                } else {
                    _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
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
                // Status is decoded before construction because the entity constructor takes a
                // `TaskStatus`, not the stored int.
                final TaskStatus _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = __taskStatusTypeConverter.toTaskStatus(_tmp);
                // Unlike the `Task` readers, a NULL `image_id` stays null here, so the entity
                // keeps the no-image state exactly as stored.
                final Long _tmpImageId;
                if (_cursor.isNull(_cursorIndexOfImageId)) {
                    _tmpImageId = null;
                } else {
                    _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                }
                final String _tmpJobId;
                if (_cursor.isNull(_cursorIndexOfJobId)) {
                    _tmpJobId = null;
                } else {
                    _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                }
                final String _tmpMostRecentContainer;
                if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                    _tmpMostRecentContainer = null;
                } else {
                    _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                }
                final String _tmpDistributeTaskId;
                if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                    _tmpDistributeTaskId = null;
                } else {
                    _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                }
                final String _tmpUploadId;
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                final String _tmpAltPhone;
                if (_cursor.isNull(_cursorIndexOfAltPhone)) {
                    _tmpAltPhone = null;
                } else {
                    _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
                }
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                // Constructor arguments follow the entity's column order (id, job code, name,
                // phone, the three streets, city, state, zip, country, email, date, status, image
                // id, job id, container, distribute id, upload id, alt phone, open count), the
                // same order the insert binds them.
                _item = new TaskEntity(_tmpId,_tmpJobCode,_tmpName,_tmpPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpStatus,_tmpImageId,_tmpJobId,_tmpMostRecentContainer,_tmpDistributeTaskId,_tmpUploadId,_tmpAltPhone,_tmpOpenCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads one stored entity by id and returns null when it is absent. It suits a
     * read-modify-write through `update`, since every column round-trips.
     */
    @Override
    public TaskEntity getEntity(final long  id) {
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    ri.room_count,\n"+
                "    ri.box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "WHERE task.`_id` = ?\n"+
                "GROUP BY task.`_id`;";
        // One bind argument, the task id, placed in the WHERE clause ahead of the grouping.
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
            final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
            final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
            final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final TaskEntity _result;
            // Grouping by `task._id` after filtering to one id yields one row or none, so
            // `moveToFirst` decides between an entity and null.
            if(_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpUploadId;
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                final String _tmpDistributeTaskId;
                if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                    _tmpDistributeTaskId = null;
                } else {
                    _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                }
                final String _tmpJobId;
                if (_cursor.isNull(_cursorIndexOfJobId)) {
                    _tmpJobId = null;
                } else {
                    _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                }
                final String _tmpJobCode;
                if (_cursor.isNull(_cursorIndexOfJobCode)) {
                    _tmpJobCode = null;
                } else {
                    _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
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
                final TaskStatus _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = __taskStatusTypeConverter.toTaskStatus(_tmp);
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                final String _tmpMostRecentContainer;
                if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                    _tmpMostRecentContainer = null;
                } else {
                    _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                }
                // A NULL image id maps to a null Long, so `update` on this entity writes NULL back
                // instead of a 0.
                final Long _tmpImageId;
                if (_cursor.isNull(_cursorIndexOfImageId)) {
                    _tmpImageId = null;
                } else {
                    _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                }
                // Fields were read in SELECT order but are passed in constructor order; the local
                // names keep them straight.
                _result = new TaskEntity(_tmpId,_tmpJobCode,_tmpName,_tmpPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpStatus,_tmpImageId,_tmpJobId,_tmpMostRecentContainer,_tmpDistributeTaskId,_tmpUploadId,_tmpAltPhone,_tmpOpenCount);
            } else {
                // An unknown id returns null rather than throwing, so callers must check before
                // using the entity.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable version of `getEntity`. It emits the stored entity for one fixed id, or null when
     * it is missing, after each change to the four watched tables.
     */
    @Override
    public LiveData<TaskEntity> getTaskEntityLiveData(final long  id) {
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    ri.room_count,\n"+
                "    ri.box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "WHERE task.`_id` = ?\n"+
                "GROUP BY task.`_id`;";
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Tally tables are watched even though entity mapping ignores them, so item or room
        // changes trigger re-emissions of an unchanged entity.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task","room","item","task_attachment"}, false, new Callable<TaskEntity>() {
            @Override
            public TaskEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                    final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
                    final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
                    final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
                    final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
                    final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
                    // Same mapping as `getEntity`, run on Room's query executor for each refresh.
                    final TaskEntity _result;
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpUploadId;
                        if (_cursor.isNull(_cursorIndexOfUploadId)) {
                            _tmpUploadId = null;
                        } else {
                            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        }
                        final String _tmpDistributeTaskId;
                        if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                            _tmpDistributeTaskId = null;
                        } else {
                            _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                        }
                        final String _tmpJobId;
                        if (_cursor.isNull(_cursorIndexOfJobId)) {
                            _tmpJobId = null;
                        } else {
                            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                        }
                        final String _tmpJobCode;
                        if (_cursor.isNull(_cursorIndexOfJobCode)) {
                            _tmpJobCode = null;
                        } else {
                            _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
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
                        final TaskStatus _tmpStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = __taskStatusTypeConverter.toTaskStatus(_tmp);
                        final int _tmpOpenCount;
                        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                        final String _tmpMostRecentContainer;
                        if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                            _tmpMostRecentContainer = null;
                        } else {
                            _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                        }
                        final Long _tmpImageId;
                        if (_cursor.isNull(_cursorIndexOfImageId)) {
                            _tmpImageId = null;
                        } else {
                            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        }
                        _result = new TaskEntity(_tmpId,_tmpJobCode,_tmpName,_tmpPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpStatus,_tmpImageId,_tmpJobId,_tmpMostRecentContainer,_tmpDistributeTaskId,_tmpUploadId,_tmpAltPhone,_tmpOpenCount);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query when this callable is collected, since it was acquired once
            // outside `call`.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Selects stored tasks whose status integer is one of `types`. The values are compared as raw
     * ints, so callers must pass codes produced by `TaskStatusTypeConverter.fromTaskStatus`. No
     * ORDER BY is given, so row order is whatever SQLite returns.
     */
    @Override
    public List<TaskEntity> getTaskByStatusTypes(final int ... types) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Uses `SELECT *`, so columns are found by name below and the result depends on the
        // table's actual column names.
        _stringBuilder.append("SELECT * FROM task WHERE status IN(");
        final int _inputSize = types.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(");");
        String _sql = _stringBuilder.toString();
        // The argument count equals the number of status codes. For types {1, 4} the SQL reads
        // `status IN(?,?);` and takes two bind arguments.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds each status code in array order; a repeated code has no effect on which rows
        // match.
        for (int _item : types) {
            _statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Index lookups list the columns in table order because the query is `SELECT *`; a
            // missing column throws when the query runs.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final int _cursorIndexOfStreet1 = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfStreet2 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_2");
            final int _cursorIndexOfStreet3 = CursorUtil.getColumnIndexOrThrow(_cursor, "street_3");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfDateCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "date_created");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
            final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
            final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
            final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfAltPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "alt_phone");
            final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
            // Presized from the row count; an input with no matching statuses yields an empty
            // list.
            final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final TaskEntity _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpJobCode;
                if (_cursor.isNull(_cursorIndexOfJobCode)) {
                    _tmpJobCode = null;
                } else {
                    _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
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
                final TaskStatus _tmpStatus;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfStatus);
                _tmpStatus = __taskStatusTypeConverter.toTaskStatus(_tmp);
                final Long _tmpImageId;
                if (_cursor.isNull(_cursorIndexOfImageId)) {
                    _tmpImageId = null;
                } else {
                    _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                }
                final String _tmpJobId;
                if (_cursor.isNull(_cursorIndexOfJobId)) {
                    _tmpJobId = null;
                } else {
                    _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                }
                final String _tmpMostRecentContainer;
                if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                    _tmpMostRecentContainer = null;
                } else {
                    _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                }
                final String _tmpDistributeTaskId;
                if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                    _tmpDistributeTaskId = null;
                } else {
                    _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                }
                final String _tmpUploadId;
                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                    _tmpUploadId = null;
                } else {
                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                }
                final String _tmpAltPhone;
                if (_cursor.isNull(_cursorIndexOfAltPhone)) {
                    _tmpAltPhone = null;
                } else {
                    _tmpAltPhone = _cursor.getString(_cursorIndexOfAltPhone);
                }
                final int _tmpOpenCount;
                _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                // Builds each entity with the same 21-argument order as the other entity readers,
                // so results are interchangeable with `getTaskEntities` items.
                _item = new TaskEntity(_tmpId,_tmpJobCode,_tmpName,_tmpPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpStatus,_tmpImageId,_tmpJobId,_tmpMostRecentContainer,_tmpDistributeTaskId,_tmpUploadId,_tmpAltPhone,_tmpOpenCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Observable list of all stored entities ordered by `date_created`, re-emitted on any change
     * to the four joined tables.
     */
    @Override
    public LiveData<List<TaskEntity>> getTaskEntitiesLiveData() {
        // Same SQL as `getTaskEntities`: the tally and filename columns are present in the result
        // but never read by the mapping below.
        final String _sql = "\nSELECT\n"+
                "    task.`_id`,\n"+
                "    upload_id,\n"+
                "    distribute_task_id,\n"+
                "    job_id,\n"+
                "    job_code,\n"+
                "    name,\n"+
                "    phone,\n"+
                "    alt_phone,\n"+
                "    street,\n"+
                "    street_2,\n"+
                "    street_3,\n"+
                "    city,\n"+
                "    state,\n"+
                "    zip,\n"+
                "    country,\n"+
                "    email,\n"+
                "    date_created,\n"+
                "    status,\n"+
                "    open_count,\n"+
                "    most_recent_container,\n"+
                "    image_id,\n"+
                "    att.filename AS file_name,\n"+
                "    SUM(ri.item_count) AS item_count,\n"+
                "    ri.room_count,\n"+
                "    ri.box_count\n"+
                "FROM task\n"+
                "LEFT JOIN (\n"+
                "    SELECT\n"+
                "        COUNT(item.`_id`) AS item_count,\n"+
                "        COUNT(room.`_id`) AS room_count,\n"+
                "        COUNT(DISTINCT item.container_barcode) AS box_count,\n"+
                "        room.task_id AS room_task_id\n"+
                "    FROM room\n"+
                "    LEFT JOIN item ON room.`_id` = item.room_id\n"+
                "    GROUP BY room.`_id`\n"+
                ") AS ri ON task.`_id` = ri.room_task_id\n"+
                "LEFT JOIN task_attachment AS att ON task.image_id = att.`_id`\n"+
                "GROUP BY task.`_id`\n"+
                "ORDER BY task.date_created;";
        final RoomSQLiteQuery  _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The zero-argument pooled query stays bound to this LiveData across refreshes and is
        // released from `finalize`.
        return __db.getInvalidationTracker().createLiveData(new String[]{"task","room","item","task_attachment"}, false, new Callable<List<TaskEntity>>() {
            @Override
            public List<TaskEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                    final int _cursorIndexOfDistributeTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "distribute_task_id");
                    final int _cursorIndexOfJobId = CursorUtil.getColumnIndexOrThrow(_cursor, "job_id");
                    final int _cursorIndexOfJobCode = CursorUtil.getColumnIndexOrThrow(_cursor, "job_code");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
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
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, "open_count");
                    final int _cursorIndexOfMostRecentContainer = CursorUtil.getColumnIndexOrThrow(_cursor, "most_recent_container");
                    final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "image_id");
                    // Each refresh builds a fresh list of new entities, so observers never get an
                    // earlier emission's objects mutated in place.
                    final List<TaskEntity> _result = new ArrayList<TaskEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TaskEntity _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpUploadId;
                        if (_cursor.isNull(_cursorIndexOfUploadId)) {
                            _tmpUploadId = null;
                        } else {
                            _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                        }
                        final String _tmpDistributeTaskId;
                        if (_cursor.isNull(_cursorIndexOfDistributeTaskId)) {
                            _tmpDistributeTaskId = null;
                        } else {
                            _tmpDistributeTaskId = _cursor.getString(_cursorIndexOfDistributeTaskId);
                        }
                        final String _tmpJobId;
                        if (_cursor.isNull(_cursorIndexOfJobId)) {
                            _tmpJobId = null;
                        } else {
                            _tmpJobId = _cursor.getString(_cursorIndexOfJobId);
                        }
                        final String _tmpJobCode;
                        if (_cursor.isNull(_cursorIndexOfJobCode)) {
                            _tmpJobCode = null;
                        } else {
                            _tmpJobCode = _cursor.getString(_cursorIndexOfJobCode);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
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
                        final TaskStatus _tmpStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfStatus);
                        _tmpStatus = __taskStatusTypeConverter.toTaskStatus(_tmp);
                        final int _tmpOpenCount;
                        _tmpOpenCount = _cursor.getInt(_cursorIndexOfOpenCount);
                        final String _tmpMostRecentContainer;
                        if (_cursor.isNull(_cursorIndexOfMostRecentContainer)) {
                            _tmpMostRecentContainer = null;
                        } else {
                            _tmpMostRecentContainer = _cursor.getString(_cursorIndexOfMostRecentContainer);
                        }
                        final Long _tmpImageId;
                        if (_cursor.isNull(_cursorIndexOfImageId)) {
                            _tmpImageId = null;
                        } else {
                            _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
                        }
                        _item = new TaskEntity(_tmpId,_tmpJobCode,_tmpName,_tmpPhone,_tmpStreet1,_tmpStreet2,_tmpStreet3,_tmpCity,_tmpState,_tmpZip,_tmpCountry,_tmpEmail,_tmpDateCreated,_tmpStatus,_tmpImageId,_tmpJobId,_tmpMostRecentContainer,_tmpDistributeTaskId,_tmpUploadId,_tmpAltPhone,_tmpOpenCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Returns the pooled query once the callable is garbage collected along with its
            // LiveData.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Empty because the only type converter this DAO uses is created directly in a field, so Room
     * has nothing to supply at construction.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
