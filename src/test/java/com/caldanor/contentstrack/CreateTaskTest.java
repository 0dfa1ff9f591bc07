/*
 * Opens the job info form from the main menu's add action and checks when Save becomes enabled. It
 * then fills city, country and state, saves, and polls the stored tasks for the new job code to
 * check the saved fields.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.caldanor.contentstrack.job_info.JobInfoEditActivity;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.Task;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Add on the jobs list opens the job info form; Save needs a job name and stores the task. */
@RunWith(RobolectricTestRunner.class)
public class CreateTaskTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void addStoresTheNewTaskOnceItHasAJobName() throws Exception {
        MainActivity main = Registered.main();
        shadowOf(main).clickMenuItem(R.id.action_add);
        JobInfoEditActivity edit = (JobInfoEditActivity) Registered.start(JobInfoEditActivity.class);
        MenuItem save = shadowOf(edit).getOptionsMenu().findItem(R.id.action_save);

        ((EditText) edit.findViewById(R.id.name_edit)).setText("Pat Quinn");
        // The looper is idled so any work posted by the text change runs before the menu item's
        // state is read.
        ShadowLooper.idleMainLooper();
        // A customer name alone leaves Save disabled; the job code typed next is what enables it.
        assertFalse(save.isEnabled());
        ((EditText) edit.findViewById(R.id.job_code)).setText("J-2001");
        ShadowLooper.idleMainLooper();
        assertTrue(save.isEnabled());
        ((EditText) edit.findViewById(R.id.city_edit)).setText("Peoria");
        ((Spinner) edit.findViewById(R.id.country_spinner)).setSelection(0);
        // Country position 0 stores as "USA" (see the asserts below) and makes the state spinner
        // visible.
        ShadowLooper.idleMainLooper();
        Spinner states = edit.findViewById(R.id.state_spinner);
        assertEquals(View.VISIBLE, states.getVisibility());
        // Position 13 of the state list must be Illinois for the final assert to hold, so
        // reordering that list breaks this test.
        states.setSelection(13);
        ShadowLooper.idleMainLooper();
        shadowOf(edit).clickMenuItem(R.id.action_save);

        // The form finishes at once, but the task is stored asynchronously, so it is polled for by
        // job code.
        assertTrue(edit.isFinishing());
        Task task = SignIn.await(() -> JobsList.tasks().stream().filter(t -> "J-2001".equals(t.getJobCode())).findFirst().orElse(null));
        assertEquals("Pat Quinn", task.getName());
        assertEquals("Peoria", task.getCity());
        assertEquals("USA", task.getCountry());
        assertEquals("Illinois", task.getState());
    }
}
