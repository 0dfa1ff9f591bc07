/*
 * Wraps an item data source, forwards every call to it unchanged, and calls broadcastChange from
 * the base class after each call that writes data. Reads return the delegate's result directly and
 * trigger nothing: the barcode check, the per-item age, quantity, status and barcode lists, and
 * the cursor queries. Each write calls the delegate first and broadcasts second, so a delegate
 * that throws leaves no broadcast. The repositoryChangedIdentifier override returns the
 * ItemRepositoryChanged constant.
 */
package com.caldanor.contentstrack.database.repository.broadcastWrapper.packout

import android.content.Context
import android.database.Cursor

import com.caldanor.contentstrack.database.data.ItemAgeData
import com.caldanor.contentstrack.database.data.ItemQuantityData
import com.caldanor.contentstrack.database.data.ItemStatusData
import com.caldanor.contentstrack.database.entities.ItemEntity
import com.caldanor.contentstrack.database.repository.broadcastWrapper.BaseBroadcastDataSourceWrapper
import com.caldanor.contentstrack.database.util.BulkItemEditParams
import com.caldanor.contentstrack.model.ItemBarcodes
import com.caldanor.contentstrack.repo.packout.IItemLocalSource

class ItemLocalSourceWrapper(
    appContext: Context,
    private val itemLocalSource: IItemLocalSource
) : BaseBroadcastDataSourceWrapper(appContext), IItemLocalSource {

    /**
     * Public constant, so code outside this class can refer to the same string this wrapper
     * reports as its identifier.
     */
    companion object {
        const val ItemRepositoryChanged = "ItemRepositoryChanged"
    }

    override val repositoryChangedIdentifier: String
        get() = ItemRepositoryChanged

    override fun barcodeAlreadyExists(barcode: String?, isGeneratedBarcode: Boolean, itemId: Long): Boolean {
        return itemLocalSource.barcodeAlreadyExists(barcode, isGeneratedBarcode, itemId)
    }

    /**
     * The ids array is spread back into the delegate's vararg. An empty call still reaches
     * broadcastChange, since nothing checks the count.
     */
    override fun deleteAllById(vararg id: Long) {
        itemLocalSource.deleteAllById(*id)
        broadcastChange()
    }

    override fun deleteById(itemId: Long) {
        itemLocalSource.deleteById(itemId)
        broadcastChange()
    }

    override fun getAges(itemIds: Array<Long>): List<ItemAgeData> {
        return itemLocalSource.getAges(itemIds)
    }

    /**
     * The cursor goes to the caller as is. The wrapper neither moves nor closes it, so closing
     * stays with the caller.
     */
    override fun getAllItemsSortByBarcode(startingValue: Long, whereStatement: String?): Cursor {
        return itemLocalSource.getAllItemsSortByBarcode(startingValue, whereStatement)
    }

    override fun getAllItemsSortByContainer(startingValue: Long, whereStatement: String?): Cursor {
        return itemLocalSource.getAllItemsSortByContainer(startingValue, whereStatement)
    }

    override fun getAllItemsSortByRoom(startingValue: Long, whereStatement: String?): Cursor {
        return itemLocalSource.getAllItemsSortByRoom(startingValue, whereStatement)
    }

    override fun getAllItemsSortByStatus(startingValue: Long, whereStatement: String?): Cursor {
        return itemLocalSource.getAllItemsSortByStatus(startingValue, whereStatement)
    }

    override fun getBarcodes(itemIds: Array<Long>): List<ItemBarcodes> {
        return itemLocalSource.getBarcodes(itemIds)
    }

    override fun getItem(itemId: Long): ItemEntity? {
        return itemLocalSource.getItem(itemId)
    }

    override fun getItemEntities(itemId: Long): List<ItemEntity> {
        return itemLocalSource.getItemEntities(itemId)
    }

    /**
     * There are two getItems overloads: this one passes the optional whereStatement through, and
     * the one further down takes only roomId. Neither broadcasts.
     */
    override fun getItems(roomId: Long, whereStatement: String?): Cursor {
        return itemLocalSource.getItems(roomId, whereStatement)
    }

    override fun getOrderedRooms(locationId: Long): Cursor {
        return itemLocalSource.getOrderedRooms(locationId)
    }

    override fun getQuantities(itemIds: Array<Long>): List<ItemQuantityData> {
        return itemLocalSource.getQuantities(itemIds)
    }

    override fun getStatuses(itemIds: Array<Long>): List<ItemStatusData> {
        return itemLocalSource.getStatuses(itemIds)
    }

    override fun getUsedContainerIds(itemId: Long): Cursor {
        return itemLocalSource.getUsedContainerIds(itemId)
    }

    override fun updateDisplayImage(itemId: Long, attachmentId: Long) {
        itemLocalSource.updateDisplayImage(itemId, attachmentId)
        broadcastChange()
    }

    /**
     * params is nullable and is passed on unchecked. The broadcast follows as soon as the delegate
     * returns, whatever it did with null.
     */
    override fun updateItems(itemIds: Array<Long>, params: BulkItemEditParams?) {
        itemLocalSource.updateItems(itemIds, params)
        broadcastChange()
    }

    /**
     * also runs broadcastChange after delete returns, then yields the same count, so a result of 0
     * rows still broadcasts.
     */
    override fun delete(entity: ItemEntity): Int {
        return itemLocalSource.delete(entity).also { broadcastChange() }
    }

    override fun deleteAll(vararg entities: ItemEntity): Int {
        return itemLocalSource.deleteAll(*entities).also { broadcastChange() }
    }

    override fun getItems(roomId: Long): Cursor {
        return itemLocalSource.getItems(roomId)
    }

    override fun insert(entity: ItemEntity): Long {
        return itemLocalSource.insert(entity).also { broadcastChange() }
    }

    /**
     * The id array comes back unchanged from the delegate, and one broadcast runs between the call
     * and the return for the whole batch.
     */
    override fun insertAll(vararg entities: ItemEntity): Array<Long> {
        return itemLocalSource.insertAll(*entities).also { broadcastChange() }
    }

    override fun update(entity: ItemEntity): Int {
        return itemLocalSource.update(entity).also { broadcastChange() }
    }

    override fun updateAll(vararg entities: ItemEntity): Int {
        return itemLocalSource.updateAll(*entities).also { broadcastChange() }
    }
}
