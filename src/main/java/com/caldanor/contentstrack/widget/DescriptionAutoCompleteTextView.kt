/*
 * Description field whose suggestions come from a data source, used only when the description
 * auto-suggest preference is on. The init block builds the adapter and forwards its filter queries
 * to the source later given to setDataSource. setDataSource also sets the adapter's display
 * columns, and a picked suggestion goes back to that source as a cursor.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.database.Cursor
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.caldanor.contentstrack.adapter.AutoDescriptionAdapter
import com.caldanor.contentstrack.datasource.interfaces.ITextAutoCompleteDataSource
import com.caldanor.contentstrack.settings.PreferenceReader

class DescriptionAutoCompleteTextView : ClearableAutoCompleteTextView, AdapterView.OnItemClickListener
{
    private var _adapter: AutoDescriptionAdapter? = null
    private var _dataSource: ITextAutoCompleteDataSource? = null

    init
    {
        val pm = PreferenceReader(context)
        if (pm.enableDescAutoSuggest)
        {
            //Enter how many characters to type before auto-suggest shows up
            threshold = 2
            _adapter = AutoDescriptionAdapter(context)
            // The provider reads _dataSource at query time, so the source may be set after
            // construction; until then each query yields null.
            _adapter?.setFilterQueryProvider { constraint -> _dataSource?.runQuery(constraint) }
            setAdapter(_adapter)
            onItemClickListener = this
        }
        dropDownHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    constructor(context: Context) : super(context)
    {
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)
    {
    }

    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle)
    {
    }

    fun closeCurrentCursor()
    {
        // Passes null to changeCursor so the adapter lets go of its current result cursor; with
        // the preference off there is no adapter and this does nothing.
        _adapter?.changeCursor(null)
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    {
        // This listener is registered only together with the adapter, so _adapter is set here and
        // the tapped row's item is taken as a Cursor.
        val cursor = _adapter?.getItem(position) as Cursor
        _dataSource?.itemSelected(cursor)
    }

    fun setDataSource(source: ITextAutoCompleteDataSource?)
    {
        _dataSource = source
        source?.let {
            // Without an adapter the source is still stored, but no columns are configured.
            _adapter?.setDescriptionColumn(it.descriptionColumn)
            _adapter?.setTransSelectorColumn(it.transSelectorColumn)
        }
    }
}
