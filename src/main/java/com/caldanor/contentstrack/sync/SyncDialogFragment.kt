/*
 * Runs the sync view model's four syncs (company info, database, tasks and tracking), shows a
 * spinner, result icon and error text for each, and reports when they finish. Each onStart reads
 * the silent flag, hides the dialog if it is set, attaches observers and starts the syncs; onStop
 * removes the observers, so they are attached again on every start. Each sync LiveData feeds
 * refreshSyncStatus for its row and then handleResponse. When the refreshing state reports done,
 * errors make the dialog visible and cancelable; otherwise completion is broadcast locally, the
 * listener is told and the dialog dismisses.
 */
package com.caldanor.contentstrack.sync

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.databinding.FragmentSyncDialogBinding
import com.caldanor.contentstrack.sync.data.IRefreshResponse
import com.caldanor.contentstrack.sync.data.SyncResult
import com.caldanor.contentstrack.sync.helpers.SyncRefresh
import com.caldanor.contentstrack.util.registration.UnregisterDeviceNotify
import timber.log.Timber

/**
 * A fragment that shows a dialog refreshing the database. It is up to the caller to create this
 * dialog fragment with the option of showing the dialog, i.e. silent sync
 */
class SyncDialogFragment : DialogFragment() {

    private lateinit var binding: FragmentSyncDialogBinding

    /**
     * Set by the host through setListener and not kept in arguments, so a fragment recreated by
     * the system has no listener until one is set again.
     */
    private var listener: ISyncCompleteListener? = null

    private val syncViewModel: SyncViewModel by lazy {
        ViewModelProvider(this).get(SyncViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentSyncDialogBinding.inflate(inflater, container, false)
        binding.syncDialogToolbar.root.setTitle(R.string.syncing)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Pairs with setupObservers in onStart; without this, the next onStart would add a second
        // observer to each LiveData and every update would be handled twice.
        removeObservers()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling counts as completion for the host, with the same broadcast and listener call
        // as a clean finish.
        sendSyncComplete()
    }

    override fun onStart() {
        super.onStart()
        // A missing bundle means a visible sync; newInstance always supplies the flag.
        val silentSync = if(arguments == null) false else requireArguments().getBoolean(SILENT_SYNC_ARG_KEY)
        if (silentSync)
            // Hiding keeps the fragment and its observers alive; the refreshing observer shows the
            // dialog again only if the syncs end with errors.
            dialog?.hide()

        FirebaseAnalytics.logNavigation("DIALOG_SYNC", mapOf(SILENT_SYNC_ARG_KEY to silentSync.toString()))
        setupObservers()
        syncViewModel.startSyncs()
    }

    /**
     * Plain errors and other results are only logged. The two account results also cancel the
     * syncs through the view model and hand off to UnregisterDeviceNotify: an unauthorized result
     * notifies the user and unregisters, and a removed-user result clears the user and locks.
     */
    private fun handleResponse(fieldName: String, response: IRefreshResponse) {
        when(response.syncResult) {
            SyncResult.Error -> Timber.e("$fieldName: ${response.syncResult} Error: ${response.errorString}")
            SyncResult.ErrorUnauthorized -> {
                Timber.w("$fieldName: ${response.syncResult} Message: ${response.errorString}")
                syncViewModel.cancelSyncs()
                UnregisterDeviceNotify.notifyUserAndUnregister(requireContext())
            }
            SyncResult.CurrentUserRemoved -> {
                Timber.w("$fieldName: ${response.syncResult} Message: ${response.errorString}")
                syncViewModel.cancelSyncs()
                UnregisterDeviceNotify.clearUserAndLock(requireContext())
            }
            else -> Timber.d("$fieldName: ${response.syncResult}")
        }
    }

    private fun removeObservers() {
        syncViewModel.refreshing.removeObservers(this)
        syncViewModel.companyInfoSync.removeObservers(this)
        syncViewModel.databaseSync.removeObservers(this)
        syncViewModel.taskSync.removeObservers(this)
        syncViewModel.trackingSync.removeObservers(this)
    }

    /**
     * The spinner shows while syncing or during the extended-download warning; any other result
     * swaps in its icon, and only Error reveals the error text. The views are nullable, so a
     * missing view is skipped.
     */
    private fun refreshSyncStatus(response: IRefreshResponse?, spinner: ProgressBar?,
                                  resultImage: ImageView?, errorMessage: TextView?) {
        response?.run {
            when (this.syncResult) {
                SyncResult.Syncing, SyncResult.WarningExtendedDownload -> {
                    spinner?.visibility = View.VISIBLE
                    resultImage?.visibility = View.GONE
                }
                else -> {
                    spinner?.visibility = View.INVISIBLE
                    resultImage?.visibility = View.VISIBLE
                    resultImage?.setImageResource(getImageResourceId(response.syncResult))
                    if (response.syncResult == SyncResult.Error) {
                        errorMessage?.text = response.errorString
                        errorMessage?.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * This when has no else, so any new SyncResult value needs an icon here before this compiles.
     * SyncingExtendedDownload, for example, falls outside the spinner branch of refreshSyncStatus,
     * so it shows the clock icon with the spinner hidden.
     */
    private fun getImageResourceId(result: SyncResult): Int = when(result) {
        SyncResult.ErrorUnauthorized, SyncResult.CurrentUserRemoved -> R.drawable.ic_block_24
        SyncResult.WarningExtendedDownload, SyncResult.SyncingExtendedDownload -> R.drawable.ic_clock_24
        SyncResult.Error -> R.drawable.ic_sync_problem_24
        SyncResult.Stopped -> R.drawable.ic_sync_disabled_24
        SyncResult.Success -> R.drawable.ic_check_24
        SyncResult.Syncing -> R.drawable.ic_sync_24
        SyncResult.Update -> R.drawable.ic_cloud_download
    }

    private fun sendSyncComplete() {
        // The local broadcast reaches receivers registered for SYNC_COMPLETE_BROADCAST_FILTER even
        // when no listener is set; requireContext means this must run while the fragment is
        // attached.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent(SYNC_COMPLETE_BROADCAST_FILTER))
        listener?.syncComplete()
    }

    private fun setupObservers() {
        setupRefreshingObserver()
        setupCompanySyncObserver()
        setupDatabaseSyncObserver()
        setupTaskSyncObserver()
        setupTrackingSyncObserver()
    }

    private fun setupCompanySyncObserver() {
        // Null values are ignored. The four row observers differ only in their LiveData, row views
        // and log name.
        syncViewModel.companyInfoSync.observe(this) { response ->
            if (response != null) {
                refreshSyncStatus(response,
                    binding.companyInfoSyncSpinner,
                    binding.companyInfoSyncResultImage,
                    binding.companyInfoSyncErrorMessage)

                handleResponse("companyInfoSync", response)
            }
        }
    }

    private fun setupDatabaseSyncObserver() {
        syncViewModel.databaseSync.observe(this){ response ->
            if (response != null) {
                refreshSyncStatus(response,
                    binding.databaseSyncSpinner,
                    binding.databaseSyncResultImage,
                    binding.databaseSyncErrorMessage)

                handleResponse("databaseSync", response)
            }
        }
    }

    private fun setupTaskSyncObserver() {
        syncViewModel.taskSync.observe(this) { response ->
            if (response != null) {
                refreshSyncStatus(response,
                    binding.taskSyncSpinner,
                    binding.taskSyncResultImage,
                    binding.taskSyncErrorMessage)

                handleResponse("taskSync", response)
            }
        }
    }

    private fun setupTrackingSyncObserver() {
        syncViewModel.trackingSync.observe(this) { response ->
            if (response != null) {
                refreshSyncStatus(response,
                    binding.trackingSyncSpinner,
                    binding.trackingSyncResultImage,
                    binding.trackingSyncErrorMessage)

                handleResponse("trackingSync", response)
            }
        }
    }

    private fun setupRefreshingObserver() {
        syncViewModel.refreshing.observe(this) { data ->
            if (data != null && data.isSyncDone) {
                if (data.hasErrors) {
                    //Error cases
                    isCancelable = true
                    dialog?.show()
                } else {
                    //Non Error cases
                    sendSyncComplete()
                    // The state-loss variant avoids an exception if this fires after the host has
                    // saved its state.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    fun setListener(listener: ISyncCompleteListener?) {
        this.listener = listener
    }

    interface ISyncCompleteListener {
        fun syncComplete()
    }

    companion object {
        const val SYNC_COMPLETE_BROADCAST_FILTER = "SYNC_COMPLETE_BROADCAST_FILTER"
        const val SYNC_DIALOG_FRAGMENT_TAG = "SYNC_DIALOG_FRAGMENT_TAG"
        const val SYNC_DIALOG_SHOWING_KEY = "SYNC_DIALOG_SHOWING_KEY"
        private const val SILENT_SYNC_ARG_KEY = "SILENT_SYNC"

        /**
         * This is the only place the silent flag is put into the arguments; a fragment built any
         * other way runs as a visible sync.
         */
        fun newInstance(silentSync: Boolean): SyncDialogFragment {
            val args = Bundle()
            args.putBoolean(SILENT_SYNC_ARG_KEY, silentSync)
            val fragment = SyncDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
