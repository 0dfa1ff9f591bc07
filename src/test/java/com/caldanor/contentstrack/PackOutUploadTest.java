/*
 * Runs a pack-out task upload end to end from the task screen's menu and checks what reaches the
 * back end. PackOutRows seeds a task with one room, one item and four files. The test then taps
 * Upload, confirms the dialog, waits for the row to turn Scheduled, and keeps running pending jobs
 * through JobHost until the row is gone. It reads the single task JSON the StubBackEnd received
 * and uses that file's name as the upload id for the stored-file paths. Each stored file must
 * match its seeded bytes exactly, and the task's row and directory must be gone locally.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.model.ItemAttachment;
import com.caldanor.contentstrack.model.TaskStatus;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A finished pack-out task goes up from TaskActivity's Upload item: the back end gets the
 * task JSON, the file store every file whole, and the app deletes the task locally.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.Scheduler.class)
public class PackOutUploadTest {
    /**
     * A class rule, so one StubBackEnd serves the class, and its dataDir holds only what this
     * upload wrote.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void taskWithFilesUploadsAndIsDeletedLocally() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The upload needs a registered device, so registration runs first; the returned main
        // screen is not used.
        Registered.main();
        PackOutRows task = new PackOutRows(app, "JOB-36");
        long room = task.room("Kitchen");
        long item = task.item(room, "Stand mixer");
        PackOutRows.File1 authorization = task.authorization("Work authorization", "tpl-7", 2000);
        PackOutRows.File1 roomPhoto = task.roomFile(room, ".jpg", 30000);
        // Over the 5 MiB threshold: sent in chunks.
        PackOutRows.File1 itemPhoto = task.itemFile(room, item, ItemAttachment.Type.Image, ".jpg", 6 * 1024 * 1024 + 999);
        PackOutRows.File1 memo = task.itemFile(room, item, ItemAttachment.Type.Audio, ".mp4", 9000);
        // Taken before the upload because the task is deleted by it; the last assertion checks
        // that this directory no longer exists.
        File taskDir = new File(task.paths(-1, -1).getTaskDirectory());

        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, task.openIntent()).setup().get();
        ((NavigationView) screen.findViewById(R.id.task_navigation_view)).getMenu()
                .performIdentifierAction(R.id.task_menu_upload, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Two waits in order: Scheduled shows the confirmation reached the scheduler, and only
        // then are jobs run. runPending is called on every poll, so a job scheduled while an
        // earlier one ran is still executed before the row check passes.
        PackOutRows.until(() -> task.row().getStatus() == TaskStatus.Scheduled);
        PackOutRows.until(() -> {
            JobHost.runPending();
            return task.row() == null;
        });

        // Exactly one JSON under tasks means exactly one upload; its name without ".json" is the
        // id used under the file store's tasks folder.
        File[] sent = new File(server.dataDir, "tasks").listFiles();
        assertEquals(1, sent.length);
        String uploadId = sent[0].getName().replace(".json", "");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(sent[0].toPath()))).getAsJsonObject();
        assertEquals("JOB-36", json.get("jobCode").getAsString());
        JsonObject roomJson = json.getAsJsonArray("rooms").get(0).getAsJsonObject();
        assertEquals("Kitchen", roomJson.get("name").getAsString());
        // Two attachments on the item: the image and the audio memo seeded above.
        assertEquals(2, roomJson.getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonArray("attachments").size());
        // The authorization file's guid is read from the first entry of the JSON's top-level
        // attachments before its stored path is built; the other three files are looked up with
        // the guid PackOutRows gave them.
        authorization.guid = json.getAsJsonArray("attachments").get(0).getAsJsonObject().get("guid").getAsString();
        String bucket = StubBackEnd.seedXss().get("bucket").getAsString();
        // Each file must sit at xss/<bucket>/tasks/<uploadId>/<guid><ext> with identical bytes, so
        // a chunked file that arrived short or out of order fails here; the stored file name is
        // the assertion message.
        for (PackOutRows.File1 f : new PackOutRows.File1[] {authorization, roomPhoto, itemPhoto, memo}) {
            File stored = new File(server.dataDir, "xss/" + bucket + "/tasks/" + uploadId + "/" + f.guid + f.ext);
            assertArrayEquals(stored.getName(), f.bytes, Files.readAllBytes(stored.toPath()));
        }
        assertNull(task.row());
        assertFalse(taskDir.exists());
    }
}
