/*
 * Counts the notes and the image attachments of one pack-back item. buildResultOrException gets a
 * note repository and an attachment repository from the factory, queries each by the item id, and
 * wraps both counts in a ResultOrException.
 */
package com.caldanor.contentstrack.jobs.pack_back.item

import android.content.Context
import android.util.Pair
import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory

class PackBackItemAttachmentCountLoader(context: Context, private val _itemId: Long, private val _repositoryFactory: IPackBackRepositoryFactory) : AbstractObjectOrExceptionLoader<Pair<Int, Int>>(context) {
    override fun buildResultOrException(): ResultOrException<Pair<Int, Int>> {
        val noteCount = _repositoryFactory.createPackBackItemNoteRepository().getCount(_itemId)
        val imageCount = _repositoryFactory.createPackBackItemAttachmentRepository().getCount(_itemId, ItemAttachment.Type.Image)
        // The first value of the pair is the note count and the second is the image count, so
        // callers read them by position.
        return ResultOrException(Pair(noteCount,imageCount))
    }

    override fun beforeResultCleared(e: ResultOrException<Pair<Int, Int>>?) {}

    override fun doAfterResultsBuilt(e: ResultOrException<Pair<Int, Int>>) {}

}
