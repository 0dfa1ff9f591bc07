/*
 * Saves one edited item and records how it differs from its earlier state; as a Runnable, it does
 * all of this on whichever thread calls run. run fills in missing replacement codes, writes the
 * item and its condition codes, and diffs the old and updated item against the full condition code
 * list. It then stores that diff as a change record and notifies the optional callback.
 */
package com.caldanor.contentstrack.database.util

import android.content.Context

import com.caldanor.contentstrack.database.entities.ItemChangeEntity
import com.caldanor.contentstrack.database.entities.ItemEntity
import com.caldanor.contentstrack.database.repository.converter.IEntityContentConverter
import com.caldanor.contentstrack.database.repository.converter.packout.ItemChangeConverter
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.web_api.ItemChange
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemChangeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.repo.replace.IReplaceRepositoryFactory
import com.caldanor.contentstrack.util.ItemChangeHelper

class UpdateItemInRepository(
    private val oldItem: Item,
    private val updatedItem: Item,
    private val itemConverter: IEntityContentConverter<ItemEntity, Item>,
    private val appContext: Context,
    private val itemRepo: IItemLocalSource,
    private val conditionCodeRepo: IConditionCodeLocalSource,
    private val itemConditionCodeRepo: IItemConditionCodeLocalSource,
    private val itemChangeRepo: IItemChangeLocalSource,
    private val replaceFactory: IReplaceRepositoryFactory,
    private val callback: IUpdateCompleted?
) : Runnable {

    private val _itemChangeConverter: IEntityContentConverter<ItemChangeEntity, ItemChange> =
        ItemChangeConverter()

    private fun handleMissingCatSelForReplace() {
        val rhelper = ReplaceCatSelHelper(appContext, replaceFactory)
        rhelper.updateItemReplaceCatSelIfNotSet(updatedItem)
    }

    override fun run() {
        // This mutates updatedItem before conversion, so any category or selector filled in is
        // both saved and counted in the diff below.
        handleMissingCatSelForReplace()
        val itemEntity = itemConverter.convertFromTransferObject(updatedItem)
        // The !! turns a null conversion into a NullPointerException, which ends run before
        // condition codes, change records or the callback are touched.
        itemRepo.update(itemEntity!!)

        itemConditionCodeRepo.updateItemConditionCodes(
            updatedItem._id,
            updatedItem.conditionCodeIds
        )

        val conditionCodes = conditionCodeRepo.getAllConditionCodes()
        val changeCaptureUtil = ItemChangeHelper(
            conditionCodes
        )
        val itemChange = changeCaptureUtil.captureDiffOfItem(
            oldItem,
            updatedItem
        )
        val changes = java.util.ArrayList<ItemChangeEntity>()
        changes.add(_itemChangeConverter.convertFromTransferObject(itemChange)!!)
        itemChangeRepo.create(
            changes
        )
        // The callback receives the same updatedItem instance, including any codes filled in
        // above.
        callback?.updateCompleted(updatedItem)
    }

    interface IUpdateCompleted {
        fun updateCompleted(item: Item)
    }

}
