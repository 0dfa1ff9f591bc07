package com.caldanor.contentstrack.service.packback

import com.caldanor.contentstrack.database.repository.converter.packback.PackBackTaskConverter
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory

/**
 * Tracks and cleans up pack back tasks, removing both the stored record and the task's files on
 * disk.
 */
class PackBackStatusHelper(
        factory: IPackBackRepositoryFactory,
        private val fileUtil: IPackBackFileUtil) {

    private val repository = factory.createPackBackTaskRepository()

    private fun retrievePackBacksWaitingForDownload(): List<PackBackTask> {
        return repository.getTasksByStatus(PackBackStatusEnum.WaitingForDownload)
    }

    /**
     * The record is deleted even when the task has no taskId; in that case there is no directory
     * to remove.
     */
    fun deletePackBack(packBack: PackBackTask) {
        repository.delete(arrayOf(packBack._id))
        packBack.taskId?.let {
            val directory = fileUtil.getDirectory(it)
            fileUtil.deleteDirectory(directory)
        }
    }

    /**
     * Keeps only the newest task per job id among tasks waiting for download, deleting older
     * tasks' files and then their records. Example: three tasks for one job keep the latest
     * dateChanged and delete two.
     */
    fun removeDuplicateWaitingTasks() {
        val waiting = retrievePackBacksWaitingForDownload()
        val waitingIds = waiting.map { it._id }.toSet()
        waiting
                .asSequence()
                .distinctBy { it.jobId }
                .map { task ->
                    // get all waiting tasks with this job id newest to oldest.
                    // a task without a job id has no duplicates.
                    task.jobId?.let { jobId ->
                        repository.getTasksByJobId(jobId)
                                .filter { it.id in waitingIds }
                                .sortedByDescending { it.dateChanged }
                    } ?: emptyList()
                }
                .filter { tasks ->
                    tasks.size > 1 // need at least 2 to classify as duplicates
                }
                .map {
                    // we keep the newest task. That is the first one in the list
                    // drop(1) or drop the first one. Everything that remains is a duplicate.
                    it.drop(1)
                }
                .flatten() // combine everything into one list
                .toList() // execute the above sequence
                .also { duplicates ->
                    // delete the files for each of the older tasks
                    for (entity in duplicates) {
                        // Each duplicate is converted first because only the transfer object
                        // exposes taskId, which names the files directory.
                        val task = PackBackTaskConverter().convertToTransferObject(entity)
                        // out with the old
                        task.taskId?.let { taskId ->
                            val directory = fileUtil.getDirectory(taskId)
                            fileUtil.deleteDirectory(directory)
                        }
                    }

                    // now delete the old records.
                    repository.delete(duplicates.map { it.id }.toTypedArray())
                }
    }

    fun retrievePackBackWaitingForDownload(id: Long): PackBackTask? {
        return repository.getTaskByStatusAndId(id, PackBackStatusEnum.WaitingForDownload)
    }

    fun retrieveTotalBytesOfWaitingForDownloadPackBack(packBackTask: PackBackTask): Long {
        return packBackTask.fileSize
    }

    /**
     * Gets the total number of bytes waiting for download.
     * This adds up the file sizes reported by the tasks, not the sizes
     * of files actually downloaded.
     */
    fun retrieveTotalBytesOfWaitingForDownloadPackBacks(): Long{
        // An empty waiting list sums to zero.
        return retrievePackBacksWaitingForDownload().map { it.fileSize }.sum()
    }

    /**
     * Only the stored record changes; the passed task object keeps its old status.
     */
    fun setPackBackStatus(packBack: PackBackTask, status: PackBackStatusEnum) {
        repository.updateTaskStatus(packBack._id, status)
    }
}
