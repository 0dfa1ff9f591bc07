/*
 * Checks the upload path when the back end no longer knows the device. After registering, the test
 * removes the device through the app's own registration API client, then opens the task screen and
 * confirms Upload as a user would. It waits for a new dialog to replace the confirmation, checks
 * its message and accepts it. It then expects the device token cleared, the task still Normal, no
 * pending scheduled jobs, and no task JSON on the server.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.model.TaskStatus;
import com.caldanor.contentstrack.networking.NetworkClientFactory;
import com.caldanor.contentstrack.networking.errors.NetworkErrorHandler;
import com.caldanor.contentstrack.networking.interfaces.IDeviceRegistrationApi;
import com.caldanor.contentstrack.settings.PreferenceReader;
import com.google.android.material.navigation.NavigationView;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Upload from TaskActivity on a device the back end no longer knows (401 error 111). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JobHost.Scheduler.class)
public class PackOutUploadUnregisteredTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void unregisteredDeviceStopsTheUploadAndUnregisters() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Registered.main();
        PackOutRows task = new PackOutRows(app, "JOB-36U");
        // The company removes this device on the back end.
        NetworkClientFactory.Companion.createFactory(app).resolve(IDeviceRegistrationApi.class, new NetworkErrorHandler())
                .execute(api -> api.unregisterDevice());

        // The screen opens only after the device is removed, so the upload's first back-end call
        // meets the refusal.
        TaskActivity screen = Robolectric.buildActivity(TaskActivity.class, task.openIntent()).setup().get();
        ((NavigationView) screen.findViewById(R.id.task_navigation_view)).getMenu()
                .performIdentifierAction(R.id.task_menu_upload, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait compares against the confirmation dialog object itself, so any newer dialog
        // ends it; the next line casts that dialog to AlertDialog, so a dialog of another kind
        // fails there.
        PackOutRows.until(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog unregistered = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.your_device_has_been_unregistered),
                ((android.widget.TextView) unregistered.findViewById(android.R.id.message)).getText().toString());
        unregistered.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        PreferenceReader prefs = new PreferenceReader(app);
        // The token is polled after the message is accepted, so the checks below see the state
        // that follows the user's answer.
        PackOutRows.until(() -> prefs.getDeviceToken() == null);
        // Normal status and an empty job list show that the refused upload left nothing scheduled.
        assertEquals(TaskStatus.Normal, task.row().getStatus());
        assertTrue(app.getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        // Passes when the tasks folder is missing or empty, since a server that received nothing
        // may never have created it.
        assertFalse(new File(server.dataDir, "tasks").exists() && new File(server.dataDir, "tasks").list().length > 0);
    }
}
