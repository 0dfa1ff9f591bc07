/*
 * A base class for cursor-backed lists with section headers, built on AmazingAdapter. Subclasses
 * supply the title and detail header strings, which are used both for headers inside rows and for
 * the pinned header. The cursor set through setCursor sets the row count and decides which change
 * notice goes to the list.
 */
package com.caldanor.contentstrack.adapter

import android.content.Context
import android.database.Cursor
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.foound.widget.AmazingAdapter
import com.caldanor.contentstrack.R

abstract class SectionedAdapter(@JvmField protected val _context: Context)
    : AmazingAdapter() {

    @JvmField
    protected var _cursor: Cursor? = null

    protected abstract fun formatTitleHeaderString(section: Int): String

    protected abstract fun formatDetailHeaderString(section: Int): String

    override fun bindSectionHeader(
        view: View, position: Int, displaySectionHeader: Boolean) {
        val headerLayout = view.findViewById<ViewGroup>(R.id.headerLayout)
        val headerTextView = view.findViewById<TextView>(R.id.headerTextView)
        val headerDetailTextView = view.findViewById<TextView>(R.id.headerDetailTextView)
        // Rows that do not start a section use GONE, so the header takes up no space.
        if (displaySectionHeader) {
            headerLayout.visibility = View.VISIBLE
            headerTextView.text = formatTitleHeaderString(position)
            headerDetailTextView.text = formatDetailHeaderString(position)
            headerLayout.requestLayout()
        } else {
            headerLayout.visibility = View.GONE
        }
    }

    override fun configurePinnedHeader(header: View, position: Int, alpha: Int) {
        val headerTextView = header.findViewById<TextView>(R.id.headerTextView)
        val headerDetailTextView = header.findViewById<TextView>(R.id.headerDetailTextView)
        header.background.setAlpha(alpha)
        headerTextView.text = formatTitleHeaderString(position)
        headerDetailTextView.text = formatDetailHeaderString(position)
        // Alpha (0–255) is shifted into the top byte of the color. For example, alpha 128 on
        // 0x3c4454 gives 0x803c4454, so the text fades along with the background.
        headerTextView.setTextColor(0x3c4454 or (alpha shl 24))
        headerDetailTextView.setTextColor(0x7f7f7f or (alpha shl 24))
        header.requestLayout()
    }

    override fun getCount(): Int {
        // With no cursor the list has zero rows.
        return if (_cursor == null) 0 else _cursor?.count!!
    }

    override fun onNextPageRequested(page: Int) {
    }

    fun setCursor(cursor: Cursor?) {
        _cursor = cursor
        // A null cursor marks the data as invalidated. A new cursor triggers a rebind of the rows
        // from it.
        if (_cursor == null) {
            notifyDataSetInvalidated()
        } else {
            notifyDataSetChanged()
        }
    }
}
