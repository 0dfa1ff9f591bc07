/*
 * Lets the user tick any number of condition codes in a popup list that opens below a
 * spinner-styled control. On construction it starts a background load of all codes from the local
 * database. The result is posted back to the main thread, where each code is wrapped with a
 * selection flag. Selections set by guid or id before the load finishes are stored and applied
 * when the codes arrive; once codes exist, the setters rebuild the flags at once. Clicking a popup
 * row flips its flag, refreshes the spinner's adapter and tells the registered listener.
 */
package com.caldanor.contentstrack.controls

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.adapter.ConditionCodeListAdapter
import com.caldanor.contentstrack.adapter.ConditionCodeSpinnerAdapter
import com.caldanor.contentstrack.database.repository.converter.ConditionCodeConverter
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory
import com.caldanor.contentstrack.model.ConditionCode
import com.caldanor.contentstrack.repo.condition_code.IConditionCodeLocalSource
import java.util.concurrent.Executors

class ConditionCodeSpinner(context: Context, attrs: AttributeSet) : AppCompatSpinner(context, attrs),
    AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {

    /**
     * Pairs a code with its current checked state; the list of these is passed to both the spinner
     * adapter and each popup adapter.
     */
    inner class SelectableConditionCode(val conditionCode: ConditionCode, var isSelected: Boolean)

    private var _conditionCodes: List<ConditionCode>? = null
    /**
     * Holds one wrapper per loaded code in load order; it is replaced when codes load or a
     * selection is set, and popup positions index into it.
     */
    private var _selectedCodes = ArrayList<SelectableConditionCode>()
    private var _initSelectedCodeIds: LongArray? = null
    private var _initSelectedCodeGuids: Array<String>? = null

    private var _adapter: ConditionCodeSpinnerAdapter? = null
    private var _popupWindow: PopupWindow? = null

    private var _listener : IConditionCodesListener? = null

    fun setConditionCodesListener(listener: IConditionCodesListener?) {
        _listener = listener
    }

    /**
     * Clearing the reference makes hidePopupIfNeeded do nothing once the popup has closed.
     */
    override fun onDismiss() {
        _popupWindow = null
    }

    /**
     * A fresh popup is built on every click from the current wrappers, in place of the base
     * spinner's dropdown.
     */
    override fun performClick(): Boolean {
        _popupWindow = getPopupWindow()
        _popupWindow!!.showAsDropDown(this)
        return true
    }

    /**
     * Consuming move events keeps drags from reaching the base spinner's touch handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE) {
            return true
        }
        return super.onTouchEvent(event)
    }

    fun hidePopupIfNeeded() {
        _popupWindow?.dismiss()
    }


    private fun getPopupWindow(): PopupWindow {
        val ctx = context
        val inflater = LayoutInflater.from(ctx)
        val parent = inflater.inflate(R.layout.popup_condition_codes, this, false) as LinearLayout
        val list = parent.findViewById<View>(R.id.condition_codes_list) as ListView
        val popupAdapter: ConditionCodeSpinnerAdapter = ConditionCodeListAdapter(ctx)
        popupAdapter.setData(_selectedCodes)
        list.adapter = popupAdapter
        list.onItemClickListener = this
        // The popup takes the spinner's width and is focusable, so it receives key and
        // outside-touch events.
        val window = PopupWindow(parent, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, android.R.color.widget_edittext_dark)))
        window.isTouchable = true
        window.setOnDismissListener(this)
        window.isOutsideTouchable = true

        // A touch outside the popup closes it and is consumed; other touches pass through to the
        // list.
        window.setTouchInterceptor { v, event ->
            if (event.action == MotionEvent.ACTION_OUTSIDE) {
                window.dismiss()
                true
            } else {
                false
            }
        }

        return window
    }


    /**
     * The new state comes from the wrapper rather than the checkbox, so it follows the model even
     * if the row view was reused.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        val checkBox = view.findViewById<View>(R.id.condition_code_code) as CheckBox // Access CheckBox directly
        val selectable = _selectedCodes[position]

        val isChecked = selectable.isSelected.not()
        checkBox.isChecked = isChecked
        selectable.isSelected = isChecked

        // Refreshes the spinner's own adapter, which was given this wrapper list, so its collapsed
        // display reflects the change.
        _adapter!!.notifyDataSetChanged()
        _listener?.onSelectedConditionCodesChanged(selectable.conditionCode, isChecked)
    }

    fun setNoSelectionText(text: String?) {
        if (_adapter != null) {
            _adapter!!.setNoSelectionText(text)
        }
    }

    /**
     * The guids are stored first so that, while no codes are loaded yet, setConditionCodes can
     * apply them later. Once codes exist, the wrappers are rebuilt at once and the pending value
     * is cleared.
     */
    fun setSelectedCodes(guids: Array<String>?) {
        _initSelectedCodeGuids = guids
        if (_conditionCodes != null && _conditionCodes!!.isNotEmpty()) {
            _selectedCodes = ArrayList(_conditionCodes!!.size)
            for (code in _conditionCodes!!) {
                val selectable = SelectableConditionCode(
                    code,
                    codeIsSelected(code.guid, guids)
                )
                _selectedCodes.add(selectable)
            }
            if (_adapter != null) {
                _adapter!!.setData(_selectedCodes)
            }
            _initSelectedCodeGuids = null
        }
    }

    fun setSelectedCodes(ids: LongArray?) {
        _initSelectedCodeIds = ids
        // As in the guid overload, an empty code list also keeps the ids pending.
        if (_conditionCodes != null && _conditionCodes!!.isNotEmpty()) {
            _selectedCodes = ArrayList(_conditionCodes!!.size)
            for (code in _conditionCodes!!) {
                val selectable = SelectableConditionCode(
                    code,
                    codeIsSelected(code._id, ids)
                )
                _selectedCodes.add(selectable)
            }
            if (_adapter != null) {
                _adapter!!.setData(_selectedCodes)
            }
            _initSelectedCodeIds = null
        }
    }

    /**
     * Returns null instead of an empty array when nothing is selected or no selected code has a
     * guid.
     */
    fun getSelectedCodeGuids(): Array<String>? {
        val guids = ArrayList<String>()
        for (selected in _selectedCodes) {
            if (selected.isSelected) {
                val guid = selected.conditionCode.guid ?: continue
                guids.add(guid)
            }
        }
        if (guids.size > 0) {
            return guids.toTypedArray()
        }
        return null
    }

    /**
     * Likewise returns null, not an empty array, when nothing is selected.
     */
    fun getSelectedCodeIds(): Array<Long>? {
        val ids = mutableListOf<Long>()
        for (selected in _selectedCodes) {
            if (selected.isSelected) {
                ids.add(selected.conditionCode._id)
            }
        }
        if (ids.size > 0) {
            return ids.toTypedArray()
        }
        return null
    }

    /**
     * A null array selects nothing; a null guid matches no entry, since the array holds only
     * non-null strings.
     */
    private fun codeIsSelected(guid: String?, guids: Array<String>?): Boolean {
        return if (guids != null) {
            guids.any { TextUtils.equals(guid, it) }
        } else false
    }

    private fun codeIsSelected(id: Long, ids: LongArray?): Boolean {
        return if (ids != null) {
            ids.any { it == id }
        } else false
    }

    /**
     * Called by GetConditionCodes only when it has complete data set for
     * _conditionCodes ArrayList
     *
     * @param conditionCodes List of data
     */
    private fun setConditionCodes(conditionCodes: List<ConditionCode>?) {
        // Runs on the main thread, posted by the background load.
        _conditionCodes = conditionCodes
        if (conditionCodes != null) {
            _selectedCodes = ArrayList(conditionCodes.size)
            val selectedGuids = _initSelectedCodeGuids
            val selectedIds = _initSelectedCodeIds
            for (code in conditionCodes) {
                // Pending ids take priority over pending guids, so if both were set before
                // loading, the guids are ignored. Both are cleared afterwards, so they apply only
                // to this load.
                if (selectedIds != null) {
                    val selectable = SelectableConditionCode(
                        code,
                        codeIsSelected(code._id, selectedIds)
                    )
                    _selectedCodes.add(selectable)
                } else if (selectedGuids != null) {
                    val selectable = SelectableConditionCode(
                        code,
                        codeIsSelected(code.guid, selectedGuids)
                    )
                    _selectedCodes.add(selectable)
                } else {
                    val selectable = SelectableConditionCode(code, false)
                    _selectedCodes.add(selectable)
                }
            }
            _adapter?.setData(_selectedCodes)
            _initSelectedCodeIds = null
            _initSelectedCodeGuids = null
        } else {
            visibility = View.GONE //hide if no codes were loaded
        }
    }

    /**
     * Background task to get all codes in database and initialize the _conditionCodes ArrayList
     */
    private inner class GetConditionCodes(private val _appContext: Context) : Runnable {
        /**
         * Runs on the executor thread so the database query stays off the main thread. The list is
         * handed back through a main-looper Handler because setConditionCodes updates views and
         * adapter state.
         */
        override fun run() {
            val conditionCodeDatabaseDAOFactory = ConditionCodeDatabaseDAOFactory()
            val repository: IConditionCodeLocalSource = conditionCodeDatabaseDAOFactory
                .createConditionCodeRepositoryInstance(_appContext)

            val codesFromDb = repository.getAllConditionCodes()
            val converterForObs = ConditionCodeConverter()
            // Conversions that yield null are discarded, so the posted list is never null and an
            // empty database leaves the control visible with no rows.
            val codes = converterForObs.convertListToTransferObjectList(codesFromDb).filterNotNull()

            val handler = Handler(Looper.getMainLooper())
            handler.post { setConditionCodes(codes) }
        }
    }

    init {
        // Attribute index 0 of the styleable gives the layout for spinner items, falling back to
        // the platform's simple spinner item; the TypedArray is recycled once read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ConditionCodeSpinner)
        val spinnerId = array.getResourceId(0, android.R.layout.simple_spinner_item)
        array.recycle()
        // Empty lists give the adapter valid data until the background load posts the real codes.
        _conditionCodes = ArrayList()
        _selectedCodes = ArrayList()
        _adapter = ConditionCodeSpinnerAdapter(context, spinnerId)
        setAdapter(_adapter)
        _adapter!!.setData(_selectedCodes)
        val executor = Executors.newSingleThreadExecutor()
        executor.execute(GetConditionCodes(getContext().applicationContext))
    }

    /**
     * Receives one call per popup toggle, with the code and its new state.
     */
    interface IConditionCodesListener {
        fun onSelectedConditionCodesChanged(conditionCode: ConditionCode, selected: Boolean)
    }
}
