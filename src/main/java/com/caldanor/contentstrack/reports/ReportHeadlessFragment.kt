/*
 * Runs report work for the host activity in response to local broadcasts, and reports each result
 * back through IReportListener. onAttach builds the remote data source and the report directory,
 * then registers one receiver for all five action names. handleBroadcast routes each intent by its
 * action to the queue, get, get-signed, cancel or sign handler. Get-report and get-signed-report
 * share the single _getReportJob slot, so starting either one cancels the other. Network work runs
 * on Default or IO, and listener callbacks are posted on Main. onDetach clears the listener and
 * data source and unregisters the receiver.
 */
package com.caldanor.contentstrack.reports

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Base64

import androidx.fragment.app.Fragment

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import api.response.ResponseCode

import com.caldanor.contentstrack.database.repository.replace.LanguageHelper
import com.caldanor.contentstrack.model.web_api.ReportId
import com.caldanor.contentstrack.model.web_api.ReportRequestResult
import com.caldanor.contentstrack.model.web_api.reports.DownloadProgress
import com.caldanor.contentstrack.model.web_api.reports.Report
import com.caldanor.contentstrack.model.web_api.reports.ReportStatus
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.AuthorizationErrorCode
import com.caldanor.contentstrack.networking.interfaces.IReportsApi

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//region Report Headless Fragment
class ReportHeadlessFragment : Fragment() {

    // region Companion
    companion object {
        // Request Names
        const val QueueReportRequest = "queue_report_request"
        /**
         * Each name is both an IntentFilter action registered in onAttach and, for queue, get and
         * sign, the name passed to onPreExecute.
         */
        const val GetReportRequest = "get_report_request"
        const val GetSignedReportRequest = "get_signed_report_request"
        const val CancelGetReportRequest = "cancel_get_report_request"
        const val SignReportRequest = "sign_report_request"

        // region Utility
        const val TAG = "report_headless"

        /**
         * The job GUID is stored in the fragment arguments so that getJobGuid can read it back.
         * Without it, a queue request makes no queueReport call.
         */
        fun newInstance(jobGuid: String): ReportHeadlessFragment {
            val reportHeadlessFragment = ReportHeadlessFragment()
            val args = Bundle()
            args.putString(JOB_GUID_KEY, jobGuid)
            reportHeadlessFragment.arguments = args
            return reportHeadlessFragment
        }

        private const val JOB_GUID_KEY = "job_guid"
        /**
         * Appended to context.filesDir in onAttach to form _reportDir.
         */
        private const val REPORTS_SUB_DIR = "reports"
        // endregion Utility
    }
    // endregion Companion

    // region Interfaces
    interface IReportListener {
        /**
         * Called on Main before the queue and get work starts, with the matching request name. For
         * sign it is called on the thread that delivered the broadcast.
         */
        fun onPreExecute(name: String)
        fun onPostQueueReport(reportId: ReportId?)
        /**
         * Receives every non-null status returned while polling, and STATUS_DOWNLOADING with
         * progress during get and signed downloads.
         */
        fun onPostGetReportStatus(reportStatus: ReportStatus)
        /**
         * Null means no status, a final status other than COMPLETED, or a download with no
         * content.
         */
        fun onPostGetReport(reportRequestResult: ReportRequestResult?)
        fun onPreGetSignedReport(attachmentId: String)
        fun onPostGetSignedReport(signedReport: String?)
        fun onPostSignReport(signed: Boolean)
        /**
         * Only sent by the queue handler, and only for UNAUTHORIZED combined with
         * DeviceNotRegistered.
         */
        fun onPostUnauthorized()
    }
    // endregion Interfaces

    // region Fields
    var _listener: IReportListener? = null
    /**
     * Set in onAttach and cleared in onDetach. Handlers that find it null return without any
     * callback.
     */
    private var _reportsDataSource: IReportsRemoteDataSource? = null
    /**
     * Null until onAttach. Get and get-signed requests are ignored while it is null.
     */
    private var _reportDir: String? = null
    /**
     * One slot shared by get-report and get-signed-report. Queue and sign coroutines are never
     * stored here.
     */
    private var _getReportJob: Job? = null
    private lateinit var _broadcastReceiver: BroadcastReceiver
    // endregion Fields

    // region Private Methods

    // region Get Report
    private fun cancelGetReport() {
        _getReportJob?.cancel()
        _getReportJob = null
    }

    /**
     * Cancelling before the null id check means a get broadcast without an id still stops a
     * running download.
     */
    private fun handleGetReport(reportId: String?) {
        if (_reportDir == null) {
            return
        }

        cancelGetReport()

        if (reportId == null) {
            return
        }

        val reportDir = _reportDir!!

        handleGetReportAsync(reportId, reportDir)
    }

    private fun handleGetReportAsync(reportId: String, reportDir: String) {
        // Launched on Main so listener calls need no thread switch. The data source is read inside
        // the coroutine, so if detach happens before it runs, the coroutine ends with no callback.
        _getReportJob = GlobalScope.launch(Dispatchers.Main) {
            if (_reportsDataSource == null) {
                return@launch
            }
            val reportsSource = _reportsDataSource!!

            //Set the context to main thread
            //Pre
            _listener?.onPreExecute(GetReportRequest)

            //during
            val checkStatus: NetworkResponse<ReportStatus?>? =
                withContext(Dispatchers.Default) {
                    // Returns only after backgroundContinueCheckingStatus says stop, which means a
                    // final status or an exhausted retry count.
                    getReportStatusWithRetries(reportId, reportsSource)
                }

            // If there is no status content, the listener receives a null result.
            val checkStatusContent = checkStatus?.content
                ?: run {
                    _listener?.onPostGetReport(null)
                    return@launch
                }

            val result = ReportRequestResult()

            // Counted before the COMPLETED check, but only delivered when the status is COMPLETED.
            result.numMissingImages = checkStatusContent.invalidImages?.size ?: 0

            // Any final status other than COMPLETED, such as ERROR, UNKNOWN or an exhausted retry,
            // is reported as a null result. A null status response is reported the same way
            // above.
            if (checkStatusContent != ReportStatus.STATUS_COMPLETED)
            {
                _listener?.onPostGetReport(null)
                return@launch
            }

            // Runs inside this Main coroutine, while the download itself runs on Default in
            // getReport.
            val getReport = getReport(reportId, reportDir, reportsSource)

            val reportPath = getReport.content

            if (reportPath != null) {
                result.reportPath = reportPath
                _listener?.onPostGetReport(result)
            } else {
                _listener?.onPostGetReport(null)
            }


        }
    }

    private suspend fun getReport(
        reportId: String,
        reportDir: String,
        reportsDataSource: IReportsRemoteDataSource
    ): NetworkResponse<String> {
        // coroutineScope waits for its async child to finish before returning the Deferred. await
        // therefore only hands back the result, or rethrows the child's failure.
        val scope = coroutineScope {
            val deferred = async(Dispatchers.Default) {
                // The progress callback passes loaded as progress and total as amount. For
                // example, total 2048 and loaded 512 gives DownloadProgress(512, 2048). Each
                // update is posted to Main in its own coroutine.
                reportsDataSource.getReport(reportId, reportDir) { total, loaded ->
                    val progress = loaded.toInt()
                    val downloadProgressAmount = total.toInt()
                    val reportStatus = ReportStatus.STATUS_DOWNLOADING
                    reportStatus.downloadProgress = DownloadProgress(
                        progress, downloadProgressAmount
                    )
                    GlobalScope.launch(Dispatchers.Main) {
                        _listener?.onPostGetReportStatus(
                            reportStatus
                        )
                    }
                }
            }
            deferred
        }

        return scope.await()
    }
    // endregion Get Report

    // region Get Signed Report
    private fun handleGetSignedReport(attachmentId: String?) {
        if (_reportDir == null) {
            return
        }

        cancelGetReport()

        if (attachmentId == null) {
            return
        }

        val reportDir = _reportDir!!

        // Stored in the shared slot, so CancelGetReportRequest or a new get request cancels this
        // download too.
        _getReportJob = GlobalScope.launch(Dispatchers.Main) {
            if (_reportsDataSource == null) {
                return@launch
            }

            val reportsDataSource = _reportsDataSource!!

            //Set the context to main thread
            //Pre
            _listener?.onPreGetSignedReport(attachmentId)
            //during
            val signedReport: NetworkResponse<String?> =
                getSignedReport(attachmentId, reportDir, reportsDataSource)

            // Content is null when the download produced nothing, and the listener receives that
            // null.
            _listener?.onPostGetSignedReport(signedReport.content)
        }
    }

    /**
     * Same structure as getReport, but calls getSignedReport with the attachment id.
     */
    private suspend fun getSignedReport(
        id: String, reportDir: String, reportsDataSource: IReportsRemoteDataSource
    ): NetworkResponse<String> {
        val scope = coroutineScope {
            val deferred = async(Dispatchers.Default) {
                reportsDataSource.getSignedReport(id, reportDir) { total, loaded ->
                    val progress = loaded.toInt()
                    val downloadProgressAmount = total.toInt()
                    val reportStatus = ReportStatus.STATUS_DOWNLOADING
                    reportStatus.downloadProgress = DownloadProgress(
                        progress, downloadProgressAmount
                    )
                    GlobalScope.launch(Dispatchers.Main) {
                        _listener?.onPostGetReportStatus(
                            reportStatus
                        )
                    }
                }
            }
            deferred
        }

        return scope.await()
    }
    // endregion Get Signed Report

    // region Get Report Status
    private fun backgroundContinueCheckingStatus(
        result: NetworkResponse<ReportStatus?>?,
        numRetries: Int
    ): Boolean {
        // Decides whether polling continues. Failures and empty content retry until numRetries
        // reaches 3. A non-null status keeps polling until it is COMPLETED, ERROR or UNKNOWN.
        return when (result) {
            is NetworkResponse.Success -> {
                val resultContent = result.content
                if (resultContent == null) {
                    // Empty content counts as a failed attempt.
                    numRetries < 3//no content
                } else {
                    // Any non-final status continues regardless of numRetries, because a non-null
                    // status resets the counter to 0.
                    resultContent != ReportStatus.STATUS_COMPLETED && resultContent != ReportStatus.STATUS_ERROR && resultContent != ReportStatus.STATUS_UNKNOWN
                }
            }
            is NetworkResponse.Error -> numRetries < 3
            is NetworkResponse.Loading -> true
            null -> numRetries < 3
        }
    }

    /**
     * Waits timeToDelay milliseconds on Default, then fetches the status. The first call uses 0,
     * and each later call uses 1.
     */
    private suspend fun backgroundGetStatus(
        reportId: String,
        timeToDelay: Int,
        reportsSource: IReportsRemoteDataSource
    ): NetworkResponse<ReportStatus?> {

        val scope = coroutineScope {
            val stateDeferred = async(Dispatchers.Default) {
                //Delay if it's not the first check
                delay(timeToDelay.toLong())
                reportsSource.getReportStatus(reportId)
            }
            stateDeferred
        }

        return scope.await()
    }

    /**
     * Trace of three Errors: numRetries goes 1, 2, 3, then the check 3 < 3 fails and the third
     * Error is returned. A Success with a status between those Errors resets the count to 0.
     */
    internal suspend fun getReportStatusWithRetries(
        reportId: String, reportsSource: IReportsRemoteDataSource
    ): NetworkResponse<ReportStatus?> {
        var timeToDelay = 0
        var numRetries = 0
        var result: NetworkResponse<ReportStatus?>
        do {
            result = backgroundGetStatus(reportId, timeToDelay, reportsSource)
            when (result) {
                is NetworkResponse.Success -> {
                    val content = result.content
                    if (content != null) {
                        numRetries = 0
                        timeToDelay = 1
                        // Each non-null status is pushed to the listener on Main before the loop
                        // condition is checked, so COMPLETED is reported here too.
                        withContext(Dispatchers.Main)
                        {
                            _listener?.onPostGetReportStatus(content)
                        }
                    } else {
                        numRetries++
                        timeToDelay = 1
                    }
                }
                is NetworkResponse.Error -> {
                    numRetries++
                    timeToDelay = 1
                }
                else -> {
                    // Non-Success, non-Error responses repeat without counting toward the retry
                    // limit.
                    timeToDelay = 1
                }
            }
        } while (backgroundContinueCheckingStatus(result, numRetries))
        // The last response is returned, and handleGetReportAsync interprets it.
        return result
    }
    // endregion Get Report Status

    // region Queue Report
    private fun handleQueueReportRequest(report: Report) {
        val reportsSource = _reportsDataSource
            ?: return

        // Not stored in _getReportJob, so cancelGetReport and onDestroy do not stop it.
        GlobalScope.launch(Dispatchers.Main) {
            _listener?.onPreExecute(QueueReportRequest)

            val result =
                withContext(Dispatchers.Default) {
                    // A missing job GUID yields null, which reaches the else branch below, so no
                    // post callback follows onPreExecute.
                    val jobGuid = getJobGuid()
                    if (jobGuid != null) {
                        reportsSource.queueReport(report, jobGuid)
                    } else {
                        null
                    }
                }

            when (result) {
                is NetworkResponse.Error ->
                    if (result.code == ResponseCode.UNAUTHORIZED && result.authErrorCode == AuthorizationErrorCode.DeviceNotRegistered) {
                        // Only this combination of code and auth error code triggers
                        // onPostUnauthorized. Every other Error gives a null queue result.
                        _listener?.onPostUnauthorized()
                    } else {
                        _listener?.onPostQueueReport(null)
                    }
                is NetworkResponse.Success ->
                    _listener?.onPostQueueReport(result.content)
                else -> {}
            }
        }
    }
    // endregion Queue Report

    // region Sign Report
    private fun handleSignReportRequest(
        reportId: String?,
        customerName: String?,
        capturedByUser: String?,
        signatureDate: String?,
        encodedSignatureImage: String?
    ) {
        // A null or blank id returns before onPreExecute, so the listener hears nothing.
        if (reportId == null || reportId.isBlank()) {
            return
        }

        val reportsSource = _reportsDataSource
            ?: return

        _listener?.onPreExecute(SignReportRequest)

        GlobalScope.launch(Dispatchers.IO) {
            val result =
                withContext(Dispatchers.IO) {
                    // The temp file is named with reportId as its prefix. File.createTempFile
                    // requires a prefix of at least three characters.
                    val outputFile = File.createTempFile(
                        reportId, /* prefix */
                        ".png", /* suffix */
                    )

                    val bytes =
                        try {
                            // Any exception while decoding gives null. The elvis operator then
                            // returns null from the whole block before signReport is called.
                            Base64.decode(encodedSignatureImage, Base64.DEFAULT)
                        } catch (e: Exception) {
                            null
                        } ?: return@withContext null
                    // The decoded bytes are written to the temp file, which is then handed to
                    // signReport.
                    FileOutputStream(outputFile).use { stream ->
                        stream.write(
                            bytes
                            /* b */
                        )
                    }

                reportsSource.signReport(
                    reportId,
                    customerName,
                    capturedByUser,
                    signatureDate,
                    outputFile
                )
            }

            // A null result or an Error both become false.
            GlobalScope.launch(Dispatchers.Main) {
                //Signed is true, if success
                _listener?.onPostSignReport(result is NetworkResponse.Success)
            }
        }
    }
    // endregion Sign Report

    // region Handle Broadcast
    private fun handleBroadcast(intent: Intent) {
        val action = intent.action ?: return

        when (action) {
            QueueReportRequest -> {
                // Get and sign requests both read their id from the same reports_report_id extra.
                val report = intent.getParcelableExtra<Report>("reports_report")

                if (report != null) {
                    handleQueueReportRequest(report)
                }
            }
            GetReportRequest -> {
                val reportId = intent.getStringExtra("reports_report_id")
                handleGetReport(reportId)
            }
            GetSignedReportRequest -> {
                val reportId = intent.getStringExtra("reports_signed_report_id")
                handleGetSignedReport(reportId)
            }
            CancelGetReportRequest -> {
                cancelGetReport()
            }
            SignReportRequest -> {
                val reportId = intent.getStringExtra("reports_report_id")
                val customerName = intent.getStringExtra("reports_customer_name")
                val capturedByUser = intent.getStringExtra("reports_captured_by_user")
                val signatureDate = intent.getStringExtra("reports_signature_date")
                val encodedImage = intent.getStringExtra("reports_encoded_signature_image")
                handleSignReportRequest(
                    reportId,
                    customerName,
                    capturedByUser,
                    signatureDate,
                    encodedImage
                )
            }
        }
    }
    // endregion Handle Broadcast

    internal fun getJobGuid() = arguments?.getString(JOB_GUID_KEY)
    // endregion Private Methods

    // region Override Methods
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement IReportListener, or this cast throws ClassCastException.
        _listener = context as IReportListener

        // A single receiver instance handles all five actions, so one unregisterReceiver call in
        // onDetach removes every registration.
        _broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                handleBroadcast(intent)
            }
        }

        val apiExecutor = NetworkClientFactory.createFactory(context).resolve(IReportsApi::class.java)
        val cultureString = LanguageHelper.getCultureString()
        _reportsDataSource = ReportsRemoteDataSource(apiExecutor, cultureString)
        // Only the path is built here. The directory is not created by this code.
        _reportDir = File(context.filesDir, REPORTS_SUB_DIR).path

        val localBroadcastManager = LocalBroadcastManager.getInstance(context)
        localBroadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(QueueReportRequest))
        localBroadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(GetReportRequest))
        localBroadcastManager.registerReceiver(
            _broadcastReceiver,
            IntentFilter(GetSignedReportRequest)
        )
        localBroadcastManager.registerReceiver(
            _broadcastReceiver,
            IntentFilter(CancelGetReportRequest)
        )
        localBroadcastManager.registerReceiver(_broadcastReceiver, IntentFilter(SignReportRequest))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With retainInstance set, the fragment and its running jobs survive configuration changes
        // while onAttach and onDetach run again.
        super.onCreate(savedInstanceState)
        // retain this fragment
        retainInstance = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the get and signed-report job is cancelled. Queue and sign coroutines keep running,
        // and their listener calls become no-ops once _listener is null.
        cancelGetReport()
    }

    override fun onDetach() {
        super.onDetach()
        // Running coroutines use _listener?., so after this point their callbacks are skipped.
        _listener = null
        _reportsDataSource = null

        // The receiver is unregistered only if activity is still non-null at this point.
        val activity = activity
        if (activity != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(_broadcastReceiver)
        }
    }
    // endregion Override Methods
}
//endregion Report Headless Fragment
