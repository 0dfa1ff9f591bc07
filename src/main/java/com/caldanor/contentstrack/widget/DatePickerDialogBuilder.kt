/*
 * Configures a platform date picker dialog with an optional theme, listener and starting date,
 * then applies them when build is called.
 */
package com.caldanor.contentstrack.widget

import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.content.Context
import java.time.LocalDate

class DatePickerDialogBuilder(private val context: Context, private val themeResId: Int? = null) {

    private var dateSetListener: OnDateSetListener? = null
    private var initialDate: LocalDate? = null

    fun build() = (themeResId?.let {
        DatePickerDialog(context, it)
    } ?: DatePickerDialog(context)).apply {
        // The listener is set only when one was given, so a null listener leaves the dialog's own
        // default.
        dateSetListener?.also { setOnDateSetListener(it) }

        initialDate?.apply {
            // The dialog uses 0-based months while LocalDate uses 1-based ones, so monthValue 3
            // (March) becomes 2. With no initial date, the dialog keeps its default date.
            updateDate(year, monthValue - 1, dayOfMonth)
        }
    }

    fun setInitialDate(localDate: LocalDate) = apply {
        initialDate = localDate
    }

    fun setOnDateSetListener(listener: OnDateSetListener?) = apply {
        dateSetListener = listener
    }
}
