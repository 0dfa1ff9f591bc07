/*
 * Drives a signed-in user from the jobs list into a pack-out task. Expanding the card and pressing
 * Open starts TaskActivity on its room list, titled with the job number, and the stored task's
 * open count becomes one. Then the task's navigation menu switches to job info, whose toolbar
 * hides Edit, and Exit finishes the activity.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.job_info.JobInfoFragment;
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity;
import com.caldanor.contentstrack.jobs.pack_out.room.RoomListFragment;
import com.caldanor.contentstrack.main.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Open on a pack-out card shows the task on its rooms; the drawer switches screens; the open is counted. */
@RunWith(RobolectricTestRunner.class)
public class OpenTaskTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void openShowsRoomsAndDrawerSwitchesScreens() throws Exception {
        MainActivity main = Registered.main();
        RecyclerView.ViewHolder card = JobsList.card(main, "Sam Rivera");
        card.itemView.performClick();
        // The Open button is reached only after the click has expanded the card.
        card.itemView.findViewById(R.id.open_job_btn).performClick();

        TaskActivity task = (TaskActivity) Registered.start(TaskActivity.class);
        assertTrue(task.getSupportFragmentManager().findFragmentById(R.id.task_fragment_container) instanceof RoomListFragment);
        // The title joins the job number and the current screen's menu label.
        assertEquals("J-1002 - " + task.getString(R.string.menu_rooms), task.getSupportActionBar().getTitle().toString());
        // Checks the first stored task, which this test expects to be the one just opened.
        assertEquals(1, JobsList.tasks().get(0).getOpenCount());

        ((NavigationView) task.findViewById(R.id.task_navigation_view)).getMenu().performIdentifierAction(R.id.task_menu_job_info, 0);
        // Runs the fragment swap the menu action started.
        ShadowLooper.idleMainLooper();
        assertTrue(task.getSupportFragmentManager().findFragmentById(R.id.task_fragment_container) instanceof JobInfoFragment);
        assertEquals("J-1002 - " + task.getString(R.string.menu_job_info), task.getSupportActionBar().getTitle().toString());
        // A job from the server (it has a job id) offers no Edit.
        ShadowLooper.idleMainLooper();
        assertFalse(((Toolbar) task.findViewById(R.id.task_toolbar)).getMenu().findItem(R.id.action_edit).isVisible());

        ((NavigationView) task.findViewById(R.id.task_navigation_view)).getMenu().performIdentifierAction(R.id.task_menu_exit, 0);
        // Exit finishes the task screen.
        assertTrue(task.isFinishing());
    }
}
