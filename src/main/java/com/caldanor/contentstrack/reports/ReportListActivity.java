/*
 * Hosts the report list screen for the job named by the "JobGuid" intent extra. A headless
 * ReportListHeadlessFragment does the fetching, and this activity relays its callbacks: fetched
 * reports go to whatever ReportListFragment sits in the holder, and an unauthorized response
 * triggers the unregister notice.
 */
package com.caldanor.contentstrack.reports;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.model.web_api.reports.Report;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.util.registration.UnregisterDeviceNotify;

public class ReportListActivity extends BaseUserSessionActivity implements ReportListHeadlessFragment.IReportListListener {
    /**
     * Required by the listener interface; this screen shows no progress UI.
     */
    @Override
    public void onPreExecute(final String jobGuid) {
        // ignore (no dialogues here)
    }

    private String getJobGuid() {
        return getIntent().getStringExtra("JobGuid");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_report_list);

        final Toolbar myToolbar = findViewById(R.id.report_list_toolbar);
        setSupportActionBar(myToolbar);

        final ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.select_report);
        }

        final FragmentManager fm = getSupportFragmentManager();

        final String REPORT_LIST_HEADLESS_FRAGMENT_TAG = "report_list_headless";

        // Looked up by tag so a recreated activity reuses the fragment FragmentManager restored
        // instead of adding a second one.
        ReportListHeadlessFragment reportListHeadlessFragment = (ReportListHeadlessFragment)fm.findFragmentByTag(REPORT_LIST_HEADLESS_FRAGMENT_TAG);

        if (reportListHeadlessFragment == null) {
            reportListHeadlessFragment = ReportListHeadlessFragment.newInstance(getJobGuid());
            fm.beginTransaction()
                    .add(reportListHeadlessFragment, REPORT_LIST_HEADLESS_FRAGMENT_TAG)
                    .commit();
        }

        // After recreation, FragmentManager restores the list fragment itself, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            final ReportListFragment listFragment = ReportListFragment.newInstance(getJobGuid());

            fm.beginTransaction()
                    .add(R.id.report_list_fragment_holder, listFragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();

        // The toolbar's up arrow just finishes this activity.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostGetReports(final NetworkResponse<Report[]> response) {
        final Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.report_list_fragment_holder);

        // Responses are dropped when the holder is empty or holds another fragment type.
        if (contentFragment instanceof ReportListFragment) {
            ((ReportListFragment)contentFragment).loadGetReportsResult(response);
        }
    }

    @Override
    public void onPostUnauthorized() {
        // Called when a request comes back unauthorized; the user is told and the device is
        // unregistered.
        UnregisterDeviceNotify.INSTANCE.notifyUserAndUnregister(this);
    }
}
