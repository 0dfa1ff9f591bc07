package com.caldanor.contentstrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldanor.contentstrack.jobs.JobsFragment;
import com.caldanor.contentstrack.main.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 13: the main screen opens on the jobs list of the synced tasks; cards expand; pull to refresh syncs. */
@RunWith(RobolectricTestRunner.class)
public class JobsListTest {
    @ClassRule
    public static final StubBackEnd server = new StubBackEnd();

    @Test
    public void listShowsSyncedJobsAndPullRefreshes() throws Exception {
        MainActivity main = Registered.main();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_holder) instanceof JobsFragment);

        RecyclerView.ViewHolder packOut = JobsList.card(main, "Sam Rivera");
        RecyclerView.ViewHolder packBack = JobsList.card(main, "Morgan Lee");
        RecyclerView list = main.findViewById(R.id.jobsListRecyclerView);
        assertEquals(main.getString(R.string.pack_out), ((TextView) list.getChildAt(0).findViewById(R.id.jobs_header_title)).getText().toString());
        assertTrue(packOut.getBindingAdapterPosition() < packBack.getBindingAdapterPosition());
        assertEquals("J-1002", ((TextView) packOut.itemView.findViewById(R.id.card_sub_title)).getText().toString());
        // Only a pack-back job waiting for download offers the download button.
        assertEquals(View.GONE, packOut.itemView.findViewById(R.id.card_download).getVisibility());
        assertEquals(View.VISIBLE, packBack.itemView.findViewById(R.id.card_download).getVisibility());

        View details = packOut.itemView.findViewById(R.id.card_stub);
        assertEquals(View.GONE, details.getVisibility());
        packOut.itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals("555-0202", ((TextView) packOut.itemView.findViewById(R.id.customer_phone)).getText().toString());

        SwipeRefreshLayout refresh = main.findViewById(R.id.swipe_refresh_layout);
        JobsList.pull(main);
        assertTrue(refresh.isRefreshing());
        SignIn.await(() -> refresh.isRefreshing() ? null : true);
        JobsList.card(main, "Sam Rivera");
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("SYNC_DIALOG_FRAGMENT_TAG") != null
                && main.getSupportFragmentManager().findFragmentByTag("SYNC_DIALOG_FRAGMENT_TAG").isAdded());
    }
}
