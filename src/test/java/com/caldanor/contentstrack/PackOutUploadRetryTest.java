/*
 * Checks that a pack-out upload whose file the store fails to take ends in UploadError with the
 * task kept, and that the jobs list's retry finishes it. The test builds the task with
 * PackOutRows, blocks the stub file store by putting a plain file where its tasks folder goes,
 * starts Upload from the task drawer and runs scheduled jobs through JobHost until the status
 * changes. It then removes the block, reopens the task's card from a fresh main screen, accepts
 * the Retry dialog and waits until the task row is gone, finally comparing the stored photo's
 * bytes with those written.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.ItemAttachment;
import com.caldanor.contentstrack.model.TaskStatus;
import com.google.android.material.navigation.NavigationView;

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
 * A file the file store fails to take leaves the task in UploadError with its files kept; the
 * retry dialog of the jobs list then sends the rest and completes the upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.Scheduler.class)
public class PackOutUploadRetryTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void failedFileLeavesUploadErrorAndRetryCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Registered.main();
        PackOutRows task = new PackOutRows(app, "JOB-36R");
        long room = task.room("Den");
        long item = task.item(room, "Desk");
        // 5 * 1024 * 1024 + 77 gives a photo of 5242957 bytes.
        PackOutRows.File1 photo = task.itemFile(room, item, ItemAttachment.Type.Image, ".jpg", 5 * 1024 * 1024 + 77);
        // The file store can't write its task folder: a plain file stands where it goes.
        File storeTasks = new File(server.dataDir, "xss/" + StubBackEnd.seedXss().get("bucket").getAsString() + "/tasks");
        storeTasks.getParentFile().mkdirs();
        // An empty regular file at the folder's path makes creating that folder fail.
        Files.write(storeTasks.toPath(), new byte[0]);

        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, task.openIntent()).setup().get();
        ((NavigationView) screen.findViewById(R.id.task_navigation_view)).getMenu()
                .performIdentifierAction(R.id.task_menu_upload, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each round runs the jobs queued with the shadowed scheduler before checking the task's
        // status.
        PackOutRows.until(() -> {
            JobHost.runPending();
            return task.row().getStatus() == TaskStatus.UploadError;
        });
        // The stub still holds one task record even though its file failed.
        assertEquals(1, new File(server.dataDir, "tasks").list().length);

        // Removing the blocking file lets the store create its folder on the retry.
        Files.delete(storeTasks.toPath());
        // The upload job ended once it handed the upload on, so the retry can schedule it again.
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // No pending job may carry the task id as its job id.
            assertNotEquals(task.taskId, job.getId());
        }
        // Back on the main screen the Upload item returned to, the user opens the job again.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.main_navigation_view)).getMenu().performIdentifierAction(R.id.main_menu_jobs, 0);
        View[] open = new View[1];
        PackOutRows.until(() -> {
            RecyclerView jobs = main.findViewById(R.id.jobsListRecyclerView);
            if (jobs != null) {
                // The list is measured and laid out by hand at 1080 by 1920 so its cards exist as
                // children to search.
                jobs.measure(0, 0);
                jobs.layout(0, 0, 1080, 1920);
                for (int i = 0; i < jobs.getChildCount(); i++) {
                    View card = jobs.getChildAt(i);
                    TextView title = card.findViewById(R.id.card_title), subTitle = card.findViewById(R.id.card_sub_title);
                    // The job code may show as title or subtitle, so both are compared; when
                    // several cards match, the last one wins.
                    if (title != null && (task.jobCode.contentEquals(title.getText()) || task.jobCode.contentEquals(subTitle.getText()))) {
                        open[0] = card.findViewById(R.id.open_job_btn);
                    }
                }
            }
            return open[0] != null;
        });
        // Remembers the latest dialog before the click so the wait can tell when a new one
        // appears.
        Dialog confirm = ShadowDialog.getLatestDialog();
        open[0].performClick();
        PackOutRows.until(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button must carry the app's retry label, which shows this is the retry
        // dialog.
        assertEquals(app.getString(R.string.retry), retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PackOutRows.until(() -> {
            JobHost.runPending();
            // A null row means the upload completed and the task was removed locally.
            return task.row() == null;
        });

        // The single json file in the stub's tasks folder names the upload; without ".json" it is
        // the folder the store put files under.
        String uploadId = new File(server.dataDir, "tasks").list()[0].replace(".json", "");
        // The photo is stored in the upload's folder under the unblocked store path, named by its
        // guid plus extension.
        File stored = new File(storeTasks, uploadId + "/" + photo.guid + photo.ext);
        assertArrayEquals(photo.bytes, Files.readAllBytes(stored.toPath()));
        assertNull(task.row());
    }
}
