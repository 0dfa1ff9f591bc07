/*
 * Downloads packout tasks from the web API and stores them locally, and delegates packback task
 * downloads to a separate downloader. downloadPackOutTasks runs the API call through the network
 * executor. Only on a success response does it pass the task array to insertTasksIntoDatabase,
 * which writes each task and then that task's rooms. The response is returned unchanged either
 * way.
 */
package com.caldanor.contentstrack.sync.helpers

import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.database.repository.converter.packout.RoomConverter
import com.caldanor.contentstrack.database.repository.converter.packout.TaskConverter
import com.caldanor.contentstrack.model.Task
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.networking.interfaces.ITaskApi
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory
import com.caldanor.contentstrack.repo.packout.IRoomLocalSource
import com.caldanor.contentstrack.repo.packout.ITaskLocalSource
import com.caldanor.contentstrack.service.packback.PackBackTaskDownloader

/**
 * Helper for the task syncing functions
 *
 */

class TaskSyncHelper {
    /**
     * This functions takes the tasks from the calling function, and inserts it in the local room
     * database using the abstracted repositories passed
     *
     */
    private fun insertTasksIntoDatabase(
        tasks: Array<Task>?,
        taskRepository: ITaskLocalSource,
        roomRepository: IRoomLocalSource
    ) {
        // A null content array is skipped, so a successful response with no body inserts nothing.
        tasks?.let { tasksArr ->
            for (task in tasksArr) {
                task.uploadId = ""
                // Each task is inserted ahead of its rooms because the rooms need the local row id
                // returned here.
                val insertedId: Long = taskRepository.insert(TaskConverter.convertFromTransferObject(task))
                // One analytics event is logged per inserted task.
                FirebaseAnalytics.logEvent("TASK_DOWNLOADED")

                task.rooms?.let { list ->
                    for (room in list) {
                        // Rooms are linked through the locally generated task id, which overwrites
                        // whatever taskId they arrived with.
                        room.taskId = insertedId
                        roomRepository.insert(RoomConverter.convertFromTransferObject(room))
                    }
                }
            }
        }
    }

    /**
     * Handles downloading the packback tasks to the app
     *
     */
    fun downloadPackBackTasks(
        executor: NetworkExecutor<ITaskApi>,
        packBackTaskRepository: IPackBackRepositoryFactory
    ): Boolean {
        val packBackTaskDownloader =
            PackBackTaskDownloader(executor, packBackTaskRepository)
        return packBackTaskDownloader.downloadPackBackTasks()
    }

    /**
     * Handles downloading and inserting tasks from the web API, if it was successful
     *
     */
    fun downloadPackOutTasks(
        networkExecutor: NetworkExecutor<ITaskApi>,
        taskRepository: ITaskLocalSource,
        roomRepository: IRoomLocalSource
    ): NetworkResponse<Array<Task>> {
        val response: NetworkResponse<Array<Task>> =
            networkExecutor.execute { downloadPackOutTasks() }
        if (response is NetworkResponse.Success) {
            val tasks: Array<Task>? = response.content
            insertTasksIntoDatabase(tasks, taskRepository, roomRepository)
        }

        return response
    }
}
