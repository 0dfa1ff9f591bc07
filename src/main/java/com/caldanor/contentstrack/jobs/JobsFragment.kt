/*
 * Shows the list of pack-out and pack-back jobs and turns taps, swipes, pull-to-refresh and menu
 * actions into screens, dialogs and JobsViewModel calls. The binding is built in onCreateView and
 * the adapter and swipe helper in onViewCreated; everything that reads the adapter or binding
 * assumes those steps have run. Between onStart and onStop the fragment observes the view model's
 * job list and network progress and listens for local repository-change broadcasts, each of which
 * triggers a refresh. Adding a job runs from the add menu item to JobInfoEditActivity, back
 * through onActivityResult into CreateInRepository, and on to createCompleted, which opens the new
 * task.
 */
package com.caldanor.contentstrack.jobs

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.caldanor.contentstrack.CreateInRepository
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.database.entities.TaskEntity
import com.caldanor.contentstrack.database.repository.converter.packout.TaskConverter
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.databinding.FragmentJobsBinding
import com.caldanor.contentstrack.job_info.JobInfoEditActivity
import com.caldanor.contentstrack.jobs.pack_back.PackBackActivity
import com.caldanor.contentstrack.jobs.pack_out.TaskActivity
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolder
import com.caldanor.contentstrack.jobs.view_models.JobsViewModel
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobDisplayData
import com.caldanor.contentstrack.jobs.view_models.display_data.JobType
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.service.packback.PackBackFileUtil
import com.caldanor.contentstrack.settings.MyAccountActivity
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.support.SupportActivity
import com.caldanor.contentstrack.sync.SyncDialogFragment
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.widget.CancelUploadDialogBuilder
import com.caldanor.contentstrack.widget.ConfirmUploadDialogBuilder
import com.caldanor.contentstrack.widget.RetryUploadDialogBuilder
import timber.log.Timber

/**
 * The fragment is itself the listener for repository creation, list swipes, view-holder clicks and
 * sync completion, so these callbacks only work while it is attached.
 */
class JobsFragment : Fragment(), CreateInRepository.ICreateCallback<TaskEntity>,
        JobsListAdapter.IOnSwipeListener,
        JobViewHolder.IJobInfoClickListener, JobViewHolder.IJobActionClickListener,
        SyncDialogFragment.ISyncCompleteListener {

    /**
     * Set in onAttach and shared across pack-out tasks; openPackOutTask changes its task id before
     * handing it to TaskActivity, and deletion of pack-out jobs reuses it.
     */
    private lateinit var packOutFileUtil: FilePathUtil
    private lateinit var packBackFileUtil: PackBackFileUtil

    private lateinit var binding: FragmentJobsBinding

    /**
     * Resolved on first use, which is in onStart or a user callback, so the fragment already has
     * its ViewModelStore.
     */
    private val jobsViewModel: JobsViewModel by lazy {
        ViewModelProvider(this).get(JobsViewModel::class.java)
    }

    /**
     * Casts on every access and is only valid after onViewCreated assigns the adapter; reading it
     * earlier throws, either from the uninitialised binding or from the cast of a missing adapter.
     */
    private val jobsAdapter: JobsListAdapter
        get() {
            return binding.jobsListRecyclerView.adapter as JobsListAdapter
        }

    /**
     * Created from the first view's root on first use and shown with indefinite length, so it
     * stays up until observeJobNetworkProgress dismisses it.
     */
    private val networkActiveSnackBar: Snackbar by lazy {
        Snackbar.make(binding.root, R.string.upload_best_practices, Snackbar.LENGTH_INDEFINITE)
    }

    /**
     * Ignores the intent's contents, so any matching broadcast simply reloads the whole list.
     */
    private val updateJobsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            jobsViewModel.refreshTasks()
        }
    }

    /**
     * These action strings must match exactly what the repositories broadcast, or the list will
     * not refresh on changes.
     */
    private val filter = IntentFilter().apply {
        addAction("TaskRepositoryChanged")
        addAction("PackBackTaskRepositoryChanged")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        packBackFileUtil = PackBackFileUtil(context = context)
        packOutFileUtil = FilePathUtil(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is never invoked and the add and
        // account items do not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.tasks, menu)

        // The stored environment is compared with the enum ordinal, so the hidden support shortcut
        // only exists when the preference holds the BETA ordinal.
        if (PreferenceReader(c = requireContext()).environment == Environment.BETA.ordinal) {
            val addItemMenu = menu.findItem(R.id.action_add)
            // A long press on the add item opens SupportActivity, while a normal press still adds
            // a task through the forwarded click.
            addItemMenu.onMenuItemLongClick(menu) {
                val supportActivityIntent = Intent(activity, SupportActivity::class.java)
                startActivity(supportActivityIntent)
                return@onMenuItemLongClick true
            }
        }
    }

    /**
     * Returns true for the two handled items and defers any other id to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_user_account -> {
            showUserAccount()
            true
        }
        R.id.action_add -> {
            addTask()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        val binding = DataBindingUtil.inflate<FragmentJobsBinding>(
                inflater,
                R.layout.fragment_jobs,
                container,
                false,
        )

        // Stored before returning so later lifecycle methods can reach it; the view lifecycle
        // owner lets data-bound LiveData stop updating when the view is destroyed.
        this.binding = binding
        this.binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The refresh spinner stays on until the sync dialog calls syncComplete back on this
        // fragment.
        binding.swipeRefreshLayout.setOnRefreshListener {
            FirebaseAnalytics.logEvent(EVENT_SYNC_TRIGGERED)
            val dialog = SyncDialogFragment.newInstance(true).apply { setListener(this@JobsFragment) }
            dialog.show(requireActivity().supportFragmentManager, "SYNC_DIALOG_FRAGMENT_TAG")
        }

        val rv = binding.jobsListRecyclerView
        rv.setHasFixedSize(true)
        rv.layoutManager = LinearLayoutManager(rv.context)

        rv.adapter = JobsListAdapter(requireActivity()).apply {
            setListeners(this@JobsFragment, this@JobsFragment, this@JobsFragment)
        }
        // Must come after the adapter is assigned, because jobsAdapter reads it from the
        // RecyclerView.
        ItemTouchHelper(SwipeCardViewCallback(jobsAdapter))
                .attachToRecyclerView(binding.jobsListRecyclerView)
    }

    override fun onStart() {
        super.onStart()
        FirebaseAnalytics.logNavigation(JOBS_PAGE)
        // The observers are added here and removed in onStop, so each start and stop pair leaves
        // at most one observer on each LiveData.
        observeJobs()
        jobsViewModel.refreshTasks()
        observeJobNetworkProgress()

        // While the fragment is stopped, broadcasts are missed; the refreshTasks call in onStart
        // covers changes made in the meantime.
        LocalBroadcastManager
                .getInstance(requireContext())
                .registerReceiver(updateJobsReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        removeObservers()

        LocalBroadcastManager
                .getInstance(requireContext())
                .unregisterReceiver(updateJobsReceiver)
    }

    override fun onDownloadJobClicked(jobId: Long) {
        jobsViewModel.startPackBackTaskDownload(jobId)
    }

    override fun launchJobIntent(intent: Intent) {
        try {
            // A null context ends the method without launching, an intent that no app resolves is
            // dropped silently, and launch failures are only logged at debug level.
            if (intent.resolveActivity(context?.packageManager ?: return) != null) {
                startActivity(intent)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun onOpenJobClicked(job: IJobDisplayData) {
        // The event parameter's key is the job type's string form and its value is the job name.
        FirebaseAnalytics.logEvent("TASK_OPENED",
                mapOf(job.jobType.toString() to job.jobName))
        // Jobs with no type, or a type other than pack-back or pack-out, are not opened.
        job.jobType?.let {
            when (it) {
                JobType.PACK_BACK -> openPackBackTask(job)
                JobType.PACK_OUT -> preOpenPackOutTask(job)
                else -> Unit
            }
        }
    }

    override fun onUploadSwipe(jobId: Long) {
        // Only Normal or UploadError jobs get an upload confirmation; jobs already uploading,
        // queued or scheduled show a toast; a missing task or any other status does nothing.
        val task = jobsViewModel.getPackOutTask(jobId)
        when (task?.status) {
            TaskStatus.Normal, TaskStatus.UploadError -> {
                val confirmationDialog = ConfirmUploadDialogBuilder(requireContext())
                        .setConfirmAction {
                            jobsViewModel.startPackOutTaskUpload(task._id)
                        }.build()

                confirmationDialog.show()
            }
            TaskStatus.Uploading, TaskStatus.Queued, TaskStatus.Scheduled -> showMessage(R.string.upload_in_progress)
            else -> Unit
        }
    }

    /**
     * Deletion runs only once the undo snackbar is dismissed, and each job type is given its own
     * file-path helper.
     */
    override fun onSnackbarDismissDelete(deletedJob: IJobDisplayData) {
        deletedJob.jobType?.let {
            when (it) {
                JobType.PACK_BACK -> jobsViewModel.deletePackBackTask(deletedJob.id, packBackFileUtil)
                JobType.PACK_OUT -> jobsViewModel.deletePackOutTask(deletedJob.id, filePathUtil = packOutFileUtil)
                else -> Unit
            }
        }
    }

    override fun syncComplete() {
        jobsViewModel.refreshTasks()
        // Ends the spinner started by pull-to-refresh.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    private fun showUserAccount() {
        val myAccountIntent = Intent(context, MyAccountActivity::class.java)
        startActivity(myAccountIntent)
    }

    private fun openPackBackTask(data: IJobDisplayData) {
        jobsViewModel.updateOpenCountByOne(data)
        val packBackTaskIntent = Intent(activity, PackBackActivity::class.java)
        packBackTaskIntent.putExtra("pack_back_task", jobsViewModel.getPackBackTask(data.id))
        startActivity(packBackTaskIntent)
    }

    /**
     * A pack-out job's status picks the action: uploading or queued shows a toast, an upload error
     * offers a retry, scheduled offers a cancel, and Normal opens the task. A missing task or any
     * other status does nothing, and unlike a swipe, a scheduled job offers a cancel here rather
     * than a toast.
     */
    private fun preOpenPackOutTask(data: IJobDisplayData) {
        val packOutTask = jobsViewModel.getPackOutTask(data.id)
        when (packOutTask?.status) {
            TaskStatus.Uploading, TaskStatus.Queued -> showMessage(R.string.upload_in_progress)
            TaskStatus.UploadError -> {
                val retryDialog = RetryUploadDialogBuilder(requireContext())
                        .setConfirmAction {
                            jobsViewModel.startPackOutTaskUpload(packOutTask._id)
                        }.build()

                retryDialog.show()
            }
            TaskStatus.Scheduled -> {
                val cancelDialog = CancelUploadDialogBuilder(requireContext())
                        .setCancelAction { jobsViewModel.attemptCancelPackOutUpload(packOutTask._id) }
                        .build()

                cancelDialog.show()
            }
            // A null job code is passed on as an empty string.
            TaskStatus.Normal -> openPackOutTask(packOutTask._id, packOutTask.jobCode ?: "", data)
            else -> Unit
        }
    }

    private fun openPackOutTask(taskId: Long, jobCode: String, data: IJobDisplayData) {
        jobsViewModel.updateOpenCountByOne(data)
        // The shared helper is pointed at this task before it is placed in the intent, so
        // TaskActivity receives it set to the task being opened.
        packOutFileUtil.setTaskID(taskId)

        val packOutTaskIntent = Intent(activity, TaskActivity::class.java)
        packOutTaskIntent.putExtra("TaskIdKey", taskId)
        packOutTaskIntent.putExtra("JobCodeKey", jobCode)
        packOutTaskIntent.putExtra("FilePathUtilIntentKey", packOutFileUtil)

        startActivity(packOutTaskIntent)
    }

    private fun addTask() {
        // The result comes back in onActivityResult under ADD_TASK_REQUEST_CODE.
        startActivityForResult(Intent(activity, JobInfoEditActivity::class.java), ADD_TASK_REQUEST_CODE)
    }

    // Replaces the item's view with a button so a long press can trigger a separate action
    private fun MenuItem.onMenuItemLongClick(menu: Menu, onLongClick: (() -> Boolean)? = null) {
        // The button uses the item's own icon with no background, so it looks like the plain menu
        // icon.
        val button = ImageButton(requireContext())
        button.setImageDrawable(icon)
        button.background = null
        actionView = button

        actionView?.setOnLongClickListener {
            return@setOnLongClickListener onLongClick?.let { it() } ?: false
        }

        // A short press is forwarded to the menu as a normal selection of the same item id, so
        // replacing the action view keeps the usual behaviour.
        actionView?.setOnClickListener {
            menu.performIdentifierAction(itemId, 0)
        }
    }

    /**
     * Runs once CreateInRepository has stored the new task. It opens TaskActivity with a fresh
     * FilePathUtil for the new id and flags the job-info landing page; if the fragment has no
     * activity, nothing opens.
     */
    override fun createCompleted(entity: TaskEntity, taskId: Long) {
        val context = activity
        if (context != null) {
            val fileUtil = FilePathUtil(context)
            fileUtil.setTaskID(taskId)

            val taskActivityIntent = Intent(activity, TaskActivity::class.java).apply {
                putExtra("TaskIdKey", taskId.toLong())
                putExtra("JobCodeKey", entity?.jobCode)
                putExtra("FilePathUtilIntentKey", fileUtil)
                putExtra("JobInfoIsLandingPage", true)
            }
            startActivity(taskActivityIntent)
        }
    }

    private fun showMessage(message: Int) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    private fun observeJobs() {
        // Null emissions are ignored, so the adapter keeps its previous list.
        jobsViewModel.jobs.observe(this, { jobs ->
            jobs?.let { jobsAdapter.setJobs(it) }
        })
    }

    private fun observeJobNetworkProgress() {
        jobsViewModel.jobNetworkProgress.observe(this, { jobProgress ->
            jobProgress?.let {
                jobsAdapter.updateJob(it)
                // The notice shows while an incomplete upload requests it and is dismissed by any
                // other update; the isShown check stops it being shown again on every progress
                // tick.
                if (!it.isComplete && it.showExtendedNotice) {
                    if (!networkActiveSnackBar.isShown) {
                        networkActiveSnackBar.show()
                    }
                } else {
                    networkActiveSnackBar.dismiss()
                }
            }
        })
    }

    private fun removeObservers() {
        jobsViewModel.jobs.removeObservers(this)
        jobsViewModel.jobNetworkProgress.removeObservers(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful add result is handled; a null data intent or a missing TaskKey extra
        // creates nothing.
        if (requestCode == ADD_TASK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val task: Task? = data?.getParcelableExtra("TaskKey")

            task?.let {
                // The DAO is built from the application context rather than the activity.
                val dao = TaskDatabaseDAOFactory
                        .createTaskRepositoryInstance(requireActivity().applicationContext)

                val entity = TaskConverter.convertFromTransferObject(it)
                // Converts the returned Task to an entity and creates it with this fragment as the
                // callback, which leads to createCompleted.
                CreateInRepository(dao, entity, this).run()
            }
        }
    }

    companion object {
        /**
         * Request code used by addTask and checked in onActivityResult.
         */
        private const val ADD_TASK_REQUEST_CODE = 2323
        private const val EVENT_SYNC_TRIGGERED = "Sync Triggered"
        private const val JOBS_PAGE = "Jobs"
        const val TAG = "JobsFragment"
    }
}
