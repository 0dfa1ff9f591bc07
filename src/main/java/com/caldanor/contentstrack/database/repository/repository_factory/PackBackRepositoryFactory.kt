/*
 * Supplies every pack-back local source from one context given at construction, so callers pass no
 * context per call. Each method fetches the database through getInstance again and returns one DAO
 * from it. Only the item and task sources are wrapped, with the stored context, in broadcast
 * wrappers; the room, attachment, note, XSS-paths and mark-returned sources are the DAOs
 * themselves.
 */
package com.caldanor.contentstrack.database.repository.repository_factory

import android.content.Context

import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packback.PackBackItemLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.database.repository.broadcastWrapper.packback.PackBackTaskLocalSourceBroadcastWrapper
import com.caldanor.contentstrack.database.repository.dao.packback.IPackBackXssPathsDAO
import com.caldanor.contentstrack.repo.packback.IPackBackItemAttachmentLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackItemLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackItemNoteLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackMarkReturnedLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackRepositoryFactory
import com.caldanor.contentstrack.repo.packback.IPackBackRoomAttachmentLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackRoomLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackTaskAttachmentLocalSource
import com.caldanor.contentstrack.repo.packback.IPackBackTaskLocalSource

/**
 * appContext is kept for the factory's lifetime and reused by every method, both for getInstance
 * and as the wrapper context.
 */
class PackBackRepositoryFactory(private val appContext: Context) : IPackBackRepositoryFactory {
    override fun createPackBackRoomAttachmentRepository(): IPackBackRoomAttachmentLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        return db.packBackRoomAttachmentDAO
    }

    override fun createPackBackRoomRepository(): IPackBackRoomLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        return db.packBackRoomDAO
    }

    /**
     * Wrapped in PackBackItemLocalSourceBroadcastWrapper; each call builds a new wrapper.
     */
    override fun createPackBackItemRepository(): IPackBackItemLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        val ourDAO = db.packBackItemDAO
        return PackBackItemLocalSourceBroadcastWrapper(appContext,ourDAO)
    }

    override fun createPackBackItemAttachmentRepository(): IPackBackItemAttachmentLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        return db.packBackItemAttachmentDAO
    }

    override fun createPackBackItemNoteRepository(): IPackBackItemNoteLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        return db.packBackItemNoteDAO
    }

    /**
     * Like the item source, the task DAO is wrapped rather than returned bare, and each call
     * yields a new wrapper.
     */
    override fun createPackBackTaskRepository(): IPackBackTaskLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        val ourDAO = db.packBackTaskDAO
        return PackBackTaskLocalSourceBroadcastWrapper(appContext,ourDAO)
    }

    override fun createPackBackTaskAttachmentRepository(): IPackBackTaskAttachmentLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        return db.packBackTaskAttachmentDAO
    }

    /**
     * Returns the DAO type IPackBackXssPathsDAO rather than a local-source interface, unlike the
     * other methods here.
     */
    override fun createPackBackXssPathsRepository(): IPackBackXssPathsDAO {
        val db = ContentsTrackDatabase.getInstance(appContext)
        return db.packBackXssPathsDAO
    }

    override fun createPackBackMarkReturnedRepository(): IPackBackMarkReturnedLocalSource {
        val db = ContentsTrackDatabase.getInstance(appContext)
        return db.packBackMarkReturnedDAO
    }
}
