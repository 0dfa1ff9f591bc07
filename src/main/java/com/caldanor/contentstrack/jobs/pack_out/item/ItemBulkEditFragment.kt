/*
 * Shows a form for applying one set of changes to several items at once: quantity, age, notes,
 * room, status, box id and condition codes. Views are bound in onCreateView. The status adapter,
 * state restore and room loader are set up in onActivityCreated. Rooms load asynchronously for the
 * task id passed in the arguments, and a saved room position is reapplied once they arrive. The
 * box id can be filled in by scanning a barcode in BarcodeActivity. The host reads the result
 * through getEditParamsFromControls, where an empty or "no change" control leaves the matching
 * parameter untouched.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner

import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.barcode.BarcodeActivity
import com.caldanor.contentstrack.controls.AgeEditText
import com.caldanor.contentstrack.controls.ConditionCodeSpinner
import com.caldanor.contentstrack.database.repository.repository_factory.RoomDatabaseDAOFactory
import com.caldanor.contentstrack.database.util.BulkItemEditParams
import com.caldanor.contentstrack.loader.RoomSpinnerLoader
import com.caldanor.contentstrack.model.ItemStatus
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.model.Room
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.util.MaxDecimalPlacesFilter
import com.caldanor.contentstrack.widget.CommentAutoCompleteTextView

class ItemBulkEditFragment : Fragment() {
    private var _qtyEditText: EditText? = null
    private var _ageEditText: AgeEditText? = null
    private var _notesAutoComplete: CommentAutoCompleteTextView? = null
    private var _roomSpinner: Spinner? = null
    private var _statusSpinner: Spinner? = null
    private var _boxIdField: EditText? = null
    private var _conditionCodeSpinner: ConditionCodeSpinner? = null
    /**
     * Room position restored from saved state. It can only be applied after the room loader fills
     * the spinner, and -1 means none was saved.
     */
    private var _savedRoomIndex = -1

    /**
     * The first entry has a null status, which the spinner shows as "no change" and which maps to
     * a null status in the edit parameters.
     */
    private val statuses = arrayOf(
        StatusRecord(null),
        StatusRecord(ItemStatus.Clean),
        StatusRecord(ItemStatus.Replace),
        StatusRecord(ItemStatus.Questionable),
        StatusRecord(ItemStatus.Store))

    private fun findViews(v: View)
    {
        _roomSpinner = v.findViewById(R.id.item_bulk_edit_room_spinner)
        _statusSpinner = v.findViewById(R.id.item_bulk_edit_status_spinner)
        _boxIdField = v.findViewById(R.id.item_bulk_edit_box_id_field)

        val barcodeScan = v.findViewById<View>(R.id.item_bulk_edit_barcode_scan)
        barcodeScan.setOnClickListener(ScanClickListener())

        _qtyEditText = v.findViewById<EditText>(R.id.item_bulk_edit_quantity_field).also {
            // Quantity is limited to two decimal places and ten characters.
            it.filters = arrayOf(MaxDecimalPlacesFilter(2), InputFilter.LengthFilter(10))
        }
        _ageEditText = v.findViewById(R.id.item_bulk_edit_age_field)

        with (PreferenceReader(requireContext())) {
            // If the preference holds no comment list, an empty adapter is used, so no suggestions
            // appear.
            val notesSource = inventoryCommentAutoCompleteArray ?: arrayOf()
            val notesAdapter = ArrayAdapter(requireActivity(), android.R.layout.simple_dropdown_item_1line, notesSource)

            _notesAutoComplete = v.findViewById<CommentAutoCompleteTextView>(R.id.item_bulk_edit_notes_field).also {
                it.setAdapter(notesAdapter)
            }
        }

        _conditionCodeSpinner = v.findViewById<ConditionCodeSpinner>(R.id.item_bulk_edit_condition_codes)
            .also {
                // With nothing selected, the condition-code spinner reads "no change".
                it.setNoSelectionText(requireActivity().resources.getString(R.string.no_change))
            }
    }

    /**
     * Returns null for blank, unparsable or negative input, so the quantity is left unchanged. For
     * example, "2.5" gives 2.5, while "-1" or "abc" gives null.
     */
    private fun getQty(): Float? {
        var value: Float? = null
        // If the field were unbound, this would be the text "null", which fails to parse and so
        // also gives null.
        val qty = _qtyEditText?.text.toString()
        if (qty.isNotBlank())
        {
            val fQty = qty.toFloatOrNull()
            value = if (fQty == null || fQty < 0) null else fQty
        }
        return value
    }

    private fun getSelectedRoomId(): Long? {
        // The safe cast gives null when nothing is selected or the adapter has not loaded yet.
        val room = _roomSpinner?.selectedItem as? Room?
        return room?._id
    }

    private fun getSelectedStatus(): ItemStatus? {
        val statusRecord = _statusSpinner?.selectedItem as? StatusRecord?
        return statusRecord?.status
    }

    private fun startBarcodeActivity() {
        val intent = Intent(activity, BarcodeActivity::class.java)
        startActivityForResult(intent, BARCODE_REQUEST)
    }

    private fun handleBarcodeResult(data: Intent?) {
        val barcode = data?.getStringExtra("barcode")
        _boxIdField?.setText(barcode)
    }

    /**
     * Fields set inside let blocks are assigned only when a value was entered. Status and
     * condition codes are always assigned, possibly as null.
     */
    fun getEditParamsFromControls(): BulkItemEditParams {
        val editParams = BulkItemEditParams()

        _ageEditText?.let { editParams.age = it.ageValue() }

        getQty()?.let { editParams.qty = it }

        _boxIdField?.text.toString().let { if (it.isNotBlank()) editParams.containerId = it }

        // Leading and trailing control characters and spaces are stripped, so notes made only of
        // whitespace count as no change.
        _notesAutoComplete?.text.toString().trim { it <= ' ' }.let { if (it.isNotBlank()) editParams.comments = it }

        getSelectedRoomId()?.let { editParams.newRoomId = it }

        editParams.status = getSelectedStatus()

        editParams.conditionCodeIds = _conditionCodeSpinner?.getSelectedCodeIds()

        return editParams
    }

    private inner class ScanClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            startBarcodeActivity()
        }
    }

    /**
     * The ArrayAdapter shows each entry by calling toString, so this maps a status to its label. A
     * null status, or any unlisted one, shows "no change".
     */
    private inner class StatusRecord(val status: ItemStatus?) {
        override fun toString(): String {
            var text = getString(R.string.no_change)
            when (status) {
                ItemStatus.Clean -> text = getString(R.string.clean)
                ItemStatus.Questionable -> text = getString(R.string.questionable)
                ItemStatus.Replace -> text = getString(R.string.replace)
                ItemStatus.Store -> text = getString(R.string.storage)
                else -> {}
            }

            return text
        }
    }

    /**
     * The status adapter is built here rather than in onCreateView, and it needs _statusSpinner to
     * be bound already.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        with (ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, statuses)) {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            _statusSpinner?.adapter = this
        }

        savedInstanceState?.let {
            // Saved condition codes are reapplied only when at least one was selected.
            val codesToSet = it.getLongArray(SELECTED_CON_CODE_IDS_BUNDLE_KEY) ?: longArrayOf()
            if (codesToSet.isNotEmpty()) {
                _conditionCodeSpinner?.setSelectedCodes(codesToSet)
            }
            _savedRoomIndex = it.getInt(SELECTED_ROOM_POS_BUNDLE_KEY, -1)
        }

        val loaderManager = this.loaderManager
        // The fragment's arguments are passed as the loader args, which is where onCreateLoader
        // reads the task id.
        loaderManager.initLoader(ROOM_LOADER_ID, arguments, RoomLoaderCallbacks())
    }

    private inner class RoomLoaderCallbacks : LoaderManager.LoaderCallbacks<ResultOrException<Array<Room>>> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<ResultOrException<Array<Room>>> {
            val context = requireContext().applicationContext
            // When args is null, the -1 fallback below is used. A Bundle lacking the key returns 0
            // from getLong instead.
            val taskId = args?.getLong(TASK_ID_BUNDLE_KEY)
            val roomRepository = RoomDatabaseDAOFactory.createRoomRepositoryInstance(context)
            return RoomSpinnerLoader(context, roomRepository, taskId ?: -1)
        }

        override fun onLoadFinished(loader: Loader<ResultOrException<Array<Room>>>, data: ResultOrException<Array<Room>>) {
            // If the loader returns an exception, the room spinner keeps no adapter, and
            // getSelectedRoomId returns null.
            if (data.hasResult())
            {
                val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, data.result)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                _roomSpinner?.adapter = adapter

                // The saved position is applied only after the adapter exists, because
                // setSelection needs the items to be present.
                if (_savedRoomIndex >= 0)
                {
                    _roomSpinner?.setSelection(_savedRoomIndex)
                }
            }
        }

        override fun onLoaderReset(loader: Loader<ResultOrException<Array<Room>>>) {

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_item_bulk_edit, container, false)
        findViews(v)

        return v
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful barcode scan updates the box id field.
        if (resultCode == Activity.RESULT_OK && requestCode == BARCODE_REQUEST)
        {
            handleBarcodeResult(data as Intent?)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // If the condition-code spinner is unbound, null is stored, and the restore step then
        // falls back to an empty array.
        val codeIds = _conditionCodeSpinner?.getSelectedCodeIds()?.toLongArray()
        outState.putLongArray(SELECTED_CON_CODE_IDS_BUNDLE_KEY, codeIds)
        // The room position is saved rather than the room id, so the restore assumes the reloaded
        // list keeps the same order.
        outState.putInt(SELECTED_ROOM_POS_BUNDLE_KEY, _roomSpinner?.selectedItemPosition ?: -1)
    }

    override fun onStart() {
        super.onStart()
        FirebaseAnalytics.logNavigation(PAGE_EDIT_ITEMS)
    }

    companion object {
        private const val ROOM_LOADER_ID = 10
        private const val BARCODE_REQUEST = 399
        private const val PAGE_EDIT_ITEMS = "Edit Items"
        private const val SELECTED_CON_CODE_IDS_BUNDLE_KEY = "selected_con_code_ids_bundle"
        private const val SELECTED_ROOM_POS_BUNDLE_KEY = "selected_room_pos_bundle"
        private const val TASK_ID_BUNDLE_KEY = "task_id_bundle"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment ItemBulkEditFragment.
         */
        @JvmStatic
        fun newInstance(taskId: Long): ItemBulkEditFragment {
            // The task id travels in the arguments so that it survives fragment recreation, and
            // the room loader reads it back.
            val fragment = ItemBulkEditFragment()
            val bundle = Bundle()
            bundle.putLong(TASK_ID_BUNDLE_KEY, taskId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
