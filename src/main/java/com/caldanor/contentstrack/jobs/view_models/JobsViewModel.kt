/*
 * Gathers pack-out and pack-back tasks from their repositories on background coroutines, merges
 * them into one list with section headers, and publishes it through the jobs LiveData. It also
 * deletes single tasks, starts pack-back downloads, and schedules or cancels pack-out uploads. The
 * progress callback is registered in init and unregistered in onCleared, so it stays attached for
 * the view model's whole lifetime. Progress reports reach onProgress and are republished as
 * jobNetworkProgress, which each transfer start first seeds with a progress object holding only
 * the task id.
 */
package com.caldanor.contentstrack.jobs.view_models

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.caldanor.contentstrack.DeleteFromRepositoryAndCleanup
import com.caldanor.contentstrack.DeletePackBackTaskRunnable
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolderType
import com.caldanor.contentstrack.jobs.view_models.display_data.DisplayTaskConverter
import com.caldanor.contentstrack.jobs.view_models.display_data.HeaderJobDisplayData
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobData
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobDisplayData
import com.caldanor.contentstrack.jobs.view_models.display_data.JobType
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.service.JobNetworkProgress
import com.caldanor.contentstrack.service.JobNetworkProgressCallback
import com.caldanor.contentstrack.service.NetworkProgress
import com.caldanor.contentstrack.service.packback.PackBackDownloadService
import com.caldanor.contentstrack.service.packback.PackBackFileUtil
import com.caldanor.contentstrack.task_upload.PackOutTaskUploadJobService
import com.caldanor.contentstrack.util.FilePathUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class JobsViewModel(application: Application) : AndroidViewModel(application), NetworkProgress.Listener {
    private val _jobs = MutableLiveData<List<IJobData>>()
    private val _jobNetworkProgress = MutableLiveData<JobNetworkProgress>()

    private val packOutTaskRepository = TaskDatabaseDAOFactory.createTaskRepositoryInstance(application)
    internal val packBackTaskRepository = PackBackRepositoryFactory(application).createPackBackTaskRepository()
    private val resources = application.resources

    /**
     * Holds the latest refresh coroutine so that refreshTasks can cancel the previous one before
     * launching another.
     */
    private var getTasksListJob: Job? = null
    private val jobNetworkProgressCallback = JobNetworkProgressCallback()

    val jobs: LiveData<List<IJobData>>
        get() = _jobs

    val jobNetworkProgress: LiveData<JobNetworkProgress> get() = _jobNetworkProgress

    init {
        this.jobNetworkProgressCallback.registerCallback(application, this)
    }

    /**
     * A header goes in only when its section has jobs, and pack-out always comes before pack-back.
     * For example, two pack-out jobs and no pack-back jobs give three items: the pack-out header
     * and those two jobs. Two empty inputs give an empty list.
     */
    internal fun combineTasks(packOutJobs: List<IJobDisplayData>, packBackJobs: List<IJobDisplayData>) : List<IJobData> {
        val allJobs = mutableListOf<IJobData>()

        if (packOutJobs.isNotEmpty()) {
            allJobs.add(HeaderJobDisplayData(
                title = resources.getString(R.string.pack_out),
                viewType = JobViewHolderType.Header
            ))
        }
        allJobs.addAll(packOutJobs)

        if (packBackJobs.isNotEmpty()) {
            allJobs.add(HeaderJobDisplayData(
                title = resources.getString(R.string.pack_back),
                viewType = JobViewHolderType.Header
            ))
        }
        allJobs.addAll(packBackJobs)

        return allJobs
    }

    /**
     * Imported tasks come first and tasks waiting for download follow, each group in its cursor's
     * order.
     */
    internal fun getPackBackTasks() : List<IJobDisplayData> {
        val importedTaskCursor = this.packBackTaskRepository.getTasksCursorByStatus(PackBackStatusEnum.Imported)
        // generateSequence yields the same cursor again after each successful moveToNext, so map
        // must read the current row before the next step. The lazy sequence guarantees this
        // because each element is mapped before the cursor advances.
        val importedJobs = generateSequence {
            if (importedTaskCursor.moveToNext()) importedTaskCursor else null
        }.map { DisplayTaskConverter.convertToDisplayObject(it, JobType.PACK_BACK) }.toList()

        // The cursor is closed only after toList has pulled every row, since the sequence is lazy
        // and would otherwise read a closed cursor.
        importedTaskCursor.close()
        val downloadedTaskCursor = this.packBackTaskRepository.getTasksCursorByStatus(PackBackStatusEnum.WaitingForDownload)
        val downloadedJobs = generateSequence {
            if (downloadedTaskCursor.moveToNext()) downloadedTaskCursor else null
        }.map { DisplayTaskConverter.convertToDisplayObject(it, JobType.PACK_BACK) }.toList()
        downloadedTaskCursor.close()

        val jobs = mutableListOf<IJobDisplayData>()
        jobs.addAll(importedJobs)
        jobs.addAll(downloadedJobs)

        return jobs
    }

    internal fun getPackOutTasks() : List<IJobDisplayData> {
        return this.packOutTaskRepository.getTasks().map {
            DisplayTaskConverter.convertToDisplayObject(it)
        }
    }

    fun getPackOutTask(taskId: Long) : Task? {
        return this.packOutTaskRepository.get(taskId)
    }

    fun getPackBackTask(taskId: Long) : PackBackTask? {
        // The lookup is limited to Imported status, so a task still waiting for download returns
        // null here.
        return this.packBackTaskRepository.getTaskByStatusAndId(taskId, PackBackStatusEnum.Imported)
    }

    /**
     * The deletion runs in GlobalScope rather than a scope tied to this view model, so it can
     * outlive the view model. The caller receives the Job.
     */
    fun deletePackBackTask(taskId: Long, filePathUtil: PackBackFileUtil) = GlobalScope.launch(Dispatchers.Default) {
        DeletePackBackTaskRunnable(_ids = arrayOf(taskId), packBackTaskRepository, filePathUtil).run()
    }

    fun deletePackOutTask(taskId: Long, filePathUtil: FilePathUtil) = GlobalScope.launch(Dispatchers.Default) {
        DeleteFromRepositoryAndCleanup(
            deletableSource = this@JobsViewModel.packOutTaskRepository,
            objects = listOf(taskId),
            modelType = ModelType.Task,
            filePathUtil = filePathUtil
        ).run()
    }

    fun refreshTasks() {
        this.getTasksListJob?.cancel()

        // The two queries run concurrently as async children, and the combine step suspends until
        // both finish. postValue is used because this code runs on the Default dispatcher, not the
        // main thread.
        this.getTasksListJob = GlobalScope.launch(Dispatchers.Default) {
            val packOutJobs = async {
                getPackOutTasks()
            }

            val packBackJobs = async {
                getPackBackTasks()
            }

            val combinedJobs = async {
                combineTasks(packOutJobs.await(), packBackJobs.await())
            }

            _jobs.postValue(combinedJobs.await())
        }
    }

    fun updateOpenCountByOne(job: IJobDisplayData) {
        // The count written is the display object's openCount plus one, so it is based on that
        // snapshot and not on a fresh read from the database. Any other job type leaves both
        // repositories untouched.
        when (job.jobType) {
            JobType.PACK_BACK -> {
                this.packBackTaskRepository.updateOpenCountByOne(job.openCount + 1, job.id)
            }
            JobType.PACK_OUT -> {
                this.packOutTaskRepository.updateOpenCount(job.openCount + 1, job.id)
            }
            else -> {
            }
        }
    }

    // packBack

    fun startPackBackTaskDownload(taskId: Long) {
        // Progress is posted with only the task id before the download starts, so observers can
        // mark that job as busy straight away.
        _jobNetworkProgress.postValue(JobNetworkProgress(id = taskId))
        PackBackDownloadService.start(getApplication(), taskId)
    }

    // packOut

    fun startPackOutTaskUpload(taskId: Long) {
        _jobNetworkProgress.postValue(JobNetworkProgress(id = taskId))

        PackOutTaskUploadJobService.scheduleUpload(
            context = getApplication<Application>(),
            id = taskId,
            taskDAO = ContentsTrackDatabase.getInstance(getApplication<Application>()).taskDAO
        )
    }

    /**
     * Passes on whether the scheduled upload for this id could be cancelled.
     */
    fun attemptCancelPackOutUpload(taskId: Long) : Boolean {
        return PackOutTaskUploadJobService.attemptCancel(
            context = getApplication<Application>(),
            id = taskId,
            taskDAO = ContentsTrackDatabase
                .getInstance(getApplication<Application>())
                .taskDAO
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Unregistering here matches the registration in init, so no progress reaches this view
        // model after it is cleared.
        this.jobNetworkProgressCallback.unregisterCallback(getApplication())
    }

    override fun onProgress(networkProgress: NetworkProgress) {
        // Setting value directly rather than posting requires this callback to run on the main
        // thread. A progress object that is not a JobNetworkProgress sets the value to null.
        _jobNetworkProgress.value = networkProgress as? JobNetworkProgress
    }
}
