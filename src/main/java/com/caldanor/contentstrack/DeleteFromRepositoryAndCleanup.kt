/*
 * Runnable that deletes records by id and then removes their attachment files for the given model
 * type, both on the calling thread.
 */
package com.caldanor.contentstrack

import com.caldanor.contentstrack.database.repository.IDBDeleteable
import com.caldanor.contentstrack.database.util.AttachmentRunnables
import com.caldanor.contentstrack.util.FilePathUtil

class DeleteFromRepositoryAndCleanup(
    private val deletableSource: IDBDeleteable,
    private val objects: List<Long>,
    private val modelType: ModelType,
    private val filePathUtil: FilePathUtil
) : Runnable {
    override fun run() {
        // Database rows go first; if that delete throws, the file cleanup does not run.
        newDeleteFromRepositoryRunnable().run()
        newDeleteFromFilesystemRunnable().run()
    }

    private fun newDeleteFromFilesystemRunnable(): Runnable = AttachmentRunnables.DeleteAttachmentsFromFilesystem(
        filePathUtil, modelType, objects.toLongArray()
    )

    private fun newDeleteFromRepositoryRunnable(): Runnable = DeleteFromRepository(
        deletableSource,
        objects.toLongArray()
    )
}
