package com.caldanor.contentstrack.model.web_api.reports;

import com.google.gson.r.a;

/**
 * Gson body sent to request a generated report.
 */
public class ReportRequest {
    @a public String reportName;
    @a public String jobId;
    @a public int timeZoneOffset;
    @a public int imageQuality;
}
