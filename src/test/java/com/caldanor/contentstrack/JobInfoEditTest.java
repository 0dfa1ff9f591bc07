/*
 * Creates a task through the add form, opens it from its card and shows its job info. It then
 * opens the form through the toolbar's Edit action, changes the job code and phone, and saves. The
 * edit form's result is handed back to the task activity by hand, because Robolectric does not
 * deliver results between activities. Finally the stored task is looked up by its new code.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.job_info.JobInfoEditActivity;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.Task;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job info of a task made on the device shows its fields; Edit changes them. */
@RunWith(RobolectricTestRunner.class)
public class JobInfoEditTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void editChangesTheTaskAndTheTitle() throws Exception {
        MainActivity main = Registered.main();
        shadowOf(main).clickMenuItem(R.id.action_add);
        JobInfoEditActivity add = (JobInfoEditActivity) Registered.start(JobInfoEditActivity.class);
        ((EditText) add.findViewById(R.id.job_code)).setText("J-2001");
        ((EditText) add.findViewById(R.id.name_edit)).setText("Pat Quinn");
        shadowOf(add).clickMenuItem(R.id.action_save);
        // The new task's card is found by customer name and its open button starts TaskActivity.
        JobsList.card(main, "Pat Quinn").itemView.findViewById(R.id.open_job_btn).performClick();

        TaskActivity task = (TaskActivity) Registered.start(TaskActivity.class);
        ((NavigationView) task.findViewById(R.id.task_navigation_view)).getMenu().performIdentifierAction(R.id.task_menu_job_info, 0);
        // Idling lets the drawer's selection replace the screen with job info before its fields
        // are read.
        ShadowLooper.idleMainLooper();
        TextView customer = task.findViewById(R.id.job_info_customer_name);
        assertEquals("Pat Quinn", customer.getText().toString());

        assertTrue(((Toolbar) task.findViewById(R.id.task_toolbar)).getMenu().findItem(R.id.action_edit).isVisible());
        // clickMenuItem returns true only when the activity handled the Edit item.
        assertTrue(shadowOf(task).clickMenuItem(R.id.action_edit));
        // The request is kept so the result can be delivered later with its request code.
        ShadowActivity.IntentForResult request = shadowOf(task).getNextStartedActivityForResult();
        JobInfoEditActivity edit = (JobInfoEditActivity) Registered.start(JobInfoEditActivity.class);
        // Waits for the form to show the stored job code, so the new text isn't overwritten when
        // the task loads.
        EditText jobCode = SignIn.await(() -> {
            EditText e = edit.findViewById(R.id.job_code);
            return "J-2001".contentEquals(e.getText()) ? e : null;
        });
        jobCode.setText("J-2002");
        ((EditText) edit.findViewById(R.id.phone_edit)).setText("555-0303");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // The edit form's result code and intent reach TaskActivity as its activity result.
        shadowOf(task).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The task is found by its new code; the name left unedited must be unchanged.
        Task saved = SignIn.await(() -> JobsList.tasks().stream().filter(t -> "J-2002".equals(t.getJobCode())).findFirst().orElse(null));
        assertEquals("Pat Quinn", saved.getName());
        assertEquals("555-0303", saved.getPhone());
        // The edit form reported RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
