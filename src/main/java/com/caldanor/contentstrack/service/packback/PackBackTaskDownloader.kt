/*
 * Fetches pack-back tasks from the server through the network executor and stores each one
 * locally, together with its xss paths. The Boolean result tells the caller whether there is
 * pack-back work to process: when the server sends tasks they are inserted, and when it sends
 * nothing the answer comes from tasks already stored as WaitingForDownload.
 */
package com.caldanor.contentstrack.service.packback

import com.caldanor.contentstrack.database.repository.converter.packback.PackBackTaskConverter
import com.caldanor.contentstrack.database.repository.dao.packback.IPackBackXssPathsDAO
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.networking.NetworkExecutor
import com.caldanor.contentstrack.networking.interfaces.ITaskApi
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory

class PackBackTaskDownloader(
        private val networkExecutor: NetworkExecutor<out ITaskApi>,
        repositoryFactory: IPackBackRepositoryFactory) {

    private val packBackTaskRepository = repositoryFactory.createPackBackTaskRepository()
    private val xssPathsRepository: IPackBackXssPathsDAO = repositoryFactory.createPackBackXssPathsRepository()
    private val packBackTaskConverter = PackBackTaskConverter()

    fun downloadPackBackTasks(): Boolean {
        val task = networkExecutor.execute {
            getPackBackTasks()
        }

        val packBackTaskDtos = task.content

        // A null content is not an error; the result falls back to the local store and is true
        // only if at least one stored task is still WaitingForDownload.
        if(packBackTaskDtos == null){
            // if nothing came back, then all we need to do is check if
            // we have any stored
            val packBackTasks = packBackTaskRepository
                    .getTasksByStatus(PackBackStatusEnum.WaitingForDownload)
            return packBackTasks.isNotEmpty()
        }
        for (dto in packBackTaskDtos){
            val entity = packBackTaskConverter.convertFromTransferObject(dto)
            // The row id returned by insert is what links the xss paths to this task, so insert
            // must come before create.
            val id = packBackTaskRepository.insert(entity)
            xssPathsRepository.create(id , dto.xssPaths ?: arrayOf())
        }
        // True even when the server returned an empty list, since only a null content triggers the
        // local check.
        return true
    }
}
