/*
 * Runs the add-item form for object recognition. It binds the layout to a ViewModel shared with
 * the host activity, copies that ViewModel's LiveData into the item-details widgets and writes
 * user edits back into it. Category and selector choices arrive from two description autocomplete
 * sources and three dialog fragments, and all of them end in viewModel.updateCatSel. Barcode
 * scanning and voice recording run as separate activities whose results come back through
 * onActivityResult, routed by request code. The host calls fieldsAreValid before saving, which
 * marks each failing field with an error message.
 */
package com.caldanor.contentstrack.object_recognition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.VoiceMemoActivity
import com.caldanor.contentstrack.barcode.BarcodeActivity
import com.caldanor.contentstrack.conditionCodes.ConditionCodesAdapter
import com.caldanor.contentstrack.conditionCodes.ConditionCodesField
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.databinding.AddItemBottomSheetBinding
import com.caldanor.contentstrack.datasource.PriceListDescriptionAutoCompleteDataSource
import com.caldanor.contentstrack.datasource.ReplaceDbDescriptionDataSource
import com.caldanor.contentstrack.jobs.pack_out.item.ItemCleanModeFragment
import com.caldanor.contentstrack.jobs.pack_out.item.ItemReplaceAttributesFragment
import com.caldanor.contentstrack.jobs.pack_out.item.ItemReplaceModeFragment
import com.caldanor.contentstrack.model.ConditionCode
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.util.AppUtil
import com.caldanor.contentstrack.util.MaxDecimalPlacesFilter
import com.caldanor.contentstrack.util.NumericMaxFilter
import com.caldanor.contentstrack.util.interfaces.fragment.IFragmentResultListener
import com.caldanor.contentstrack.widget.CatSelPicker

/**
 * Listens to both autocomplete sources and all three category dialogs; each dialog is shown with
 * this fragment as its target so it can reach these listener methods.
 */
class ObjectRecognitionAddItemFragment : Fragment(),
    PriceListDescriptionAutoCompleteDataSource.IPriceListDescriptionItemSelectedListener,
    ReplaceDbDescriptionDataSource.IDescAutoCompleteItemSelectedListener,
    ItemCleanModeFragment.IListener,
    ItemReplaceModeFragment.IListener,
    ItemReplaceAttributesFragment.IListener
{
    // Assigned in onCreateView, so reading it earlier, for example in onAttach, throws
    // UninitializedPropertyAccessException.
    private lateinit var binding: AddItemBottomSheetBinding

    // Stays null unless auto-suggest was enabled at attach time; the status observer then hands
    // null to the description field.
    private var priceListDescriptionDataSource: PriceListDescriptionAutoCompleteDataSource? = null
    private var replaceDbDescriptionDataSource: ReplaceDbDescriptionDataSource? = null

    // Set by the host; when it is null the back button does nothing.
    var fragmentResultListener: IFragmentResultListener? = null

    // Scoped to the activity, so the activity and this fragment share one instance; lazy because
    // the activity is only available once the fragment is attached.
    private val viewModel: ObjectRecognitionViewModel by lazy {
        ViewModelProvider(requireActivity()).get(ObjectRecognitionViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read once per attach, so turning the flag on later does not create the sources.
        if (viewModel.enableItemDescriptionAutoSuggest) {
            priceListDescriptionDataSource = PriceListDescriptionAutoCompleteDataSource(PriceListRepositoryFactory.createPriceListSelectorRepository(context))
            priceListDescriptionDataSource?.setSelectedListener(this)
            replaceDbDescriptionDataSource = ReplaceDbDescriptionDataSource(ReplaceDatabaseRepositoryFactory.createDescriptionRepository(context))
            replaceDbDescriptionDataSource?.setSelectedListener(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.add_item_bottom_sheet, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.itemDetailsLayout.viewModel = viewModel
        binding.itemDetailsLayout.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before observeViewModel runs, because the condition-code
        // observers call setData and setSelectedIds on it.
        binding.itemDetailsLayout.conditionCodes.adapter = ConditionCodesAdapter(requireContext())
        observeViewModel()
        setListeners()
    }

    private fun observeViewModel() {
        // Status chooses the suggestion source: Replace uses the replace-database descriptions,
        // and every other status uses the price list.
        viewModel.status.observe(viewLifecycleOwner) { status ->
            val dataSource =
                if (status == ItemStatus.Replace) {
                    replaceDbDescriptionDataSource
                } else {
                    priceListDescriptionDataSource
                }
            binding.itemDetailsLayout.description.setDataSource(dataSource)
            // Writes to the widget only when the value differs, so the widget is not reset to the
            // value it already shows, which could otherwise feed back through its change listener
            // into setStatus.
            if (binding.itemDetailsLayout.itemStatus.status != status) {
                binding.itemDetailsLayout.itemStatus.status = status
            }
        }

        // A null catSel is shown as an empty string.
        viewModel.catSel.observe(viewLifecycleOwner) { catSel ->
            binding.itemDetailsLayout.catSel.setCatSel(catSel.orEmpty())
        }

        viewModel.subCategoryId.observe(viewLifecycleOwner) { subCategoryId ->
            binding.itemDetailsLayout.brand.setSubCategoryId(subCategoryId)
        }

        // Null, empty or whitespace-only attributes such as "  " all give hasAttributes = false.
        viewModel.attributes.observe(viewLifecycleOwner) { attributes ->
            binding.itemDetailsLayout.catSel.hasAttributes = attributes != null && attributes.isNotBlank()
        }

        viewModel.availableConditionCodes.observe(viewLifecycleOwner) { availableConditionCodes ->
            binding.itemDetailsLayout.conditionCodes.adapter.setData(availableConditionCodes)
        }

        // A null selection becomes an empty array, which clears every selected code.
        viewModel.selectedConditionCodes.observe(viewLifecycleOwner) { selectedConditionCodes ->
            binding.itemDetailsLayout.conditionCodes.adapter.setSelectedIds(selectedConditionCodes ?: arrayOf())
        }
    }

    private fun setListeners() {
        binding.itemDetailsLayout.itemStatus.setOnStatusChangeListener { status ->
            viewModel.setStatus(status)
        }

        binding.itemDetailsLayout.catSel.setListener(object : CatSelPicker.IListener {
            override fun onCatSelTapped() {
                showCleanReplaceDialog()
            }
            override fun onAttributesTapped() {
                showAttributesDialog()
            }
        })

        binding.backButton.setOnClickListener {
            fragmentResultListener?.onFragmentCancel()
        }

        binding.itemDetailsLayout.boxBarcodeScanner.setOnClickListener {
            openBarcodeScanner(BOX_BARCODE_TYPE)
        }

        binding.itemDetailsLayout.itemBarcodeScanner.setOnClickListener {
            openBarcodeScanner(ITEM_BARCODE_TYPE)
        }

        binding.itemDetailsLayout.voiceNoteButton.setOnClickListener {
            openVoiceRecording()
        }

        binding.itemDetailsLayout.imagesButton.setOnClickListener {
            openCamera()
        }

        binding.itemDetailsLayout.conditionCodes.setListener(object : ConditionCodesField.IListener {
            override fun onConditionCodeChooserShown() {
                AppUtil.requestHideKeyboard(requireContext(), requireActivity().currentFocus)
            }

            override fun onSelectedConditionCodesChanged(
                conditionCode: ConditionCode,
                selected: Boolean
            ) {
                // Copies the adapter's whole selected set instead of applying the single toggled
                // code, so the ViewModel always matches the adapter.
                viewModel.selectedConditionCodes.value = binding.itemDetailsLayout.conditionCodes.adapter.getSelectedIds()
            }
        })

        // Assigning the array replaces any input filters the layout already set on these fields.
        binding.itemDetailsLayout.reportedCost.filters = arrayOf(NumericMaxFilter(9.9999999999999e11))
        binding.itemDetailsLayout.quantity.filters = arrayOf(MaxDecimalPlacesFilter(2))
    }

    // The type is sent as an extra and read back from the result in handleBarcodeResult to decide
    // which field receives the scan.
    private fun openBarcodeScanner(barcodeType: String) {
        Intent(requireContext(), BarcodeActivity::class.java).also { intent ->
            intent.putExtra("barcodeType", barcodeType)
            startActivityForResult(intent, BARCODE_REQUEST)
        }
    }

    // Does nothing when the fragment is detached. Replace status opens the id-based dialog, with
    // -1 for any unset id; every other status opens the text-based clean-mode dialog.
    private fun showCleanReplaceDialog() {
        activity?.also {
            if (viewModel.status.value == ItemStatus.Replace) {
                ItemReplaceModeFragment.newInstance(
                    viewModel.departmentId.value ?: -1,
                    viewModel.categoryId.value ?: -1,
                    viewModel.subCategoryId.value ?: -1,
                ).also { fragment ->
                    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialogTheme)
                    // Registers this fragment as the target under DIALOG_REQUEST so the dialog can
                    // reach this fragment, which implements its IListener.
                    fragment.setTargetFragment(this, DIALOG_REQUEST)
                    fragment.show(it.supportFragmentManager, "replace_mode_tag")
                }
            } else {
                ItemCleanModeFragment.newInstance(
                    viewModel.category.value,
                    viewModel.selector.value,
                    viewModel.unitOfMeasurement.value,
                ).also { fragment ->
                    fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialogTheme)
                    fragment.setTargetFragment(this, DIALOG_REQUEST)
                    fragment.show(it.supportFragmentManager, "clean_mode_tag")
                }
            }
        }
    }

    // Opened from the attributes tap and also chained after onItemReplaceModeOk; a missing
    // subcategory is sent as -1 together with the current attributes.
    private fun showAttributesDialog() {
        activity?.also {
            ItemReplaceAttributesFragment.newInstance(
                viewModel.subCategoryId.value ?: -1,
                viewModel.attributes.value
            ).also { fragment ->
                fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialogTheme)
                fragment.setTargetFragment(this, DIALOG_REQUEST)
                fragment.show(it.supportFragmentManager, "replace_attributes_tag")
            }
        }
    }

    private fun openCamera() {}

    // The cast throws ClassCastException if the fragment is hosted by any activity other than
    // ObjectRecognitionActivity.
    private fun openVoiceRecording() {
        val filePathUtil = (requireActivity() as ObjectRecognitionActivity).filePathUtil
        Intent(activity,VoiceMemoActivity::class.java).also { intent ->
            intent.putExtra("FilePathUtilIntentKey", filePathUtil)
            startActivityForResult(intent, VOICE_RECORDING_REQUEST)
        }
    }

    private fun handleCameraResult(data: Intent?) {
        viewModel.hasEditedImages = true
        // Falls back to -1 both when data is null and when the extra is absent.
        viewModel.primaryImageId = data?.getLongExtra("ModelDisplayImageID", -1) ?: -1
        viewModel.primaryImagePath = data?.getStringExtra("ModelDisplayImagePath")
    }

    private fun handleVoiceRecordingResult(data: Intent?) {
        // A null result or a missing extra counts as no change.
        viewModel.hasEditedRecordings = data?.getBooleanExtra("ItemVoiceMemosChanged", false) ?: false
    }

    // A null result is ignored. Any type other than the box type, including null, fills the item
    // barcode, and focus moves to whichever field was filled.
    private fun handleBarcodeResult(data: Intent?) {
        if (data != null) {
            val rawBarcode = data.getStringExtra("barcode")
            val barcodeType = data.getStringExtra("barcodeType")
            if (barcodeType == BOX_BARCODE_TYPE) {
                binding.itemDetailsLayout.boxBarcode.setText(rawBarcode)
                binding.itemDetailsLayout.boxBarcode.requestFocus()
            } else {
                binding.itemDetailsLayout.itemBarcode.setText(rawBarcode)
                binding.itemDetailsLayout.itemBarcode.requestFocus()
            }
        }
    }

    // The attributes argument is not passed on; the description is set to "" and the three ids to
    // -1, which separates this choice from a replace-database selection.
    override fun onPriceListItemSelected(
        category: String?,
        selector: String?,
        unitOfMeasurement: String?,
        attributes: String?
    ) {
        viewModel.updateCatSel(category, selector, unitOfMeasurement, "", -1, -1, -1)
    }

    override fun onDescAutoCompleteItemSelected(
        departmentId: Long,
        categoryId: Long,
        subCategoryId: Long
    ) {
        // Only the three ids are passed by name, so every other updateCatSel parameter takes its
        // default.
        viewModel.updateCatSel(departmentId = departmentId, categoryId = categoryId, subcategoryId = subCategoryId)
    }

    override fun onItemCleanAttributesOk(
        category: String?,
        selector: String?,
        unitOfMeasurement: String?,
        attributes: String?,
    ) {
        viewModel.updateCatSel(category, selector, unitOfMeasurement, "", -1, -1, -1)
    }

    override fun onItemReplaceModeOk(
        departmentId: Long,
        categoryId: Long,
        subCategoryId: Long,
        category: String?,
        selector: String?,
        unitOfMeasurement: String?,
        showAttributes: Boolean,
    ) {
        // Stores both the ids and the text values before the optional attributes dialog opens, so
        // that dialog reads the new subcategory id from the ViewModel.
        viewModel.updateCatSel(category, selector, unitOfMeasurement, "", departmentId, categoryId, subCategoryId)
        if (showAttributes) {
            showAttributesDialog()
        }
    }

    override fun onItemReplaceAttributesOk(
        iAttributes: String?,
        selector: String?,
        unitOfMeasurement: String?,
    ) {
        // Passed by name, so the parameters that are left out, including the ids, take
        // updateCatSel's defaults.
        viewModel.updateCatSel(selector = selector, description = unitOfMeasurement, attributes = iAttributes)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped, as are request codes not listed below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                BARCODE_REQUEST -> handleBarcodeResult(data)
                CAMERA_CAPTURE_REQUEST -> handleCameraResult(data)
                VOICE_RECORDING_REQUEST -> handleVoiceRecordingResult(data)
            }
        }
    }

    // Closes the cursors behind the brand and description autocomplete fields each time the
    // fragment pauses.
    override fun onPause() {
        super.onPause()
        binding.itemDetailsLayout.brand.closeCurrentCursor()
        binding.itemDetailsLayout.description.closeCurrentCursor()
    }

    // Each validator passes trimmed text to the ViewModel, so "  " is checked as an empty string.
    // It returns the first value of the pair and, on failure, shows the string resource whose id
    // is the second value.
    private fun validateDescription(): Boolean {
        val verificationResult = viewModel.verifyItemDescription(binding.itemDetailsLayout.description.text.toString().trim())
        if (!verificationResult.first)  {
            binding.itemDetailsLayout.description.error = resources.getString(verificationResult.second)
        }
        return verificationResult.first
    }

    private fun validateBoxBarcode(): Boolean {
        val verificationResult = viewModel.verifyBoxBarcode(binding.itemDetailsLayout.boxBarcode.text.toString().trim())
        if (!verificationResult.first)  {
            binding.itemDetailsLayout.boxBarcode.error = resources.getString(verificationResult.second)
        }
        return verificationResult.first
    }

    private fun validateItemBarcode(): Boolean {
        val verificationResult = viewModel.verifyItemBarcode(binding.itemDetailsLayout.itemBarcode.text.toString().trim())
        if (!verificationResult.first)  {
            binding.itemDetailsLayout.itemBarcode.error = resources.getString(verificationResult.second)
        }
        return verificationResult.first
    }

    // An error for equal barcodes appears on the box barcode field, not on the item barcode field.
    private fun validateBarcodes(): Boolean {
        val verificationResult = viewModel.verifyBarcodesNotEqual(
            binding.itemDetailsLayout.boxBarcode.text.toString().trim(),
            binding.itemDetailsLayout.itemBarcode.text.toString().trim()
        )
        if (!verificationResult.first)  {
            binding.itemDetailsLayout.boxBarcode.error = resources.getString(verificationResult.second)
        }
        return verificationResult.first
    }

    // The item barcode is always validated, even when the box barcode fails, so both errors can show
    fun fieldsAreValid(): Boolean {
        // The description is always validated first, and its result only joins the total later.
        // Example: box and item barcodes are valid but equal; validateBarcodes fails on the next
        // line, runs again after validateItemBarcode and sets the same error again, and the method
        // returns false.
        val itemFieldsAreValid = validateDescription()
        val boxBarcodeFieldsAreValid = validateBoxBarcode() && validateBarcodes() && itemFieldsAreValid
        return validateItemBarcode() && validateBarcodes() && boxBarcodeFieldsAreValid
    }

    companion object {
        /**
         * The four request codes differ so that onActivityResult and the dialog targets can tell
         * them apart; the two type strings travel to the scanner and back.
         */
        private const val BARCODE_REQUEST = 39
        private const val CAMERA_CAPTURE_REQUEST = 98
        private const val VOICE_RECORDING_REQUEST = 321
        private const val DIALOG_REQUEST = 123
        private const val BOX_BARCODE_TYPE = "boxBarcodeType"
        private const val ITEM_BARCODE_TYPE = "itemBarcodeType"

        /**
         * Takes no arguments because all form state lives in the shared activity-scoped ViewModel.
         */
        fun newInstance(): ObjectRecognitionAddItemFragment {
            return ObjectRecognitionAddItemFragment()
        }

        const val TAG = "ObjectRecognitionAddItemFragment"
    }
}
