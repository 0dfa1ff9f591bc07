/*
 * Holds the editable state of one pack-out item form as LiveData fields, checks barcodes and
 * descriptions, and saves the result through ItemHelper. The form is filled by loadItem or cleared
 * by resetItem. The UI then edits the fields, and itemFromFields gathers them into an Item that
 * saveItem or updateItem hand to ItemHelper. Category and selector feed two mediators, one giving
 * a combined label and one giving a unit-of-measurement label. Changing status through setStatus
 * can rewrite category and selector. Each verify method returns a pair of a pass flag and a string
 * resource id, with -1 meaning no message.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.entities.ItemAttachmentEntity
import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemChangeRepositoryFactory
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.ItemAttachment
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource
import com.caldanor.contentstrack.repo.packout.IItemLocalSource
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.CurrencyUtil
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ItemHelper
import com.caldanor.contentstrack.util.QuantityFormatter
import timber.log.Timber

/**
 * Repositories, preferences and helpers are created lazily on first use, so no database or
 * preference work happens until a field that needs it is read.
 */
open class ItemDetailsViewModel(application: Application) : AndroidViewModel(application) {
    private val preferenceReader by lazy {
        PreferenceReader(application)
    }

    /**
     * Built once from a resource array whose entries have the form code|label, for example
     * "BX|Box" maps BX to Box. Entries with a blank code or a blank label are left out.
     */
    private val unitsHashMap: HashMap<String, String> by lazy {
        getUnitsOfMeasurement(application.resources.getStringArray(R.array.units_of_measurement))
    }
    /**
     * Each of these preference values is read once on first access, so a preference changed later
     * is not seen by this instance.
     */
    val inventoryCommentsSuggestions: Array<String>? by lazy {
        preferenceReader.inventoryCommentAutoCompleteArray
    }
    val enableItemDescriptionAutoSuggest: Boolean by lazy {
        preferenceReader.enableDescAutoSuggest
    }
    /**
     * Read by resetItem to decide whether the box barcode survives a reset.
     */
    private val rememberLastUsedBoxBarcode: Boolean by lazy {
        preferenceReader.rememberLastUsedBoxId
    }
    /**
     * Read by resetItem to decide whether the current status survives a reset.
     */
    private val rememberLastUsedItemStatus: Boolean by lazy {
        preferenceReader.rememberLastUsedItemStatus
    }

    fun loadItem(roomId: Int) {}

    fun insertRecording(){}

    private fun getUnitsOfMeasurement(unitCodesArray: Array<String>): HashMap<String, String> {
        return HashMap<String, String>().apply {
            unitCodesArray.map {
                val splitArray = it.split('|')
                if (splitArray[0].isNotBlank() && splitArray[1].isNotBlank()) {
                    put(splitArray[0], splitArray[1])
                }
            }
        }
    }

    private val itemHelper: ItemHelper by lazy {
        ItemHelper(
            application,
            itemDatabaseRepositoryFactory,
            conditionCodeDatabaseRepositoryFactory,
            ItemChangeRepositoryFactory(),
            ReplaceDatabaseRepositoryFactory,
            PreferenceReader(
                application
            )
        )
    }

    private val itemRepository: IItemLocalSource by lazy {
        itemDatabaseRepositoryFactory.createItemRepositoryInstance(
            application
        )
    }

    private val itemAttachmentRepository: IItemAttachmentLocalSource by lazy {
        itemDatabaseRepositoryFactory.createItemAttachmentRepositoryInstance(application)
    }

    private val conditionCodeRepository: IConditionCodeLocalSource by lazy {
        conditionCodeDatabaseRepositoryFactory.createConditionCodeRepositoryInstance(application)
    }

    private val selectorRepository: IPriceListSelectorRepository by lazy {
        PriceListRepositoryFactory.createPriceListSelectorRepository(application)
    }

    internal val itemDatabaseRepositoryFactory: ItemDatabaseDAOFactory by lazy {
        ItemDatabaseDAOFactory
    }

    internal val conditionCodeDatabaseRepositoryFactory: ConditionCodeDatabaseDAOFactory by lazy {
        ConditionCodeDatabaseDAOFactory()
    }

    /**
     * This initializer runs during construction, so it reads the preference immediately. It must
     * stay above status, whose initializer uses it.
     */
    private val defaultItemStatus = ItemStatus.default(preferenceReader.defaultEntryStatus)

    /**
     * Loaded synchronously from the condition code repository on first access, with null results
     * dropped. The list is not refreshed afterwards.
     */
    val availableConditionCodes by lazy {
        MutableLiveData(
            ConditionCodeConverter().convertListToTransferObjectList(
                conditionCodeRepository.getAllConditionCodes()
            ).filterNotNull()
        )
    }

    /**
     * Id of the loaded item, or -1 for a new one. verifyItemBarcode passes it so the item's own
     * barcode does not count as a duplicate.
     */
    private var itemId: Long = -1

    /**
     * Copied into every Item built by itemFromFields.
     */
    var roomId: Long = -1

    /**
     * Exposed read-only. This class writes it by casting to MutableLiveData, either through
     * setStatus or directly in loadItem and resetItem.
     */
    val status: LiveData<ItemStatus?> = MutableLiveData<ItemStatus?>(defaultItemStatus)

    /**
     * Does nothing when the status is unchanged. The previous value is captured before the write
     * so resetCatSelByStatus can see which transition happened.
     */
    fun setStatus(newStatus: ItemStatus) {
        if(this.status.value != newStatus){
            val previousStatus = this.status.value
            (this.status as MutableLiveData<ItemStatus?>).value = newStatus
            resetCatSelByStatus(previousStatus, newStatus)
        }
    }
    val description = MutableLiveData<String?>()

    val boxBarcode = MutableLiveData<String?>()

    val itemBarcode = MutableLiveData<String?>()

    val comments = MutableLiveData<String?>()

    val selectedConditionCodes = MutableLiveData<Array<Long>>()

    val category = MutableLiveData<String>(preferenceReader.defaultCategory)

    val selector = MutableLiveData<String>(preferenceReader.defaultSelector)

    val attributes by lazy {
        MutableLiveData<String?>()
    }

    val departmentId by lazy {
        MutableLiveData(-1L)
    }

    val categoryId by lazy {
        MutableLiveData(-1L)
    }

    val subCategoryId by lazy {
        MutableLiveData(-1L)
    }

    /**
     * Created on first access as a mediator over category and selector. It emits only while it has
     * an active observer.
     */
    val catSel: LiveData<String?> by lazy {
        mapCatSel(category, selector)
    }

    val reportedCost = MutableLiveData<String?>()

    val brand = MutableLiveData<String?>()

    val model = MutableLiveData<String?>()

    val quantity = MutableLiveData<String?>()

    /**
     * Gives the display label of the unit for the current category and selector, falling back to
     * the EA label.
     */
    val unitOfMeasurement: LiveData<String?> by lazy {
        mapUnitOfMeasurement(category, selector)
    }

    val age = MutableLiveData<String?>()

    /**
     * -1 and null mean no primary photo. insertPhoto sets both and resetItem clears both.
     */
    var primaryImageId: Long = -1
    var primaryImagePath: String? = null

    var lastBatchAddItem: Item? = null

    private fun mapUnitOfMeasurement(
        categorySource: LiveData<String>,
        selectorSource: LiveData<String>
    ): LiveData<String?> {
        // The captured local variables hold the latest value from each source, so either source
        // changing recomputes with the other's last value. Both start as empty strings until a
        // source emits.
        val result = MediatorLiveData<String?>()
        var categoryValue: String = ""
        var selectorValue: String = ""

        result.addSource(categorySource) { newCategory ->
            categoryValue = newCategory
            mapUnitOfMeasurementValue(categoryValue, selectorValue, result)
        }
        result.addSource(selectorSource) { newSelector ->
            selectorValue = newSelector
            mapUnitOfMeasurementValue(categoryValue, selectorValue, result)
        }

        return result
    }

    private fun mapUnitOfMeasurementValue(
        categoryValue: String,
        selectorValue: String,
        mediatorLiveData: MediatorLiveData<String?>
    ) {
        // A blank category or the MISC selector skips the repository lookup. A lookup that finds
        // no selector, or a unit code missing from the map, also falls back to the EA label. The
        // lookup runs on the thread that delivers LiveData updates.
        if (categoryValue.isNotBlank() && selectorValue != "MISC") {
            val selector = selectorRepository.getSelector(categoryValue, selectorValue)
            mediatorLiveData.value = unitsHashMap[selector?.unitCode] ?: unitsHashMap["EA"]
        } else {
            mediatorLiveData.value = unitsHashMap["EA"]
        }
    }

    /**
     * Works like mapUnitOfMeasurement, but produces a text label instead of a unit.
     */
    private fun mapCatSel(
        categorySource: LiveData<String>,
        selectorSource: LiveData<String>
    ): LiveData<String?> {
        val result = MediatorLiveData<String?>()
        var categoryValue: String = ""
        var selectorValue: String = ""

        result.addSource(categorySource) { newCategory ->
            categoryValue = newCategory
            mapCatSelValue(result, categoryValue, selectorValue)
        }

        result.addSource(selectorSource) { newSelector ->
            selectorValue = newSelector
            mapCatSelValue(result, categoryValue, selectorValue)
        }

        return result
    }

    private fun mapCatSelValue(
        result: MediatorLiveData<String?>,
        categoryValue: String,
        selectorValue: String
    ) {
        // Trim removes the joining space when one part is empty. Category "USR" with selector ""
        // gives "USR", and two empty values give "".
        val combinedCatSel = "$categoryValue $selectorValue".trim()
        result.value = combinedCatSel
    }

    /**
     * Runs only after a real status change from a non-null status. Leaving Replace restores the
     * preference defaults, and entering Replace forces USR and MISC. Any other transition passes
     * null category and selector, which updateCatSel leaves untouched. Every path still clears
     * attributes to "" and the three ids to -1.
     */
    private fun resetCatSelByStatus(previousStatus: ItemStatus?, newStatus: ItemStatus?) {
       if(previousStatus != null && previousStatus != newStatus){
           val (category, selector) = when {
               previousStatus == ItemStatus.Replace -> preferenceReader.defaultCategory to preferenceReader.defaultSelector
               newStatus == ItemStatus.Replace -> "USR" to "MISC"
               else -> null to null
           }

           updateCatSel(
               category,
               selector,
               attributes = "",
               departmentId = -1L,
               categoryId = -1L,
               subcategoryId = -1L
           )
       }
    }

    /**
     * Stores one attachment row through the item attachment repository. It marks images as edited
     * so the later save or update is told about the change.
     */
    fun insertPhoto(
        itemId: Long,
        roomId: Long,
        fileName: String,
        date: String,
        notes: String?,
        type: ItemAttachment.Type,
        fromApi: String?,
        localPath: String?,
        usePhotoAsPrimary: Boolean
    ) {
        val entity = ItemAttachmentEntity(
            id = itemId,
            parentId = roomId,
            fileName = fileName,
            date = date,
            addedByUser = notes,
            type = type,
            comment = fromApi,
            guid = localPath
        )
        val insertedId = itemAttachmentRepository.insert(entity)
        Timber.i("Inserted Image Id: $insertedId")
        hasEditedImages = true

        // The repository's returned id, not the passed itemId, becomes the primary image id.
        if (usePhotoAsPrimary) {
            Timber.i("Made image $insertedId primary")
            this.primaryImageId = insertedId
            this.primaryImagePath = fileName
        }
    }

    /**
     * Passed to ItemHelper by saveItem and updateItem. resetItem clears it.
     */
    var hasEditedImages = false


    /**
     * Copied into Item.hasVoiceMemo by itemFromFields and cleared by resetItem.
     */
    var hasEditedRecordings = false

    /**
     * Builds a new Item from the current field values without changing any field.
     */
    fun itemFromFields(): Item {
        return Item().apply {
            this.roomId = this@ItemDetailsViewModel.roomId
            this.status = this@ItemDetailsViewModel.status.value
            this.description = this@ItemDetailsViewModel.description.value
            // Barcodes are trimmed here and nowhere else in this class.
            this.boxBarcode = this@ItemDetailsViewModel.boxBarcode.value?.trim()
            this.itemBarcode = this@ItemDetailsViewModel.itemBarcode.value?.trim()
            this.comments = this@ItemDetailsViewModel.comments.value
            this.conditionCodeIds = this@ItemDetailsViewModel.selectedConditionCodes.value
            this.category = this@ItemDetailsViewModel.category.value
            this.selector = this@ItemDetailsViewModel.selector.value
            this.attributes = this@ItemDetailsViewModel.attributes.value
            this.departmentId = this@ItemDetailsViewModel.departmentId.value ?: -1L
            this.categoryId = this@ItemDetailsViewModel.categoryId.value ?: -1L
            this.subCategoryId = this@ItemDetailsViewModel.subCategoryId.value ?: -1L
            // A null cost is parsed as an empty string, and the raw text is also kept in
            // reportedCost.
            this.reportedCostInCents = CurrencyUtil.parseAmountToCents(
                this@ItemDetailsViewModel.reportedCost.value ?: "")
            this.reportedCost = this@ItemDetailsViewModel.reportedCost.value
            this.brand = this@ItemDetailsViewModel.brand.value
            this.model = this@ItemDetailsViewModel.model.value
            // Text that does not parse falls back to 1: "2.5" gives 2.5 and "abc" gives 1.0. Age
            // below falls back to 0 the same way.
            this.quantity = this@ItemDetailsViewModel.quantity.value?.toFloatOrNull() ?: 1F
            // The unit code is looked up again from the repository and is null when no selector
            // matches. Unlike unitOfMeasurement, there is no EA fallback here.
            this.unit = selectorRepository.getSelector(this@ItemDetailsViewModel.category.value, this@ItemDetailsViewModel.selector.value)?.unitCode
            this.age = this@ItemDetailsViewModel.age.value?.toFloatOrNull() ?: 0F
            this.hasVoiceMemo = this@ItemDetailsViewModel.hasEditedRecordings
            this.displayAttachmentId = this@ItemDetailsViewModel.primaryImageId
            this.displayAttachmentPath = this@ItemDetailsViewModel.primaryImagePath
        }
    }

    /**
     * Sets itemId so barcode checks exclude this item. Status falls back to the default when the
     * item has none.
     */
    fun loadItem(item: Item) {
        itemId = item._id

        this.description.value = item.description

        (this.status as MutableLiveData<ItemStatus?>).value = item.status ?: defaultItemStatus

        this.boxBarcode.value = item.boxBarcode

        this.itemBarcode.value = item.itemBarcode

        this.comments.value = item.comments

        this.selectedConditionCodes.value = item.conditionCodeIds

        this.brand.value = item.brand

        this.model.value = item.model

        this.quantity.value = QuantityFormatter.format(item.quantity)

        // A float age becomes text such as "0.0".
        this.age.value = item.age.toString()
        this.reportedCost.value = CurrencyUtil.formatCentsToAmount(item.reportedCostInCents)

        // Setting category and selector triggers both mediators when they are observed.
        this.category.value = item.category
        this.selector.value = item.selector
        this.departmentId.value = item.departmentId
        this.categoryId.value = item.categoryId
        this.attributes.value = item.attributes
        this.subCategoryId.value = item.subCategoryId
    }


    /**
     * Clears the form for a new item. An explicit argument wins, then a remembered value where the
     * preference allows it, then the default.
     */
    fun resetItem(
        status: ItemStatus? = null,
        category: String? = null,
        selector: String? = null,
        usrBoxBarcode: String? = null
    ) {
        itemId = -1
        this.primaryImageId = -1
        this.primaryImagePath = null
        hasEditedImages = false
        hasEditedRecordings = false
        (this.status as MutableLiveData<ItemStatus?>).value = status ?: if (rememberLastUsedItemStatus) {
            this.status.value
        } else {
            defaultItemStatus
        }
        this.description.value = null
        this.boxBarcode.value = usrBoxBarcode
            ?: if (rememberLastUsedBoxBarcode) {
                this.boxBarcode.value
            } else {
                null
            }

        this.itemBarcode.value = null

        this.comments.value = null

        this.selectedConditionCodes.value = null
        // Status must already be set above, because category and selector depend on whether it is
        // Replace.
        this.category.value =
            category ?: if (this.status.value == ItemStatus.Replace) {
                "USR"
            } else {
                preferenceReader.defaultCategory
            }

        this.selector.value =
            selector ?: if (this.status.value == ItemStatus.Replace) {
                "MISC"
            } else {
                preferenceReader.defaultSelector
            }

        this.attributes.value = null
        this.departmentId.value = -1L
        this.categoryId.value = -1L
        this.subCategoryId.value = -1L
        this.reportedCost.value = null
        this.brand.value = null
        this.model.value = null
        this.quantity.value = null
        this.age.value = null
    }


    /**
     * The room id for creation comes from filePathUtil, not from the roomId property.
     */
    fun saveItem(filePathUtil: FilePathUtil) {
        val item = itemFromFields()
        itemHelper.createItem(item, filePathUtil.roomID, hasEditedImages, filePathUtil)
    }

    /**
     * A null argument leaves that field unchanged, while an empty string or -1 overwrites it.
     * resetCatSelByStatus relies on this rule.
     */
    open fun updateCatSel(
        category: String? = null,
        selector: String? = null,
        description: String? = null,
        attributes: String? = null,
        departmentId: Long? = null,
        categoryId: Long? = null,
        subcategoryId: Long? = null
    ) {
        category?.let { this.category.value = it }
        selector?.let { this.selector.value = it }
        description?.let { this.description.value = it }
        attributes?.let { this.attributes.value = it }
        departmentId?.let { this.departmentId.value = it }
        categoryId?.let { this.categoryId.value = it }
        subcategoryId?.let { this.subCategoryId.value = it }
    }

    /**
     * ItemHelper receives both the stored original and the item rebuilt from the current fields.
     */
    fun updateItem(originalItem: Item, filePathUtil: FilePathUtil) {
        val item = itemFromFields()
        itemHelper.updateItem(originalItem, item, hasEditedImages, filePathUtil)
    }


    /**
     * Blank input on either side passes. Equal barcodes fail: "A1" and "A1" give false with the
     * box-differs-from-item message.
     */
    fun verifyBarcodesNotEqual(lhs: String, rhs: String): Pair<Boolean, Int> {
        if (lhs.isBlank() || rhs.isBlank()) {
            return Pair(true, -1)
        }
        return Pair(lhs != rhs, if(lhs != rhs) -1 else R.string.box_id_must_be_different_item_id)
    }


    /**
     * A comma marks several box ids. These are refused only when an item barcode is also filled
     * in.
     */
    fun verifyBoxBarcode(barcode: String): Pair<Boolean, Int> {

        if (barcode.isBlank()) {
            return Pair(true,-1)
        }
        if(barcode.contains(",")){
            if(!this.itemBarcode.value.isNullOrBlank()){
                return Pair(false, R.string.no_multiple_box_and_item_ids)
            }
        }

        // Box barcodes are checked with itemId -1, so no item is excluded from the duplicate
        // search.
        if(itemRepository.barcodeAlreadyExists(
                barcode = barcode,
                withItemId = false,
                itemId = -1
            )) {
            return Pair(false, R.string.box_id_in_use_or_different_location)
        }

        return Pair(true, -1)
    }

    /**
     * The current itemId is passed so an edited item does not clash with its own barcode. It is -1
     * for a new item.
     */
    fun verifyItemBarcode(barcode: String): Pair<Boolean, Int> {
        if(barcode.isBlank()) {
            return Pair(true, -1)
        }
        return if (itemRepository.barcodeAlreadyExists(
                barcode = barcode,
                withItemId = true,
                itemId = itemId
            )
        ) {
            Pair(false, R.string.item_id_must_be_unique)
        } else {
            Pair(true, -1)
        }
    }

    /**
     * Length is checked without trimming, so a single space passes. Empty text fails as required,
     * and 501 characters fail as too long.
     */
    fun verifyItemDescription(description: String): Pair<Boolean, Int> {

        return when {
            description.length < MIN_DESCRIPTION_LENGTH -> Pair(false, R.string.description_is_required)
            description.length > MAX_DESCRIPTION_LENGTH -> Pair(
                false,
                R.string.description_not_exceed_500_chars
            )

            else -> Pair(true, -1)
        }
    }


    companion object {
        /**
         * Length limits for the input fields. MAX_REPORTED_COST_LENGTH is not used in this class.
         */
        const val MAX_REPORTED_COST_LENGTH = 15

        /** Maximum allowed value for the reported cost. */
        const val MAX_REPORTED_COST_VALUE = 999999999999.99

        /** Maximum length allowed for the age field. */
        const val MAX_AGE_LENGTH = 9

        /** Maximum length allowed for the Quantity field. */
        const val MAX_QUANTITY_LENGTH = 9

        /** Maximum number of digits allowed after the decimal point in the Quantity field. */
        const val MAX_QUANTITY_DECIMAL_PLACES = 2
        /**
         * Used by verifyItemDescription. Descriptions of 1 to 500 characters pass.
         */
        const val MAX_DESCRIPTION_LENGTH = 500
        private const val MIN_DESCRIPTION_LENGTH = 1
    }
}
