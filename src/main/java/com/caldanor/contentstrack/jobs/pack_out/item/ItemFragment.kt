/*
 * Drives one screen for an Item in three modes: editing an existing item, a standard add, and a
 * batch add. The mode and the inputs live in the arguments bundle, and the getters re-read that
 * bundle on every access. Field values live in ItemDetailsViewModel through data binding. Saving
 * validates through the view model's verify methods. It then either sends the item out as a local
 * broadcast in batch mode, or saves or updates it through the view model. The clean, replace and
 * attribute dialogs and the two autocomplete sources report back through the implemented listener
 * interfaces, which call updateCatSel. Images and recordings are launched as activities for a
 * result, sometimes after temp attachments are prepared on a background executor.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.VoiceMemoActivity
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.barcode.BarcodeActivity
import com.caldanor.contentstrack.conditionCodes.ConditionCodesAdapter
import com.caldanor.contentstrack.conditionCodes.ConditionCodesField
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.database.util.AttachmentRunnables.CopyImageAttachmentsToTemp
import com.caldanor.contentstrack.database.util.AttachmentRunnables.DeleteTempImageAttachments
import com.caldanor.contentstrack.database.util.AttachmentRunnables.DeleteTempVoiceMemoAttachments
import com.caldanor.contentstrack.databinding.ItemDetailsLayoutBinding
import com.caldanor.contentstrack.datasource.PriceListDescriptionAutoCompleteDataSource
import com.caldanor.contentstrack.datasource.ReplaceDbDescriptionDataSource
import com.caldanor.contentstrack.datasource.interfaces.ITextAutoCompleteDataSource
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity
import com.caldanor.contentstrack.model.ConditionCode
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.util.AppUtil
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.util.ItemHelper
import com.caldanor.contentstrack.util.MaxDecimalPlacesFilter
import com.caldanor.contentstrack.util.NumericMaxFilter
import com.caldanor.contentstrack.widget.CatSelPicker
import java.util.concurrent.Executors
import kotlin.math.min

class ItemFragment : Fragment(),
    ItemCleanModeFragment.IListener,
    ItemReplaceModeFragment.IListener,
    ItemReplaceAttributesFragment.IListener,
    PriceListDescriptionAutoCompleteDataSource.IPriceListDescriptionItemSelectedListener,
    ReplaceDbDescriptionDataSource.IDescAutoCompleteItemSelectedListener {

    companion object {
        private const val ATTRIBUTE_FRAGMENT_REQUEST_CODE = 23
        private const val BARCODE_REQUEST = 39
        private const val BOX_BARCODE_TYPE = "boxBarcodeType"
        private const val CLEAN_FRAGMENT_REQUEST_CODE = 22
        private const val EVENT_BATCH_ADD_ITEM_COUNT = "Batch Add Item Count"
        private const val IS_ADD_BUNDLE_KEY = "is_add_bundle"
        private const val ITEM_BARCODE_TYPE = "itemBarcodeType"
        /**
         * The literal request codes 125 and 126 used by startImageGallery, startVoiceMemo and
         * onActivityResult equal ITEM_IMAGES and ITEM_RECORDINGS.
         */
        const val ITEM_IMAGES = 125
        const val ITEM_RECORDINGS = 126
        /**
         * Same strings as the map keys written literally in logBatchAddEvent and save.
         */
        const val PARAM_ITEM_COUNT = "Item Count"
        const val PARAM_ITEM_STATUS = "Status"
        private const val REPLACE_FRAGMENT_REQUEST_CODE = 23
        private const val SAVE_CHANGES_SHOWING_KEY = "SaveChangesShowing"
        private const val SWITCH_TO_BATCH_MODE_SHOWING_KEY = "SwitchToBatchModeShowing"
        const val TAG = "ItemFragment"

        @JvmStatic
        fun newInstance(item: Item?, filePathUtil: FilePathUtil?, batchMode: Boolean): ItemFragment {
            return ItemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EditItem", item)
                    putParcelable("FilePathUtilIntentKey", filePathUtil)
                    putBoolean(IS_ADD_BUNDLE_KEY, item == null)
                    putBoolean("ItemBatchMode", batchMode)
                }
            }
        }
    }

    private lateinit var binding: ItemDetailsLayoutBinding

    private var _saveChangesDialog: AlertDialog? = null
    private var _switchToBatchModeDialog: AlertDialog? = null

    /**
     * Read from the arguments on every access, not cached. The paths that save, update or touch
     * attachments dereference it with !!, so those paths need it to be supplied.
     */
    private val filePathUtil: FilePathUtil?
        get() = requireArguments().getParcelable("FilePathUtilIntentKey")

    private val originalItem: Item?
        get() = requireArguments().getParcelable("EditItem")

    private var priceListDescriptionDataSource: PriceListDescriptionAutoCompleteDataSource? = null
    private var replaceDbDescriptionDataSource: ReplaceDbDescriptionDataSource? = null

    private val viewModel: ItemDetailsViewModel by viewModels()

    private val isAdd: Boolean
        get() = requireArguments().getBoolean(IS_ADD_BUNDLE_KEY)

    /**
     * Read live from the arguments, so switchToBatchMode can flip it after creation by writing the
     * same key back into the bundle.
     */
    private val isBatchMode: Boolean
        get() = requireArguments().getBoolean("ItemBatchMode")

    private val isSaveChangesDialogShowing: Boolean
        get() = _saveChangesDialog?.isShowing ?: false

    private val isSwitchToBatchModeDialogShowing: Boolean
        get() = _switchToBatchModeDialog?.isShowing ?: false

    /**
     * Edit mode is reported as PAGE_ITEM_EDIT whatever the batch flag is. Batch only changes the
     * label when adding.
     */
    private val eventLogMessage: String
        get() = when {
            isAdd && isBatchMode -> "PAGE_ITEM_BATCH_ADD"
            isAdd -> "PAGE_ITEM_STANDARD_ADD"
            else -> "PAGE_ITEM_EDIT"
        }

    private fun handleBarcodeResult(data: Intent?) {
        // A null result intent is ignored. Any type other than BOX_BARCODE_TYPE, including a
        // missing extra, fills the item barcode.
        data?.let {
            val result = data.getStringExtra("barcode")
            val type = data.getStringExtra("barcodeType")
            if (BOX_BARCODE_TYPE == type) {
                binding.boxBarcode.setText(result)
                binding.boxBarcode.requestFocus()
            } else {
                binding.itemBarcode.setText(result)
                binding.itemBarcode.requestFocus()
            }
        }
    }

    /**
     * The && chains short-circuit. validateBarcodes runs only after its single-field check passes,
     * so it never overwrites that field's own error. For example, with a valid description, an
     * invalid box barcode and a valid item barcode, the first validateBarcodes is skipped, the
     * second still runs, and the result is false.
     */
    private fun fieldsAreValid(): Boolean {
        // Description, box barcode and item barcode are all validated so each shows its own error
        val isDescriptionValid = validateDescription()
        val areBoxBarcodesValid = validateBoxBarcode() &&
                validateBarcodes() &&
                isDescriptionValid
        return validateItemBarcode() &&
                validateBarcodes() &&
                areBoxBarcodesValid
    }

    /**
     * Marks images as edited, so later taps on the images button open the gallery directly instead
     * of resetting the temp attachments. The id falls back to -1 when the intent or the extra is
     * missing.
     */
    private fun handleCameraResult(data: Intent?) {
        viewModel.apply {
            hasEditedImages = true
            primaryImageId = data?.getLongExtra("ModelDisplayImageID", -1) ?: -1
            primaryImagePath = data?.getStringExtra("ModelDisplayImagePath")
        }
    }

    /**
     * nextAction runs only when save() reports success, meaning validation passed. In a standard
     * add, a comma in either barcode diverts to the batch-mode question instead of saving. Edits
     * and batch adds skip that check.
     */
    private fun handleSave(nextAction: () -> Unit) {
        when {
            isAdd && !isBatchMode && barcodesContainCommas() -> {
                showSwitchToBatchModeDialog()
            }
            save() -> {
                nextAction()
            }
        }
    }

    private fun handleVoiceRecordingResult(data: Intent?) {
        // Only overwritten on RESULT_OK. A missing intent counts as no change.
        viewModel.hasEditedRecordings = data?.getBooleanExtra(
            "ItemVoiceMemosChanged",
            false
        ) ?: false
    }

    /**
     * Either barcode field may hold several comma-separated codes. A null text counts as no comma.
     */
    private fun barcodesContainCommas() =
        binding.itemBarcode.text?.contains(",") == true ||
                binding.boxBarcode.text?.contains(",") == true

    private fun close() {
        // Does nothing when the fragment is no longer attached to an activity.
        activity?.finish()
    }

    /**
     * Called only after a batch add succeeds, with the count of items that were added.
     */
    private fun logBatchAddEvent(itemCount: Int, status: ItemStatus) {
        FirebaseAnalytics.apply {
            logEvent(
                "ITEM_STATUS",
                hashMapOf("Status" to status.toString(), "Item Count" to itemCount.toString())
            )
            logEvent(
                "ITEM_ADDED_BATCH_ADD",
                mapOf(EVENT_BATCH_ADD_ITEM_COUNT to itemCount.toString())
            )
        }
    }

    /**
     * Observes with viewLifecycleOwner, so this must run after the view exists, which is why
     * onViewCreated calls it.
     */
    private fun observeViewModel() {
        viewModel.apply {
            status.observe(viewLifecycleOwner) {
                observeStatus(it)
            }
            catSel.observe(viewLifecycleOwner) {
                binding.catSel.setCatSel(it.orEmpty())
            }
            subCategoryId.observe(viewLifecycleOwner) {
                binding.brand.setSubCategoryId(it)
            }
            attributes.observe(viewLifecycleOwner) {
                binding.catSel.hasAttributes = !it.isNullOrBlank()
            }
            availableConditionCodes.observe(viewLifecycleOwner) {
                binding.conditionCodes.adapter.setData(it)
            }
            // When a selection changes, the view model is updated from this same adapter's ids,
            // and this observer pushes them back into the adapter.
            selectedConditionCodes.observe(viewLifecycleOwner) {
                binding.conditionCodes.adapter.setSelectedIds(it ?: arrayOf())
            }
        }
    }

    /**
     * The equality check skips work when the status widget already shows this status. Replace
     * status takes descriptions from the replace database. Any other status, null included, uses
     * the price list. Both sources stay null when auto-suggest is off, so the description field
     * gets a null source.
     */
    private fun observeStatus(status: ItemStatus?) {
        if (status != binding.itemStatus.status) {
            val dataSource: ITextAutoCompleteDataSource? = when (status) {
                ItemStatus.Replace -> replaceDbDescriptionDataSource
                else -> priceListDescriptionDataSource
            }
            binding.description.setDataSource(dataSource)
            binding.itemStatus.status = status
        }
    }

    /**
     * Called with isAdd. A standard add clears the fields for the next item. An edit passes false
     * and closes. Batch mode does neither, because the batch save is only broadcast.
     */
    private fun onAfterSave(shouldResetData: Boolean) {
        when {
            shouldResetData && !isBatchMode -> viewModel.resetItem()
            !isBatchMode -> close()
        }
    }

    /**
     * Before the first image edit, the temp image folder is prepared in the background. For an
     * existing item, its attachments are copied in and the gallery starts with the display id the
     * copy reports. For a new item, stale temp images are deleted first. After an edit, the
     * gallery opens directly, so the temp edits are kept.
     */
    private fun onImagesTapped() {
        when {
            !viewModel.hasEditedImages -> Executors.newSingleThreadExecutor().run {
                when {
                    originalItem != null -> {
                        // The item id is set on filePathUtil before the copy task receives it.
                        filePathUtil!!.setItemID(originalItem!!._id)

                        execute(
                            CopyImageAttachmentsToTemp(
                                ModelType.Item,
                                filePathUtil!!,
                                originalItem!!.displayAttachmentId,
                                requireActivity().applicationContext,
                                CopyAttachmentsToTempCallback()
                            )
                        )
                    }
                    else -> {
                        execute(
                            DeleteTempImageAttachments(
                                ModelType.Item,
                                filePathUtil!!.tempDirectoryName,
                                requireActivity().applicationContext,
                                DeleteTempAttachmentsCallback()
                            )
                        )
                    }
                }
            }
            else -> startImageGallery(viewModel.primaryImageId)
        }
    }

    /**
     * Before any recording change, the temp voice memos are cleared in the background, for new and
     * existing items alike. The callback then starts the recorder.
     */
    private fun onRecordingsTapped() {
        when {
            !viewModel.hasEditedRecordings -> Executors.newSingleThreadExecutor().run {
                execute(
                    DeleteTempVoiceMemoAttachments(
                        filePathUtil!!,
                        requireContext(),
                        DeleteTempRecordingsCallback()
                    )
                )
            }
            else -> startVoiceMemo()
        }
    }

    private fun prepareViews() {
        binding.itemStatus.setOnStatusChangeListener {
            viewModel.setStatus(it)
        }

        binding.boxBarcodeScanner.setOnClickListener {
            startBarcodeActivity(BOX_BARCODE_TYPE)
        }

        binding.itemBarcodeScanner.setOnClickListener {
            startBarcodeActivity(ITEM_BARCODE_TYPE)
        }

        // Suggestions come from the view model. A null list gives an empty dropdown.
        binding.notesText.setAdapter(
            ArrayAdapter(
                requireActivity(),
                android.R.layout.simple_dropdown_item_1line,
                viewModel.inventoryCommentsSuggestions ?: arrayOf()
            )
        )

        binding.imagesButton.setOnClickListener {
            onImagesTapped()
        }

        binding.voiceNoteButton.setOnClickListener {
            onRecordingsTapped()
        }

        binding.conditionCodes.adapter = ConditionCodesAdapter(requireActivity())
        binding.conditionCodes.setListener(object : ConditionCodesField.IListener {
            override fun onConditionCodeChooserShown() {
                AppUtil.requestHideKeyboard(requireContext(), requireActivity().currentFocus)
            }

            override fun onSelectedConditionCodesChanged(code: ConditionCode, isSelected: Boolean) {
                // Copies the adapter's whole selection into the view model, not just the single
                // code that changed.
                viewModel.selectedConditionCodes.value = binding.conditionCodes.adapter.getSelectedIds()
            }
        })
        binding.catSel.setListener(object : CatSelPicker.IListener {
            override fun onAttributesTapped() {
                showAttributesDialog()
            }

            override fun onCatSelTapped() {
                showCleanReplaceDialog()
            }
        })

        // Caps the reported cost at 999999999999.99 and limits quantity to two decimal places
        // while the user types.
        binding.reportedCost.filters = arrayOf(NumericMaxFilter(999999999999.99))
        binding.quantity.filters = arrayOf(MaxDecimalPlacesFilter(2))
    }

    /**
     * Returns true whenever validation passes, including in batch mode, where the item is only
     * broadcast and not stored here. Callers use the result to decide whether to close or reset.
     */
    private fun save(): Boolean {
        var isSaveSuccessful = false

        if (fieldsAreValid()) {
            val item = viewModel.itemFromFields()
            val originalItem = originalItem

            when {
                isBatchMode -> sendBatchSaveBroadcast(item)
                else -> {
                    // The status event is logged for every add, and for an edit only when the
                    // status changed. A null status logs an empty string.
                    if (originalItem == null ||
                        item.status != originalItem.status) {
                        FirebaseAnalytics
                            .logEvent(
                                "ITEM_STATUS",
                                mapOf("Status" to (item.status?.name ?: ""))
                            )
                    }
                    val filePathUtil = filePathUtil

                    when (originalItem) {
                        null -> {
                            // Adding a new item. The view model builds it from the fields, which
                            // is why only filePathUtil is passed.
                            viewModel.saveItem(filePathUtil!!)

                            FirebaseAnalytics.logEvent("ITEM_ADDED_STANDARD_ADD")

                            Toast.makeText(
                                requireContext(),
                                R.string.item_added,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else -> {
                            viewModel.updateItem(originalItem, filePathUtil!!)

                            FirebaseAnalytics.logEvent("ITEM_UPDATED")

                            Toast.makeText(
                                requireContext(),
                                R.string.changes_saved,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }

            isSaveSuccessful = true
        }

        return isSaveSuccessful
    }

    /**
     * Hands the built item and the edited-images flag out under the "batch_add_items" action.
     * Nothing is stored by this fragment.
     */
    private fun sendBatchSaveBroadcast(item: Item) {
        LocalBroadcastManager
            .getInstance(requireContext())
            .sendBroadcast(
                Intent("batch_add_items").apply {
                    putExtra("EditItem", item)
                    putExtra("ItemHasEditedImages", viewModel.hasEditedImages)
                }
            )
    }

    /**
     * Lists at most the first five invalid codes, then a "plus others" line for the rest. With 7
     * codes, indices 0 to 4 are listed, followed by plus_others with 2. With 3 codes, indices 0 to
     * 2 are listed and there is no suffix. An empty array would list nothing, but
     * onPostBatchAddItems only calls this when the array is non-empty.
     */
    private fun setInvalidBarcodesMessage(
        invalidBarcodes: Array<String>,
        isItemBarcode: Boolean
    ) {
        val invalidBarcodeCount = invalidBarcodes.size
        val message = StringBuilder()
            .append(resources.getString(R.string.the_following_ids_are_invalid))

        for (i in 0..min(4, invalidBarcodeCount - 1)) {
            message
                .append("\n\t\t")
                .append(invalidBarcodes[i])
        }

        if (invalidBarcodeCount > 5) {
            message
                .append("\n\t\t")
                .append(
                    resources
                        .getString(
                            R.string.plus_others,
                            invalidBarcodeCount - 5
                        )
                )
        }

        when {
            isItemBarcode -> binding.itemBarcode.error = message.toString()
            else -> binding.boxBarcode.error = message.toString()
        }
    }

    /**
     * Called from onAttach and again from switchToBatchMode, so the title follows the current
     * mode.
     */
    private fun setTitle() {
        when {
            isAdd -> requireActivity()
                .setTitle(
                    when {
                        isBatchMode -> R.string.batch_add
                        else -> R.string.add_item
                    }
                )
            else -> requireActivity()
                .setTitle(R.string.edit_item)
        }
    }

    /**
     * Does nothing when detached. A missing subcategory is passed as -1. The dialog is shown with
     * this fragment as its target, under ATTRIBUTE_FRAGMENT_REQUEST_CODE.
     */
    private fun showAttributesDialog() {
        activity
            ?.run {
                val fragment: ItemReplaceAttributesFragment =
                    ItemReplaceAttributesFragment.newInstance(
                        viewModel.subCategoryId.value ?: -1,
                        viewModel.attributes.value
                    ).also {
                        it.setStyle(
                            DialogFragment.STYLE_NORMAL,
                            R.style.AppDialogTheme
                        )

                        it.setTargetFragment(
                            this@ItemFragment,
                            ATTRIBUTE_FRAGMENT_REQUEST_CODE
                        )
                    }

                fragment.show(
                    supportFragmentManager,
                    "replace_attributes_tag"
                )
            }
    }

    /**
     * Replace status opens the id-based replace picker, with -1 for any unset id. Any other
     * status, null included, opens the text-based clean picker.
     */
    private fun showCleanReplaceDialog() {
        activity
            ?.run {
                when (viewModel.status.value) {
                    ItemStatus.Replace -> {
                        ItemReplaceModeFragment.newInstance(
                            viewModel.departmentId.value ?: -1,
                            viewModel.categoryId.value ?: -1,
                            viewModel.subCategoryId.value ?: -1
                        ).also {
                            it.setStyle(
                                DialogFragment.STYLE_NORMAL,
                                R.style.AppDialogTheme
                            )

                            it.setTargetFragment(
                                this@ItemFragment,
                                REPLACE_FRAGMENT_REQUEST_CODE
                            )

                            it.show(
                                supportFragmentManager,
                                "replace_mode_tag"
                            )
                        }
                    }
                    else -> {
                        ItemCleanModeFragment.newInstance(
                            viewModel.category.value,
                            viewModel.selector.value,
                            viewModel.unitOfMeasurement.value
                        ).also {
                            it.setStyle(
                                DialogFragment.STYLE_NORMAL,
                                R.style.AppDialogTheme
                            )

                            it.setTargetFragment(
                                this@ItemFragment,
                                CLEAN_FRAGMENT_REQUEST_CODE
                            )

                            it.show(
                                supportFragmentManager,
                                "clean_mode_tag"
                            )
                        }
                    }
                }
            }
    }

    /**
     * The guard keeps a second dialog from stacking, for example when onActivityCreated restores
     * one. "Yes" saves and then closes. It stays open if validation fails, or if the barcode comma
     * check shows the batch question instead. "No" discards and closes.
     */
    private fun showSaveChangesDialog() {
        if (isSaveChangesDialogShowing) {
            return
        }

        _saveChangesDialog = AlertDialog
            .Builder(
                requireActivity(),
                R.style.AppAltAlertDialogTheme
            )
            .setIconAttribute(
                android.R.attr.alertDialogIcon
            )
            .setTitle(
                R.string.warning
            )
            .setMessage(
                R.string.save_changes
            )
            .setPositiveButton(
                R.string.yes
            ) { _, _ ->
                _saveChangesDialog = null

                handleSave {
                    close()
                }
            }
            .setNegativeButton(
                R.string.no
            ) { _, _ ->
                _saveChangesDialog = null

                close()
            }
            .show()
    }

    /**
     * Either answer saves, and the screen closes only if validation passes. "Yes" flips to batch
     * mode first, so save() broadcasts the item. "No" saves it as a single standard item with the
     * commas kept.
     */
    private fun showSwitchToBatchModeDialog() {
        if (isSwitchToBatchModeDialogShowing) {
            return
        }

        _switchToBatchModeDialog = AlertDialog
            .Builder(
                requireActivity(),
                R.style.AppAltAlertDialogTheme
            )
            .setIconAttribute(
                android.R.attr.alertDialogIcon
            )
            .setTitle(
                R.string.alert
            )
            .setMessage(
                R.string.switch_to_batch_mode
            )
            .setPositiveButton(
                R.string.yes
            ) { _, _ ->
                _switchToBatchModeDialog = null

                switchToBatchMode()

                if (save()) {
                    close()
                }
            }
            .setNegativeButton(
                R.string.no
            ) { _, _ ->
                _switchToBatchModeDialog = null

                if (save()) {
                    close()
                }
            }
            .show()
    }

    /**
     * In batch mode the scanner is asked for continuous scanning.
     */
    private fun startBarcodeActivity(barcodeType: String) {
        Intent(getActivity(), BarcodeActivity::class.java).apply {
            putExtra("barcodeType", barcodeType)
            putExtra("continuous", isBatchMode)

            startActivityForResult(this, BARCODE_REQUEST)
        }
    }

    private fun startImageGallery(primaryImageId: Long) {
        Intent(requireContext(), ImageGalleryActivity::class.java).apply {
            putExtra("ModelTypeIntentKey", ModelType.Item.ordinal)
            putExtra(
                "ModelDisplayImageID",
                primaryImageId
            )

            startActivityForResult(this, 125)
        }
    }

    /**
     * A new item gets item id -1 before filePathUtil is passed to the recorder.
     */
    private fun startVoiceMemo() {
        filePathUtil?.setItemID(
            originalItem?._id ?: -1
        )

        Intent(requireContext(), VoiceMemoActivity::class.java).apply {
            putExtra("FilePathUtilIntentKey", filePathUtil)

            startActivityForResult(this, 126)
        }
    }

    /**
     * Writing the flag back into the arguments changes isBatchMode for every later read. Because
     * the flag lives in the arguments, it also survives recreation of the fragment.
     */
    private fun switchToBatchMode() {
        requireArguments().putBoolean("ItemBatchMode", true)
        setTitle()
    }

    /**
     * A failed check puts its error on the box barcode field. A message id is required whenever
     * the result is invalid, because of the !!.
     */
    private fun validateBarcodes(): Boolean {
        val boxBarcode: String = binding
            .boxBarcode
            .text
            .toString()
            .trim()

        val itemBarcode: String = binding
            .itemBarcode
            .text
            .toString()
            .trim()

        val (isValid: Boolean, message: Int?) = viewModel.verifyBarcodesNotEqual(
            boxBarcode,
            itemBarcode
        )

        if (!isValid) {
            binding.boxBarcode.error = resources.getString(message!!)
        }

        return isValid
    }

    private fun validateBoxBarcode(): Boolean {
        val boxBarcode: String = binding
            .boxBarcode
            .text
            .toString()
            .trim()

        val (isValid: Boolean, message: Int?) = viewModel.verifyBoxBarcode(boxBarcode)

        if (!isValid) {
            binding.boxBarcode.error = resources.getString(message!!)
        }

        return isValid
    }

    private fun validateDescription(): Boolean {
        val description: String = binding
            .description
            .text
            .toString()
            .trim()

        val (isValid: Boolean, message: Int?) = viewModel.verifyItemDescription(description)

        if (!isValid) {
            binding.description.error = resources.getString(message!!)
        }

        return isValid
    }

    private fun validateItemBarcode(): Boolean {
        val itemBarcode: String = binding
            .itemBarcode
            .text
            .toString()
            .trim()

        val (isValid: Boolean, message: Int?) = viewModel.verifyItemBarcode(itemBarcode)

        if (!isValid) {
            binding.itemBarcode.error = resources.getString(message!!)
        }

        return isValid
    }

    /**
     * Re-shows a dialog that was open when the previous instance saved its state. The flags come
     * from onSaveInstanceState.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(SAVE_CHANGES_SHOWING_KEY, false)) {
                showSaveChangesDialog()
            }

            if (savedInstanceState.getBoolean(SWITCH_TO_BATCH_MODE_SHOWING_KEY, false)) {
                showSwitchToBatchModeDialog()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled results are ignored entirely, so the edited-images and edited-recordings flags
        // keep their previous values.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                BARCODE_REQUEST -> handleBarcodeResult(data)

                125 -> handleCameraResult(data)

                126 -> handleVoiceRecordingResult(data)
            }
        }
    }

    /**
     * Sets the title and the options menu early. The two description sources are built only when
     * auto-suggest is enabled, and each reports selections back to this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        setTitle()
        setHasOptionsMenu(true)

        if (viewModel.enableItemDescriptionAutoSuggest) {
            priceListDescriptionDataSource = PriceListDescriptionAutoCompleteDataSource(
                PriceListRepositoryFactory.createPriceListSelectorRepository(context)
            ).also {
                it.setSelectedListener(this)
            }

            replaceDbDescriptionDataSource = ReplaceDbDescriptionDataSource(
                ReplaceDatabaseRepositoryFactory.createDescriptionRepository(context)
            ).also {
                it.setSelectedListener(this)
            }
        }
    }

    /**
     * Compares the fields against a baseline. In batch mode the baseline is the last item passed
     * to onPostBatchAddItems. Otherwise it is the edited item, which is null for a standard add.
     * Any difference, or any image or recording edit, asks whether to save. With no difference and
     * no edits, the screen closes at once.
     */
    fun onCloseRequested() {
        val originalItem = when {
            isBatchMode -> viewModel.lastBatchAddItem
            else -> originalItem
        }

        if (!ItemHelper.equals(
                originalItem,
                viewModel.itemFromFields()
            ) ||
            viewModel.hasEditedRecordings ||
            viewModel.hasEditedImages) {
            showSaveChangesDialog()
        } else {
            close()
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(
            R.menu.standard_save,
            menu
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil
            .inflate(
                inflater,
                R.layout.item_details_layout,
                container,
                false
            )

        binding.apply {
            setViewModel(this@ItemFragment.viewModel)
            setLifecycleOwner(viewLifecycleOwner)
        }

        // Only edit mode preloads the view model. Add mode starts from the view model's own
        // defaults.
        originalItem?.let {
            viewModel.loadItem(it)
        }

        prepareViews()

        return binding.root
    }

    /**
     * The incoming ids shift down one level: categoryId becomes departmentId, subCategoryId
     * becomes categoryId, and serverKey becomes subcategoryId. onItemReplaceModeOk maps its ids
     * the same way.
     */
    override fun onDescAutoCompleteItemSelected(
        categoryId: Long,
        subCategoryId: Long,
        serverKey: Long
    ) {
        viewModel.updateCatSel(
            departmentId = categoryId,
            categoryId = subCategoryId,
            subcategoryId = serverKey
        )
    }

    /**
     * Clean mode is text-based, so attributes are cleared and all three ids are set to -1.
     */
    override fun onItemCleanAttributesOk(
        category: String?,
        selector: String?,
        description: String?,
        unitOfMeasurement: String?
    ) {
        viewModel.updateCatSel(
            category = category,
            selector = selector,
            description = description,
            attributes = "",
            departmentId = -1,
            categoryId = -1,
            subcategoryId = -1
        )
    }

    /**
     * Passes only selector, description and attributes, leaving category and the ids to
     * updateCatSel's other arguments.
     */
    override fun onItemReplaceAttributesOk(
        attributes: String?,
        selector: String?,
        description: String?
    ) {
        viewModel.updateCatSel(
            selector = selector,
            description = description,
            attributes = attributes
        )
    }

    override fun onItemReplaceModeOk(
        categoryId: Long,
        subCategoryId: Long,
        id: Long,
        category: String?,
        selector: String?,
        description: String?,
        hasAttributes: Boolean
    ) {
        viewModel.updateCatSel(
            category = category,
            selector = selector,
            description = description,
            departmentId = categoryId,
            categoryId = subCategoryId,
            subcategoryId = id
        )

        // When the chosen subcategory has attributes, the attribute dialog follows straight away.
        if (hasAttributes) {
            showAttributesDialog()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val isActionSave = item.itemId == R.id.action_save

        return when {
            // A standard add resets the fields after saving. An edit closes.
            isActionSave -> {
                handleSave {
                    onAfterSave(isAdd)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Closes the current cursors of the brand and description autocomplete fields when the
     * fragment pauses.
     */
    override fun onPause() {
        super.onPause()
        binding.brand.closeCurrentCursor()
        binding.description.closeCurrentCursor()
    }

    /**
     * Reports the outcome of a batch save. The last item is recorded first, as onCloseRequested's
     * baseline, even when barcodes were rejected. Rejected barcodes show an error and stop.
     * Otherwise the status event and a count toast follow, image and recording state is cleared,
     * and the item is reloaded for the next batch. A null item leaves the fields untouched.
     */
    fun onPostBatchAddItems(
        itemCount: Int,
        item: Item?,
        invalidBarcodes: Array<String>?,
        isItemBarcode: Boolean
    ) {
        viewModel.lastBatchAddItem = item

        if (!invalidBarcodes.isNullOrEmpty()) {
            setInvalidBarcodesMessage(invalidBarcodes, isItemBarcode)

            return
        }

        item?.let {
            it.status?.let { status ->
                logBatchAddEvent(itemCount, status)
            }

            Toast.makeText(
                requireContext(),
                String.format(
                    getString(R.string.items_added_format),
                    itemCount
                ),
                Toast.LENGTH_SHORT
            ).show()

            viewModel.apply {
                primaryImageId = -1
                primaryImagePath = null

                hasEditedImages = false
                hasEditedRecordings = false

                loadItem(it)
            }
        }
    }

    /**
     * Treated like a clean-mode pick: attributes are cleared and the ids are set to -1.
     */
    override fun onPriceListItemSelected(
        category: String,
        selector: String,
        description: String,
        unitOfMeasurement: String
    ) {
        viewModel.updateCatSel(
            category = category,
            selector = selector,
            description = description,
            attributes = "",
            departmentId = -1,
            categoryId = -1,
            subcategoryId = -1
        )
    }

    /**
     * Stores whether each dialog is open so that onActivityCreated can re-show it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.run {
            putBoolean(
                SAVE_CHANGES_SHOWING_KEY,
                isSaveChangesDialogShowing
            )

            putBoolean(
                SWITCH_TO_BATCH_MODE_SHOWING_KEY,
                isSwitchToBatchModeDialogShowing
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Logged on every start, so returning from the scanner, gallery or recorder logs the page
        // again.
        FirebaseAnalytics.logNavigation(
            eventLogMessage
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    /**
     * Opens the gallery on the display attachment id reported by the copy.
     */
    private inner class CopyAttachmentsToTempCallback :
        CopyImageAttachmentsToTemp.ICopyImageAttachmentsCallback {
        override fun onCopyImageAttachmentsCompleted(displayAttachmentId: Long) {
            startImageGallery(displayAttachmentId)
        }
    }

    private inner class DeleteTempAttachmentsCallback :
        DeleteTempImageAttachments.IDeleteTempImageAttachmentsCallback {
        /**
         * Opens the gallery with whatever primary image id the view model holds.
         */
        override fun onDeleteTempImageAttachmentsCompleted() {
            startImageGallery(viewModel.primaryImageId)
        }
    }

    private inner class DeleteTempRecordingsCallback :
        DeleteTempVoiceMemoAttachments.IDeleteTempVoiceMemoAttachmentsCallback {
        override fun onDeleteTempVoiceMemoAttachmentsCompleted() {
            startVoiceMemo()
        }
    }
}
