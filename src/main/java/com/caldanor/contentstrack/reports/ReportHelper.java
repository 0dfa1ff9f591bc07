/*
 * Wraps one possibly-null Report and answers questions from its current selections: whether it can
 * be signed, which SectionOption has a given field, and what JSON request body it produces. The
 * JSON starts from a ReportRequest serialized by Gson, holding the job id, report name, hour
 * offset and image quality. An "options" object is then added, with one child per section keyed by
 * the section name and filled per control type. Static helpers give the device's UTC offset in
 * whole hours and a local date-time 30 days back. It holds only the Report reference and reads its
 * flags at call time.
 */
package com.caldanor.contentstrack.reports;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.caldanor.contentstrack.model.web_api.reports.Report;
import com.caldanor.contentstrack.model.web_api.reports.Report.Option;
import com.caldanor.contentstrack.model.web_api.reports.Report.Option.SectionOption;
import com.caldanor.contentstrack.model.web_api.reports.Report.Option.SectionOption.ControlData;
import com.caldanor.contentstrack.model.web_api.reports.ReportRequest;

import java.time.Instant;
import java.time.LocalDateTime;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A class that will help work with the report.
 */
public class ReportHelper implements IReportHelper {
    /**
     * Section whose options include the signature statement choice.
     */
    private static final String LAYOUT_SECTION = "layout";

    /**
     * Field within that section whose selected value is the statement id.
     */
    private static final String SIGNATURE_STATEMENT_OPTION = "signatureStatementId";

    private final Report _report;

    public ReportHelper(final Report report) {
        _report = report;
    }

    /**
     * Local date-time without zone or offset, in ISO-8601 text from LocalDateTime.toString.
     */
    public static String get30DaysAgoDateString() {
        final LocalDateTime now = LocalDateTime.now();

        return now.minusDays(
                30L
        ).toString();
    }

    public static String getTimezoneOffset() {
        return String.valueOf(getTimezoneOffsetAsInt());
    }

    /**
     * Uses the default zone's offset at this instant, including daylight saving, and converts
     * milliseconds to hours by truncating toward zero. +5:30 gives 19800000 ms, which becomes 5;
     * -3:30 becomes -3.
     */
    public static int getTimezoneOffsetAsInt() {
        final TimeZone tz = TimeZone.getDefault();
        return (int)TimeUnit.HOURS.convert(
                tz.getOffset(
                        Instant.now().toEpochMilli()
                ),
                TimeUnit.MILLISECONDS
        );
    }

    /**
     * Checks the first layout section that has options, takes the first selected
     * signatureStatementId value, strips every '0' and '-', and treats the statement as selected
     * only if characters remain.
     */
    private boolean isSignatureStatementSelected() {
        boolean signatureStatementSelected = false;

        // do we have a signature statement selected (a signature statement value (not the blank
        // placeholder))?
        if (_report.options != null) {
            for (final Option option : _report.options) {
                if (LAYOUT_SECTION.equals(option.section)) {
                    if (option.options != null) {
                        for (final SectionOption sectionOption : option.options) {
                            if (SIGNATURE_STATEMENT_OPTION.equals(sectionOption.field)) {
                                // this has the signature statement value
                                if (sectionOption.controlData != null) {
                                    // there are data items
                                    String signatureStatementId = null;
                                    for (final ControlData data : sectionOption.controlData) {
                                        if (data.selected) {
                                            // this value is selected
                                            signatureStatementId = data.value;
                                            // Only the first selected entry is considered.
                                            break;
                                        }
                                    }

                                    // before we check for empty, strip the zeros and dashes of a
                                    // blank placeholder value
                                    if (!TextUtils.isEmpty(signatureStatementId)) {
                                        // Every zero is removed, not only leading ones, so only
                                        // whether anything else remains matters: "0-0" becomes
                                        // empty, while "10-2" becomes "12" and counts as selected.
                                        signatureStatementId = signatureStatementId.replace("0", "");
                                        signatureStatementId = signatureStatementId.replace("-", "");
                                    }

                                    signatureStatementSelected = !TextUtils.isEmpty(signatureStatementId);

                                    // we found what we were looking for
                                    break;
                                }
                            }
                        }

                        // this was the option section we cared about
                        break;
                    }
                }
            }
        }

        return signatureStatementSelected;
    }

    // A report can be signed only if the report itself allows signing and a non-blank signature
    // statement is selected.
    @Override
    public boolean canSign() {
        // does the report itself say that it allows signing?
        return _report != null && _report.canSign && isSignatureStatementSelected();
    }

    @Override
    public JsonObject getReportAsJsonObject(final String jobGuid) {
        // A null report yields an empty body rather than failing.
        if (_report == null) {
            return new JsonObject();
        }

        final ReportRequest reportRequest = new ReportRequest();
        reportRequest.jobId = jobGuid;
        reportRequest.reportName = _report.report;
        reportRequest.timeZoneOffset = getTimezoneOffsetAsInt();
        // Image quality is fixed at 80 for every request.
        reportRequest.imageQuality = 80;

        // Gson's default builder leaves out null fields, so a null jobGuid produces no jobId key.
        final Gson gson = new GsonBuilder().create();
        final JsonObject object = gson.toJsonTree(reportRequest, ReportRequest.class).getAsJsonObject();

        // The "options" key is left out when the report has no sections.
        if (_report.options != null && _report.options.length > 0) {
            final JsonObject optionsObject = new JsonObject();

            for (Option option : _report.options) {
                // Every section gets an object, even when none of its controls produce a value.
                final JsonObject sectionObject = new JsonObject();

                if (option.options != null) {
                    for (SectionOption optionsOption : option.options) {
                        // Checkboxes send their own boolean. Other control types are left out, as
                        // are combobox, multi-combobox and textfield options with no control data.
                        if ("checkbox".equals(optionsOption.control)) {
                            // standard selected (boolean)
                            sectionObject.addProperty(optionsOption.field, optionsOption.selected);
                        } else if ("combobox".equals(optionsOption.control)) {
                            // selected value
                            if (optionsOption.controlData != null && optionsOption.controlData.length > 0) {
                                // When nothing is selected, the first entry is sent: values a,b,c
                                // with no flags send "a".
                                String selectedValue = optionsOption.controlData[0].value; // default
                                for (ControlData data : optionsOption.controlData) {
                                    if (data.selected) {
                                        selectedValue = data.value;
                                        break;
                                    }
                                }
                                sectionObject.addProperty(optionsOption.field, selectedValue);
                            }
                        } else if ("multi-combobox".equals(optionsOption.control)) {
                            if (optionsOption.controlData != null && optionsOption.controlData.length > 0) {
                                // json array of selected values
                                final JsonArray array = new JsonArray();

                                for (ControlData data : optionsOption.controlData) {
                                    if (data.selected) {
                                        // Sends every selected value; with none selected the field
                                        // is an empty array.
                                        array.add(new JsonPrimitive(data.value));
                                    }
                                }

                                sectionObject.add(optionsOption.field, array);
                            }
                        } else if ("textfield".equals(optionsOption.control)) {
                            if (optionsOption.controlData != null && optionsOption.controlData.length > 0) {
                                // value
                                final String value = optionsOption.controlData[0].value;
                                sectionObject.addProperty(optionsOption.field, value);
                            }
                        }
                    }
                }

                // Sections sharing a name overwrite one another, so the last one wins.
                optionsObject.add(option.section, sectionObject);
            }

            object.add("options", optionsObject);
        }

        return object;
    }

    @Override
    public SectionOption getSectionOption(final String field) {
        SectionOption result = null;

        if (_report != null && _report.options != null && field != null) {
            for (Option option : _report.options) {
                if (option.options != null) {
                    for (SectionOption sectionOption : option.options) {
                        if (field.equals(sectionOption.field)) {
                            result = sectionOption;
                            break;
                        }
                    }

                    if (result != null) {
                        break;
                    }
                }
            }
        }

        return result;
    }
}
