/*
 * Shows a report's option sections as ReportSectionView rows and lets the user edit them. Combobox
 * options open a single-choice dialog, and multi-combobox options open ReportMultiChoiceActivity.
 * Either way, the choice is written back into the Report's ControlData selected flags. The
 * generate menu item then sends one of two broadcasts over LocalBroadcastManager: a signed-report
 * request carrying the selected signedReportId, or a queue request carrying the whole edited
 * Report. The field of an open combobox dialog is saved with instance state and the dialog is
 * reopened after the rows are rebuilt. Rebuilding relies on onCreateView having already loaded
 * _report and the options container.
 */
package com.caldanor.contentstrack.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.model.ICodeColor;
import com.caldanor.contentstrack.model.web_api.reports.Report;
import com.caldanor.contentstrack.model.web_api.reports.Report.Option;
import com.caldanor.contentstrack.reports.ReportSectionView.CodeColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} subclass used to edit the options of a report and then progress to actually
 * run the report.
 */
public class ReportFragment extends Fragment implements ReportSectionView.IComboboxListener {

    /**
     * Report name that sends the generate action down the signed-report path instead of queueing.
     */
    private static final String SIGNED_REPORT = "SignedReport";
    /**
     * Field of the section option whose selected value is the signed report id.
     */
    private static final String SIGNED_REPORT_ID = "signedReportId";

    private static final String REPORT_KEY = "report";
    /**
     * Saved-state flag telling whether a combobox dialog was open when state was saved.
     */
    private static final String ALERT_DIALOG_SHOWING_KEY = "alert_dialog_showing";
    /**
     * Field of that open dialog, used on restore to find its SectionOption and its tagged TextView
     * again.
     */
    private static final String ALERT_DIALOG_FIELD_KEY = "alert_dialog_field";

    private static final String PAGE_REPORT_DETAIL = "Report Detail";

    /**
     * Lets onActivityResult tell multi-choice results apart from other results.
     */
    private static final int MULTI_CHOICE_REQUEST_CODE = 77;

    /**
     * Edits mutate this object's selected flags in place, so queueReport and ReportHelper always
     * see the current choices.
     */
    private Report _report;

    private ViewGroup _optionsContainer;

    /**
     * Non-null only while a combobox dialog is open; the dismiss listener clears it.
     */
    private AlertDialog _alertDialog;
    /**
     * Field of the open dialog, kept so onSaveInstanceState can record which option to reopen.
     */
    private String _fieldShowing;

    /**
     * Searches every section for the signedReportId field and returns the value of its first
     * selected ControlData. Returns "" when the report is not SignedReport, no section has that
     * field, or no entry is selected.
     */
    private String getSignedReportIdFromOptions() {
        if (_report != null && _report.report.equals(SIGNED_REPORT) && _report.options.length > 0) {
            for (Option option : _report.options) {
                if (option != null && option.options != null && option.options.length > 0) {
                    for (Option.SectionOption sectionOption : option.options) {
                        if (sectionOption != null && sectionOption.field != null && sectionOption.field.equals(SIGNED_REPORT_ID) && sectionOption.controlData != null && sectionOption.controlData.length > 0) {
                            for (Option.SectionOption.ControlData data : sectionOption.controlData) {
                                if (data != null && data.selected) {
                                    return data.value;
                                }
                            }
                        }
                    }
                }
            }
        }

        // An empty result makes getSignedReport send nothing.
        return "";
    }

    /**
     * Broadcasts get_signed_report_request only when the fragment is attached and an id is
     * selected; otherwise the tap does nothing.
     */
    private void getSignedReport() {
        final String signedReportId = getSignedReportIdFromOptions();
        final FragmentActivity activity = getActivity();

        if (activity != null && !TextUtils.isEmpty(signedReportId)) {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);

            final Intent intent = new Intent("get_signed_report_request");
            intent.putExtra("reports_signed_report_id", signedReportId);
            manager.sendBroadcast(intent);
        }
    }

    /**
     * The Report travels as a parcelable argument, so it comes back with the fragment after
     * recreation and is read in onCreateView.
     */
    public static ReportFragment newInstance(final Report report) {
        final ReportFragment fragment = new ReportFragment();

        final Bundle b = new Bundle();
        b.putParcelable(REPORT_KEY, report);
        fragment.setArguments(b);

        return fragment;
    }

    public ReportFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the first focusable view of the activity from taking focus when it is opened.
     */
    public static void preventInitialFocus(final Activity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View mainView = content.getChildAt(0);
        // With no child in the content view, no focus blocker is added.
        if (mainView == null) return;

        // Steal focus from the main view with an invisible focusable view at the top of the window
        View nofocus = new View(mainView.getContext());
        nofocus.setFocusable(true);
        nofocus.setFocusableInTouchMode(true);
        // Index 0 puts the zero-size view first in the focus order, so it takes focus instead of
        // the first real field.
        content.addView(nofocus, 0, new LinearLayout.LayoutParams(0, 0));
    }

    /**
     * onActivityResult expects the result to carry "option_field" plus one boolean extra per
     * ControlData, keyed by its value.
     */
    private void showMultiChoiceAlertWithSelections(final Option.SectionOption sectionOption) {
        final Intent intent = new Intent(getActivity(), ReportMultiChoiceActivity.class);
        intent.putExtra("section_option", sectionOption);
        startActivityForResult(intent, MULTI_CHOICE_REQUEST_CODE);
    }

    @Override
    public void comboboxSelected(Option.SectionOption sectionOption, final TextView view) {
        // With no control data there is nothing to choose, so no dialog opens.
        if (sectionOption.controlData == null)
            return;

        final ArrayList<CharSequence> comboBoxItems = new ArrayList<>(sectionOption.controlData.length);

        // Defaults to the first item. If several entries are flagged, the last one wins: flags
        // false,true,true preselect position 2.
        int selectedPosition = 0;

        for (int i = 0; i < sectionOption.controlData.length; ++i) {
            comboBoxItems.add(sectionOption.controlData[i].mainDisplayValue);

            if (sectionOption.controlData[i].selected) {
                // keep the last selected item to display by default
                selectedPosition = i;
            }
        }

        // Recorded before showing so a state save while the dialog is open can name this field.
        _fieldShowing = sectionOption.field;
        _alertDialog = new AlertDialog.Builder(view.getContext(), R.style.AppAltAlertDialogTheme)
                .setTitle(sectionOption.label)
                .setSingleChoiceItems(comboBoxItems.toArray(new CharSequence[0]), selectedPosition, (dialog, which) -> {

                    // Picking item i marks exactly that entry selected, clears all others, and
                    // shows its display text in the row.
                    for (int i = 0; i < sectionOption.controlData.length; ++i) {
                        sectionOption.controlData[i].selected = i == which;
                        if (i == which) {
                            view.setText(sectionOption.controlData[i].mainDisplayValue);
                        }
                    }

                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setOnDismissListener(dialog -> {
                    // the dialog has just been closed
                    _alertDialog = null;
                    // Runs on a pick, on cancel and on the dismiss in onDestroy, so a later save
                    // reports no open dialog.
                    _fieldShowing = null;
                })
                .create();
        _alertDialog.show();
    }

    /**
     * Builds a fresh helper each call, so the answer reflects the current selections.
     */
    public boolean isReportSignable() {
        final ReportHelper reportHelper = new ReportHelper(_report);

        return reportHelper.canSign();
    }

    @Override
    public void multiComboboxSelected(Option.SectionOption sectionOption, final TextView view) {
        if (sectionOption.controlData == null)
            return;

        showMultiChoiceAlertWithSelections(sectionOption);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled results, other request codes and missing data.
        if (resultCode == Activity.RESULT_OK && requestCode == MULTI_CHOICE_REQUEST_CODE && data != null) {
            // The field name doubles as the row TextView's tag, which is how the row is found
            // below.
            final String field = data.getStringExtra("option_field");

            final ReportHelper reportHelper = new ReportHelper(_report);
            final Option.SectionOption sectionOption = reportHelper.getSectionOption(field);

            final TextView view = _optionsContainer.findViewWithTag(field);

            if (sectionOption != null && sectionOption.controlData != null && view != null) {
                final List<CodeColor> selectedItems = new ArrayList<>(sectionOption.controlData.length);

                for (Option.SectionOption.ControlData data1 : sectionOption.controlData) {
                    // An entry with no matching extra keeps its current flag.
                    data1.selected = data.getBooleanExtra(data1.value, data1.selected);

                    if (data1.selected) {
                        final CodeColor selectedItem = new CodeColor();
                        selectedItem.setCode(data1.mainDisplayValue);
                        selectedItem.setColor(data1.displayColor);

                        selectedItems.add(selectedItem);
                    }
                }

                // The row shows every selected entry's display value and colour, joined by
                // ICodeColor.
                view.setText(ICodeColor.getDelimitedStringBuilder(selectedItems));
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.report, menu);

        final MenuItem reportItem = menu.findItem(R.id.action_generate);
        // The generate item is shown with the PDF icon.
        reportItem.setIcon(R.drawable.ic_picture_as_pdf_24);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_report, container, false);

        _optionsContainer = view.findViewById(R.id.report_option_container);
        // Assumes arguments exist, which newInstance guarantees.
        _report = getArguments().getParcelable(REPORT_KEY);

        // Without this, onCreateOptionsMenu is not called and the generate item never appears.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != _alertDialog) {
            // Closes an open dialog so it does not outlive the fragment; the dismiss listener then
            // clears _fieldShowing.
            _alertDialog.dismiss();
            _alertDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_generate) {
            // SignedReport sends only the selected id; every other report is queued with its full
            // option state. Returns true either way, so the item counts as handled.
            if (_report.report.equals(SIGNED_REPORT)) {
                getSignedReport();
            } else {
                queueReport();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The field is written only when a dialog is open; restore checks the flag before reading
        // it.
        boolean dialogShowing = _alertDialog != null;
        outState.putBoolean(ALERT_DIALOG_SHOWING_KEY, dialogShowing);

        if (dialogShowing) {
            outState.putString(ALERT_DIALOG_FIELD_KEY, _fieldShowing);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start: adds a focus blocker and logs the page view.
        preventInitialFocus(getActivity());
        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_REPORT_DETAIL);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Both are set in onCreateView; without them there is nothing to build into.
        if (_report == null || _optionsContainer == null) {
            return;
        }

        // One row per option section, with this fragment receiving the combobox callbacks; each
        // pass appends rows to the container.
        for (Option option : _report.options) {
            final ReportSectionView reportSectionView = new ReportSectionView(_optionsContainer.getContext(), option, this);

            _optionsContainer.addView(reportSectionView);
        }

        // Only combobox dialogs are reopened; multi-choice selection lives in its own activity.
        if (savedInstanceState != null && savedInstanceState.getBoolean(ALERT_DIALOG_SHOWING_KEY)) {
            String field = savedInstanceState.getString(ALERT_DIALOG_FIELD_KEY);
            final ReportHelper reportHelper = new ReportHelper(_report);
            Option.SectionOption sectionOption = reportHelper.getSectionOption(field);

            final TextView view = _optionsContainer.findViewWithTag(field);

            // The null-safe comparison means a missing control type simply skips the reopen.
            if (sectionOption != null && view != null && "combobox".equals(sectionOption.control)) {
                comboboxSelected(sectionOption, view);
            }
        }
    }

    /**
     * Broadcasts queue_report_request with the edited Report as an extra; does nothing while
     * detached.
     */
    public void queueReport() {
        final FragmentActivity activity = getActivity();

        if (activity != null) {
            final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);

            final Intent intent = new Intent("queue_report_request");
            intent.putExtra("reports_report", _report);
            manager.sendBroadcast(intent);
        }
    }
}
