/*
 * Robolectric tests of the jobs list against a stubbed back end. The first drives the signed-in
 * main screen: it finds the two synced cards, checks their order and download buttons, expands a
 * card, and runs a pull-to-refresh that must open the sync dialog. The second builds a task with
 * rooms and items directly in the database and checks the counts the repository reports. The
 * second deletes its task, so the first sees only synced jobs whichever test runs first.
 */
package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory;
import com.caldanor.contentstrack.jobs.JobsFragment;
import com.caldanor.contentstrack.main.MainActivity;
import com.caldanor.contentstrack.model.Task;
import com.caldanor.contentstrack.repo.packout.ITaskLocalSource;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The main screen opens on the jobs list of the synced tasks; cards expand; pull to refresh syncs. */
@RunWith(RobolectricTestRunner.class)
public class JobsListTest {
    /**
     * Static rule: one stub server serves every test in the class.
     */
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void listShowsSyncedJobsAndPullRefreshes() throws Exception {
        MainActivity main = Registered.main();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_holder) instanceof JobsFragment);

        // Each lookup waits until that card is listed, so both cards are bound before they are
        // compared.
        RecyclerView.ViewHolder packOut = JobsList.card(main, "Sam Rivera");
        RecyclerView.ViewHolder packBack = JobsList.card(main, "Morgan Lee");
        RecyclerView list = main.findViewById(R.id.jobsListRecyclerView);
        // Child 0 is the first section header, so the pack-out heading must come before any card.
        assertEquals(main.getString(R.string.pack_out), ((TextView) list.getChildAt(0).findViewById(R.id.jobs_header_title)).getText().toString());
        // The pack-out card is bound at an earlier adapter position than the pack-back card.
        assertTrue(packOut.getBindingAdapterPosition() < packBack.getBindingAdapterPosition());
        // The subtitle shows the job number.
        assertEquals("J-1002", ((TextView) packOut.itemView.findViewById(R.id.card_sub_title)).getText().toString());
        // Only a pack-back job waiting for download offers the download button.
        assertEquals(View.GONE, packOut.itemView.findViewById(R.id.card_download).getVisibility());
        assertEquals(View.VISIBLE, packBack.itemView.findViewById(R.id.card_download).getVisibility());

        // The card's details part stays hidden until the card is clicked.
        View details = packOut.itemView.findViewById(R.id.card_stub);
        assertEquals(View.GONE, details.getVisibility());
        packOut.itemView.performClick();
        // Idling runs the work the click posted before visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("555-0202", ((TextView) packOut.itemView.findViewById(R.id.customer_phone)).getText().toString());

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        // The sync may end before the pull returns: the silent sync dialog's start is recorded.
        List<String> opened = new ArrayList<>();
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                // Every fragment attached to the activity's manager is recorded; the false flag
                // leaves out child fragment managers.
                opened.add(f.getTag());
            }
        }, false);
        JobsList.pull(main);
        SignIn.await(() -> {
            Fragment sync = main.getSupportFragmentManager().findFragmentByTag("SYNC_DIALOG_FRAGMENT_TAG");
            // && binds before ||, so this waits while the spinner runs or while the dialog is
            // added, and yields true only once both are done.
            return refresh.isRefreshing() || sync != null && sync.isAdded() ? null : true;
        });
        // The dialog was attached at some point, even if it has closed again since.
        assertTrue(opened.contains("SYNC_DIALOG_FRAGMENT_TAG"));
        // The synced card is still listed after the refresh.
        JobsList.card(main, "Sam Rivera");
    }

    /** A task's counts are its totals over all its rooms; a missing task is not found. */
    @Test
    public void taskCountsTotalAllRoomsAndMissingTaskIsNull() {
        Context app = RuntimeEnvironment.getApplication();
        // PackOutRows writes a task for job J-2013 straight into the database.
        PackOutRows rows = new PackOutRows(app, "J-2013");
        // Two rooms with one item each, so both totals should be 2.
        rows.item(rows.room("Kitchen"), "Chair");
        rows.item(rows.room("Hall"), "Lamp");
        ITaskLocalSource tasks = TaskDatabaseDAOFactory.INSTANCE.createTaskRepositoryInstance(app);
        // get loads the task by id with its counts filled in.
        Task task = tasks.get(rows.taskId);
        assertEquals(2, task.getRoomCount());
        assertEquals(2, task.getItemCount());
        // The list query must compute the same room count; findFirst().get() throws if the task is
        // missing from the list.
        Task listed = tasks.getTasks().stream().filter(t -> t.get_id() == rows.taskId).findFirst().get();
        assertEquals(2, listed.getRoomCount());
        // An id 1000 past the new one is expected to match no task, so get returns null.
        assertNull(tasks.get(rows.taskId + 1000));
        // Its card would stand among the synced jobs the other case finds.
        tasks.deleteById(rows.taskId);
    }
}
