/*
 * Builds, compares, creates and updates Item records for a room. The item, condition code, item
 * condition code and item change repositories are built once from the factories and passed to the
 * update runnable. Creation runs on the calling thread. Updates are queued on one lazily created
 * background thread, so an attachment copy queued for a live capture finishes before the
 * repository update queued after it. Change checks compare an item field by field with its
 * original. A new item is instead checked against blank values and the category and selector
 * defaults from preferences.
 */
package com.caldanor.contentstrack.util

import android.content.Context

import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.database.repository.converter.packout.ItemConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.database.util.AttachmentRunnables
import com.caldanor.contentstrack.database.util.UpdateItemInRepository
import com.caldanor.contentstrack.jobs.pack_out.item.CreateItemInteractor
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeDAOFactory
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemChangeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemChangeRepositoryFactory
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.repo.replace.IReplaceRepositoryFactory
import com.caldanor.contentstrack.settings.IPreferenceReader

import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class ItemHelper(
  private val _applicationContext: Context,
  private val _factory: ItemDatabaseDAOFactory,
  conditionCodeFactory: IConditionCodeDAOFactory,
  itemChangeFactory: IItemChangeRepositoryFactory,
  private val _replaceFactory: IReplaceRepositoryFactory,
  private val _prefReader: IPreferenceReader
) {

  /**
   * Built once per helper and shared by every update runnable; createItem instead asks _factory
   * for a fresh item repository on each call.
   */
  private val _itemRepository: IItemLocalSource = _factory.createItemRepositoryInstance(_applicationContext)
  private val _conditionCodeRepository: IConditionCodeLocalSource = conditionCodeFactory
    .createConditionCodeRepositoryInstance(
      _applicationContext
    )
  private val _itemConditionCodeRepository: IItemConditionCodeLocalSource = conditionCodeFactory
    .createItemConditionCodeRepositoryInstance(_applicationContext)
  private val _itemChangeRepository: IItemChangeLocalSource = itemChangeFactory.createItemChangeRepository(_applicationContext)

  // Single background thread shared by all update work of this helper
  private val executor: Executor by lazy { Executors.newSingleThreadExecutor() }

  companion object {
    /**
     * Quantity given to every empty item; isItemChanged treats an item still at this quantity as
     * untouched.
     */
    private const val DEFAULT_QTY = 1f
    const val DEFAULT_UNIT = "EA"

    /**
     * Compares normalized codes, so two raw values that CatSelUtil normalizes to the same code
     * count as the same category.
     */
    private fun isCatDifferent(
      newCategory: String?,
      originalCategory: String?
    ): Boolean =
      CatSelUtil.normalizeCatCode(newCategory) != CatSelUtil.normalizeCatCode(originalCategory)

    private fun isSelectorDifferent(
      newSelector: String?,
      originalSelector: String?
    ): Boolean =
      CatSelUtil.normalizeSelCode(newSelector) != CatSelUtil.normalizeSelCode(originalSelector)

    /**
     * Two nulls are equal and one null is not. Category and selector are compared only after every
     * other field matches and the status is not Replace; since statuses must already match, both
     * items are then non-Replace.
     */
    fun equals(
      item1: Item?,
      item2: Item?
    ): Boolean {
      // Starts as different, so when exactly one item is null neither branch changes it and the
      // result is false.
      var areDifferent = true

      // If both items are null they are equal
      if (item1 == null && item2 == null) {
        return true

        // Else, if both items are NOT null, get the difference; otherwise they differ.
      } else if (item1 != null && item2 != null) {
        areDifferent = (
          item2.description != item1.description ||
            item2.comments != item1.comments ||
            item2.status != item1.status ||
            item2.quantity != item1.quantity ||
            item2.displayAttachmentId != item1.displayAttachmentId ||
            item2.brand != item1.brand ||
            item2.model != item1.model ||
            item2.age != item1.age ||
            item2.itemBarcode != item1.itemBarcode ||
            item2.boxBarcode != item1.boxBarcode ||
            !item2.conditionCodeIds.contentEquals(item1.conditionCodeIds)
          )

        // Don't bother to check the category and selector if the status is Replace
        // or if the items are already different.
        if (!areDifferent && item2.status != ItemStatus.Replace) {
          // Compare category and selector by their normalized codes
          areDifferent = isCatDifferent(
            item2.category,
            item1.category
          ) || isSelectorDifferent(
            item2.selector,
            item1.selector
          )
        }
      }

      return !areDifferent
    }
  }

  /**
   * Because the executor has a single thread, a queued attachment copy always runs to completion
   * before the UpdateItemInRepository queued after it starts.
   */
  private fun executeUpdateRunnable(
    originalItem: Item,
    updatedItem: Item,
    liveCapture: Boolean,
    filePathUtil: FilePathUtil
  ) {
    if (liveCapture) {
      // The item id is set on filePathUtil before the copy runnable is built from it.
      filePathUtil.setItemID(updatedItem._id)
      executor.execute(
        AttachmentRunnables.CopyTempImageAttachmentsToModel(
          ModelType.Item,
          filePathUtil,
          _applicationContext
        )
      )
    }

    executor.execute(
      UpdateItemInRepository(
        originalItem,
        updatedItem,
        ItemConverter(),
        _applicationContext,
        _itemRepository,
        _conditionCodeRepository,
        _itemConditionCodeRepository,
        _itemChangeRepository,
        _replaceFactory,
        null
      )
    )
  }

  /**
   * Treats a new item as unchanged only when every listed field still holds its blank value: empty
   * text, quantity 1, attachment -1, age -1 and no condition codes. In that case, unless the item
   * is Replace, the result is whether category or selector differ from cat and sel. Example: a
   * blank non-Replace item whose category matches cat but whose selector differs from sel returns
   * true.
   */
  private fun isItemChanged(
    newItem: Item,
    cat: String?,
    sel: String?
  ): Boolean {
    var areDifferent = true

    // Figure out if the item has changed...
    if (newItem.description.isNullOrEmpty() &&
      newItem.comments.isNullOrEmpty() &&
      newItem.quantity == DEFAULT_QTY &&
      newItem.displayAttachmentId == -1L &&
      newItem.brand.isNullOrEmpty() &&
      newItem.model.isNullOrEmpty() &&
      newItem.age == -1f &&
      newItem.itemBarcode.isNullOrEmpty() &&
      newItem.conditionCodeIds == null
    ) {
      areDifferent = false
    }

    if (!areDifferent && newItem.status != ItemStatus.Replace) {
      // Check the cat and sel
      areDifferent = isCatDifferent(newItem.category, cat) || isSelectorDifferent(newItem.selector, sel)
    }

    return areDifferent
  }

  @JvmOverloads
  fun createEmptyItem(
    defaultStatus: ItemStatus? = null,
    defaultCatCode: String? = null,
    defaultSelCode: String? = null
  ): Item {
    val newItem = Item()
    newItem.addedDate = DateUtil.getOffsetUtcNow()
    newItem._id = -1
    newItem.status = defaultStatus ?: ItemStatus.default(_prefReader.defaultEntryStatus)
    newItem.quantity = DEFAULT_QTY
    newItem.unit = DEFAULT_UNIT
    newItem.displayAttachmentId = -1
    newItem.reportedCostInCents = -1
    newItem.category =
      defaultCatCode ?: if (newItem.status == ItemStatus.Replace) "USR" else _prefReader.defaultCategory
    newItem.selector =
      defaultSelCode ?: if (newItem.status == ItemStatus.Replace) "MISC" else _prefReader.defaultSelector

    return newItem
  }

  /**
   * Stamps room, current user and added date, runs creation synchronously on the calling thread,
   * then writes the returned id back onto newItem.
   */
  fun createItem(
    newItem: Item,
    roomId: Long,
    liveCapture: Boolean,
    filePathUtil: FilePathUtil
  ) {
    newItem.roomId = roomId
    newItem.addedByGuid = UserInfo.current.guid
    newItem.addedByUser = UserInfo.current.name
    newItem.addedDate = DateUtil.getOffsetUtcNow()
    newItem._id = CreateItemInteractor(
      newItem,
      liveCapture,
      _factory.createItemRepositoryInstance(_applicationContext),
      _itemConditionCodeRepository,
      ItemConverter(),
      filePathUtil,
      _applicationContext
    ).createItem()
  }

  /**
   * Copies identity and creation fields from originalItem so the update targets the same record,
   * stamps who modified it and when, and flags whether the description text changed. It then
   * queues the work, so the method returns before the repository is updated.
   */
  fun updateItem(
    originalItem: Item,
    newItem: Item,
    liveCapture: Boolean,
    filePathUtil: FilePathUtil
  ) {
    newItem._id = originalItem._id
    newItem.roomId = originalItem.roomId
    newItem.addedByGuid = originalItem.addedByGuid
    newItem.addedByUser = originalItem.addedByUser
    newItem.addedDate = originalItem.addedDate
    newItem.modifiedByGuid = UserInfo.current.guid
    newItem.modifiedDate = DateUtil.getOffsetUtcNow()
    newItem.descriptionChanged = originalItem.description != newItem.description
    newItem.conditionCodeGuids = originalItem.conditionCodeGuids

    // Don't erase the existing/older attachment if a new one has not been captured/set
    if (newItem.displayAttachmentId == -1L) {
      newItem.displayAttachmentId = originalItem.displayAttachmentId
      newItem.displayAttachmentPath = originalItem.displayAttachmentPath
    }

    executeUpdateRunnable(originalItem, newItem, liveCapture, filePathUtil)
  }

  /**
   * True only for a real status change that enters or leaves Replace; for example, Replace to
   * Replace is false and any other status to Replace is true.
   */
  fun statusChangedToOrFromReplace(
    oldStatus: ItemStatus,
    newStatus: ItemStatus
  ) = (newStatus != oldStatus && (newStatus == ItemStatus.Replace || oldStatus == ItemStatus.Replace))

  /**
   * With an original, this applies the same field checks as equals, but the single expression
   * skips category and selector only when item is Replace. Without an original, item is judged by
   * isItemChanged against the preference default category and selector.
   */
  fun itemsAreDifferent(
    originalItem: Item?,
    item: Item
  ) =
    if (originalItem != null) {
      item.description != originalItem.description ||
        item.comments != originalItem.comments ||
        item.status != originalItem.status ||
        item.quantity != originalItem.quantity ||
        item.displayAttachmentId != originalItem.displayAttachmentId ||
        item.brand != originalItem.brand ||
        item.model != originalItem.model ||
        item.age != originalItem.age ||
        item.itemBarcode != originalItem.itemBarcode ||
        item.boxBarcode != originalItem.boxBarcode ||
        !item.conditionCodeIds.contentEquals(originalItem.conditionCodeIds) ||
        (
          item.status != ItemStatus.Replace &&
            (
              isCatDifferent(item.category, originalItem.category) ||
                isSelectorDifferent(item.selector, originalItem.selector)
              )
          )
    } else {
      isItemChanged(
        item,
        _prefReader.defaultCategory,
        _prefReader.defaultSelector
      )
    }
}
