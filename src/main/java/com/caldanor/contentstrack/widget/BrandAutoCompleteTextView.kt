/*
 * An autocomplete field that suggests manufacturers from a database cursor, starting once three
 * characters are typed. Each sub-category change builds a filter query provider bound to that id
 * and reattaches the same lazily created adapter. Constructors start it with sub-category -1.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FilterQueryProvider
import com.caldanor.contentstrack.adapter.BrandCursorAdapter
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.repo.replace.IManufacturerRepository

class BrandAutoCompleteTextView : ClearableAutoCompleteTextView {

    private val _adapter: BrandCursorAdapter by lazy { BrandCursorAdapter(context) }
    private val _manufacturerRepository: IManufacturerRepository by lazy { ReplaceDatabaseRepositoryFactory.createManufacturerRepository(context) }

    constructor(context: Context) : super(context) {
        threshold = 3
        setSubCategoryId(-1)
    }

    constructor(context: Context, attrs: AttributeSet?=null) : super(context, attrs) {
        threshold = 3
        setSubCategoryId(-1)
    }

    constructor(context: Context, attrs: AttributeSet?=null, defStyle: Int=0) : super(context, attrs, defStyle) {
        threshold = 3
        setSubCategoryId(-1)
    }

    /**
     * The adapter calls this with the typed text each time it filters, and subCategoryId is
     * captured per provider.
     */
    private fun createFilterQueryProvider(subCategoryId: Long) = FilterQueryProvider { constraint ->
        _manufacturerRepository.getManufacturersCursor(constraint, subCategoryId)
    }

    fun closeCurrentCursor() {
        // CursorAdapter.changeCursor closes the old cursor, so suggestions stay empty until the
        // next filter run.
        _adapter.changeCursor(null)
    }

    fun setSubCategoryId(subCategoryId: Long) {
        _adapter.setFilterQueryProvider(createFilterQueryProvider(subCategoryId))
        // Calling this again replaces the provider on the same adapter instance rather than
        // creating a new adapter.
        setAdapter(_adapter)
    }
}
