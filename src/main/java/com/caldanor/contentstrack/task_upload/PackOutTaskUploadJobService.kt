/*
 * Runs scheduled jobs that each carry a task ID and hand that ID to PackOutTaskUploadService. The
 * companion helpers schedule, reschedule and cancel those jobs. scheduleUpload moves an idle or
 * failed task to Scheduled and registers a persisted job that waits for the network type chosen in
 * preferences. The task ID travels in the job extras under TaskIdKey, and pending jobs are found
 * by that extra, not by job ID, both to avoid duplicates and to cancel. rescheduleUploadsInLimbo
 * schedules again any task left Uploading, Queued or Scheduled.
 */
package com.caldanor.contentstrack.task_upload

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.widget.Toast
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.repository.dao.packout.TaskDAO
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.settings.PreferenceReader

class PackOutTaskUploadJobService : JobService() {
    override fun onStartJob(params: JobParameters?) : Boolean {
        val extras = params?.extras
        if (extras != null) {
            // The default of -1 marks a missing extra, and such a job ends without enqueueing
            // anything.
            val taskId = extras.getLong(TaskIdKey, -1)
            if (taskId != -1L) {
                PackOutTaskUploadService.enqueueUpload(this, taskId)
            }
        }

        // The upload itself runs in PackOutTaskUploadService, so the job is finished once the work
        // has been handed off.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false tells the scheduler not to retry the stopped job.
        jobFinished(params, false)
        return false
    }

    companion object {
        private const val TaskIdKey = "TaskIdKey"

        @JvmStatic
        fun attemptCancel(context: Context, id: Long, taskDAO: TaskDAO): Boolean {
            val scheduler = context.getSystemService(JOB_SCHEDULER_SERVICE) as? JobScheduler
            // Here null means no job matched. False means the job was cancelled but the task row
            // could not be reset.
            var success: Boolean? = null
            if (scheduler != null) {
                // getLong without a default gives 0 when the key is absent, so jobs without the
                // extra can match only id 0.
                val matchingJob = scheduler.allPendingJobs.find { it.extras.getLong(TaskIdKey) == id }
                if (matchingJob != null) {
                    scheduler.cancel(matchingJob.id)
                    val taskEntity = taskDAO.getEntity(id)
                    success = if (taskEntity != null) {
                        taskEntity.status = TaskStatus.Normal
                        taskDAO.update(taskEntity) == 1
                    } else {
                        false
                    }
                }

                if (success == null) {
                    Toast.makeText(context, R.string.cannot_cancel_upload, Toast.LENGTH_LONG).show()
                    return false
                }

                return success
            }

            return false
        }


        @JvmStatic
        fun rescheduleUploadsInLimbo(context: Context, taskDAO: TaskDAO)
        {
            // The statuses are passed as ordinals, so the query compares stored integer values.
            val tasks = taskDAO.getTaskByStatusTypes(
                TaskStatus.Uploading.ordinal,
                TaskStatus.Queued.ordinal,
                TaskStatus.Scheduled.ordinal
            )

            val ids = ArrayList<Long>(10)
            for (entity in tasks) {
                ids.add(entity.id)
            }

            for (id in ids) {
                // scheduleUpload skips any task that already has a pending job. This makes a
                // repeat call here harmless for tasks still waiting.
                scheduleUpload(context, id, taskDAO)
            }
        }

        @JvmStatic
        fun scheduleUpload(context: Context, id: Long, taskDAO: TaskDAO)
        {
            val jobContext = context.applicationContext
            val scheduler = jobContext.getSystemService(JOB_SCHEDULER_SERVICE) as? JobScheduler
            // The status update and the scheduling both run only when no job for this task is
            // pending.
            if (scheduler != null && !isJobPending(scheduler, id)) {
                val taskEntity = taskDAO.getEntity(id)
                if (taskEntity != null) {
                    val status = taskEntity.status
                    // Uploading and Queued tasks keep their status. The job is still scheduled
                    // when no task row is found.
                    if (status == TaskStatus.Normal || status == TaskStatus.UploadError) {
                        taskEntity.status = TaskStatus.Scheduled
                        taskDAO.update(taskEntity)
                    }
                }

                val prefs = PreferenceReader(jobContext)
                val networkCapability = if (prefs.isWifiOnlyForUploadsAndPackBack) {
                    JobInfo.NETWORK_TYPE_UNMETERED
                } else {
                    JobInfo.NETWORK_TYPE_ANY
                }

                // The job ID is the low 32 bits of the task ID. The 1 ms minimum latency lets the
                // job run as soon as the network constraint is met, and persistence keeps it
                // across reboots.
                val builder = JobInfo.Builder(id.toInt(), ComponentName(jobContext, PackOutTaskUploadJobService::class.java))
                    .setRequiredNetworkType(networkCapability)
                    .setMinimumLatency(1)
                    .setPersisted(true)
                val bundle = PersistableBundle()
                bundle.putLong(TaskIdKey, id)
                builder.setExtras(bundle)

                scheduler.schedule(builder.build())
            }
        }

        /**
         * The application context is resolved once and then reused for every ID. An empty vararg
         * schedules nothing.
         */
        fun scheduleUploads(context: Context, taskDAO: TaskDAO, vararg taskIds: Long) {
            val applicationContext = context.applicationContext
            for (id in taskIds) {
                scheduleUpload(applicationContext, id, taskDAO)
            }
        }

        /**
         * Checks to see if there is a job currently related to the task Id. This will not prevent creating
         * multiple job schedulers for a taskId, but it will prevent us from trying to schedule the
         * same job twice.
         */
        private fun isJobPending(scheduler: JobScheduler, id: Long): Boolean {
            return scheduler.allPendingJobs.find { it.extras.getLong(TaskIdKey) == id } != null
        }
    }
}
