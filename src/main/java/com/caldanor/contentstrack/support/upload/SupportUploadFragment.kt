/*
 * Runs a support screen that sends pending uploads to a background service and shows the service's
 * progress in one of two step panels. Tapping step 1 or 2 stores the step in currentStep, reads
 * ids from xssDAO and starts SupportUploadService with those ids, a flag that is true for step 2
 * and the shared UploadResultReceiver. The receiver calls uploadStarted, uploadProgress and
 * uploadFinished, which post to the UI thread and draw into the panel that currentStep selects.
 * The buttons are turned off when a start result arrives and come back on only when an alert is
 * dismissed. Step 3 resets task statuses in the database and opens MainActivity; binding must be
 * inflated in onCreateView before any callback touches views.
 */
package com.caldanor.contentstrack.support.upload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.databinding.FragmentSupportUploadBinding
import com.caldanor.contentstrack.main.MainActivity
import kotlin.math.roundToInt

class SupportUploadFragment : Fragment() {
    /**
     * Stays null until a step button is tapped; the helpers below test only for First, so null is
     * drawn like Second.
     */
    private var currentStep: CurrentStep? = null
    private lateinit var binding: FragmentSupportUploadBinding
    /**
     * Lazy, so one receiver is created on the first upload and reused; its main-looper Handler
     * runs onReceiveResult on the main thread.
     */
    private val uploadResultReceiver by lazy { UploadResultReceiver(this, Handler(Looper.getMainLooper())) }

    private enum class CurrentStep { First, Second }

    private fun appendToLog(text: String?) {
        // Null or blank text is skipped, so a progress result with no log text only moves the bar.
        if (text.isNullOrBlank()) return
        if (currentStep == CurrentStep.First)
            binding.uploadStep1Log.append(text + "\n")
        else
            binding.uploadStep2Log.append(text + "\n")
    }

    private fun prepareViews() {
        binding.uploadStep1Button.setOnClickListener { startAttachmentUploads(CurrentStep.First) }
        binding.uploadStep2Button.setOnClickListener { startAttachmentUploads(CurrentStep.Second) }
        binding.uploadStep3Button.setOnClickListener { resetTasksStatus() }
    }

    private fun resetStepUI() {
        // Shows the active step's bar and log and hides the other step's, so only one log is
        // visible at a time.
        if(currentStep == CurrentStep.First){
            binding.uploadStep1ProgressBar.progress = 0
            binding.uploadStep1ProgressBar.visibility = View.VISIBLE
            binding.uploadStep1Log.text = ""
            binding.uploadStep1Log.visibility = View.VISIBLE
            binding.uploadStep2ProgressBar.visibility = View.GONE
            binding.uploadStep2Log.visibility = View.GONE
        }
        else{
            binding.uploadStep2ProgressBar.progress = 0
            binding.uploadStep2ProgressBar.visibility = View.VISIBLE
            binding.uploadStep2Log.text = ""
            binding.uploadStep2Log.visibility = View.VISIBLE
            binding.uploadStep1ProgressBar.visibility = View.GONE
            binding.uploadStep1Log.visibility = View.GONE
        }
    }

    private fun resetTasksStatus(){
        ContentsTrackDatabase.getInstance(requireContext()).taskDAO.resetTaskStatuses()
        startActivity(Intent(activity, MainActivity::class.java))
    }

    private fun setButtonsEnabled(enabled: Boolean) {
        binding.uploadStep1Button.isEnabled = enabled
        binding.uploadStep2Button.isEnabled = enabled
        binding.uploadStep3Button.isEnabled = enabled
    }
    
    private fun startAttachmentUploads(step: CurrentStep) {
        currentStep = step
        val pendingUploadTaskIds = ContentsTrackDatabase.getInstance(requireContext())
            .xssDAO.getIds()
        // With no ids, no service starts and no start result disables the buttons, yet the
        // dialog's OK still sets them enabled.
        if (pendingUploadTaskIds.any()) {
            val service = Intent(requireActivity().applicationContext, SupportUploadService::class.java)
            service.putExtra("UploadReceiverKey", uploadResultReceiver)
            service.putExtra("UploadTaskIdsKey", pendingUploadTaskIds.toLongArray())
            service.putExtra("UploadUseAltServerPathKey", step == CurrentStep.Second)
            requireActivity().startService(service)
        } else {
            AlertDialog.Builder(requireActivity(), R.style.AppAltAlertDialogTheme)
                .setTitle("No pending uploads found")
                .setMessage("Try another step only if needed")
                .setPositiveButton(R.string.ok) { _, _ -> setButtonsEnabled(true) }
                .show()
        }
    }

    private fun updateProgressBar(progress: Float?) {
        if (progress == null) return
        val progressBar = if (currentStep == CurrentStep.First)
            binding.uploadStep1ProgressBar
        else
            binding.uploadStep2ProgressBar
        // Progress arrives as a fraction: 0.456 becomes 45.6 and rounds to 46, while 1.2 becomes
        // 120 and is capped at 100.
        progressBar.progress = (progress * 100).roundToInt().coerceAtMost(100)
    }

    internal fun uploadFinished(text: String?) {
        // Results may arrive off the main thread, so view updates are posted to the UI thread.
        // Nothing is shown if the fragment is detached by then.
        activity?.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            appendToLog(text)
            // After an upload, this dialog's OK button is the only place that turns the buttons
            // back on.
            AlertDialog.Builder(requireActivity(), R.style.AppAltAlertDialogTheme)
                .setTitle("Upload attempt completed")
                .setMessage("Try another step only if needed")
                .setPositiveButton(R.string.ok) { _, _ -> setButtonsEnabled(true) }
                .show()
        }
    }

    internal fun uploadProgress(progress: Float?, text: String?) {
        activity?.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            updateProgressBar(progress)
            appendToLog(text)
        }
    }

    internal fun uploadStarted(text: String?) {
        activity?.runOnUiThread {
            if (!isAdded) return@runOnUiThread
            // resetStepUI runs before appendToLog, so the start text becomes the first line of the
            // cleared log.
            setButtonsEnabled(false)
            resetStepUI()
            appendToLog(text)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.setTitle(R.string.upload_support)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support_upload, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareViews()
    }
}
