/*
 * Builds a pack-out task straight into the app's database and file folders, without the screens,
 * so upload tests start from a known state. The constructor inserts the task and keeps its id;
 * room() and item() add rows under it, and the attachment methods insert a row and write random
 * bytes at the path FilePathUtil gives, returning the File1 so a test can compare the stored copy.
 * openIntent() reproduces how the jobs list opens the task, row() reads it back, and until() polls
 * a check while idling the main looper.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;

import com.caldanor.contentstrack.database.ContentsTrackDatabase;
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity;
import com.caldanor.contentstrack.database.entities.ItemEntity;
import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity;
import com.caldanor.contentstrack.database.entities.RoomEntity;
import com.caldanor.contentstrack.database.entities.TaskEntity;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.model.Authorization;
import com.caldanor.contentstrack.model.ItemAttachment;
import com.caldanor.contentstrack.model.ItemStatus;
import com.caldanor.contentstrack.model.TaskStatus;
import com.caldanor.contentstrack.util.FilePathUtil;


import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.UUID;

/**
 * Builds a pack-out task's rows and files through the app's own DAOs and paths, as the room, item,
 * photo, voice memo and authorization screens leave them, and opens it as the jobs list does.
 */
final class PackOutRows {

    /**
     * One fixed timestamp for every date field, so all rows carry the same known value.
     */
    static final String DATE = "2024-05-02T10:15:00";

    /** One attachment: its guid, file extension and the bytes of its file. */
    static final class File1 {
        /**
         * A random guid per attachment names both its row and its file, so attachments of one task
         * get distinct names.
         */
        String guid = UUID.randomUUID().toString();
        final String ext;
        final byte[] bytes;

        File1(String ext, int size) {
            this.ext = ext;
            this.bytes = new byte[size];
            // The size seeds the generator, so two files of equal size get equal bytes; tests tell
            // them apart by guid, not content.
            new Random(size).nextBytes(bytes);
        }
    }

    private final Context app;
    private final ContentsTrackDatabase db;
    final long taskId;
    final String jobCode;

    PackOutRows(Context app, String jobCode) {
        this.app = app;
        this.jobCode = jobCode;
        db = ContentsTrackDatabase.getInstance(app);
        // The id insert returns becomes taskId, which every later row and path hangs on.
        taskId = db.getTaskDAO().insert(new TaskEntity(0, jobCode, "Ann Owner", "555-0100", "1 Main St", null, null,
                "Springfield", "IL", "62701", "US", "ann@example.com", DATE, TaskStatus.Normal, null, null, null, null,
                null, null, 0));
    }

    long room(String name) {
        // The returned id is the room's row id, used by item rows and room file paths.
        return db.getRoomDAO().insert(new RoomEntity(0, taskId, name, 0, 1, null));
    }

    long item(long roomId, String description) {
        // The barcode comes from the description's length, e.g. "Desk" gives "IB-4", so
        // descriptions of equal length share a barcode.
        return db.getItemDAO().insert(new ItemEntity(0, roomId, ItemStatus.Clean, description, "IB-" + description.length(),
                null, null, 1f, null, null, null, null, null, null, DATE, "alice@caldanor.test", null, null, null,
                null, false, null, null, null, -1L, null));
    }

    /** A signed authorization: its row names its file by the template's server id, plus ".html". */
    File1 authorization(String name, String serverId, int size) throws Exception {
        Authorization authorization = new Authorization();
        authorization.setTaskId(taskId);
        authorization.setDate(DATE);
        authorization.setName(name);
        authorization.setServerId(serverId);
        // The row is saved through the authorization repository rather than a DAO.
        TaskDatabaseDAOFactory.INSTANCE.createAuthorizationRepositoryInstance(app).insert(authorization);
        // Its guid is the one the upload sends: the app gives task attachments a new one on each read.
        File1 f = new File1(".html", size);
        // Room and item ids of -1 select the task-level path; the file is named by the server id
        // plus ".html", not by the File1 guid.
        write(paths(-1, -1).getTaskAttachmentFilePath(serverId + ".html"), f);
        return f;
    }

    File1 roomFile(long roomId, String ext, int size) throws Exception {
        File1 f = new File1(ext, size);
        // The row names the file guid plus extension, e.g. guid "abc" and ".jpg" give "abc.jpg",
        // and the file is written under that name in the room's folder.
        db.getRoomAttachmentDAO().insert(new RoomAttachmentEntity(0, roomId, f.guid + ext, DATE, "alice@caldanor.test", null, f.guid));
        write(paths(roomId, -1).getRoomAttachmentFilePath(f.guid + ext), f);
        return f;
    }

    File1 itemFile(long roomId, long itemId, ItemAttachment.Type type, String ext, int size) throws Exception {
        File1 f = new File1(ext, size);
        // Same naming as room files, in the item's folder, with the attachment type stored on the
        // row.
        db.getItemAttachmentDAO().insert(new ItemAttachmentEntity(0, itemId, f.guid + ext, DATE, "alice@caldanor.test", type, null, f.guid));
        write(paths(roomId, itemId).getItemAttachmentFilePath(f.guid + ext), f);
        return f;
    }

    FilePathUtil paths(long roomId, long itemId) {
        // A fresh FilePathUtil per call, so the ids set here never leak between paths.
        FilePathUtil paths = new FilePathUtil(app);
        paths.setTaskID(taskId);
        paths.setRoomID(roomId);
        paths.setItemID(itemId);
        return paths;
    }

    /** The intent the jobs list opens a pack-out task on its job info with. */
    Intent openIntent() {
        // JobInfoIsLandingPage set to true opens the task on its job info page; the FilePathUtil
        // extra carries only the task id.
        return new Intent(app, TaskActivity.class).putExtra("TaskIdKey", taskId).putExtra("JobCodeKey", jobCode)
                .putExtra("FilePathUtilIntentKey", paths(-1, -1)).putExtra("JobInfoIsLandingPage", true);
    }

    /** The task's row, or null once it is deleted. */
    TaskEntity row() {
        // Scans every task row for this id; it turns null once the completed upload removes the
        // task, which the retry test waits for.
        return db.getTaskDAO().getTaskEntities().stream().filter(t -> t.getId() == taskId).findFirst().orElse(null);
    }

    interface Check {
        boolean ok() throws Exception;
    }

    /** Runs the main looper until the check holds (the upload works on background threads). */
    static void until(Check check) throws Exception {
        // Checks first, then idles the main looper and sleeps 50 ms, so a check already true
        // returns at once; 1200 rounds allow about a minute before failing.
        for (int i = 0; i < 1200; i++) {
            if (check.ok()) {
                return;
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        fail("timed out");
    }

    private static void write(String path, File1 f) throws Exception {
        File file = new File(path);
        // mkdirs' result is ignored so an existing folder is fine; Files.write then replaces any
        // file already at the path.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), f.bytes);
    }
}
