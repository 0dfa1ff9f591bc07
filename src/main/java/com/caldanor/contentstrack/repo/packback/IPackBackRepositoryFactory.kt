package com.caldanor.contentstrack.repo.packback

import com.caldanor.contentstrack.database.repository.dao.packback.IPackBackXssPathsDAO

/**
 * Single place to obtain every returned-items data source, so callers share one construction path.
 */
interface IPackBackRepositoryFactory {
    /** Creates an instance of the PackBack Task Repository*/
    fun createPackBackTaskRepository(): IPackBackTaskLocalSource

    /** Creates an instance of the PackBack Room Repository*/
    fun createPackBackRoomRepository(): IPackBackRoomLocalSource

    /** Creates an instance of the PackBack Item Repository*/
    fun createPackBackItemRepository(): IPackBackItemLocalSource

    /** Creates an instance of the PackBack Marked Returned Repository*/
    fun createPackBackMarkReturnedRepository(): IPackBackMarkReturnedLocalSource

    /** Creates an instance of the PackBack Task Attachment*/
    fun createPackBackTaskAttachmentRepository(): IPackBackTaskAttachmentLocalSource

    /** Creates an instance of the PackBack Room Attachment*/
    fun createPackBackRoomAttachmentRepository(): IPackBackRoomAttachmentLocalSource

    /** Creates an instance of the PackBack Item Attachment*/
    fun createPackBackItemAttachmentRepository(): IPackBackItemAttachmentLocalSource

    /** Creates an instance of the PackBack Item Note*/
    fun createPackBackItemNoteRepository(): IPackBackItemNoteLocalSource

    /** Creates an instance of the XssPaths table */
    fun createPackBackXssPathsRepository(): IPackBackXssPathsDAO
}
