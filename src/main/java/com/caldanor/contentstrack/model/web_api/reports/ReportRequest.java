/*
 * Holds the Gson-exposed report name, job id, time zone offset and image quality.
 */
package com.caldanor.contentstrack.model.web_api.reports;

import com.google.gson.annotations.Expose;

public class ReportRequest {
    @Expose public String reportName;
    @Expose public String jobId;
    @Expose public int timeZoneOffset;
    @Expose public int imageQuality;
}
