/*
 * Implements the Room database behind ContentsTrackDatabase: it creates, checks, empties and drops
 * 26 SQLite tables, and hands out one lazily built DAO per interface. When the database opens,
 * RoomOpenHelper calls the Delegate built in createOpenHelper. That Delegate runs createAllTables
 * on a new file and dropAllTables on a destructive fallback. It runs onValidateSchema to compare
 * each live table with the expected shape, and onOpen to turn on foreign keys and start the
 * invalidation tracker. The 26 table names in clearAllTables, createInvalidationTracker and
 * dropAllTables are the same set. Each CREATE statement must agree with its TableInfo block, or
 * the open fails. The DAO getters use this instance as their shared lock and cache each DAO in a
 * volatile field, so all callers share one object per interface.
 */
package com.caldanor.contentstrack.database;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.AttachmentDaoImpl;
import app.cache.dao.AttachmentDao;
import app.cache.dao.XssDao;
import app.cache.dao.XssDaoImpl;

import com.caldanor.contentstrack.database.repository.dao.AuthorizationTemplateDAO;
import com.caldanor.contentstrack.database.repository.dao.AuthorizationTemplateDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.ContainerDAO;
import com.caldanor.contentstrack.database.repository.dao.ContainerDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.TrackingHistoryDAO;
import com.caldanor.contentstrack.database.repository.dao.TrackingHistoryDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.UserDAO;
import com.caldanor.contentstrack.database.repository.dao.UserDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.condition_code.ConditionCodeDAO;
import com.caldanor.contentstrack.database.repository.dao.condition_code.ConditionCodeDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.condition_code.ItemConditionCodeDAO;
import com.caldanor.contentstrack.database.repository.dao.condition_code.ItemConditionCodeDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.macro.MacroDAO;
import com.caldanor.contentstrack.database.repository.dao.macro.MacroDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemAttachmentDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemAttachmentDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemNoteDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackItemNoteDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackMarkReturnedDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackMarkReturnedDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackRoomAttachmentDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackRoomAttachmentDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackRoomDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackRoomDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackTaskAttachmentDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackTaskAttachmentDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackTaskDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackTaskDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackXssPathsDAO;
import com.caldanor.contentstrack.database.repository.dao.packback.PackBackXssPathsDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packout.ItemAttachmentDAO;
import com.caldanor.contentstrack.database.repository.dao.packout.ItemAttachmentDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packout.ItemChangeDAO;
import com.caldanor.contentstrack.database.repository.dao.packout.ItemChangeDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packout.ItemDAO;
import com.caldanor.contentstrack.database.repository.dao.packout.ItemDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packout.RoomAttachmentDAO;
import com.caldanor.contentstrack.database.repository.dao.packout.RoomAttachmentDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packout.RoomDAO;
import com.caldanor.contentstrack.database.repository.dao.packout.RoomDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packout.TaskAttachmentDAO;
import com.caldanor.contentstrack.database.repository.dao.packout.TaskAttachmentDAO_Impl;
import com.caldanor.contentstrack.database.repository.dao.packout.TaskDAO;
import com.caldanor.contentstrack.database.repository.dao.packout.TaskDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete ContentsTrackDatabase that the base class drives through the overridden factory methods
 * below. Instances are built through Room's builder, which calls createOpenHelper and
 * createInvalidationTracker before any DAO getter is used. The DAO fields are its only state of
 * its own; the open connection and callbacks live in the base class.
 */
public final class ContentsTrackDatabase_Impl extends ContentsTrackDatabase {
  /**
   * Each DAO field starts null and is set at most once, inside the synchronized block of its
   * getter. volatile makes that reference visible to threads that read it on the unlocked fast
   * path, without their taking the lock.
   */
  private volatile MacroDAO _macroDAO;

  private volatile UserDAO _userDAO;

  private volatile TrackingHistoryDAO _trackingHistoryDAO;

  private volatile ConditionCodeDAO _conditionCodeDAO;

  private volatile ContainerDAO _containerDAO;

  private volatile ItemConditionCodeDAO _itemConditionCodeDAO;

  /**
   * Holds an XssDao built by XssDaoImpl from the app.cache.dao package, not from the repository
   * packages. getRequiredTypeConverters registers that class through getDependencies rather than
   * getRequiredConverters.
   */
  private volatile XssDao _xssDAO;

  /**
   * _taskDAO through _itemChangeDAO hold DAOs from the packout package; each is filled only by its
   * matching getter.
   */
  private volatile TaskDAO _taskDAO;

  private volatile TaskAttachmentDAO _taskAttachmentDAO;

  private volatile RoomDAO _roomDAO;

  private volatile RoomAttachmentDAO _roomAttachmentDAO;

  private volatile ItemDAO _itemDAO;

  private volatile ItemAttachmentDAO _itemAttachmentDAO;

  private volatile ItemChangeDAO _itemChangeDAO;

  /**
   * Typed as AttachmentDao from app.cache.dao and filled by getXssAttachmentDAO with an
   * AttachmentDaoImpl. The field name does not follow the type name, so when tracing callers,
   * search by the getter.
   */
  private volatile AttachmentDao _xssAttachmentDAO;

  /**
   * The PackBack fields from here to the end, except _authorizationTemplateDAO, hold DAOs from the
   * packback package.
   */
  private volatile PackBackTaskDAO _packBackTaskDAO;

  private volatile PackBackTaskAttachmentDAO _packBackTaskAttachmentDAO;

  private volatile PackBackMarkReturnedDAO _packBackMarkReturnedDAO;

  /**
   * Filled by getAuthorizationDAO, whose name drops the word Template; the class built is
   * AuthorizationTemplateDAO_Impl.
   */
  private volatile AuthorizationTemplateDAO _authorizationTemplateDAO;

  private volatile PackBackRoomDAO _packBackRoomDAO;

  private volatile PackBackRoomAttachmentDAO _packBackRoomAttachmentDAO;

  private volatile PackBackItemDAO _packBackItemDAO;

  private volatile PackBackItemAttachmentDAO _packBackItemAttachmentDAO;

  private volatile PackBackItemNoteDAO _packBackItemNoteDAO;

  private volatile PackBackXssPathsDAO _packBackXssPathsDAO;

  /**
   * Empties every table listed here inside one transaction on the writable connection, leaving the
   * schema and room_master_table in place, so the identity check still passes on the next open.
   * Foreign-key checks are deferred or switched off around the deletes. Afterwards the write-ahead
   * log is checkpointed and the file vacuumed to give space back. The calling thread blocks for
   * the whole run.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries,
    // because the 26 deletes and the VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Without defer_foreign_keys support, foreign keys are switched off for the whole wipe instead.
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    // The try covers only setup and the deletes. The finally still ends the transaction, restores
    // foreign keys and compacts when a delete throws; in that case the transaction rolls back,
    // since setTransactionSuccessful was never reached.
    try {
      // SQLite ignores a change to foreign_keys while a transaction is open, so on older platforms
      // the switch-off has to happen before beginTransaction, not inside it.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Goes through the base class rather than _db so the invalidation tracker takes part. After
      // the matching endTransaction, observers of the emptied tables are told that they changed.
      super.beginTransaction();
      // defer_foreign_keys lasts only until the current transaction ends, so it must be set after
      // beginTransaction. Violations are then checked once, at commit, when every table is already
      // empty.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // No parent-before-child order is needed. macro is emptied before macro_item, and pb_item
      // before pb_room, yet with checks deferred or switched off only the state at commit counts,
      // and by then all 26 tables are empty.
      _db.execSQL("DELETE FROM `macro`");
      _db.execSQL("DELETE FROM `macro_item`");
      _db.execSQL("DELETE FROM `authorizationTemplate`");
      _db.execSQL("DELETE FROM `condition_code`");
      _db.execSQL("DELETE FROM `container`");
      _db.execSQL("DELETE FROM `item`");
      _db.execSQL("DELETE FROM `item_attachment`");
      _db.execSQL("DELETE FROM `item_change`");
      _db.execSQL("DELETE FROM `item_cond_code`");
      _db.execSQL("DELETE FROM `room`");
      _db.execSQL("DELETE FROM `room_attachment`");
      _db.execSQL("DELETE FROM `task`");
      _db.execSQL("DELETE FROM `task_attachment`");
      _db.execSQL("DELETE FROM `tracking_history`");
      _db.execSQL("DELETE FROM `upload_attachment`");
      _db.execSQL("DELETE FROM `user`");
      // xss is keyed by task_id rather than an _id column, but a DELETE with no WHERE clause
      // clears it the same way as the rest.
      _db.execSQL("DELETE FROM `xss`");
      // The pb_ tables are emptied in alphabetical order, not in dependency order; this works only
      // because of the deferred or disabled checks set up above.
      _db.execSQL("DELETE FROM `pb_item`");
      _db.execSQL("DELETE FROM `pb_item_attachment`");
      _db.execSQL("DELETE FROM `pb_item_note`");
      _db.execSQL("DELETE FROM `pb_mark_returned`");
      _db.execSQL("DELETE FROM `pb_room`");
      _db.execSQL("DELETE FROM `pb_room_attachment`");
      _db.execSQL("DELETE FROM `pb_task`");
      _db.execSQL("DELETE FROM `pb_task_attachment`");
      _db.execSQL("DELETE FROM `pb_xss_paths`");
      // Marks the transaction for commit; reached only if all 26 deletes succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back. Deferred foreign-key violations would surface at commit, but none
      // can remain once every table is empty.
      super.endTransaction();
      // Turns foreign keys back on for older platforms only after the transaction has ended, for
      // the same reason they were turned off before it began.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller had its own transaction open around this
      // call, endTransaction above leaves that outer one open, so the VACUUM is skipped and the
      // file keeps its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lists the tables that observers can watch; a table left out here cannot be observed, so the
   * list must grow with each new entity. The shadow-table and view maps are empty because the
   * schema declares no FTS tables and no views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These 26 names match, in the same order, the tables emptied by clearAllTables and dropped by
    // dropAllTables. room_master_table is not among them, so the tracker never reports changes to
    // it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "macro","macro_item","authorizationTemplate","condition_code","container","item","item_attachment","item_change","item_cond_code","room","room_attachment","task","task_attachment","tracking_history","upload_attachment","user","xss","pb_item","pb_item_attachment","pb_item_note","pb_mark_returned","pb_room","pb_room_attachment","pb_task","pb_task_attachment","pb_xss_paths");
  }

  /**
   * Builds the SQLite open helper that owns the database file and wires in the Delegate.
   * RoomOpenHelper decides which Delegate step runs: creation for a new file, migration or
   * destructive rebuild for an older version, and validation plus onOpen for a file at the current
   * version.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper receives schema version 21 through the Delegate and compares it with the
    // version stored in the file. The two strings passed after the Delegate are the identity hash
    // and the legacy hash that it checks against room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table except xss uses an AUTOINCREMENT _id, so SQLite never reuses a deleted id.
        // Its counters live in sqlite_sequence, which clearAllTables does not empty. If a wipe
        // removed macro ids 1 to 10, the next macro still gets id 11.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `macro` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `sort_order` INTEGER, `item_count` INTEGER)");
        // macro_item rows belong to a macro. With foreign keys on, as onOpen sets them, deleting
        // macro 3 deletes every macro_item whose macro_id is 3. Because macro_id is NOT NULL, each
        // macro_item must name a macro.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `macro_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `macro_id` INTEGER NOT NULL, `status` INTEGER, `quantity` REAL, `description` TEXT, `category` TEXT, `selector` TEXT, FOREIGN KEY(`macro_id`) REFERENCES `macro`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the foreign-key column so the cascade lookup on a macro delete does not scan the
        // whole child table. The index name must match the TableInfo.Index built in
        // onValidateSchema.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_macro_item_macro_id` ON `macro_item` (`macro_id`)");
        // date is NOT NULL with no default, so every insert must supply it; name and guid may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `authorizationTemplate` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `name` TEXT, `guid` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `condition_code` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT, `name` TEXT, `code` TEXT, `color` TEXT, `sort_order` INTEGER)");
        // No table in this schema has a foreign key to container, so deleting a container row
        // cascades nowhere.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `container` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT, `name` TEXT, `barcode` TEXT, `isMobile` INTEGER)");
        // item rows belong to a room through room_id, and room rows belong to a task the same way.
        // Deleting task 5 therefore removes its rooms, their items and, through the foreign keys
        // declared below, those items' item_change and item_cond_code rows. Apart from _id and
        // room_id, added_date is the only NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `status` INTEGER, `description` TEXT, `item_barcode` TEXT, `container_barcode` TEXT, `comments` TEXT, `qty` REAL, `brand` TEXT, `model` TEXT, `cat` TEXT, `sel` TEXT, `age` REAL, `display_attachment` INTEGER, `added_date` TEXT NOT NULL, `added_by_user` TEXT, `department_id` INTEGER, `category_id` INTEGER, `subcategory_id` INTEGER, `attributes` TEXT, `desc_changed` INTEGER, `added_by_guid` TEXT, `modified_by_guid` TEXT, `modified_date` TEXT, `reported_cost_cents` INTEGER, `unit` TEXT, FOREIGN KEY(`room_id`) REFERENCES `room`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_room_id` ON `item` (`room_id`)");
        // item_attachment has an item_id column but declares no foreign key. Its rows are not
        // removed by the item cascade, and an item_id naming no item is accepted. fileName, date
        // and type are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `date` TEXT NOT NULL, `added_by_user` TEXT, `type` INTEGER NOT NULL, `comment` TEXT, `guid` TEXT)");
        // Every value column of item_change is TEXT, even where item stores a number. qty is REAL
        // in item but TEXT here, and reported_cost is TEXT while item keeps reported_cost_cents as
        // INTEGER, so values must be converted when copied between them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_change` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER NOT NULL, `date_modified` TEXT, `modified_by` TEXT, `change_type` INTEGER, `age` TEXT, `attributes` TEXT, `box_barcode` TEXT, `brand` TEXT, `cat` TEXT, `category_id` TEXT, `condition_codes` TEXT, `department_id` TEXT, `description` TEXT, `item_barcode` TEXT, `model` TEXT, `qty` TEXT, `reported_cost` TEXT, `sel` TEXT, `status` TEXT, `subcategory_id` TEXT, FOREIGN KEY(`item_id`) REFERENCES `item`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_change_item_id` ON `item_change` (`item_id`)");
        // item_cond_code links items to condition codes. Both foreign keys cascade, so deleting
        // either the item or the condition_code removes the link rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `item_cond_code` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER NOT NULL, `cond_code_id` INTEGER NOT NULL, FOREIGN KEY(`item_id`) REFERENCES `item`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`cond_code_id`) REFERENCES `condition_code`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each foreign-key column of item_cond_code gets its own index, so cascades from either
        // parent avoid a full scan of the link table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_cond_code_item_id` ON `item_cond_code` (`item_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_item_cond_code_cond_code_id` ON `item_cond_code` (`cond_code_id`)");
        // room rows belong to a task through task_id and are deleted with it. room carries
        // display_attachment, which pb_room lacks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER, `level` INTEGER, `display_attachment` INTEGER, FOREIGN KEY(`task_id`) REFERENCES `task`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_room_task_id` ON `room` (`task_id`)");
        // Like item_attachment, room_attachment keeps room_id without a foreign key; filename and
        // date are NOT NULL. The file column is spelled filename here but fileName in
        // item_attachment, and validation compares names exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `room_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `filename` TEXT NOT NULL, `date` TEXT NOT NULL, `added_by_user` TEXT, `comment` TEXT, `guid` TEXT)");
        // open_count is NOT NULL with no default, so inserting a task without it fails;
        // date_created is the other required column. task declares no foreign key and is the root
        // of the task, room and item cascade chain.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `job_code` TEXT, `name` TEXT, `phone` TEXT, `street` TEXT, `street_2` TEXT, `street_3` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `country` TEXT, `email` TEXT, `date_created` TEXT NOT NULL, `status` INTEGER, `image_id` INTEGER, `job_id` TEXT, `most_recent_container` TEXT, `distribute_task_id` TEXT, `upload_id` TEXT, `alt_phone` TEXT, `open_count` INTEGER NOT NULL)");
        // task_attachment has task_id without a foreign key, so its rows stay when their task is
        // deleted. filename, date and type are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `task_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `filename` TEXT NOT NULL, `date` TEXT NOT NULL, `added_by_user` TEXT, `type` INTEGER NOT NULL, `comment` TEXT, `guid` TEXT)");
        // tracking_history uses camelCase column names, unlike the snake_case used elsewhere. The
        // validation block must use the same spelling because column names are map keys compared
        // exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tracking_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `newContainerGuid` TEXT, `idToMove` TEXT, `date` TEXT, `status` INTEGER, `offline` TEXT, `newContainerName` TEXT, `oldContainerName` TEXT, `itemId` TEXT, `boxId` TEXT, `description` TEXT, `userGuid` TEXT, `conditionCodes` TEXT, `sectionId` INTEGER)");
        // upload_attachment.task_id is NOT NULL but has no foreign key, so these rows outlive a
        // deleted task.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_path` TEXT, `server_path` TEXT, `task_id` INTEGER NOT NULL)");
        // user has no NOT NULL column besides _id, so a row with every other field null is
        // accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `xid` TEXT, `name` TEXT, `pin` TEXT, `guid` TEXT)");
        // xss is the only table keyed by task_id instead of _id. The primary key allows one row
        // per task_id, so a second insert for the same task_id conflicts with the first. key_id,
        // base64_key, bucket and base_attachment_path are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `xss` (`task_id` INTEGER NOT NULL, `task_name` TEXT, `key_id` TEXT NOT NULL, `base64_key` TEXT NOT NULL, `bucket` TEXT NOT NULL, `base_attachment_path` TEXT NOT NULL, PRIMARY KEY(`task_id`))");
        // pb_item rows belong to pb_room, and pb_room rows to pb_task, forming a second cascade
        // chain apart from task, room and item. Deleting a pb_task removes its pb_room rows, their
        // pb_item rows and those items' attachments and notes. room_id here points at pb_room, not
        // room.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_item` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `guid` TEXT, `status` INTEGER, `item_barcode` TEXT, `box_barcode` TEXT, `container_name` TEXT, `container_id` TEXT, `description` TEXT, `age` REAL, `qty` REAL, `brand` TEXT, `model` TEXT, `modified_by` TEXT, `has_images` INTEGER, `has_notes` INTEGER, `cat` TEXT, `sel` TEXT, `condition_codes` TEXT, `room_id` INTEGER NOT NULL, FOREIGN KEY(`room_id`) REFERENCES `pb_room`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The pb_ indices use upper-case names such as ITEM_ROOM_ID_INDEX rather than the
        // index_table_column pattern above. The name in onValidateSchema must match exactly.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `ITEM_ROOM_ID_INDEX` ON `pb_item` (`room_id`)");
        // Unlike item_attachment, pb_item_attachment declares its foreign key, so its rows go when
        // their pb_item is deleted. Here type is a nullable INTEGER, while item_attachment.type is
        // NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_item_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER NOT NULL, `guid` TEXT, `parent_guid` TEXT, `comments` TEXT, `sub_bucket` TEXT, `ext` TEXT, `name` TEXT, `created_by` TEXT, `date_created` TEXT, `date_modified` TEXT, `type` INTEGER, FOREIGN KEY(`item_id`) REFERENCES `pb_item`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `ITEM_ATT_ITEM_ID_INDEX` ON `pb_item_attachment` (`item_id`)");
        // Notes are deleted with their pb_item. item_guid is plain text and is not tied to
        // pb_item.guid by any constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_item_note` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` INTEGER NOT NULL, `guid` TEXT, `date_added` TEXT, `item_guid` TEXT, `note_text` TEXT, `internal` INTEGER, FOREIGN KEY(`item_id`) REFERENCES `pb_item`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `ITEM_NOTE_ITEM_ID_INDEX` ON `pb_item_note` (`item_id`)");
        // pb_mark_returned has no foreign key and holds job_guid and item_guid as text. Its rows
        // are not removed when pb_task or pb_item rows are deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_mark_returned` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `job_guid` TEXT, `item_guid` TEXT, `return_date` TEXT, `user_guid` TEXT)");
        // pb_room rows belong to a pb_task; unlike room, pb_room has no display_attachment column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_room` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER, `level` INTEGER, FOREIGN KEY(`task_id`) REFERENCES `pb_task`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `ROOM_TASK_ID_INDEX` ON `pb_room` (`task_id`)");
        // pb_room_attachment has the same twelve-column shape as pb_item_attachment and
        // pb_task_attachment, differing only in its parent column and its foreign key to pb_room.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_room_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `room_id` INTEGER NOT NULL, `guid` TEXT, `parent_guid` TEXT, `comments` TEXT, `sub_bucket` TEXT, `ext` TEXT, `name` TEXT, `created_by` TEXT, `date_created` TEXT, `date_modified` TEXT, `type` INTEGER, FOREIGN KEY(`room_id`) REFERENCES `pb_room`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `ROOM_ATT_ROOM_ID_INDEX` ON `pb_room_attachment` (`room_id`)");
        // pb_task keeps its own task_id as TEXT, separate from the INTEGER _id that its children
        // reference. date_created, date_changed and open_count are NOT NULL with no defaults.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_task` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` TEXT, `job_code` TEXT, `customer_name` TEXT, `phone` TEXT, `alt_phone` TEXT, `street` TEXT, `street_2` TEXT, `street_3` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `country` TEXT, `email` TEXT, `date_created` TEXT NOT NULL, `date_changed` TEXT NOT NULL, `status` INTEGER, `num_items` INTEGER, `file_size` INTEGER, `job_id` TEXT, `open_count` INTEGER NOT NULL)");
        // Attachments of a pb_task cascade from it. Here task_id is the INTEGER pb_task._id, not
        // the TEXT pb_task.task_id column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_task_attachment` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `guid` TEXT, `parent_guid` TEXT, `comments` TEXT, `sub_bucket` TEXT, `ext` TEXT, `name` TEXT, `created_by` TEXT, `date_created` TEXT, `date_modified` TEXT, `type` INTEGER, FOREIGN KEY(`task_id`) REFERENCES `pb_task`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `TASK_ATT_TASK_ID_INDEX` ON `pb_task_attachment` (`task_id`)");
        // Each pb_xss_paths row belongs to a pb_task and is deleted with it; xss_path and zip_part
        // are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pb_xss_paths` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `xss_path` TEXT NOT NULL, `zip_part` INTEGER NOT NULL, FOREIGN KEY(`task_id`) REFERENCES `pb_task`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index name is lower-case, unlike the other pb_ indices, and onValidateSchema uses
        // the same spelling.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `xss_paths_task_id_index` ON `pb_xss_paths` (`task_id`)");
        // room_master_table holds the identity hash that RoomOpenHelper reads on each open. It is
        // in none of the 26-name lists, so clearAllTables and dropAllTables leave it in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row when the schema is rebuilt. The hash literal
        // must stay identical to the first string passed to RoomOpenHelper at the end of
        // createOpenHelper, or the next open fails its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7b704eca1b5ad24347ca51a895b9aca')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `macro`");
        _db.execSQL("DROP TABLE IF EXISTS `macro_item`");
        _db.execSQL("DROP TABLE IF EXISTS `authorizationTemplate`");
        _db.execSQL("DROP TABLE IF EXISTS `condition_code`");
        _db.execSQL("DROP TABLE IF EXISTS `container`");
        _db.execSQL("DROP TABLE IF EXISTS `item`");
        _db.execSQL("DROP TABLE IF EXISTS `item_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `item_change`");
        _db.execSQL("DROP TABLE IF EXISTS `item_cond_code`");
        _db.execSQL("DROP TABLE IF EXISTS `room`");
        _db.execSQL("DROP TABLE IF EXISTS `room_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `task`");
        _db.execSQL("DROP TABLE IF EXISTS `task_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `tracking_history`");
        _db.execSQL("DROP TABLE IF EXISTS `upload_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `xss`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_item`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_item_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_item_note`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_mark_returned`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_room`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_room_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_task`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_task_attachment`");
        _db.execSQL("DROP TABLE IF EXISTS `pb_xss_paths`");
        // mCallbacks is a base-class list that is null when no callback was added to the builder.
        // The size is read once before the loop, so each callback present at that moment is called
        // once, in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection in the base class so its transaction and query helpers use this
        // database from now on.
        mDatabase = _db;
        // SQLite turns foreign keys off on every new connection. Without this, none of the ON
        // DELETE CASCADE rules in createAllTables would run, and child rows would remain after a
        // parent delete.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker on this connection; it must come after the connection
        // is stored and before callbacks that might already register observers.
        internalInitInvalidationTracker(_db);
        // User onOpen callbacks run last, so they see foreign keys enabled and a working tracker.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the FTS sync triggers Room keeps, so migrations can change tables without stale
        // triggers firing. The shadow-table map above is empty, so none are expected here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo for one table. The map size is only a capacity
        // hint equal to the column count: four columns for macro.
        final HashMap<String, TableInfo.Column> _columnsMacro = new HashMap<String, TableInfo.Column>(4);
        // Column takes a name, declared type, NOT NULL flag, primary-key position (0 when not part
        // of the key), default value and origin. For _id that is NOT NULL at position 1, matching
        // INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsMacro.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacro.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacro.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacro.put("item_count", new TableInfo.Column("item_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean the live table must have no foreign keys and no indices. An index added
        // to macro by hand would make this check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMacro = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMacro = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMacro = new TableInfo("macro", _columnsMacro, _foreignKeysMacro, _indicesMacro);
        final TableInfo _existingMacro = TableInfo.read(_db, "macro");
        // Equality covers the column set, foreign keys and indices. Column types are compared by
        // SQLite affinity rather than exact text, but a changed NOT NULL flag or primary-key
        // position counts as a mismatch.
        if (! _infoMacro.equals(_existingMacro)) {
          // Stops at the first mismatch. The message names the table and entity class, then prints
          // the expected and found descriptions for comparison; tables after this one are not
          // checked.
          return new RoomOpenHelper.ValidationResult(false, "macro(com.caldanor.contentstrack.database.entities.macros.MacroEntity).\n"
                  + " Expected:\n" + _infoMacro + "\n"
                  + " Found:\n" + _existingMacro);
        }
        // macro_item has seven expected columns, with macro_id NOT NULL, one foreign key and one
        // index.
        final HashMap<String, TableInfo.Column> _columnsMacroItem = new HashMap<String, TableInfo.Column>(7);
        _columnsMacroItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroItem.put("macro_id", new TableInfo.Column("macro_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroItem.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroItem.put("quantity", new TableInfo.Column("quantity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroItem.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMacroItem.put("selector", new TableInfo.Column("selector", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMacroItem = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns, in that order: macro_id referring to macro._id, with
        // CASCADE on delete.
        _foreignKeysMacroItem.add(new TableInfo.ForeignKey("macro", "CASCADE", "NO ACTION", Arrays.asList("macro_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMacroItem = new HashSet<TableInfo.Index>(1);
        // Index takes a name, a uniqueness flag and the indexed columns. Every index in this
        // schema is non-unique, so duplicate foreign-key values are allowed.
        _indicesMacroItem.add(new TableInfo.Index("index_macro_item_macro_id", false, Arrays.asList("macro_id")));
        final TableInfo _infoMacroItem = new TableInfo("macro_item", _columnsMacroItem, _foreignKeysMacroItem, _indicesMacroItem);
        final TableInfo _existingMacroItem = TableInfo.read(_db, "macro_item");
        if (! _infoMacroItem.equals(_existingMacroItem)) {
          return new RoomOpenHelper.ValidationResult(false, "macro_item(com.caldanor.contentstrack.database.entities.macros.MacroItemEntity).\n"
                  + " Expected:\n" + _infoMacroItem + "\n"
                  + " Found:\n" + _existingMacroItem);
        }
        // authorizationTemplate declares no foreign keys or indices; its date column is the
        // required one.
        final HashMap<String, TableInfo.Column> _columnsAuthorizationTemplate = new HashMap<String, TableInfo.Column>(4);
        _columnsAuthorizationTemplate.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationTemplate.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationTemplate.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAuthorizationTemplate.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthorizationTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAuthorizationTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAuthorizationTemplate = new TableInfo("authorizationTemplate", _columnsAuthorizationTemplate, _foreignKeysAuthorizationTemplate, _indicesAuthorizationTemplate);
        final TableInfo _existingAuthorizationTemplate = TableInfo.read(_db, "authorizationTemplate");
        if (! _infoAuthorizationTemplate.equals(_existingAuthorizationTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "authorizationTemplate(com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity).\n"
                  + " Expected:\n" + _infoAuthorizationTemplate + "\n"
                  + " Found:\n" + _existingAuthorizationTemplate);
        }
        // condition_code has six nullable columns besides _id. It is a foreign-key parent only for
        // item_cond_code.
        final HashMap<String, TableInfo.Column> _columnsConditionCode = new HashMap<String, TableInfo.Column>(6);
        _columnsConditionCode.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionCode.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionCode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionCode.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionCode.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConditionCode.put("sort_order", new TableInfo.Column("sort_order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConditionCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConditionCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConditionCode = new TableInfo("condition_code", _columnsConditionCode, _foreignKeysConditionCode, _indicesConditionCode);
        final TableInfo _existingConditionCode = TableInfo.read(_db, "condition_code");
        if (! _infoConditionCode.equals(_existingConditionCode)) {
          return new RoomOpenHelper.ValidationResult(false, "condition_code(com.caldanor.contentstrack.database.entities.ConditionCodeEntity).\n"
                  + " Expected:\n" + _infoConditionCode + "\n"
                  + " Found:\n" + _existingConditionCode);
        }
        // container expects five columns and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsContainer = new HashMap<String, TableInfo.Column>(5);
        _columnsContainer.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContainer.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContainer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContainer.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContainer.put("isMobile", new TableInfo.Column("isMobile", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContainer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContainer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContainer = new TableInfo("container", _columnsContainer, _foreignKeysContainer, _indicesContainer);
        final TableInfo _existingContainer = TableInfo.read(_db, "container");
        if (! _infoContainer.equals(_existingContainer)) {
          return new RoomOpenHelper.ValidationResult(false, "container(com.caldanor.contentstrack.database.entities.ContainerEntity).\n"
                  + " Expected:\n" + _infoContainer + "\n"
                  + " Found:\n" + _existingContainer);
        }
        // item has 26 expected columns. Only _id, room_id and added_date are NOT NULL; the rest
        // are nullable, so a column made NOT NULL in the CREATE statement must also be flagged
        // here.
        final HashMap<String, TableInfo.Column> _columnsItem = new HashMap<String, TableInfo.Column>(26);
        _columnsItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("item_barcode", new TableInfo.Column("item_barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("container_barcode", new TableInfo.Column("container_barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("qty", new TableInfo.Column("qty", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("cat", new TableInfo.Column("cat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("sel", new TableInfo.Column("sel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("age", new TableInfo.Column("age", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("display_attachment", new TableInfo.Column("display_attachment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("added_date", new TableInfo.Column("added_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("added_by_user", new TableInfo.Column("added_by_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("department_id", new TableInfo.Column("department_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("subcategory_id", new TableInfo.Column("subcategory_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("desc_changed", new TableInfo.Column("desc_changed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("added_by_guid", new TableInfo.Column("added_by_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("modified_by_guid", new TableInfo.Column("modified_by_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("modified_date", new TableInfo.Column("modified_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("reported_cost_cents", new TableInfo.Column("reported_cost_cents", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItem.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItem = new HashSet<TableInfo.ForeignKey>(1);
        // The item foreign key refers to room, the packout room table, not pb_room.
        _foreignKeysItem.add(new TableInfo.ForeignKey("room", "CASCADE", "NO ACTION", Arrays.asList("room_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesItem = new HashSet<TableInfo.Index>(1);
        _indicesItem.add(new TableInfo.Index("index_item_room_id", false, Arrays.asList("room_id")));
        final TableInfo _infoItem = new TableInfo("item", _columnsItem, _foreignKeysItem, _indicesItem);
        final TableInfo _existingItem = TableInfo.read(_db, "item");
        if (! _infoItem.equals(_existingItem)) {
          return new RoomOpenHelper.ValidationResult(false, "item(com.caldanor.contentstrack.database.entities.ItemEntity).\n"
                  + " Expected:\n" + _infoItem + "\n"
                  + " Found:\n" + _existingItem);
        }
        // item_attachment expects no foreign keys here, which matches its CREATE statement; adding
        // one would require an index and a foreign key in both places.
        final HashMap<String, TableInfo.Column> _columnsItemAttachment = new HashMap<String, TableInfo.Column>(8);
        _columnsItemAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemAttachment.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemAttachment.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemAttachment.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemAttachment.put("added_by_user", new TableInfo.Column("added_by_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemAttachment.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemAttachment.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemAttachment.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesItemAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoItemAttachment = new TableInfo("item_attachment", _columnsItemAttachment, _foreignKeysItemAttachment, _indicesItemAttachment);
        final TableInfo _existingItemAttachment = TableInfo.read(_db, "item_attachment");
        if (! _infoItemAttachment.equals(_existingItemAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "item_attachment(com.caldanor.contentstrack.database.entities.ItemAttachmentEntity).\n"
                  + " Expected:\n" + _infoItemAttachment + "\n"
                  + " Found:\n" + _existingItemAttachment);
        }
        // item_change expects 21 columns; apart from _id, item_id and change_type, every column is
        // TEXT.
        final HashMap<String, TableInfo.Column> _columnsItemChange = new HashMap<String, TableInfo.Column>(21);
        _columnsItemChange.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("date_modified", new TableInfo.Column("date_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("modified_by", new TableInfo.Column("modified_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("change_type", new TableInfo.Column("change_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("age", new TableInfo.Column("age", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("attributes", new TableInfo.Column("attributes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("box_barcode", new TableInfo.Column("box_barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("cat", new TableInfo.Column("cat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("condition_codes", new TableInfo.Column("condition_codes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("department_id", new TableInfo.Column("department_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("item_barcode", new TableInfo.Column("item_barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("qty", new TableInfo.Column("qty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("reported_cost", new TableInfo.Column("reported_cost", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("sel", new TableInfo.Column("sel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemChange.put("subcategory_id", new TableInfo.Column("subcategory_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemChange = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItemChange.add(new TableInfo.ForeignKey("item", "CASCADE", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesItemChange = new HashSet<TableInfo.Index>(1);
        _indicesItemChange.add(new TableInfo.Index("index_item_change_item_id", false, Arrays.asList("item_id")));
        final TableInfo _infoItemChange = new TableInfo("item_change", _columnsItemChange, _foreignKeysItemChange, _indicesItemChange);
        final TableInfo _existingItemChange = TableInfo.read(_db, "item_change");
        if (! _infoItemChange.equals(_existingItemChange)) {
          return new RoomOpenHelper.ValidationResult(false, "item_change(com.caldanor.contentstrack.database.entities.ItemChangeEntity).\n"
                  + " Expected:\n" + _infoItemChange + "\n"
                  + " Found:\n" + _existingItemChange);
        }
        // item_cond_code is the only table with two foreign keys and two indices, and both pairs
        // must be present for the check to pass.
        final HashMap<String, TableInfo.Column> _columnsItemCondCode = new HashMap<String, TableInfo.Column>(3);
        _columnsItemCondCode.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemCondCode.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsItemCondCode.put("cond_code_id", new TableInfo.Column("cond_code_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItemCondCode = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysItemCondCode.add(new TableInfo.ForeignKey("item", "CASCADE", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("_id")));
        _foreignKeysItemCondCode.add(new TableInfo.ForeignKey("condition_code", "CASCADE", "NO ACTION", Arrays.asList("cond_code_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesItemCondCode = new HashSet<TableInfo.Index>(2);
        _indicesItemCondCode.add(new TableInfo.Index("index_item_cond_code_item_id", false, Arrays.asList("item_id")));
        _indicesItemCondCode.add(new TableInfo.Index("index_item_cond_code_cond_code_id", false, Arrays.asList("cond_code_id")));
        final TableInfo _infoItemCondCode = new TableInfo("item_cond_code", _columnsItemCondCode, _foreignKeysItemCondCode, _indicesItemCondCode);
        final TableInfo _existingItemCondCode = TableInfo.read(_db, "item_cond_code");
        if (! _infoItemCondCode.equals(_existingItemCondCode)) {
          return new RoomOpenHelper.ValidationResult(false, "item_cond_code(com.caldanor.contentstrack.database.entities.ItemConditionCodeEntity).\n"
                  + " Expected:\n" + _infoItemCondCode + "\n"
                  + " Found:\n" + _existingItemCondCode);
        }
        // room expects six columns, including display_attachment, and a foreign key to task.
        final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(6);
        _columnsRoom.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoom.put("display_attachment", new TableInfo.Column("display_attachment", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRoom.add(new TableInfo.ForeignKey("task", "CASCADE", "NO ACTION", Arrays.asList("task_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(1);
        _indicesRoom.add(new TableInfo.Index("index_room_task_id", false, Arrays.asList("task_id")));
        final TableInfo _infoRoom = new TableInfo("room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
        final TableInfo _existingRoom = TableInfo.read(_db, "room");
        if (! _infoRoom.equals(_existingRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "room(com.caldanor.contentstrack.database.entities.RoomEntity).\n"
                  + " Expected:\n" + _infoRoom + "\n"
                  + " Found:\n" + _existingRoom);
        }
        // room_attachment expects its file column under the lower-case name filename.
        final HashMap<String, TableInfo.Column> _columnsRoomAttachment = new HashMap<String, TableInfo.Column>(7);
        _columnsRoomAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomAttachment.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomAttachment.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomAttachment.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomAttachment.put("added_by_user", new TableInfo.Column("added_by_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomAttachment.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRoomAttachment.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRoomAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRoomAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRoomAttachment = new TableInfo("room_attachment", _columnsRoomAttachment, _foreignKeysRoomAttachment, _indicesRoomAttachment);
        final TableInfo _existingRoomAttachment = TableInfo.read(_db, "room_attachment");
        if (! _infoRoomAttachment.equals(_existingRoomAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "room_attachment(com.caldanor.contentstrack.database.entities.RoomAttachmentEntity).\n"
                  + " Expected:\n" + _infoRoomAttachment + "\n"
                  + " Found:\n" + _existingRoomAttachment);
        }
        // task expects 21 columns; open_count and date_created are the required ones besides _id.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(21);
        _columnsTask.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("job_code", new TableInfo.Column("job_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("street_2", new TableInfo.Column("street_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("street_3", new TableInfo.Column("street_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("date_created", new TableInfo.Column("date_created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("image_id", new TableInfo.Column("image_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("job_id", new TableInfo.Column("job_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("most_recent_container", new TableInfo.Column("most_recent_container", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("distribute_task_id", new TableInfo.Column("distribute_task_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("upload_id", new TableInfo.Column("upload_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("alt_phone", new TableInfo.Column("alt_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("open_count", new TableInfo.Column("open_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "task");
        if (! _infoTask.equals(_existingTask)) {
          return new RoomOpenHelper.ValidationResult(false, "task(com.caldanor.contentstrack.database.entities.TaskEntity).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // task_attachment expects filename, date and type to be NOT NULL, and no foreign key to
        // task.
        final HashMap<String, TableInfo.Column> _columnsTaskAttachment = new HashMap<String, TableInfo.Column>(8);
        _columnsTaskAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAttachment.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAttachment.put("filename", new TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAttachment.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAttachment.put("added_by_user", new TableInfo.Column("added_by_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAttachment.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAttachment.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTaskAttachment.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTaskAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTaskAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTaskAttachment = new TableInfo("task_attachment", _columnsTaskAttachment, _foreignKeysTaskAttachment, _indicesTaskAttachment);
        final TableInfo _existingTaskAttachment = TableInfo.read(_db, "task_attachment");
        if (! _infoTaskAttachment.equals(_existingTaskAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "task_attachment(com.caldanor.contentstrack.database.entities.TaskAttachmentEntity).\n"
                  + " Expected:\n" + _infoTaskAttachment + "\n"
                  + " Found:\n" + _existingTaskAttachment);
        }
        // tracking_history expects 14 camelCase columns, and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsTrackingHistory = new HashMap<String, TableInfo.Column>(14);
        _columnsTrackingHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("newContainerGuid", new TableInfo.Column("newContainerGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("idToMove", new TableInfo.Column("idToMove", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("offline", new TableInfo.Column("offline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("newContainerName", new TableInfo.Column("newContainerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("oldContainerName", new TableInfo.Column("oldContainerName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("boxId", new TableInfo.Column("boxId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("userGuid", new TableInfo.Column("userGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("conditionCodes", new TableInfo.Column("conditionCodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrackingHistory.put("sectionId", new TableInfo.Column("sectionId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrackingHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTrackingHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrackingHistory = new TableInfo("tracking_history", _columnsTrackingHistory, _foreignKeysTrackingHistory, _indicesTrackingHistory);
        final TableInfo _existingTrackingHistory = TableInfo.read(_db, "tracking_history");
        if (! _infoTrackingHistory.equals(_existingTrackingHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "tracking_history(com.caldanor.contentstrack.database.entities.TrackingHistoryEntity).\n"
                  + " Expected:\n" + _infoTrackingHistory + "\n"
                  + " Found:\n" + _existingTrackingHistory);
        }
        // upload_attachment is mapped from an entity class in a different package from the other
        // entities, as its failure message shows; the table name is what the check uses.
        final HashMap<String, TableInfo.Column> _columnsUploadAttachment = new HashMap<String, TableInfo.Column>(4);
        _columnsUploadAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadAttachment.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadAttachment.put("server_path", new TableInfo.Column("server_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUploadAttachment.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUploadAttachment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUploadAttachment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUploadAttachment = new TableInfo("upload_attachment", _columnsUploadAttachment, _foreignKeysUploadAttachment, _indicesUploadAttachment);
        final TableInfo _existingUploadAttachment = TableInfo.read(_db, "upload_attachment");
        if (! _infoUploadAttachment.equals(_existingUploadAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "upload_attachment(com.caldanor.xss.repository.database.entities.XssAttachmentEntity).\n"
                  + " Expected:\n" + _infoUploadAttachment + "\n"
                  + " Found:\n" + _existingUploadAttachment);
        }
        // user expects five columns, all nullable except _id.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        _columnsUser.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("xid", new TableInfo.Column("xid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("pin", new TableInfo.Column("pin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.caldanor.contentstrack.database.entities.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // xss has no _id column; task_id is primary-key position 1. Adding an _id column would
        // need matching changes to both the CREATE statement and this block.
        final HashMap<String, TableInfo.Column> _columnsXss = new HashMap<String, TableInfo.Column>(6);
        _columnsXss.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXss.put("task_name", new TableInfo.Column("task_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXss.put("key_id", new TableInfo.Column("key_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXss.put("base64_key", new TableInfo.Column("base64_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXss.put("bucket", new TableInfo.Column("bucket", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXss.put("base_attachment_path", new TableInfo.Column("base_attachment_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXss = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXss = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXss = new TableInfo("xss", _columnsXss, _foreignKeysXss, _indicesXss);
        final TableInfo _existingXss = TableInfo.read(_db, "xss");
        if (! _infoXss.equals(_existingXss)) {
          return new RoomOpenHelper.ValidationResult(false, "xss(com.caldanor.xss.repository.database.entities.XssEntity).\n"
                  + " Expected:\n" + _infoXss + "\n"
                  + " Found:\n" + _existingXss);
        }
        // pb_item expects 19 columns, with room_id last in this map but compared by name, so its
        // position does not matter.
        final HashMap<String, TableInfo.Column> _columnsPbItem = new HashMap<String, TableInfo.Column>(19);
        _columnsPbItem.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("item_barcode", new TableInfo.Column("item_barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("box_barcode", new TableInfo.Column("box_barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("container_name", new TableInfo.Column("container_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("container_id", new TableInfo.Column("container_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("age", new TableInfo.Column("age", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("qty", new TableInfo.Column("qty", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("brand", new TableInfo.Column("brand", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("modified_by", new TableInfo.Column("modified_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("has_images", new TableInfo.Column("has_images", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("has_notes", new TableInfo.Column("has_notes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("cat", new TableInfo.Column("cat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("sel", new TableInfo.Column("sel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("condition_codes", new TableInfo.Column("condition_codes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItem.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbItem = new HashSet<TableInfo.ForeignKey>(1);
        // This foreign key refers to pb_room; pointing it at room instead would fail the check.
        _foreignKeysPbItem.add(new TableInfo.ForeignKey("pb_room", "CASCADE", "NO ACTION", Arrays.asList("room_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPbItem = new HashSet<TableInfo.Index>(1);
        _indicesPbItem.add(new TableInfo.Index("ITEM_ROOM_ID_INDEX", false, Arrays.asList("room_id")));
        final TableInfo _infoPbItem = new TableInfo("pb_item", _columnsPbItem, _foreignKeysPbItem, _indicesPbItem);
        final TableInfo _existingPbItem = TableInfo.read(_db, "pb_item");
        if (! _infoPbItem.equals(_existingPbItem)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_item(com.caldanor.contentstrack.database.entities.packback.PackBackItemEntity).\n"
                  + " Expected:\n" + _infoPbItem + "\n"
                  + " Found:\n" + _existingPbItem);
        }
        // pb_item_attachment expects twelve columns; only _id and item_id are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPbItemAttachment = new HashMap<String, TableInfo.Column>(12);
        _columnsPbItemAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("parent_guid", new TableInfo.Column("parent_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("sub_bucket", new TableInfo.Column("sub_bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("date_created", new TableInfo.Column("date_created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("date_modified", new TableInfo.Column("date_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemAttachment.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbItemAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPbItemAttachment.add(new TableInfo.ForeignKey("pb_item", "CASCADE", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPbItemAttachment = new HashSet<TableInfo.Index>(1);
        _indicesPbItemAttachment.add(new TableInfo.Index("ITEM_ATT_ITEM_ID_INDEX", false, Arrays.asList("item_id")));
        final TableInfo _infoPbItemAttachment = new TableInfo("pb_item_attachment", _columnsPbItemAttachment, _foreignKeysPbItemAttachment, _indicesPbItemAttachment);
        final TableInfo _existingPbItemAttachment = TableInfo.read(_db, "pb_item_attachment");
        if (! _infoPbItemAttachment.equals(_existingPbItemAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_item_attachment(com.caldanor.contentstrack.database.entities.packback.PackBackItemAttachmentEntity).\n"
                  + " Expected:\n" + _infoPbItemAttachment + "\n"
                  + " Found:\n" + _existingPbItemAttachment);
        }
        // pb_item_note expects seven columns, a cascading foreign key to pb_item and its index.
        final HashMap<String, TableInfo.Column> _columnsPbItemNote = new HashMap<String, TableInfo.Column>(7);
        _columnsPbItemNote.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemNote.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemNote.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemNote.put("date_added", new TableInfo.Column("date_added", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemNote.put("item_guid", new TableInfo.Column("item_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemNote.put("note_text", new TableInfo.Column("note_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbItemNote.put("internal", new TableInfo.Column("internal", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbItemNote = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPbItemNote.add(new TableInfo.ForeignKey("pb_item", "CASCADE", "NO ACTION", Arrays.asList("item_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPbItemNote = new HashSet<TableInfo.Index>(1);
        _indicesPbItemNote.add(new TableInfo.Index("ITEM_NOTE_ITEM_ID_INDEX", false, Arrays.asList("item_id")));
        final TableInfo _infoPbItemNote = new TableInfo("pb_item_note", _columnsPbItemNote, _foreignKeysPbItemNote, _indicesPbItemNote);
        final TableInfo _existingPbItemNote = TableInfo.read(_db, "pb_item_note");
        if (! _infoPbItemNote.equals(_existingPbItemNote)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_item_note(com.caldanor.contentstrack.database.entities.packback.PackBackItemNoteEntity).\n"
                  + " Expected:\n" + _infoPbItemNote + "\n"
                  + " Found:\n" + _existingPbItemNote);
        }
        // pb_mark_returned expects five columns and no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPbMarkReturned = new HashMap<String, TableInfo.Column>(5);
        _columnsPbMarkReturned.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbMarkReturned.put("job_guid", new TableInfo.Column("job_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbMarkReturned.put("item_guid", new TableInfo.Column("item_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbMarkReturned.put("return_date", new TableInfo.Column("return_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbMarkReturned.put("user_guid", new TableInfo.Column("user_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbMarkReturned = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPbMarkReturned = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPbMarkReturned = new TableInfo("pb_mark_returned", _columnsPbMarkReturned, _foreignKeysPbMarkReturned, _indicesPbMarkReturned);
        final TableInfo _existingPbMarkReturned = TableInfo.read(_db, "pb_mark_returned");
        if (! _infoPbMarkReturned.equals(_existingPbMarkReturned)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_mark_returned(com.caldanor.contentstrack.database.entities.packback.PackBackMarkedReturnedEntity).\n"
                  + " Expected:\n" + _infoPbMarkReturned + "\n"
                  + " Found:\n" + _existingPbMarkReturned);
        }
        // pb_room expects five columns; unlike room there is no display_attachment column.
        final HashMap<String, TableInfo.Column> _columnsPbRoom = new HashMap<String, TableInfo.Column>(5);
        _columnsPbRoom.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoom.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoom.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoom.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoom.put("level", new TableInfo.Column("level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbRoom = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPbRoom.add(new TableInfo.ForeignKey("pb_task", "CASCADE", "NO ACTION", Arrays.asList("task_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPbRoom = new HashSet<TableInfo.Index>(1);
        _indicesPbRoom.add(new TableInfo.Index("ROOM_TASK_ID_INDEX", false, Arrays.asList("task_id")));
        final TableInfo _infoPbRoom = new TableInfo("pb_room", _columnsPbRoom, _foreignKeysPbRoom, _indicesPbRoom);
        final TableInfo _existingPbRoom = TableInfo.read(_db, "pb_room");
        if (! _infoPbRoom.equals(_existingPbRoom)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_room(com.caldanor.contentstrack.database.entities.packback.PackBackRoomEntity).\n"
                  + " Expected:\n" + _infoPbRoom + "\n"
                  + " Found:\n" + _existingPbRoom);
        }
        // pb_room_attachment mirrors pb_item_attachment, with room_id in place of item_id.
        final HashMap<String, TableInfo.Column> _columnsPbRoomAttachment = new HashMap<String, TableInfo.Column>(12);
        _columnsPbRoomAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("room_id", new TableInfo.Column("room_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("parent_guid", new TableInfo.Column("parent_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("sub_bucket", new TableInfo.Column("sub_bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("date_created", new TableInfo.Column("date_created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("date_modified", new TableInfo.Column("date_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbRoomAttachment.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbRoomAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPbRoomAttachment.add(new TableInfo.ForeignKey("pb_room", "CASCADE", "NO ACTION", Arrays.asList("room_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPbRoomAttachment = new HashSet<TableInfo.Index>(1);
        _indicesPbRoomAttachment.add(new TableInfo.Index("ROOM_ATT_ROOM_ID_INDEX", false, Arrays.asList("room_id")));
        final TableInfo _infoPbRoomAttachment = new TableInfo("pb_room_attachment", _columnsPbRoomAttachment, _foreignKeysPbRoomAttachment, _indicesPbRoomAttachment);
        final TableInfo _existingPbRoomAttachment = TableInfo.read(_db, "pb_room_attachment");
        if (! _infoPbRoomAttachment.equals(_existingPbRoomAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_room_attachment(com.caldanor.contentstrack.database.entities.packback.PackBackRoomAttachmentEntity).\n"
                  + " Expected:\n" + _infoPbRoomAttachment + "\n"
                  + " Found:\n" + _existingPbRoomAttachment);
        }
        // pb_task expects 21 columns; task_id here is TEXT and plays no part in the foreign keys.
        final HashMap<String, TableInfo.Column> _columnsPbTask = new HashMap<String, TableInfo.Column>(21);
        _columnsPbTask.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("task_id", new TableInfo.Column("task_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("job_code", new TableInfo.Column("job_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("customer_name", new TableInfo.Column("customer_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("alt_phone", new TableInfo.Column("alt_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("street_2", new TableInfo.Column("street_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("street_3", new TableInfo.Column("street_3", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("date_created", new TableInfo.Column("date_created", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("date_changed", new TableInfo.Column("date_changed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("num_items", new TableInfo.Column("num_items", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("job_id", new TableInfo.Column("job_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTask.put("open_count", new TableInfo.Column("open_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPbTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPbTask = new TableInfo("pb_task", _columnsPbTask, _foreignKeysPbTask, _indicesPbTask);
        final TableInfo _existingPbTask = TableInfo.read(_db, "pb_task");
        if (! _infoPbTask.equals(_existingPbTask)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_task(com.caldanor.contentstrack.database.entities.packback.PackBackTaskEntity).\n"
                  + " Expected:\n" + _infoPbTask + "\n"
                  + " Found:\n" + _existingPbTask);
        }
        // pb_task_attachment's foreign key and index both use task_id, which refers to
        // pb_task._id.
        final HashMap<String, TableInfo.Column> _columnsPbTaskAttachment = new HashMap<String, TableInfo.Column>(12);
        _columnsPbTaskAttachment.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("guid", new TableInfo.Column("guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("parent_guid", new TableInfo.Column("parent_guid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("comments", new TableInfo.Column("comments", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("sub_bucket", new TableInfo.Column("sub_bucket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("date_created", new TableInfo.Column("date_created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("date_modified", new TableInfo.Column("date_modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbTaskAttachment.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbTaskAttachment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPbTaskAttachment.add(new TableInfo.ForeignKey("pb_task", "CASCADE", "NO ACTION", Arrays.asList("task_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPbTaskAttachment = new HashSet<TableInfo.Index>(1);
        _indicesPbTaskAttachment.add(new TableInfo.Index("TASK_ATT_TASK_ID_INDEX", false, Arrays.asList("task_id")));
        final TableInfo _infoPbTaskAttachment = new TableInfo("pb_task_attachment", _columnsPbTaskAttachment, _foreignKeysPbTaskAttachment, _indicesPbTaskAttachment);
        final TableInfo _existingPbTaskAttachment = TableInfo.read(_db, "pb_task_attachment");
        if (! _infoPbTaskAttachment.equals(_existingPbTaskAttachment)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_task_attachment(com.caldanor.contentstrack.database.entities.packback.PackBackTaskAttachmentEntity).\n"
                  + " Expected:\n" + _infoPbTaskAttachment + "\n"
                  + " Found:\n" + _existingPbTaskAttachment);
        }
        // pb_xss_paths expects four columns, all NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPbXssPaths = new HashMap<String, TableInfo.Column>(4);
        _columnsPbXssPaths.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbXssPaths.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbXssPaths.put("xss_path", new TableInfo.Column("xss_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPbXssPaths.put("zip_part", new TableInfo.Column("zip_part", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPbXssPaths = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPbXssPaths.add(new TableInfo.ForeignKey("pb_task", "CASCADE", "NO ACTION", Arrays.asList("task_id"), Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesPbXssPaths = new HashSet<TableInfo.Index>(1);
        _indicesPbXssPaths.add(new TableInfo.Index("xss_paths_task_id_index", false, Arrays.asList("task_id")));
        final TableInfo _infoPbXssPaths = new TableInfo("pb_xss_paths", _columnsPbXssPaths, _foreignKeysPbXssPaths, _indicesPbXssPaths);
        final TableInfo _existingPbXssPaths = TableInfo.read(_db, "pb_xss_paths");
        if (! _infoPbXssPaths.equals(_existingPbXssPaths)) {
          return new RoomOpenHelper.ValidationResult(false, "pb_xss_paths(com.caldanor.contentstrack.database.entities.packback.PackBackXssPathEntity).\n"
                  + " Expected:\n" + _infoPbXssPaths + "\n"
                  + " Found:\n" + _existingPbXssPaths);
        }
        // Reached only after all 26 tables matched, so the open can continue to onOpen.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b7b704eca1b5ad24347ca51a895b9aca", "7daab3dff5810f0701613fac1eb75bc8");
    // Bundles the context, the file name from the configuration and the RoomOpenHelper as the
    // callback, so SQLite's lifecycle events reach the Delegate above. A null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // Uses whatever open-helper factory the configuration carries; the file is not opened until a
    // database is first requested from the helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the one MacroDAO for this database, built on first use with double-checked locking.
   * The unlocked volatile read serves every call after the first. The second null test inside the
   * lock stops two threads that both saw null from building two instances. Each getter below
   * repeats these steps with its own field.
   */
  @Override
  public MacroDAO getMacroDAO() {
    if (_macroDAO != null) {
      return _macroDAO;
    } else {
      // All 25 getters lock on this same instance, so first-time builds of different DAOs wait on
      // each other, though only until each field is set.
      synchronized(this) {
        // Tested again under the lock because another thread may have built the DAO between the
        // fast-path check and getting the lock.
        if(_macroDAO == null) {
          _macroDAO = new MacroDAO_Impl(this);
        }
        return _macroDAO;
      }
    }
  }

  @Override
  public UserDAO getUserDAO() {
    if (_userDAO != null) {
      return _userDAO;
    } else {
      synchronized(this) {
        if(_userDAO == null) {
          _userDAO = new UserDAO_Impl(this);
        }
        return _userDAO;
      }
    }
  }

  @Override
  public TrackingHistoryDAO getTrackingHistoryDAO() {
    if (_trackingHistoryDAO != null) {
      return _trackingHistoryDAO;
    } else {
      synchronized(this) {
        if(_trackingHistoryDAO == null) {
          _trackingHistoryDAO = new TrackingHistoryDAO_Impl(this);
        }
        return _trackingHistoryDAO;
      }
    }
  }

  @Override
  public ConditionCodeDAO getConditionCodeDAO() {
    if (_conditionCodeDAO != null) {
      return _conditionCodeDAO;
    } else {
      synchronized(this) {
        if(_conditionCodeDAO == null) {
          _conditionCodeDAO = new ConditionCodeDAO_Impl(this);
        }
        return _conditionCodeDAO;
      }
    }
  }

  @Override
  public ContainerDAO getContainerDAO() {
    if (_containerDAO != null) {
      return _containerDAO;
    } else {
      synchronized(this) {
        if(_containerDAO == null) {
          _containerDAO = new ContainerDAO_Impl(this);
        }
        return _containerDAO;
      }
    }
  }

  @Override
  public ItemConditionCodeDAO getItemConditionCodeDAO() {
    if (_itemConditionCodeDAO != null) {
      return _itemConditionCodeDAO;
    } else {
      synchronized(this) {
        if(_itemConditionCodeDAO == null) {
          _itemConditionCodeDAO = new ItemConditionCodeDAO_Impl(this);
        }
        return _itemConditionCodeDAO;
      }
    }
  }

  /**
   * Builds XssDaoImpl from the app.cache.dao package instead of a repository-package class; the
   * locking steps match getMacroDAO.
   */
  @Override
  public XssDao getXssDAO() {
    if (_xssDAO != null) {
      return _xssDAO;
    } else {
      synchronized(this) {
        if(_xssDAO == null) {
          _xssDAO = new XssDaoImpl(this);
        }
        return _xssDAO;
      }
    }
  }

  /**
   * Builds TaskDAO_Impl lazily. A new DAO getter must follow this pattern with its own volatile
   * field and also get an entry in getRequiredTypeConverters.
   */
  @Override
  public TaskDAO getTaskDAO() {
    if (_taskDAO != null) {
      return _taskDAO;
    } else {
      synchronized(this) {
        if(_taskDAO == null) {
          _taskDAO = new TaskDAO_Impl(this);
        }
        return _taskDAO;
      }
    }
  }

  @Override
  public TaskAttachmentDAO getTaskAttachmentDAO() {
    if (_taskAttachmentDAO != null) {
      return _taskAttachmentDAO;
    } else {
      synchronized(this) {
        if(_taskAttachmentDAO == null) {
          _taskAttachmentDAO = new TaskAttachmentDAO_Impl(this);
        }
        return _taskAttachmentDAO;
      }
    }
  }

  @Override
  public RoomDAO getRoomDAO() {
    if (_roomDAO != null) {
      return _roomDAO;
    } else {
      synchronized(this) {
        if(_roomDAO == null) {
          _roomDAO = new RoomDAO_Impl(this);
        }
        return _roomDAO;
      }
    }
  }

  @Override
  public RoomAttachmentDAO getRoomAttachmentDAO() {
    if (_roomAttachmentDAO != null) {
      return _roomAttachmentDAO;
    } else {
      synchronized(this) {
        if(_roomAttachmentDAO == null) {
          _roomAttachmentDAO = new RoomAttachmentDAO_Impl(this);
        }
        return _roomAttachmentDAO;
      }
    }
  }

  @Override
  public ItemDAO getItemDAO() {
    if (_itemDAO != null) {
      return _itemDAO;
    } else {
      synchronized(this) {
        if(_itemDAO == null) {
          _itemDAO = new ItemDAO_Impl(this);
        }
        return _itemDAO;
      }
    }
  }

  @Override
  public ItemAttachmentDAO getItemAttachmentDAO() {
    if (_itemAttachmentDAO != null) {
      return _itemAttachmentDAO;
    } else {
      synchronized(this) {
        if(_itemAttachmentDAO == null) {
          _itemAttachmentDAO = new ItemAttachmentDAO_Impl(this);
        }
        return _itemAttachmentDAO;
      }
    }
  }

  @Override
  public ItemChangeDAO getItemChangeDAO() {
    if (_itemChangeDAO != null) {
      return _itemChangeDAO;
    } else {
      synchronized(this) {
        if(_itemChangeDAO == null) {
          _itemChangeDAO = new ItemChangeDAO_Impl(this);
        }
        return _itemChangeDAO;
      }
    }
  }

  /**
   * Builds an AttachmentDaoImpl from app.cache.dao; the interface is AttachmentDao even though the
   * getter name says Xss.
   */
  @Override
  public AttachmentDao getXssAttachmentDAO() {
    if (_xssAttachmentDAO != null) {
      return _xssAttachmentDAO;
    } else {
      synchronized(this) {
        if(_xssAttachmentDAO == null) {
          _xssAttachmentDAO = new AttachmentDaoImpl(this);
        }
        return _xssAttachmentDAO;
      }
    }
  }

  /**
   * First of the packback getters. Once set, it returns the cached instance, so the DAO lives as
   * long as this database object.
   */
  @Override
  public PackBackTaskDAO getPackBackTaskDAO() {
    if (_packBackTaskDAO != null) {
      return _packBackTaskDAO;
    } else {
      synchronized(this) {
        if(_packBackTaskDAO == null) {
          _packBackTaskDAO = new PackBackTaskDAO_Impl(this);
        }
        return _packBackTaskDAO;
      }
    }
  }

  @Override
  public PackBackTaskAttachmentDAO getPackBackTaskAttachmentDAO() {
    if (_packBackTaskAttachmentDAO != null) {
      return _packBackTaskAttachmentDAO;
    } else {
      synchronized(this) {
        if(_packBackTaskAttachmentDAO == null) {
          _packBackTaskAttachmentDAO = new PackBackTaskAttachmentDAO_Impl(this);
        }
        return _packBackTaskAttachmentDAO;
      }
    }
  }

  @Override
  public PackBackMarkReturnedDAO getPackBackMarkReturnedDAO() {
    if (_packBackMarkReturnedDAO != null) {
      return _packBackMarkReturnedDAO;
    } else {
      synchronized(this) {
        if(_packBackMarkReturnedDAO == null) {
          _packBackMarkReturnedDAO = new PackBackMarkReturnedDAO_Impl(this);
        }
        return _packBackMarkReturnedDAO;
      }
    }
  }

  /**
   * The getter name omits Template, but it returns the AuthorizationTemplateDAO held in
   * _authorizationTemplateDAO.
   */
  @Override
  public AuthorizationTemplateDAO getAuthorizationDAO() {
    if (_authorizationTemplateDAO != null) {
      return _authorizationTemplateDAO;
    } else {
      synchronized(this) {
        if(_authorizationTemplateDAO == null) {
          _authorizationTemplateDAO = new AuthorizationTemplateDAO_Impl(this);
        }
        return _authorizationTemplateDAO;
      }
    }
  }

  @Override
  public PackBackRoomDAO getPackBackRoomDAO() {
    if (_packBackRoomDAO != null) {
      return _packBackRoomDAO;
    } else {
      synchronized(this) {
        if(_packBackRoomDAO == null) {
          _packBackRoomDAO = new PackBackRoomDAO_Impl(this);
        }
        return _packBackRoomDAO;
      }
    }
  }

  @Override
  public PackBackRoomAttachmentDAO getPackBackRoomAttachmentDAO() {
    if (_packBackRoomAttachmentDAO != null) {
      return _packBackRoomAttachmentDAO;
    } else {
      synchronized(this) {
        if(_packBackRoomAttachmentDAO == null) {
          _packBackRoomAttachmentDAO = new PackBackRoomAttachmentDAO_Impl(this);
        }
        return _packBackRoomAttachmentDAO;
      }
    }
  }

  @Override
  public PackBackItemDAO getPackBackItemDAO() {
    if (_packBackItemDAO != null) {
      return _packBackItemDAO;
    } else {
      synchronized(this) {
        if(_packBackItemDAO == null) {
          _packBackItemDAO = new PackBackItemDAO_Impl(this);
        }
        return _packBackItemDAO;
      }
    }
  }

  @Override
  public PackBackItemAttachmentDAO getPackBackItemAttachmentDAO() {
    if (_packBackItemAttachmentDAO != null) {
      return _packBackItemAttachmentDAO;
    } else {
      synchronized(this) {
        if(_packBackItemAttachmentDAO == null) {
          _packBackItemAttachmentDAO = new PackBackItemAttachmentDAO_Impl(this);
        }
        return _packBackItemAttachmentDAO;
      }
    }
  }

  @Override
  public PackBackItemNoteDAO getPackBackItemNoteDAO() {
    if (_packBackItemNoteDAO != null) {
      return _packBackItemNoteDAO;
    } else {
      synchronized(this) {
        if(_packBackItemNoteDAO == null) {
          _packBackItemNoteDAO = new PackBackItemNoteDAO_Impl(this);
        }
        return _packBackItemNoteDAO;
      }
    }
  }

  /**
   * Last DAO getter. The 25 getters match the 25 entries in getRequiredTypeConverters one for one.
   */
  @Override
  public PackBackXssPathsDAO getPackBackXssPathsDAO() {
    if (_packBackXssPathsDAO != null) {
      return _packBackXssPathsDAO;
    } else {
      synchronized(this) {
        if(_packBackXssPathsDAO == null) {
          _packBackXssPathsDAO = new PackBackXssPathsDAO_Impl(this);
        }
        return _packBackXssPathsDAO;
      }
    }
  }

  /**
   * Tells the base class which type-converter classes each DAO implementation needs, keyed by DAO
   * interface. When the database is built, the base class checks these lists against the
   * converters supplied to the builder, so a missing required converter is reported then rather
   * than at query time.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // A plain HashMap; entry order has no effect, and each DAO interface appears once as a key.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MacroDAO.class, MacroDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDAO.class, UserDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackingHistoryDAO.class, TrackingHistoryDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConditionCodeDAO.class, ConditionCodeDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContainerDAO.class, ContainerDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemConditionCodeDAO.class, ItemConditionCodeDAO_Impl.getRequiredConverters());
    // XssDaoImpl, like AttachmentDaoImpl below, reports its list through getDependencies rather
    // than getRequiredConverters. Both return the list of converter classes that this map holds as
    // values.
    _typeConvertersMap.put(XssDao.class, XssDaoImpl.getDependencies());
    _typeConvertersMap.put(TaskDAO.class, TaskDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(TaskAttachmentDAO.class, TaskAttachmentDAO_Impl.getRequiredConverters());
    // The authorization entry sits among the packout entries here while its field sits among the
    // packback fields; neither order matters.
    _typeConvertersMap.put(AuthorizationTemplateDAO.class, AuthorizationTemplateDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomDAO.class, RoomDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(RoomAttachmentDAO.class, RoomAttachmentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemDAO.class, ItemDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemAttachmentDAO.class, ItemAttachmentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemChangeDAO.class, ItemChangeDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AttachmentDao.class, AttachmentDaoImpl.getDependencies());
    _typeConvertersMap.put(PackBackTaskDAO.class, PackBackTaskDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackTaskAttachmentDAO.class, PackBackTaskAttachmentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackMarkReturnedDAO.class, PackBackMarkReturnedDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackRoomDAO.class, PackBackRoomDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackRoomAttachmentDAO.class, PackBackRoomAttachmentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackItemDAO.class, PackBackItemDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackItemAttachmentDAO.class, PackBackItemAttachmentDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackItemNoteDAO.class, PackBackItemNoteDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackBackXssPathsDAO.class, PackBackXssPathsDAO_Impl.getRequiredConverters());
    // The caller receives the map itself, with 25 entries, one per DAO interface.
    return _typeConvertersMap;
  }
}
