/*
 * Fetches the report options for a job off the main thread and passes the result to the host
 * activity. The host starts a fetch by sending the GetReportsRequest local broadcast. The receiver
 * registered in onAttach then calls handleGetReportsRequest. That method calls onPreExecute, runs
 * getReportOptions on a background dispatcher, and returns to the main thread to call
 * onPostUnauthorized or onPostGetReports. The listener, data source and receiver exist only
 * between onAttach and onDetach. Because the fragment is retained, it lives on through activity
 * recreation and gets attached to the new activity.
 */
package com.caldanor.contentstrack.reports

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import api.response.ResponseCode

import com.caldanor.contentstrack.database.repository.replace.LanguageHelper
import com.caldanor.contentstrack.model.web_api.reports.Report
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.errors.AuthorizationErrorCode
import com.caldanor.contentstrack.networking.interfaces.IReportsApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UI-less fragment that loads the reports available for one job. It answers the
 * "get_reports_request" local broadcast and reports back through the host's
 * [IReportListListener].
 */
class ReportListHeadlessFragment : Fragment() {

    interface IReportListListener {
        fun onPreExecute(jobGuid: String)
        fun onPostGetReports(response: NetworkResponse<Array<Report>>)
        fun onPostUnauthorized()
    }

    /**
     * Non-null only while attached. It is replaced with each new host activity.
     */
    private var _listener: IReportListListener? = null
    private var _reportsDataSource: IReportsRemoteDataSource? = null
    private var _broadcastReceiver: BroadcastReceiver? = null

    private fun getJobGuid(): String? = arguments?.getString(JOB_GUID_KEY)

    /**
     * Requests that arrive while detached, or without a job guid, are dropped.
     */
    private fun handleGetReportsRequest() {
        val reportsSource = _reportsDataSource ?: return
        // Null when newInstance was given a null guid. In that case every request is dropped.
        val jobGuid = getJobGuid() ?: return

        // Called synchronously, before any background work starts.
        _listener?.onPreExecute(jobGuid)

        // Launched on Main so the listener calls below run on the UI thread. Only the data source
        // call moves to Default.
        GlobalScope.launch(Dispatchers.Main) {
            val response = withContext(Dispatchers.Default) {
                reportsSource.getReportOptions(jobGuid)
            }

            // Only a 401 for an unregistered device is reported as unauthorized; every other
            // result goes to onPostGetReports.
            if (response is NetworkResponse.Error &&
                response.code == ResponseCode.UNAUTHORIZED &&
                response.authErrorCode == AuthorizationErrorCode.DeviceNotRegistered
            ) {
                _listener?.onPostUnauthorized()
            } else {
                // The listener is read when the result arrives. If the fragment was detached
                // meanwhile, the result is dropped. If it has been attached again, the new
                // activity receives the result.
                _listener?.onPostGetReports(response)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement IReportListListener, otherwise this cast throws.
        _listener = context as IReportListListener

        // The data source is rebuilt on every attach from the new context, using the culture
        // string current at that moment.
        val apiExecutor = NetworkClientFactory.createFactory(context).resolve(IReportsApi::class.java)
        _reportsDataSource = ReportsRemoteDataSource(apiExecutor, LanguageHelper.getCultureString())

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The filter already limits delivery to this action; the check only repeats it.
                if (intent.action == GetReportsRequest) {
                    handleGetReportsRequest()
                }
            }
        }
        _broadcastReceiver = receiver
        // One receiver is registered per attach. onDetach unregisters it, so a recreated activity
        // never sees two receivers answer one broadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(GetReportsRequest))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // retain this fragment
        retainInstance = true
    }

    override fun onDetach() {
        super.onDetach()
        _listener = null
        _reportsDataSource = null

        _broadcastReceiver?.let {
            // getInstance returns the manager tied to the application context, so this is the same
            // manager the receiver was registered with.
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(it)
        }
        _broadcastReceiver = null
    }

    companion object {
        const val GetReportsRequest = "get_reports_request"
        private const val JOB_GUID_KEY = "job_guid"

        @JvmStatic
        fun newInstance(jobGuid: String?): ReportListHeadlessFragment {
            val fragment = ReportListHeadlessFragment()
            val args = Bundle()
            // A null guid is stored as is.
            args.putString(JOB_GUID_KEY, jobGuid)
            fragment.arguments = args
            return fragment
        }
    }
}
