package com.caldanor.contentstrack.task_upload

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caldanor.contentstrack.DeleteFromRepositoryAndCleanup
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.TaskDatabaseDAOFactory
import com.caldanor.contentstrack.model.IPackOutTask
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.model.web_api.AttachmentMapping
import com.caldanor.contentstrack.model.web_api.XssAttachmentData
import com.caldanor.contentstrack.networking.NetworkClientFactory
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.ReachabilityManager
import com.caldanor.contentstrack.networking.interfaces.IUploadApi
import com.caldanor.contentstrack.repo.packout.ITaskLocalSource
import com.caldanor.contentstrack.util.FilePathUtil
import app.xss.XssRepository
import app.xss.XssAttachmentRepository
import app.xss.model.XssAttachmentRecord
import app.xss.model.XssRecord
import app.network.api.AttachmentUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.util.UUID

/**
 * Background service to upload one task and its attachments
 */
internal class PackOutTaskUploadService : JobIntentService() {

    companion object {
        private const val MAX_RETRY_ATTEMPTS: Int = 1
        private const val JOB_SERVICE_ID: Int = 4477

        private fun queueTask(context: Context, taskID: Long) {
            val taskRepository: ITaskLocalSource = TaskDatabaseDAOFactory.createTaskRepositoryInstance(context)
            val task: Task? = taskRepository.get(taskID)
            // A task that is already Queued or Uploading is left unchanged, so a second enqueue
            // does not reset an upload in progress. A missing task is ignored here, and the worker
            // logs it later.
            if ((task != null) &&
                (task.status != TaskStatus.Queued && task.status != TaskStatus.Uploading)) {
                task.status = TaskStatus.Queued
                taskRepository.updateTaskStatus(taskID, task.status!!)
            }
        }

        /**
         * Queue a task for upload.
         * @param context Application context
         * @param taskID TaskID to upload
         */
        fun enqueueUpload(context: Context, taskID: Long) {
            queueTask(context, taskID)

            val myIntent: Intent = Intent(context, PackOutTaskUploadService::class.java)
            myIntent.putExtra("TaskIdKey", taskID)
            // JobIntentService expects the same job id for every enqueue of the same service
            // class, so this id stays fixed.
            enqueueWork(context, PackOutTaskUploadService::class.java, JOB_SERVICE_ID, myIntent)
        }
    } // companion object

    private var taskNotifier: TaskNotifier? = null

    /**
     * Adds UploadTaskResponse record to the database
     *
     * @param uploadTaskResponse The UploadTaskResponse which is returned by the server once uploading a task is finished.
     * @return The saved record.
     */
    private fun addXssRecord(
        uploadTaskResponse: XssAttachmentData,
        taskID: Long,
        jobCode: String?,
        xssRepository: XssRepository
    ): XssRecord {

        val xssRecord = XssRecord(
            taskID,
            jobCode,
            uploadTaskResponse.keyId,
            uploadTaskResponse.base64Key,
            uploadTaskResponse.bucket,
            uploadTaskResponse.baseAttachmentPath
        )

        // The record is inserted once per task upload; on a resume the stored record is reused
        // instead.
        xssRepository.insert(xssRecord)

        return xssRecord
    } // addXssRecord(...)

    /**
     * Listeners read the task id from TASK_ID_EXTRA_KEY to tell which task finished.
     */
    private fun broadcastUploadComplete(taskID: Long) {
        val broadcaster: LocalBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        val completeIntent: Intent = Intent("NETWORK_COMPLETE_BROADCAST_ACTION")
        completeIntent.putExtra("TASK_ID_EXTRA_KEY", taskID)
        broadcaster.sendBroadcast(completeIntent)
    }

    /**
     * currentFileIndex and fileCount are sent as Long extras, so receivers must read them with
     * getLongExtra.
     */
    private fun broadcastUploadProgress(taskID: Long, currentFileIndex: Long, fileCount: Long) {

        val broadcaster: LocalBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)

        val progressIntent: Intent = Intent("UPDATE_PROGRESS_BROADCAST_ACTION")
        progressIntent.putExtra("TASK_ID_EXTRA_KEY", taskID)
        progressIntent.putExtra("SHOW_EXTENDED_NOTICE", true)
        progressIntent.putExtra("PROGRESS_KEY_EXTRA_KEY", currentFileIndex)
        progressIntent.putExtra("TOTAL_KEY_EXTRA_KEY", fileCount)
        broadcaster.sendBroadcast(progressIntent)
    } // broadcastUploadProgress(...)

    private fun cleanupTask(taskID: Long, taskRepository: ITaskLocalSource) {
        val filePathUtil = FilePathUtil(this)
        filePathUtil.setTaskID(taskID)
        val deleteFromRepositoryAndCleanup =
            DeleteFromRepositoryAndCleanup(taskRepository, mutableListOf(taskID), ModelType.Task, filePathUtil)
        deleteFromRepositoryAndCleanup.run()
    }

    private fun handleTaskUploadError(
        task: IPackOutTask,
        taskRepository: ITaskLocalSource
    ) {
        task.status = TaskStatus.UploadError
        taskRepository.updateTaskStatus(task._id, task.status!!)
        // This removes any foreground notification before the failure notice is shown.
        stopForeground(true)
        taskNotifier?.notifyTaskUploadFailed()
    }

    private fun uploadTask(taskJson: com.google.gson.JsonObject, executor: NetworkExecutor<IUploadApi>): XssAttachmentData? {
        var uploadTaskResponse: XssAttachmentData? = null
        var attempts = 0
        do {
            val taskUploadResponse: NetworkResponse<XssAttachmentData> =
                executor.execute { uploadTaskWithoutAttachments(taskJson) }
            if (taskUploadResponse is NetworkResponse.Success){
                // A success with an empty body leaves the response null, so the loop runs again.
                // With MAX_RETRY_ATTEMPTS = 1 that allows two tries in all: attempts goes 0 -> 1,
                // then 1 -> 2, which is more than 1, so the loop stops.
                uploadTaskResponse = taskUploadResponse.content ?: run {
                    Timber.w("ResponseBody is null. Expected ${XssAttachmentData::class.java}")
                    null
                } // end of elvis operator code block
            } else if(taskUploadResponse is NetworkResponse.Error)
            {
                Timber.e(taskUploadResponse.exception, taskUploadResponse.message)
                // an error response ends the attempts
                attempts = MAX_RETRY_ATTEMPTS
            } // end of if ... else
            attempts++
        } while ( (uploadTaskResponse == null) && (attempts <= MAX_RETRY_ATTEMPTS) )
        return uploadTaskResponse
    }

    private fun uploadTaskAndCreateXssRecord(
        task: IPackOutTask,
        taskRepository: ITaskLocalSource,
        xssRepository: XssRepository,
        executor: NetworkExecutor<IUploadApi>,
        attachmentRepository: XssAttachmentRepository
    ): XssRecord? {

        // 4.) Run attachment framework verification to ensure task contains valid attachments
        val attachmentVerifier = AttachmentVerifier(this, TaskDatabaseDAOFactory, RoomDatabaseDAOFactory, ItemDatabaseDAOFactory)
        // Broken attachments are removed first, so the JSON and mapping built below refer only to
        // files that still exist.
        attachmentVerifier.removeBrokenAttachments(task._id)

        // 5.) Transform task to json and attachment mapping for first request
        val taskJsonAndAttachmentMappings = TaskJsonAndAttachmentMappingBuilder(this)
            .getTaskJsonAndAttachmentMapping(task as Task)
        // The builder returns an untyped pair; these casts assume its first item is the JSON and
        // its second is the mapping.
        val taskJson = taskJsonAndAttachmentMappings.first as com.google.gson.JsonObject
        val attachmentMapping = taskJsonAndAttachmentMappings.second as AttachmentMapping

        var xssRecord: XssRecord? = null

        // 6.) Upload first (task. no attachments)
        val xssAttachmentData = uploadTask(taskJson, executor)
        if (xssAttachmentData == null) {
            Timber.w("Error getting XssAttachmentData from uploading task json.")
            handleTaskUploadError(task, taskRepository)
        } else if (xssAttachmentData.baseAttachmentPath.isBlank()) {
            Timber.w("Error, BaseAttachmentPath is null or blank. Cannot proceed.")
            handleTaskUploadError(task, taskRepository)
        } else {
            // 7.) Add xssRecord to the database, so its saved with baseAttachmentPath
            xssRecord = addXssRecord(xssAttachmentData, task._id, task.jobCode, xssRepository)
            // 8.) now add records to attachment repository, so that the attachments can be uploaded.
            val mapping = attachmentMapping.getMappings()  // get mapping from attachmentMapping object
            val attachmentRecords: Collection<XssAttachmentRecord> =
                XssAttachmentRecord.Factory.fromLocalMap(mapping, xssAttachmentData.baseAttachmentPath, task._id)
            attachmentRepository.insertAll(*attachmentRecords.toTypedArray())
            // flags holds the number of attachment records created for this upload. For example, 3
            // mapped files give flags = 3.
            xssRecord.flags = attachmentRecords.size // keep track of attachment count
        } // end of if ... else

        return xssRecord
    } // uploadTaskAndCreateXssRecord(...)

    private suspend fun uploadTaskWithAllAttachments(taskID: Long) {
        // 1.) Get all repositories.
        val taskRepository: ITaskLocalSource = TaskDatabaseDAOFactory.createTaskRepositoryInstance(applicationContext)
        val xssRepository = XssRepository.Factory.create(application)
        val attachmentRepository = XssAttachmentRepository.Factory.create(application)
        val apiClient: NetworkClientFactory = NetworkClientFactory.createFactory(applicationContext)
        val executor = apiClient.resolve(IUploadApi::class.java)

        val task: Task? = taskRepository.get(taskID)
        if (task == null) {
            Timber.e(IllegalStateException("Task $taskID does not exist in the database."))
            return
        } // end of if ... else

        taskNotifier?.notifyTaskUploadStarted(task.jobCode)
        // 0 of 0 shows that the upload has started before any count is known; 1 of 1 below marks
        // the end of the task JSON stage.
        broadcastUploadProgress(taskID, 0, 0)

        // 2.) Get a random unique upload id if one doesn't exist yet
        if (task.uploadId.isNullOrBlank()) {
            task.uploadId = UUID.randomUUID().toString()
            // Kept with the task, so a retry completes the upload under the id the task JSON went up with.
            taskRepository.getEntity(taskID)?.let { it.uploadId = task.uploadId; taskRepository.update(it) }
        } // end of if

        // 3.) Set the status of the task
        task.status = TaskStatus.Uploading
        taskRepository.updateTaskStatus(taskID, task.status!!)

        // 4.) Check if this upload is a retry upload. if so, check if uploadReceipt exists for resuming upload.
        var xssRecord: XssRecord? = xssRepository.get(taskID)
        // An existing XssRecord means the task JSON was already accepted on an earlier run, so
        // this resumes at the attachment step instead of uploading the task again.
        if (xssRecord == null) {
            xssRecord = uploadTaskAndCreateXssRecord(task, taskRepository, xssRepository, executor, attachmentRepository)
        } // else - xssRecord exists, so task has already finished uploading, but failed on file upload.
        // This is reached when the upload helper failed and returned null; the status may already
        // have been set to UploadError there, and setting it again is harmless.
        if (xssRecord == null) {
            handleTaskUploadError(task, taskRepository)
            return
        } // end of if ... else

        broadcastUploadProgress(taskID, 1, 1)

        // 9.) Create the needed classes to upload files
        val networkObserver = ReachabilityManager(this)
        val attachmentUploader = AttachmentUploader(
            application, taskNotifier, xssRepository, attachmentRepository, networkObserver, task, executor
        )

        // 10.) Upload the attachments
        val success = attachmentUploader.uploadAttachments(xssRecord)

        if (!success) {
            Timber.w("There were problems uploading the attachments")
            handleTaskUploadError(task, taskRepository)
            return
        } // end of if

        taskNotifier?.notifyTaskUploadSuccess(task.jobCode)
        broadcastUploadComplete(taskID)
        // Cleanup runs only after every attachment succeeded. It deletes the task and its files,
        // so any failure return above keeps the local data for a retry.
        cleanupTask(task._id, taskRepository)
    } // uploadTaskWithAllAttachments(...)

    override fun onHandleWork(intent: Intent) {
        // The notifier is created once and reused for every piece of work this service instance
        // handles.
        if (taskNotifier == null) {
            taskNotifier = TaskNotifier(applicationContext)
        } // end of if

        // -1 marks a missing extra; a valid task id is never expected to be -1.
        val taskID = intent.getLongExtra("TaskIdKey", -1L)
        if (taskID != -1L) {
            // The upload runs on the IO dispatcher because it does network and database work.
            runBlocking(Dispatchers.IO) {
                uploadTaskWithAllAttachments(taskID)
            } // end of runBlocking
        } else {
            Timber.e(IllegalStateException("Must send PackOut TaskId with Intent"))
        } // end of if ... else
    } // onHandleWork(...)

} // class PackOutTaskUploadService
