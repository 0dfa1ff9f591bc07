/*
 * Builds a vertical form for one report option: a padded header with the option's label, then one
 * inflated row for each non-null section option, in list order. Checkbox and text field rows write
 * user changes back into the same SectionOption objects they were built from, so the option tree
 * itself holds the edited state. Combobox rows only show the current choice and pass taps,
 * together with their text view, to the listener. The rows are built once in init and are not
 * rebuilt when the option changes.
 */
package com.caldanor.contentstrack.reports

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.caldanor.contentstrack.databinding.ReportCheckboxControlBinding
import com.caldanor.contentstrack.databinding.ReportComboboxControlBinding
import com.caldanor.contentstrack.databinding.ReportTextfieldControlBinding
import com.caldanor.contentstrack.model.ICodeColor
import com.caldanor.contentstrack.model.web_api.reports.Report.Option
import com.caldanor.contentstrack.model.web_api.reports.Report.Option.SectionOption

/**
 * Shows one report section: its label and one control per section option. Checkbox and text field
 * changes are written straight into the option; choosing from a combobox or multi-combobox is
 * left to the [IComboboxListener]. The text view of a combobox is tagged with the option's field
 * so its text can be updated after a choice.
 */
class ReportSectionView(
    context: Context,
    private val option: Option,
    private val listener: IComboboxListener?
) : LinearLayout(context) {

    /**
     * With a null listener the combobox rows still show their value, but taps on them do nothing.
     */
    interface IComboboxListener {
        fun comboboxSelected(sectionOption: SectionOption, view: TextView)
        fun multiComboboxSelected(sectionOption: SectionOption, view: TextView)
    }

    /**
     * A code shown in a colour, used for the selected items of a multi-combobox.
     */
    class CodeColor : ICodeColor {
        /**
         * Filled from a data item's mainDisplayValue and displayColor by getSelectedCodeColors.
         */
        override var code: String? = null
        override var color: String? = null
    }

    init {
        orientation = VERTICAL

        val header = TextView(context)
        header.text = option.label
        // Converts 16 dp to pixels. At density 2.0 this gives 32 px on the left, top and right of
        // the label and 16 px below it.
        val padding = (16 * resources.displayMetrics.density).toInt()
        header.setPadding(padding, padding, padding, padding / 2)
        addView(header)

        // A null option list leaves only the header, and null entries are skipped.
        option.options?.forEach { sectionOption ->
            if (sectionOption != null) {
                addControl(sectionOption)
            }
        }
    }

    private fun addControl(sectionOption: SectionOption) {
        val inflater = LayoutInflater.from(context)

        // A control value that matches none of the four branches adds no row for that option.
        when (sectionOption.control) {
            SectionOption.CHECKBOX -> {
                // Each row is inflated without being attached and then added with addView, so rows
                // appear in the order of the options.
                val binding = ReportCheckboxControlBinding.inflate(inflater, this, false)
                binding.reportSwitchLabel.text = sectionOption.label
                // The initial state is set before the listener is attached, so showing the view
                // never writes back into the option.
                binding.reportSwitch.isChecked = sectionOption.selected
                binding.reportSwitch.setOnCheckedChangeListener { _, isChecked ->
                    sectionOption.selected = isChecked
                }
                // Tapping the label toggles the switch too.
                binding.root.setOnClickListener { binding.reportSwitch.toggle() }
                addView(binding.root)
            }
            SectionOption.COMBOBOX -> {
                val binding = ReportComboboxControlBinding.inflate(inflater, this, false)
                binding.reportComboboxLabel.text = sectionOption.label
                binding.reportCombobox.tag = sectionOption.field
                binding.reportCombobox.text = getSelectedDisplayValue(sectionOption)
                binding.root.setOnClickListener {
                    listener?.comboboxSelected(sectionOption, binding.reportCombobox)
                }
                addView(binding.root)
            }
            SectionOption.MULTI_COMBOBOX -> {
                val binding = ReportComboboxControlBinding.inflate(inflater, this, false)
                binding.reportComboboxLabel.text = sectionOption.label
                binding.reportCombobox.tag = sectionOption.field
                // Shows only the selected items, joined by ICodeColor's delimited builder.
                binding.reportCombobox.text = ICodeColor.getDelimitedStringBuilder(getSelectedCodeColors(sectionOption))
                binding.root.setOnClickListener {
                    listener?.multiComboboxSelected(sectionOption, binding.reportCombobox)
                }
                addView(binding.root)
            }
            SectionOption.TEXTFIELD -> {
                val binding = ReportTextfieldControlBinding.inflate(inflater, this, false)
                binding.reportTextfieldLayout.hint = sectionOption.label
                binding.reportTextfield.tag = sectionOption.field
                // Shows the first data item's value; with no data items the field starts empty.
                binding.reportTextfield.setText(sectionOption.controlData?.firstOrNull()?.value)
                binding.reportTextfield.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                    // The report request sends the first data item's value for a text field.
                    override fun afterTextChanged(s: Editable?) {
                        // With a null or empty controlData list, typed text is kept only in the
                        // field.
                        sectionOption.controlData?.firstOrNull()?.value = s?.toString()
                    }
                })
                addView(binding.root)
            }
        }
    }

    /**
     * The display value of the selected data item; the first item when none is selected, as the
     * report request does.
     */
    private fun getSelectedDisplayValue(sectionOption: SectionOption): String? {
        // Example: for items [A, B] with only B selected, the result is B's value. With none
        // selected it is A's value, and an empty list or null controlData gives null.
        val controlData = sectionOption.controlData ?: return null
        val selected = controlData.firstOrNull { it != null && it.selected } ?: controlData.firstOrNull()
        return selected?.mainDisplayValue
    }

    /**
     * Keeps list order and drops null and unselected items; null controlData gives an empty list.
     */
    private fun getSelectedCodeColors(sectionOption: SectionOption): List<CodeColor> =
        sectionOption.controlData
            ?.filter { it != null && it.selected }
            ?.map { data ->
                CodeColor().apply {
                    code = data.mainDisplayValue
                    color = data.displayColor
                }
            }
            ?: emptyList()
}
