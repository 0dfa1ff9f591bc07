/*
 * Applies a bulk edit to items in a background intent and records the changes that took effect. It
 * reads the edit parameters and a file-path helper from the intent and computes per-item diffs
 * using all known condition codes. BulkItemEdit then modifies the items, and only changes whose
 * item ID the result map marks true are saved. The four data sources are created once per service
 * instance and shared by every intent it handles.
 */
package com.caldanor.contentstrack.service

import android.app.IntentService
import android.content.Intent
import com.caldanor.contentstrack.database.repository.converter.packout.ItemChangeConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemChangeRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.util.BulkItemEdit
import com.caldanor.contentstrack.database.util.BulkItemEditParams
import com.caldanor.contentstrack.model.web_api.ItemChange
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ItemChangeHelper

class BulkItemEditService : IntentService("BulkItemEditService") {


    private val packoutItemLocalSource = ItemDatabaseDAOFactory.createItemRepositoryInstance(this)
    private val conditionCodeLocalSource = ConditionCodeDatabaseDAOFactory().createConditionCodeRepositoryInstance(this)
    private val itemConditionCodeLocalSource = ConditionCodeDatabaseDAOFactory().createItemConditionCodeRepositoryInstance(this)
    private val itemChangeLocalSource = ItemChangeRepositoryFactory().createItemChangeRepository(this)

    companion object {
        const val BulkItemEditServiceIntentKey: String = "BulkItemEditService_Intent_key"
    }

    override fun onHandleIntent(intent: Intent?) {
        val bulkItemEditParams: BulkItemEditParams? = intent?.getParcelableExtra(BulkItemEditServiceIntentKey)
        val filePathUtil: FilePathUtil? = intent?.getParcelableExtra("FilePathUtilIntentKey")
        // Both extras are required; if either is missing, the intent ends with nothing edited or
        // written.
        if (bulkItemEditParams != null && filePathUtil != null) {
            val itemChangeHelper = ItemChangeHelper(conditionCodeLocalSource.getAllConditionCodes())
            // Null diffs are dropped first, so only real changes are applied and later saved.
            val itemChanges = itemChangeHelper.getBulkEditDiffs(bulkItemEditParams, packoutItemLocalSource, conditionCodeLocalSource).filterNotNull()
            val bulkItemEditResult = BulkItemEdit().modifyItems(filePathUtil, packoutItemLocalSource, itemConditionCodeLocalSource,
                    bulkItemEditParams, itemChanges)
            val changesSucceeded = arrayListOf<ItemChange>()
            // A change is kept only when the result maps its item ID to true; false or absent
            // drops it. For example, with diffs for items 4 and 7 and a result of {4=true,
            // 7=false}, only item 4's change is saved.
            changesSucceeded.addAll(itemChanges.filter { bulkItemEditResult[it.itemId] == true })
            itemChangeLocalSource.create(ItemChangeConverter().convertListFromTransferObjectList(changesSucceeded))
        }
    }
}
