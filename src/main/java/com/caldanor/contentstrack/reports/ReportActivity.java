/*
 * Runs one report from the UI side. The activity does no network work itself: it sends local
 * broadcasts to the retained ReportHeadlessFragment and reacts to its IReportListener callbacks.
 * The callbacks arrive in this order: onPreExecute opens a progress dialog, onPostQueueReport
 * stores the report id and asks for the report, and onPostGetReportStatus updates the bar. Then
 * onPostGetReport opens the PDF and, for a signable report, offers signing. After
 * SignatureActivity returns, a sign request is broadcast and onPostSignReport shows the outcome.
 * The queued report id links these steps and is kept across recreation.
 */
package com.caldanor.contentstrack.reports;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.caldanor.contentstrack.BuildConfig;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.activity.SignatureActivity;
import com.caldanor.contentstrack.databinding.ActivityReportBinding;
import com.caldanor.contentstrack.model.web_api.ReportId;
import com.caldanor.contentstrack.model.web_api.ReportRequestResult;
import com.caldanor.contentstrack.model.web_api.reports.DownloadProgress;
import com.caldanor.contentstrack.model.web_api.reports.Report;
import com.caldanor.contentstrack.model.web_api.reports.ReportStatus;
import com.caldanor.contentstrack.util.DateUtil;
import com.caldanor.contentstrack.util.registration.UnregisterDeviceNotify;

import java.io.File;

/**
 * Shows the options of one report ({@link ReportFragment}) and runs it: the report is queued,
 * its status is polled and the finished PDF is downloaded and opened, all through
 * {@link ReportHeadlessFragment}. A report that allows signing can then be signed by the customer.
 */
public class ReportActivity extends BaseUserSessionActivity implements ReportHeadlessFragment.IReportListener {
    /**
     * The bundle key under which _reportId is saved and restored.
     */
    private static final String REPORT_ID_KEY = "report_id";
    /**
     * Only results with this request code are treated as signature results in onActivityResult.
     */
    private static final int SIGNATURE_REQUEST_CODE = 55;

    private ActivityReportBinding _binding;
    /**
     * Non-null only while a dialog is on screen. The dismiss listener clears it together with the
     * bar and the message, and the callbacks check those fields to see whether progress can be
     * shown.
     */
    private AlertDialog _progressDialog;
    private ProgressBar _progressBar;
    private TextView _progressMessage;
    /**
     * Stays null until a report has been queued. While it is null, a returned signature is
     * ignored.
     */
    private String _reportId;

    private Report getReport() {
        // The report and the job guid are read from the launching intent each time rather than
        // stored. Without a "report" extra this returns null, and onCreate then adds no
        // ReportFragment.
        return getIntent().getParcelableExtra("report");
    }

    private String getJobGuid() {
        return getIntent().getStringExtra("JobGuid");
    }

    private ReportFragment getReportFragment() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.report_fragment_holder);
        // Returns null when the holder is empty or holds some other fragment.
        return fragment instanceof ReportFragment ? (ReportFragment) fragment : null;
    }

    private void sendBroadcast(final String action, final Intent intent) {
        intent.setAction(action);
        // The broadcast goes through LocalBroadcastManager, so it stays inside this app's process.
        // The action string decides which request it is.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * A cancelable progress dialog; cancelling it stops the report download.
     */
    private void showProgress() {
        // If a dialog is already showing, that dialog is kept along with its current bar values.
        if (_progressDialog != null) {
            return;
        }

        // Converts 24dp to pixels. At a density of 2.0 the padding is 48px.
        final int padding = (int) (24 * getResources().getDisplayMetrics().density);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        _progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // The bar stays indeterminate until a downloading status with a known total arrives.
        _progressBar.setIndeterminate(true);
        layout.addView(_progressBar);

        _progressMessage = new TextView(this);
        _progressMessage.setVisibility(View.GONE);
        layout.addView(_progressMessage);

        final Report report = getReport();
        _progressDialog = new AlertDialog.Builder(this, R.style.AppAltAlertDialogTheme)
                .setTitle(report != null ? report.label : null)
                .setView(layout)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> sendBroadcast(ReportHeadlessFragment.CancelGetReportRequest, new Intent()))
                .setOnDismissListener(dialog -> {
                    _progressDialog = null;
                    _progressBar = null;
                    _progressMessage = null;
                })
                .create();
        _progressDialog.show();
    }

    private void hideProgress() {
        if (_progressDialog != null) {
            // dismiss does not cancel, so no cancel broadcast is sent. The dismiss listener clears
            // the fields.
            _progressDialog.dismiss();
        }
    }

    private void showMessage(final int messageId) {
        Snackbar.make(_binding.getRoot(), messageId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Opens a downloaded PDF in an installed viewer, shared through the app's FileProvider.
     */
    private void openPdf(final String path) {
        // The path must lie under a root configured for the provider with this authority, or
        // getUriForFile throws.
        final Uri uri = FileProvider.getUriForFile(this, BuildConfig.files_authority, new File(path));
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Lets the chosen viewer read the content URI without holding storage access itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // This happens when no installed app handles PDFs.
            showMessage(R.string.an_error_has_occurred);
        }
    }

    private void startSignature() {
        // The lock stays off while the signature screen is in front; any activity result turns it
        // back on.
        setLockDisabled(true);
        // The result is handled by onActivityResult under SIGNATURE_REQUEST_CODE.
        startActivityForResult(new Intent(this, SignatureActivity.class), SIGNATURE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // All four conditions must hold: this request code, a SavedImage result, result data, and
        // a queued report id. Any other return from the signature screen is ignored.
        if (requestCode == SIGNATURE_REQUEST_CODE && resultCode == SignatureActivity.SavedImage && data != null && _reportId != null) {
            final Intent intent = new Intent();
            intent.putExtra("reports_report_id", _reportId);
            intent.putExtra("reports_customer_name", data.getStringExtra(SignatureActivity.CUSTOMER_NAME));
            intent.putExtra("reports_captured_by_user", UserInfo.getCurrent().getName());
            intent.putExtra("reports_signature_date", DateUtil.getOffsetUtcNow());
            intent.putExtra("reports_encoded_signature_image", data.getStringExtra(SignatureActivity.Base64ImageKey));
            // The extras carry the queued report id, the customer name, the current user, the time
            // and the encoded signature image.
            sendBroadcast(ReportHeadlessFragment.SignReportRequest, intent);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = ActivityReportBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        setSupportActionBar(_binding.reportsToolbar.getRoot());

        final Report report = getReport();
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (report != null) {
                actionBar.setTitle(report.label);
            }
        }

        if (savedInstanceState != null) {
            // Restoring the id lets a signature started before recreation still be matched to its
            // report.
            _reportId = savedInstanceState.getString(REPORT_ID_KEY);
        }

        final FragmentManager fm = getSupportFragmentManager();

        // The retained headless fragment is reused after recreation.
        if (fm.findFragmentByTag(ReportHeadlessFragment.TAG) == null) {
            // Added only by tag, with no container, so this fragment has no view.
            fm.beginTransaction()
                    .add(ReportHeadlessFragment.Companion.newInstance(getJobGuid()), ReportHeadlessFragment.TAG)
                    .commit();
        }

        // On recreation the fragment manager restores ReportFragment, so adding it again would
        // stack a second copy. Without a report the holder stays empty.
        if (savedInstanceState == null && report != null) {
            fm.beginTransaction()
                    .add(R.id.report_fragment_holder, ReportFragment.newInstance(report))
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away. Because this is a dismiss and not a
        // cancel, any running request is not cancelled. After recreation, onPostGetReportStatus
        // finds no bar and ignores updates.
        hideProgress();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores null when no report has been queued yet.
        outState.putString(REPORT_ID_KEY, _reportId);
    }

    @Override
    public void onPreExecute(final String name) {
        // The name is not used; the dialog title comes from the report.
        showProgress();
    }

    @Override
    public void onPostQueueReport(@Nullable final ReportId reportId) {
        // A null id means queueing failed. The dialog is closed and nothing more is requested.
        if (reportId == null) {
            hideProgress();
            showMessage(R.string.an_error_has_occurred);
            return;
        }

        _reportId = reportId.getId();

        final Intent intent = new Intent();
        intent.putExtra("reports_report_id", _reportId);
        // Asks for the generated report using the id just stored.
        sendBroadcast(ReportHeadlessFragment.GetReportRequest, intent);
    }

    /**
     * While downloading, the bar shows the bytes loaded out of the total; any other status keeps it
     * indeterminate.
     */
    @Override
    public void onPostGetReportStatus(final ReportStatus reportStatus) {
        // When the dialog is not showing, for example after recreation, status updates have
        // nowhere to go and are dropped.
        if (_progressBar == null || _progressMessage == null) {
            return;
        }

        final DownloadProgress downloadProgress = reportStatus.getDownloadProgress();
        // The total must be above zero so the bar never gets a max of 0. For example, a total of
        // 2000 and progress of 500 fills a quarter of the bar. Any other status goes back to
        // indeterminate.
        if (reportStatus == ReportStatus.STATUS_DOWNLOADING && downloadProgress != null && downloadProgress.getTotal() > 0) {
            _progressBar.setIndeterminate(false);
            _progressBar.setMax(downloadProgress.getTotal());
            _progressBar.setProgress(downloadProgress.getProgress());
            _progressMessage.setText(R.string.downloading);
            _progressMessage.setVisibility(View.VISIBLE);
        } else {
            _progressBar.setIndeterminate(true);
        }
    }

    @Override
    public void onPostGetReport(@Nullable final ReportRequestResult reportRequestResult) {
        // The dialog is closed on success and on failure alike.
        hideProgress();

        if (reportRequestResult == null || reportRequestResult.reportPath == null) {
            showMessage(R.string.an_error_has_occurred);
            return;
        }

        openPdf(reportRequestResult.reportPath);

        // A signable report can be signed once it has been generated.
        final ReportFragment reportFragment = getReportFragment();
        // The indefinite snackbar stays until dismissed. Tapping Sign starts the signature screen,
        // whose result is handled in onActivityResult.
        if (reportFragment != null && reportFragment.isReportSignable()) {
            Snackbar.make(_binding.getRoot(), R.string.download_complete, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.sign, v -> startSignature())
                    .show();
        }
    }

    @Override
    public void onPreGetSignedReport(final String attachmentId) {
        // The attachment id is not used here.
        showProgress();
    }

    @Override
    public void onPostGetSignedReport(@Nullable final String signedReport) {
        hideProgress();

        if (signedReport == null) {
            showMessage(R.string.an_error_has_occurred);
        } else {
            openPdf(signedReport);
        }
    }

    @Override
    public void onPostSignReport(final boolean signed) {
        hideProgress();
        // true shows the saved message; false shows the generic error.
        showMessage(signed ? R.string.changes_saved : R.string.an_error_has_occurred);
    }

    @Override
    public void onPostUnauthorized() {
        hideProgress();
        // The dialog is closed before the device-unregistration flow runs.
        UnregisterDeviceNotify.INSTANCE.notifyUserAndUnregister(this);
    }
}
