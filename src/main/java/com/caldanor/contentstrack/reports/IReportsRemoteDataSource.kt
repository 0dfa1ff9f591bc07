/*
 * Declares the remote report calls: listing report options for a job, queueing a report and
 * polling its status by id, fetching report content with optional progress callbacks, and signing
 * a report.
 */
package com.caldanor.contentstrack.reports

import com.caldanor.contentstrack.model.web_api.ReportId
import com.caldanor.contentstrack.model.web_api.reports.Report
import com.caldanor.contentstrack.model.web_api.reports.ReportStatus
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.util.MonitoredInputStream
import java.io.File

interface IReportsRemoteDataSource {
    fun getReport(sid: String, jobId: String, listener: MonitoredInputStream.IProgressChangedListener?): NetworkResponse<String>

    fun getSignedReport(reportId: String, sid: String, report_writer: MonitoredInputStream.IProgressChangedListener?): NetworkResponse<String>

    fun getReportOptions(jobId: String): NetworkResponse<Array<Report>>

    fun queueReport(report: Report, jobId: String): NetworkResponse<ReportId>

    fun getReportStatus(reportId: String): NetworkResponse<ReportStatus>

    /**
     * Customer name, capturing user, date and file are all nullable; the result carries no
     * content, only success or error.
     */
    fun signReport(reportId: String, customerName: String?, capturedByUser: String?, signatureDate: String?, file: File?): NetworkResponse<Void?>
}
