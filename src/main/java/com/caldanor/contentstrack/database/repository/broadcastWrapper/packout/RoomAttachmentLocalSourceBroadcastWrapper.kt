/*
 * Forwards each room attachment operation to an IBaseAttachmentDAO for RoomAttachmentEntity. For
 * every operation that changes stored attachments, it calls broadcastChange after the DAO call
 * returns. The temp steps count as changes here: copying to temp, moving from temp, updating from
 * temp to model and removing temp rows. getAttachments, getImageAttachments and getImageCount only
 * pass results back.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context

import com.caldanor.contentstrack.database.entities.RoomAttachmentEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.database.repository.dao.packout.IBaseAttachmentDAO

class RoomAttachmentLocalSourceBroadcastWrapper(
    appContext: Context,
    private val roomAttachmentLocalSource: IBaseAttachmentDAO<RoomAttachmentEntity>
) : BaseBroadcastDataSourceWrapper(appContext), IBaseAttachmentDAO<RoomAttachmentEntity> {

    /**
     * Public, so other code can use the same string that repositoryChangedIdentifier returns
     * below.
     */
    companion object {
        const val RoomAttachmentRepositoryChanged = "RoomAttachmentRepositoryChanged"
    }

    override val repositoryChangedIdentifier: String
        get() = RoomAttachmentRepositoryChanged

    /**
     * This call returns an id, but it also copies data into temp, so it broadcasts. also hands
     * back the delegate's display id unchanged.
     */
    override fun copyAttachmentsToTempAndGetTempDisplayId(roomId: Long, displayAttachmentId: Long): Long {
        return roomAttachmentLocalSource.copyAttachmentsToTempAndGetTempDisplayId(roomId, displayAttachmentId)
            .also { broadcastChange() }
    }

    override fun getAttachments(roomId: Long): List<RoomAttachmentEntity> {
        return roomAttachmentLocalSource.getAttachments(roomId)
    }

    override fun getImageAttachments(roomId: Long): List<RoomAttachmentEntity> {
        return roomAttachmentLocalSource.getImageAttachments(roomId)
    }

    /**
     * Read only: the delegate's count is returned as is, with no broadcast.
     */
    override fun getImageCount(roomId: Long): Int {
        return roomAttachmentLocalSource.getImageCount(roomId)
    }

    override fun moveAttachmentsFromTemp(roomId: Long) {
        roomAttachmentLocalSource.moveAttachmentsFromTemp(roomId)
        broadcastChange()
    }

    /**
     * Broadcasts once the delegate returns, whether or not an attachment with that id existed,
     * since no result is checked.
     */
    override fun removeAttachmentById(attachmentId: Long) {
        roomAttachmentLocalSource.removeAttachmentById(attachmentId)
        broadcastChange()
    }

    override fun removeTempAttachments() {
        roomAttachmentLocalSource.removeTempAttachments()
        broadcastChange()
    }

    override fun removeTempImageAttachments() {
        roomAttachmentLocalSource.removeTempImageAttachments()
        broadcastChange()
    }

    override fun updateAttachmentsFromTempToModel(roomId: Long) {
        roomAttachmentLocalSource.updateAttachmentsFromTempToModel(roomId)
        broadcastChange()
    }

    /**
     * The delegate's row count is returned unchanged, and the broadcast fires even when that count
     * is 0.
     */
    override fun delete(entity: RoomAttachmentEntity): Int {
        return roomAttachmentLocalSource.delete(entity).also { broadcastChange() }
    }

    override fun deleteAll(vararg entities: RoomAttachmentEntity): Int {
        return roomAttachmentLocalSource.deleteAll(*entities).also { broadcastChange() }
    }

    override fun insert(entity: RoomAttachmentEntity): Long {
        return roomAttachmentLocalSource.insert(entity).also { broadcastChange() }
    }

    override fun insertAll(vararg entities: RoomAttachmentEntity): Array<Long> {
        return roomAttachmentLocalSource.insertAll(*entities).also { broadcastChange() }
    }

    override fun update(entity: RoomAttachmentEntity): Int {
        return roomAttachmentLocalSource.update(entity).also { broadcastChange() }
    }

    override fun updateAll(vararg entities: RoomAttachmentEntity): Int {
        return roomAttachmentLocalSource.updateAll(*entities).also { broadcastChange() }
    }
}
