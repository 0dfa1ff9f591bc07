/*
 * A Runnable that, when run, deletes one attachment entity through its DAO and then the file at
 * the given path; nothing happens before run is called.
 */
package com.caldanor.contentstrack.database.repository

import com.caldanor.contentstrack.database.entities.IBaseAttachmentEntity
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO
import java.io.File

class DeleteAttachment<T: IBaseAttachmentEntity>(private val _repo: IBaseAttachmentDAO<T>, private val _objects: T, private val _filePath: String): Runnable {

    private fun deleteFile() {
        File(_filePath).delete()
    }

    private fun removeFromRepository() {
        _repo.delete(_objects)
    }

    override fun run() {
        removeFromRepository()
        deleteFile()
    }

}
