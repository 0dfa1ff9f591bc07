/*
 * Decorates an IItemAttachmentLocalSource, forwarding every call and following each mutating one
 * with the inherited broadcastChange(). The getters (getAttachments, getImageAttachments,
 * getImageCount, getVoiceMemoById, getVoiceMemos) only return the delegate's result. The
 * temp-related calls each broadcast separately. A caller chaining
 * copyAttachmentsToTempAndGetTempDisplayId, then moveAttachmentsFromTemp, then
 * removeTempAttachments therefore produces three broadcasts, one after each step. Methods with a
 * result keep it in a local and return it after broadcasting.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context
import android.database.Cursor

import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource

class ItemAttachmentLocalSourceBroadcastWrapper(
    appContext: Context,
    private val itemAttachmentLocalSource: IItemAttachmentLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IItemAttachmentLocalSource {

    /**
     * Identifier given to the base class for attachment changes. The getter returns the same
     * literal each time.
     */
    override val repositoryChangedIdentifier: String get() {
        return "ItemAttachmentsChanged"
    }

    /**
     * Although this returns a value, it is treated as a write. The broadcast runs after the
     * delegate's call and before the delegate's Long is returned.
     */
    override fun copyAllAttachmentsAndGetCopyDisplayImageId(toId: Long, keyFieldId: Long, displayImageId: Long): Long {
        val result = itemAttachmentLocalSource.copyAllAttachmentsAndGetCopyDisplayImageId(toId, keyFieldId,displayImageId)
        broadcastChange()
        return result
    }

    /**
     * Broadcasts like every other write here, because nothing in the wrapper treats temp writes
     * differently from others.
     */
    override fun copyAttachmentsToTempAndGetTempDisplayId(itemId: Long, displayImageId: Long): Long {
        val result = itemAttachmentLocalSource.copyAttachmentsToTempAndGetTempDisplayId(itemId,displayImageId)
        broadcastChange()
        return result
    }

    /**
     * The id vararg is spread into the delegate. Called with no ids, it still broadcasts once.
     */
    override fun deleteAllById(vararg id: Long) {
        itemAttachmentLocalSource.deleteAllById(*id)
        broadcastChange()
    }

    override fun deleteById(keyFieldId: Long) {
        itemAttachmentLocalSource.deleteById(keyFieldId)
        broadcastChange()
    }

    override fun getAttachments(transientId: Long): List<ItemAttachmentEntity> {
        return itemAttachmentLocalSource.getAttachments(transientId)
    }

    override fun getImageAttachments(transientId: Long): List<ItemAttachmentEntity> {
        return itemAttachmentLocalSource.getImageAttachments(transientId)
    }

    override fun getImageCount(transientId: Long): Int {
        return itemAttachmentLocalSource.getImageCount(transientId)
    }

    override fun getVoiceMemoById(transientId: Long): ItemAttachmentEntity? {
        return itemAttachmentLocalSource.getVoiceMemoById(transientId)
    }

    /**
     * The Cursor is the delegate's own and is returned without any broadcast.
     */
    override fun getVoiceMemos(transientId: Long): Cursor {
        return itemAttachmentLocalSource.getVoiceMemos(transientId)
    }

    override fun moveAttachmentsFromTemp(newTransientId: Long) {
        itemAttachmentLocalSource.moveAttachmentsFromTemp(newTransientId)
        broadcastChange()
    }

    override fun removeAttachmentById(attachmentId: Long) {
        itemAttachmentLocalSource.removeAttachmentById(attachmentId)
        broadcastChange()
    }

    override fun removeTempAttachments() {
        itemAttachmentLocalSource.removeTempAttachments()
        broadcastChange()
    }

    /**
     * Each of the three temp-removal variants broadcasts independently, so removing images and
     * then voice memos notifies twice.
     */
    override fun removeTempImageAttachments() {
        itemAttachmentLocalSource.removeTempImageAttachments()
        broadcastChange()
    }

    override fun removeTempVoiceMemoAttachments() {
        itemAttachmentLocalSource.removeTempVoiceMemoAttachments()
        broadcastChange()
    }

    override fun updateAttachmentsFromTempToModel(newTransientId: Long) {
        itemAttachmentLocalSource.updateAttachmentsFromTempToModel(newTransientId)
        broadcastChange()
    }

    /**
     * attachmentType is an Int passed through untouched, and its value is not checked here.
     */
    override fun updateAttachmentsOfTypeFromTempToModel(newTransientId: Long, attachmentType: Int) {
        itemAttachmentLocalSource.updateAttachmentsOfTypeFromTempToModel(newTransientId,attachmentType)
        broadcastChange()
    }

    override fun delete(entity: ItemAttachmentEntity): Int {
        val result = itemAttachmentLocalSource.delete(entity)
        broadcastChange()
        return result
    }

    override fun deleteAll(vararg entities: ItemAttachmentEntity): Int {
        val result = itemAttachmentLocalSource.deleteAll(*entities)
        broadcastChange()
        return result
    }

    override fun insert(entity: ItemAttachmentEntity): Long {
        val result = itemAttachmentLocalSource.insert(entity)
        broadcastChange()
        return result
    }

    override fun insertAll(vararg entities: ItemAttachmentEntity): Array<Long> {
        val result = itemAttachmentLocalSource.insertAll(*entities)
        broadcastChange()
        return result
    }

    override fun update(entity: ItemAttachmentEntity): Int {
        val result = itemAttachmentLocalSource.update(entity)
        broadcastChange()
        return result
    }

    override fun updateAll(vararg entities: ItemAttachmentEntity): Int {
        val result = itemAttachmentLocalSource.updateAll(*entities)
        broadcastChange()
        return result
    }
}
