package com.caldanor.contentstrack.reports;

import com.caldanor.contentstrack.model.web_api.reports.Report.Option.SectionOption;
import com.google.gson.JsonObject;

/**
 * Reads and serialises the options of one report.
 */
public interface IReportHelper {
    /**
     * True when the report allows signing and a signature statement is selected.
     */
    boolean canSign();

    /**
     * The body sent to queue the report for the given job.
     */
    JsonObject getReportAsJsonObject(String jobGuid);

    /**
     * The first section option with the given field name, or null.
     */
    SectionOption getSectionOption(String field);
}
