/*
 * Loads the tasks with the given ids and, for each one, deletes its directory and then its record.
 */
package com.caldanor.contentstrack

import com.caldanor.contentstrack.repo.packback.IPackBackTaskLocalSource
import com.caldanor.contentstrack.service.packback.PackBackFileUtil

import timber.log.Timber

class DeletePackBackTaskRunnable(
    private val _ids: Array<Long>,
    private val _taskRepository: IPackBackTaskLocalSource,
    private val _fileUtil: PackBackFileUtil
): Runnable {
    override fun run() {
        // A task with a null taskId skips file cleanup but still has its record deleted.
        _taskRepository.getTasksById(_ids).forEach { task ->
            task.taskId?.let {
                // A failed or partial directory delete is only logged; the record is removed
                // regardless.
                if (!_fileUtil.getDirectory(it).deleteRecursively())
                    Timber.i("Failed to fully delete PackBack Task: $it")
            }
            _taskRepository.delete(task)
        }
    }
}
