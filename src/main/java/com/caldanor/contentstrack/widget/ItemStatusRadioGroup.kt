/*
 * Radio group with one button per status that keeps the status property and the checked button in
 * step both ways. Setting status checks the matching button. Any button becoming checked, by tap
 * or by that call, records its status and notifies the listener from setOnStatusChangeListener.
 * Storing the value before checking the button stops the two paths from looping.
 */
package com.caldanor.contentstrack.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.model.ItemStatus

class ItemStatusRadioGroup(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs)
{
    private var _cleanRadioButton: RadioButton
    private var _replaceRadioButton: RadioButton
    private var _questionableRadioButton: RadioButton
    private var _storeRadioButton: RadioButton

    private var statusChangeListener: ((ItemStatus) -> Unit)? = null
    private var private_status: ItemStatus? = null
        set(value)
        {
            // Equal values end the round trip: a checked button writing its own status back here
            // changes nothing.
            if (field != value)
            {
                field = value
                // Example: setting Store while Clean is checked stores Store, then checks Store,
                // whose listener rewrites Store (no-op) and notifies. For null, check(-1) clears
                // the group without notifying.
                if (getButton(value)?.isChecked != true) setIsChecked(value)
            }
        }

    //Setting the status checks the matching radio button.
    //Setting null clears the selection.
    var status: ItemStatus?
        get() = private_status
        set(value)
        {
            private_status = value
        }

    // Notifies the listener with the status of the newly checked button.
    private val checkChangedListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            // Unchecked events from the previously selected button are ignored, as is any button
            // getStatus does not know.
            getStatus(buttonView)?.apply {
                private_status = this
                statusChangeListener?.invoke(this)
            }
        }
    }

    private fun getStatus(button: CompoundButton): ItemStatus?
    {
        return when(button)
        {
            _cleanRadioButton -> ItemStatus.Clean
            _replaceRadioButton -> ItemStatus.Replace
            _questionableRadioButton -> ItemStatus.Questionable
            _storeRadioButton -> ItemStatus.Store
            else -> null
        }
    }

    /**
     * Must stay below checkChangedListener, since initializers run in source order and the
     * listener would otherwise still be null here.
     */
    init
    {
        val inflater = inflate(context, R.layout.control_item_status_radio_group, this)
        _cleanRadioButton = inflater.findViewById(R.id.item_status_clean)
        _cleanRadioButton.setOnCheckedChangeListener(checkChangedListener)
        _replaceRadioButton = inflater.findViewById(R.id.item_status_replace)
        _replaceRadioButton.setOnCheckedChangeListener(checkChangedListener)
        _questionableRadioButton = inflater.findViewById(R.id.item_status_questionable)
        _questionableRadioButton.setOnCheckedChangeListener(checkChangedListener)
        _storeRadioButton = inflater.findViewById(R.id.item_status_store)
        _storeRadioButton.setOnCheckedChangeListener(checkChangedListener)
    }

    private fun getButton(status: ItemStatus?): CompoundButton? =
        when (status)
        {
            null -> null
            ItemStatus.Clean -> _cleanRadioButton
            ItemStatus.Replace -> _replaceRadioButton
            ItemStatus.Questionable -> _questionableRadioButton
            ItemStatus.Store -> _storeRadioButton
        }

    private fun setIsChecked(status: ItemStatus?)
    {
        val button = getButton(status)
        val id = button?.id ?: -1
        check(id)
    }

    override fun setEnabled(enabled: Boolean)
    {
        // A ViewGroup does not pass its enabled state to its children, so each button is set
        // directly.
        super.setEnabled(enabled)
        this._cleanRadioButton.isEnabled = enabled;
        this._replaceRadioButton.isEnabled = enabled;
        this._questionableRadioButton.isEnabled = enabled;
        this._storeRadioButton.isEnabled = enabled;
    }

    fun setOnStatusChangeListener(listener: ((ItemStatus) -> Unit)?)
    {
        statusChangeListener = listener
    }
}
