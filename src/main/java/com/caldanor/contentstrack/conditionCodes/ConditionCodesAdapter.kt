/*
 * Keeps a list of condition codes for a list view, each wrapped with a selection flag. Each row is
 * drawn as a checkbox with the code and a name, tinted with the code's stored color. A selection
 * can be given as guids or as row ids. If it arrives before setData, it is held and applied once
 * when data is set; after that, the setters re-mark the loaded rows directly. The getters read the
 * current flags back as guids, ids, a count or a display string.
 */
package com.caldanor.contentstrack.conditionCodes

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.model.ConditionCode
import com.caldanor.contentstrack.model.ICodeColor

/**
 * Item ids are just row positions, so they change whenever setData replaces the list.
 */
class ConditionCodesAdapter(context: Context) : BaseAdapter() {
    override fun getItem(position: Int): Any? = _codes[position]
    override fun getCount(): Int = _codes.size
    override fun getItemId(position: Int): Long = position.toLong()

    private val _codes = ArrayList<SelectableConditionCode>()
    private val _inflater = LayoutInflater.from(context)
    /**
     * Pending selections saved by setSelectedIds or setSelectedGuids while no rows exist; setData
     * consumes and clears them.
     */
    private var _initialSelectedIds : Array<Long>? = null
    private var _initialSelectedGuids : Array<String>? = null
    // Text colors of a freshly inflated row, put back on a recycled row whose code has no color.
    private var _defaultCodeColors : ColorStateList? = null
    private var _defaultNameColors : ColorStateList? = null

    /**
     * Default text colors are captured only when a new row is inflated, so a recycled row can be
     * restored to them later.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var view = convertView
        if(null == view) {
            view = _inflater.inflate(R.layout.condition_code_list_item, parent, false)
            _defaultCodeColors = view.findViewById<CheckBox>(R.id.condition_code_code).textColors
            _defaultNameColors = view.findViewById<TextView>(R.id.condition_code_name).textColors
        }

        val code = _codes[position]
        val checkBox = view?.findViewById<CheckBox>(R.id.condition_code_code)
        val name = view?.findViewById<TextView>(R.id.condition_code_name)
        // Every field is set on each call because a recycled view still shows the previous row's
        // values.
        checkBox?.isChecked = code.isSelected
        val rawCode = code.conditionCode
        checkBox?.text = rawCode.code
        name?.text = rawCode.name

        // Color is stored without the leading hash, so one is prefixed before parsing; rows with
        // no color get the layout's default text colors back.
        if(!rawCode.color.isNullOrBlank()) {
            val colorInt = Color.parseColor("#" + rawCode.color)
            checkBox?.setTextColor(colorInt)
            name?.setTextColor(colorInt)
        } else {
            checkBox?.setTextColor(_defaultCodeColors)
            name?.setTextColor(_defaultNameColors)
        }

        return view
    }

    /**
     * Replaces all rows, marking each one selected if it matches a pending guid or id.
     */
    fun setData(conditionCodes: List<ConditionCode>) {
        _codes.clear()

        var guids : List<String?>? = null
        var ids : List<Long>? = null

        // An empty pending array is treated like none, so every row then starts unselected.
        if(null != _initialSelectedGuids && _initialSelectedGuids!!.isNotEmpty()) {
            guids = _initialSelectedGuids!!.toList()
            _initialSelectedGuids = null
        }
        if(null != _initialSelectedIds && _initialSelectedIds!!.isNotEmpty()) {
            ids = _initialSelectedIds!!.toList()
            _initialSelectedIds = null
        }

        for(code in conditionCodes) {
            // Pending guids win outright: when guids are pending, contains gives a non-null
            // Boolean, so ids are never consulted. With guids ["a"] and ids [5], a code with _id 5
            // and guid "b" stays unselected.
            val selected = guids?.contains(code.guid) ?: ids?.contains(code._id) ?: false

            val wrapper =
                SelectableConditionCode(code, selected)
            _codes.add(wrapper)
        }

        notifyDataSetChanged()
    }

    /**
     * Before any rows exist the guids are only stored; afterwards each row is re-marked, and null
     * clears every selection.
     */
    fun setSelectedGuids(guids: Array<String>?) {
        if(_codes.size > 0) {
            val safeGuids = guids ?: emptyArray()
            val list = safeGuids.toList()
            for(code in _codes) {
                code.isSelected = list.contains(code.conditionCode.guid)
            }
            notifyDataSetChanged()
        } else {
            _initialSelectedGuids = guids
        }
    }

    fun setSelectedIds(ids: Array<Long>?) {
        if(_codes.isNotEmpty()) {
            val safeIds = ids ?: emptyArray()
            val list = safeIds.toList()
            for(code in _codes) {
                code.isSelected = list.contains(code.conditionCode._id)
            }
            notifyDataSetChanged()
        } else {
            _initialSelectedIds = ids
        }
    }


    fun getSelectedCodesForDisplay(): SpannableStringBuilder {
        return ICodeColor.getDelimitedStringBuilder(
            _codes.filter { it.isSelected }.map { it.conditionCode }
        )
    }

    /**
     * Codes with a null guid are dropped, so this array can be shorter than getSelectedCount.
     */
    fun getSelectedGuids(): Array<String> = _codes.filter { it.isSelected }.mapNotNull { it.conditionCode.guid }.toTypedArray()
    fun getSelectedIds(): Array<Long> = _codes.filter { it.isSelected }.map { it.conditionCode._id }.toTypedArray()
    fun getSelectedCount(): Int = _codes.count { it.isSelected }
}
