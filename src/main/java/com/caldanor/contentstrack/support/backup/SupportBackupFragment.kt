/*
 * Hosts a screen that starts a data-backup upload and shows its zipping and upload progress.
 * Tapping upload updates the views and starts SupportBackupService, passing a ResultReceiver in
 * the intent under "BackupReceiverKey". The service's numeric result codes are routed to the zip
 * and upload handlers, which update the progress bar and message on the UI thread. The host
 * activity must implement ISupportCallback, which is held only between attach and detach and
 * receives cancellation.
 */
package com.caldanor.contentstrack.support.backup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.databinding.FragmentSupportBackupBinding
import com.caldanor.contentstrack.support.ISupportCallback
import com.caldanor.contentstrack.support.SupportType

import java.text.NumberFormat

import kotlin.math.roundToInt

class SupportBackupFragment : Fragment() {
    companion object {
        /**
         * Upper bound of the accepted progress fraction; reports outside 0 to 1 are ignored.
         */
        private const val PROGRESS_MAX = 1.0f
    }

    // data binding
    private lateinit var binding: FragmentSupportBackupBinding

    /**
     * Lazy, so every upload passes this same receiver instance. The main-looper handler delivers
     * results on the main thread.
     */
    private val backupResultReceiver by lazy {
        val handler = Handler(Looper.getMainLooper())
        object : ResultReceiver(handler) {
            // Result codes reported by the backup service: 1-3 zipping, 4-8 uploading
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                // Unlisted codes fall through and are ignored.
                when (resultCode) {
                    1 -> {
                        zipStarted()
                    }
                    2 -> {
                        zipFinished(R.string.done)
                    }
                    3 -> {
                        val errorMessage = resultData?.getString("BackupErrorMessageKey")
                        zipFailed(errorMessage)
                    }
                    4 -> {
                        uploadStarted()
                    }
                    5 -> {
                        // If resultData is null, progress is null and uploadProgress skips the
                        // update.
                        val progress = resultData?.getFloat("BackupProgressKey", 0.0f)
                        uploadProgress(progress)
                    }
                    6 -> {
                        uploadFinished(R.string.upload_complete)
                    }
                    7 -> {
                        // A cancelled upload is shown through the finished path with a cancel
                        // message.
                        uploadFinished(R.string.cancel_upload)
                    }
                    8 -> {
                        val errorMessage = resultData?.getString("BackupErrorMessageKey")
                        uploadFailed(errorMessage)
                    }
                }
            }
        }
    }

    /**
     * Set in onAttach and cleared in onDetach, so doCancel does nothing while detached.
     */
    private var _supportCallback: ISupportCallback? = null


    private fun doCancel() {
        _supportCallback?.supportTypeCancelled(SupportType.BackupRestore)
    }

    private fun doUpload() {
        // Disabled before the service starts, so a second tap cannot send another request.
        binding.backupUploadButton.isEnabled = false
        binding.backupProgressMessage.setText(R.string.uploading)
        binding.backupProgressMessage.visibility = View.VISIBLE
        // Formatting 0 shows a starting value such as "0%".
        binding.backupProgressPercent.text = NumberFormat.getPercentInstance().format(0L)
        binding.backupProgressPercent.visibility = View.VISIBLE

        val backupServiceIntent = Intent(requireContext(), SupportBackupService::class.java)
        backupServiceIntent.putExtra("BackupReceiverKey", backupResultReceiver)
        requireContext().startService(backupServiceIntent)
    }

    private fun prepareViews() {
        binding.backupUploadButton.setOnClickListener { doUpload() }
        binding.backupCancelButton.setOnClickListener { doCancel() }
    }

    internal fun uploadFailed(errorMessage: String?) {
        // If the fragment has no activity, the message update is dropped.
        activity?.runOnUiThread {
            if (errorMessage.isNullOrBlank()) binding.backupProgressMessage.setText(R.string.error_uploading_data)
            else binding.backupProgressMessage.text = errorMessage
        }
    }

    internal fun uploadFinished(messageResId: Int) {
        activity?.runOnUiThread {
            binding.backupProgressMessage.setText(messageResId)
        }
    }

    internal fun uploadProgress(progress: Float?) {
        // Null and out-of-range values are discarded rather than clamped.
        if (progress != null && progress in 0.0f..PROGRESS_MAX) {
            // Example: 0.456 becomes 45.6 and rounds to 46, the value given to the bar.
            val rounded = (progress * 100).roundToInt().coerceAtMost(100)
            activity?.runOnUiThread {
                binding.backupProgressbar.progress = rounded
                // The percent text formats the raw fraction, so 0.456 shows about 46%.
                binding.backupProgressPercent.text = NumberFormat.getPercentInstance().format(progress.toDouble())
            }
        }
    }

    internal fun uploadStarted() {
        activity?.runOnUiThread {
            binding.backupProgressMessage.setText(R.string.uploading_data)
            // Zipping leaves the bar indeterminate; switching to determinate lets upload progress
            // show.
            binding.backupProgressbar.isIndeterminate = false
            binding.backupProgressbar.progress = 0
        }
    }

    /**
     * A blank or missing message from the service falls back to the generic zipping error.
     */
    internal fun zipFailed(errorMessage: String?) {
        activity?.runOnUiThread {
            if (errorMessage.isNullOrBlank()) binding.backupProgressMessage.setText(R.string.error_zipping_data)
            else binding.backupProgressMessage.text = errorMessage
        }
    }

    internal fun zipFinished(messageResId: Int) {
        activity?.runOnUiThread {
            binding.backupProgressMessage.setText(messageResId)
        }
    }

    internal fun zipStarted() {
        activity?.runOnUiThread {
            // This is the only place that makes the bar visible, so it appears once zipping
            // starts.
            binding.backupProgressbar.isIndeterminate = true
            binding.backupProgressbar.visibility = View.VISIBLE
            binding.backupProgressMessage.setText(R.string.zipping_data)
        }
    }

    // region Override
    override fun onAttach(context: Context) {
        super.onAttach(context)

        activity?.setTitle(R.string.upload_data_backup)

        try {
            // A host that does not implement ISupportCallback fails here, with the context named
            // in the rethrown message.
            _supportCallback = context as ISupportCallback
        } catch (e: ClassCastException) {
            throw ClassCastException("$context needs to implement ISupportCallback.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support_backup, container, false)
        // Ties binding observation to the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()

        _supportCallback = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached here because binding is only initialised in onCreateView.
        prepareViews()
    }
    // endregion
}
