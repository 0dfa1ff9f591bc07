/*
 * Downloads report PDFs to local files and passes other report calls through to a wrapped reports
 * API. Each download first creates an empty target file, then fetches the raw response and streams
 * its body through a progress-reporting wrapper into that file. On success it returns the file's
 * absolute path. An executor error is rebuilt with its last two fields set to null, and any thrown
 * exception becomes a BAD_REQUEST error. The other methods send the culture code, a timezone
 * offset, JSON built from a report, or multipart form parts to the executor.
 */
package com.caldanor.contentstrack.reports

import api.response.ResponseCode
import com.caldanor.contentstrack.model.web_api.ReportId
import com.caldanor.contentstrack.model.web_api.reports.Report
import com.caldanor.contentstrack.model.web_api.reports.ReportStatus
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.IReportsApi
import com.caldanor.contentstrack.service.NetworkResponseFileWriter
import com.caldanor.contentstrack.util.MonitoredInputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.use

/**
 * _reportsApi runs every remote call, and _cultureCode is sent only with getReportOptions.
 */
internal class ReportsRemoteDataSource(private val _reportsApi: NetworkExecutor<out IReportsApi>,
                                       private val _cultureCode: String)
    : IReportsRemoteDataSource {

    companion object {
        private const val ImageParam = "image"
    }

    @Throws(IOException::class)
    private fun createPdfFile(pdfFileName: String, reportDir: String): File {
        check(pdfFileName.isNotBlank()) { "Parameter 'pdfFileName' cannot be null or blank" }
        check(reportDir.isNotBlank()) { "Parameter 'reportDir' cannot be null or blank" }

        val directory = File(reportDir)
        // mkdir creates only the last level, so the parent must already exist; the isDirectory
        // check still accepts a directory that appeared after the exists check.
        if (!directory.exists() && !directory.mkdir() && !directory.isDirectory) {
            throw IOException("Could not create directory " + directory.absolutePath)
        }

        // Any existing file with the same name is replaced
        val file = File(directory, "$pdfFileName.pdf")
        // A file with the same name is deleted so createNewFile below can succeed, because
        // createNewFile returns false when the file already exists.
        if (file.exists() && !file.delete()) {
            throw IOException("Could not delete file " + file.absolutePath)
        }
        if (!file.createNewFile()) {
            throw IOException("Could not create file " + file.absolutePath)
        }

        return file
    }

    private fun getStringRequestBody(value: String?): RequestBody {
        // A null value is sent as the text "null", because Kotlin's toString on a null reference
        // returns that word.
        return value.toString().toRequestBody("text/plain".toMediaType())
    }

    override fun getReport(reportId: String,
                           reportDir: String,
                           listener: MonitoredInputStream.IProgressChangedListener?)
    : NetworkResponse<String> {
        return try {
            // The file is created before the request, so a blank argument or a directory error
            // ends in the catch below as BAD_REQUEST without any network call.
            val file = createPdfFile(reportId, reportDir)

            val request = _reportsApi.executeRawResponse { getReportPdf(reportId) }
            if (request is NetworkResponse.Success) {
                val content = request.content
                // A successful call with no body is reported as UNKNOWN, not as success.
                val responseBody = content?.body() ?: return NetworkResponse.Error(ResponseCode.UNKNOWN,
                    IllegalStateException("ResponseBody is empty or null"), null,
                    "ResponseBody is empty or null", null, null)

                // The body's declared length goes with the stream so the listener can be told of
                // progress; OkHttp reports -1 when the length is unknown.
                val inputStream = MonitoredInputStream(responseBody.byteStream(),
                    responseBody.contentLength(),
                    16384)
                inputStream.addChangeListener(listener)

                // use closes the output stream even if the writer throws. The lambda's Success
                // value becomes the method's result.
                FileOutputStream(file).use { outputStream ->
                    NetworkResponseFileWriter().handleResponse(outputStream, inputStream, responseBody.contentLength())
                    NetworkResponse.Success(request.code, file.absolutePath)
                }
            } else {
                // Only the first four components are taken. The cast assumes a non-Success
                // response is always an Error.
                val (code, exception, httpCode, message) = request as NetworkResponse.Error
                NetworkResponse.Error(code, exception, httpCode, message, null, null)
            }

        } catch (e: Exception) {
            // Any exception, including the check failures in createPdfFile, is turned into
            // BAD_REQUEST with no HTTP code or message.
            NetworkResponse.Error(ResponseCode.BAD_REQUEST, e, null, null, null, null)
        }

    }

    override fun getReportOptions(jobGuid: String): NetworkResponse<Array<Report>> {
        // The offset is read on each call, so it follows the device's current timezone.
        val timezoneOffset = ReportHelper.getTimezoneOffset()

        return _reportsApi.execute {
            getReportOptions(_cultureCode, jobGuid, timezoneOffset)
        }
    }

    override fun getReportStatus(reportId: String): NetworkResponse<ReportStatus> {
        return _reportsApi.execute { getReportsStatus(reportId) }
    }

    /**
     * This follows the same steps as getReport but downloads by attachmentId, and the file is
     * named after that id.
     */
    override fun getSignedReport(attachmentId: String,
                                 reportDir: String,
                                 listener: MonitoredInputStream.IProgressChangedListener?)
    : NetworkResponse<String> {
        return try {
            val file = createPdfFile(attachmentId, reportDir)

            val request = _reportsApi.executeRawResponse { getSignedReportPdf(attachmentId) }
            if (request is NetworkResponse.Success) {
                val content = request.content
                val responseBody = content?.body() ?: return NetworkResponse.Error(ResponseCode.UNKNOWN,
                    IllegalStateException("ResponseBody is empty or null"), null,
                    "ResponseBody is empty or null", null, null)

                val inputStream = MonitoredInputStream(responseBody.byteStream(),
                    responseBody.contentLength(),
                    16384)
                inputStream.addChangeListener(listener)

                FileOutputStream(file).use { outputStream ->
                    NetworkResponseFileWriter().handleResponse(outputStream, inputStream, responseBody.contentLength())
                    NetworkResponse.Success(request.code, file.absolutePath)
                }
            } else {
                val (code, exception, httpCode, message) = request as NetworkResponse.Error
                NetworkResponse.Error(code, exception, httpCode, message, null, null)
            }

        } catch (e: Exception) {
            NetworkResponse.Error(ResponseCode.BAD_REQUEST, e, null, null, null, null)
        }
    }

    override fun queueReport(report: Report, jobGuid: String): NetworkResponse<ReportId> {
        // The report's JSON is built here together with jobGuid before the request runs.
        val jsonReport = ReportHelper(report).getReportAsJsonObject(jobGuid)
        return _reportsApi.execute { queueReport(jsonReport) }
    }

    override fun signReport(reportId: String,
                            customerName: String?,
                            capturedByUser: String?,
                            signatureDate: String?,
                            file: File?)
    : NetworkResponse<Void> {
        // A missing or null image stops the call before any request is made.
        if (file != null && file.exists()) {
            val requestFile: RequestBody = file.asRequestBody("image/*".toMediaType())
            // The image part is named by ImageParam and keeps the file's own name.
            val body = MultipartBody.Part.createFormData(ImageParam, file.name, requestFile)
            // The text fields are passed in this order: captured-by user, customer name, report
            // id, signature date, then the image part.
            return _reportsApi.execute { signReport(getStringRequestBody(capturedByUser),
                getStringRequestBody(customerName), getStringRequestBody(reportId), getStringRequestBody(signatureDate), body) }
        } else {
            return NetworkResponse.Error(ResponseCode.BAD_REQUEST, IOException("File is null or does not exist"),
                null, "File is null or does not exist", null, null)
        }

    }

}
