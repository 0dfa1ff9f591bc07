/*
 * Shows one task's details in a data-bound layout backed by JobInfoViewModel, and reloads the task
 * on every resume from the "TaskIdKey" argument. Taps on the address, phone and email rows pass
 * the shown text to AppUtil, which checks that a handler app exists before starting the map,
 * dialer or mail app. The image area and the edit menu action start activities for a result. Only
 * RESULT_OK replies are handled: they save a new primary image or copy a changed job code into the
 * host activity's intent. LiveData observers tied to the view lifecycle refresh the image, the
 * image count text and the edit action's visibility.
 */
package com.caldanor.contentstrack.job_info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.databinding.JobInfoViewBinding
import com.caldanor.contentstrack.extensions.loadImage
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity
import com.caldanor.contentstrack.util.AppUtil
import com.caldanor.contentstrack.util.FilePathUtil
import java.io.File

class JobInfoFragment : Fragment() {

    companion object {
        private const val EDIT_TASK_REQUEST_CODE = 0xC97
        private const val VIEW_TASK_IMAGES_REQUEST_CODE = 0x141
        private const val PAGE_JOB_INFO = "Job Info"
    }

    /**
     * The host activity is told about a changed job code only if it implements this interface;
     * otherwise an edit result has no effect on it.
     */
    interface IJobCodeChangedListener {
        fun onJobCodeChanged()
    }

    /**
     * Assigned in onCreateView, so any use before the view exists throws.
     */
    private lateinit var binding: JobInfoViewBinding

    /**
     * Lazy because requireContext throws before the fragment is attached. The same instance is
     * reused for path lookups and sent to the gallery.
     */
    private val filePathUtil: FilePathUtil by lazy { FilePathUtil(requireContext()) }

    private val viewModel: JobInfoViewModel by lazy {
        ViewModelProvider(this).get(JobInfoViewModel::class.java)
    }

    // Falls back to the task's attachment folder when the given path does not exist.
    private fun getFullDisplayImagePath(relativeImagePath: String?): String? {
        val imagePath = relativeImagePath ?: ""
        // A path that exists as given is returned unchanged. Otherwise the shared filePathUtil is
        // pointed at the current task, or -1 when none is loaded, and the attachment path is
        // returned only if that file exists, else null.
        return if (!File(imagePath).exists()) filePathUtil.run {
            setTaskID(viewModel.taskId.value ?: -1)
            getTaskAttachmentFilePath(relativeImagePath)
        }.let { filePath ->
            if (filePath != null && File(filePath).exists()) filePath else null
        } else relativeImagePath
    }

    /**
     * A null intent gives a null job code, which still counts as different from a non-null code in
     * the host's intent.
     */
    private fun handleEditTaskResult(intent: Intent?) {
        val jobCode = intent?.getStringExtra("JobCodeKey")

        requireActivity().apply {
            if (jobCode != this.intent.getStringExtra("JobCodeKey") &&
                this is IJobCodeChangedListener
            ) {
                // The host intent is updated before onJobCodeChanged runs, so the listener sees
                // the new code.
                this.intent.putExtra("JobCodeKey", jobCode)
                onJobCodeChanged()
            }
        }
    }

    private fun handleImagesActivityResult(intent: Intent?) {
        // A null intent or a missing extra gives -1. The save runs whenever the id differs from
        // the current primary id, and a null current id counts as different.
        val imageId = intent?.getLongExtra("ModelDisplayImageID", -1) ?: -1

        if (imageId != viewModel.primaryImageId.value) viewModel.savePrimaryImage(imageId)
    }

    private fun launchEdit() {
        startActivityForResult(
            Intent(context, JobInfoEditActivity::class.java).apply {
                putExtra("TaskIdKey", viewModel.taskId.value)
            },
            EDIT_TASK_REQUEST_CODE
        )
    }

    private fun onAddressTapped(address: String?) {
        // Null or blank text is ignored, and the map app starts only when AppUtil reports that the
        // address can be mapped.
        if (!address.isNullOrBlank()) {
            requireContext().let { context ->
                if (AppUtil.canMapAddress(context.packageManager, address)) AppUtil.startMapApp(context, address)
            }
        }
    }

    private fun onEmailTapped(email: String?) {
        if (!email.isNullOrBlank()) {
            val emails = arrayOf(email)
            requireContext().run {
                if (AppUtil.canEmail(packageManager, emails)) {
                    AppUtil.startEmailApp(this, emails)
                }
            }
        }
    }

    private fun onImageTapped() {
        startActivityForResult(
            Intent(context, ImageGalleryActivity::class.java).apply {
                // The model type is sent as its ordinal, so reordering ModelType changes the
                // number sent.
                putExtra("ModelTypeIntentKey", ModelType.Task.ordinal)
                putExtra("ModelIDKey", viewModel.taskId.value)
                putExtra("ModelDisplayImageID", viewModel.primaryImageId.value)
                putExtra("FilePathUtilIntentKey", filePathUtil)
            },
            VIEW_TASK_IMAGES_REQUEST_CODE
        )
    }

    private fun onPhoneNumberTapped(phoneNumber: String?) {
        if (!phoneNumber.isNullOrBlank()) {
            requireContext().apply {
                if (AppUtil.canPhone(packageManager, phoneNumber)) AppUtil.startPhoneApp(this, phoneNumber)
            }
        }
    }

    private fun setImage(imagePath: String?) {
        getFullDisplayImagePath(imagePath).also { path -> binding.jobDisplayImage.loadImage(path) }
    }

    /**
     * Examples: 1 gives one_image, 3 gives x_images, and 0 gives tap_to_add_images, or no_images
     * when showEmptyMessage is false. Every call here uses the default.
     */
    private fun setImageCount(numImages: Int, showEmptyMessage: Boolean = true) {
        @StringRes val messageID = when {
            numImages == 1 -> R.string.one_image
            numImages > 1 -> R.string.x_images
            showEmptyMessage -> R.string.tap_to_add_images
            else -> R.string.no_images
        }

        // The count is passed as a format argument to every string; a string with no placeholder
        // ignores it.
        binding.jobInfoNumImages.text = requireContext().getString(messageID, numImages)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are dropped, so neither the image nor the job code changes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                VIEW_TASK_IMAGES_REQUEST_CODE -> handleImagesActivityResult(data)
                EDIT_TASK_REQUEST_CODE -> handleEditTaskResult(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this call the fragment gets no menu callbacks and the edit action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_edit, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.job_info_view,
            container,
            false
        )

        return binding.apply {
            // The outer layout and the included jobInfoStack are separate bindings, so each needs
            // the view model and lifecycle owner. Using viewLifecycleOwner stops updates once the
            // view is destroyed.
            viewModel = this@JobInfoFragment.viewModel
            lifecycleOwner = viewLifecycleOwner

            jobInfoStack.viewModel = this@JobInfoFragment.viewModel
            jobInfoStack.lifecycleOwner = viewLifecycleOwner
        }.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_edit) {
            launchEdit()

            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_edit).apply {
            // Edit is offered only while the task has no jobId. The jobId observer invalidates the
            // menu so this runs again when the value changes.
            isVisible = viewModel.jobId.value == null
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, including after returning from the edit or gallery screens.
        // getLong yields 0 when the key is missing, and requireArguments throws when there are no
        // arguments.
        viewModel.loadTask(
            requireArguments().getLong("TaskIdKey")
        )
    }

    override fun onStart() {
        super.onStart()

        FirebaseAnalytics.logNavigation(PAGE_JOB_INFO)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.imageHolder.setOnClickListener { onImageTapped() }
        // Each row reads the text shown at tap time, so it acts on whatever value the binding last
        // displayed.
        binding.jobInfoStack.jobInfoAddressRow.setOnClickListener {
            onAddressTapped(binding.jobInfoStack.jobInfoAddress.text.toString())
        }
        binding.jobInfoStack.jobInfoAltPhoneRow.setOnClickListener {
            onPhoneNumberTapped(binding.jobInfoStack.jobInfoAltPhone.text.toString())
        }
        binding.jobInfoStack.jobInfoPhoneRow.setOnClickListener {
            onPhoneNumberTapped(binding.jobInfoStack.jobInfoPhone.text.toString())
        }
        binding.jobInfoStack.jobInfoEmailRow.setOnClickListener {
            onEmailTapped(binding.jobInfoStack.jobInfoEmail.text.toString())
        }

        viewModel.primaryImageUrl.observe(
            viewLifecycleOwner,
            object : Observer<String?> {
                override fun onChanged(imagePath: String?) {
                    setImage(imagePath)
                    // The count is refreshed together with the image, and by its own observer below.
                    setImageCount(viewModel.numberOfImages.value ?: 0)
                }
            })
        viewModel.numberOfImages.observe(viewLifecycleOwner, { setImageCount(it) })
        // The menu is rebuilt on each jobId change so that onPrepareOptionsMenu can recompute the
        // edit action's visibility.
        viewModel.jobId.observe(viewLifecycleOwner, { requireActivity().invalidateOptionsMenu() })
    }
}
