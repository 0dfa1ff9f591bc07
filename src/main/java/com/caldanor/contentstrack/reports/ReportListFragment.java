/*
 * Lists a job's reports and opens the chosen one. Once its view exists it broadcasts
 * "get_reports_request", and the hosting activity later passes the response to
 * loadGetReportsResult, which fills the adapter. Tapping a row logs an analytics event and starts
 * ReportActivity with that Report and the job id from the fragment arguments.
 */
package com.caldanor.contentstrack.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.controls.DividerItemDecoration;
import com.caldanor.contentstrack.model.web_api.reports.Report;
import com.caldanor.contentstrack.networking.NetworkResponse;

import java.util.Collections;

public class ReportListFragment extends Fragment {
    /**
     * Analytics parameter name under which the tapped report's name is logged.
     */
    private static final String EVENT_REPORT_TYPE = "Report type";

    private static final String JOB_GUID_KEY = "job_guid";

    private static final String PAGE_SELECT_REPORT = "Select Report";

    /**
     * Created in onCreateView; loadGetReportsResult relies on it already existing.
     */
    private ViewAdapter _adapter;

    private String getJobGuid() {
        return getArguments().getString(JOB_GUID_KEY);
    }

    public static ReportListFragment newInstance(final String jobGuid) {
        final ReportListFragment fragment = new ReportListFragment();

        final Bundle bundle = new Bundle();
        bundle.putString(JOB_GUID_KEY, jobGuid);
        fragment.setArguments(bundle);

        return fragment;
    }

    public ReportListFragment() {
        // Required empty public constructor
    }

    public void loadGetReportsResult(final NetworkResponse<Report[]> response) {
        // A response with no content leaves the current list unchanged.
        if (response.getContent() != null) {
            _adapter.setReports(response.getContent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_report_list, container, false);

        final RecyclerView recyclerView = view.findViewById(R.id.report_list_recycler_view);

        // Content changes do not resize the list itself, so RecyclerView can skip relayout on
        // updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        _adapter = new ViewAdapter(recyclerView.getContext(), getJobGuid());
        recyclerView.setAdapter(_adapter);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_SELECT_REPORT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sent after the adapter is attached, so a later result has somewhere to go.
        LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(new Intent("get_reports_request"));
    }

    private static class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.ViewHolder> {
        static class ViewHolder extends RecyclerView.ViewHolder {
            final View _view;
            final TextView _reportName;

            public ViewHolder(View itemView) {
                super(itemView);

                _view = itemView;
                _reportName = itemView.findViewById(R.id.report_name);
            }
        }

        private final int _background;
        /**
         * Never null, so getItemCount and binding need no null checks.
         */
        private @NonNull Report[] _reports = new Report[0];
        private final String _jobGuid;

        ViewAdapter(final Context context, final String jobGuid) {
            TypedValue typedValue = new TypedValue();
            // Resolves the theme's ripple background once; each new row reuses the resource id for
            // touch feedback.
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
            _background = typedValue.resourceId;

            _jobGuid = jobGuid;
        }

        @Override
        public int getItemCount() {
            return _reports.length;
        }

        Report[] getReports() {
            return _reports;
        }

        void setReports(final Report[] reports) {
            // A null array becomes empty, and every row is rebound.
            _reports = reports == null ? new Report[0] : reports;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final Report report = _reports[position];

            holder._reportName.setText(report.label);
            // The listener captures the Report at this position; rebinding the holder replaces it.
            holder._view.setOnClickListener(v -> {
                // Logs REPORT_OPENED with the report's name under the "Report type" key.
                FirebaseAnalytics.INSTANCE.logEvent("REPORT_OPENED", Collections.singletonMap(EVENT_REPORT_TYPE, report.report));

                final Context context = v.getContext();
                final Intent intent = new Intent(context, ReportActivity.class);
                intent.putExtra("report", report);
                // Passes on the job id this list was created with.
                intent.putExtra("JobGuid", _jobGuid);
                context.startActivity(intent);
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_list_item, parent, false);

            view.setBackgroundResource(_background);
            // Padding is 16 raw pixels on each side, not density-independent units.
            view.setPadding(16, 16, 16, 16);

            return new ViewHolder(view);
        }
    }
}
