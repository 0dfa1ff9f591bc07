/*
 * Lets the user type a support code and passes the matching SupportType to the hosting activity,
 * which must implement ISupportCallback. The enter button is enabled only while the field holds
 * non-blank text. Pressing enter or the keyboard's done action looks up the code, then either
 * notifies the host or shows an error on the input layout. A spinner of all types fills the field
 * when an item is picked, and it is shown only in the beta environment or after a long press on
 * enter.
 */
package com.caldanor.contentstrack.support

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.databinding.FragmentSupportEntryBinding
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.settings.PreferenceReader

class SupportEntryFragment: Fragment() {
    private lateinit var binding: FragmentSupportEntryBinding
    private var _supportCallback: ISupportCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The failed cast is rethrown with a message naming the host, so attaching to an activity
        // without the interface fails here rather than at the first selection.
        _supportCallback = try {
            context as ISupportCallback
        } catch (exception: ClassCastException) {
            throw ClassCastException("$context needs to implement ISupportCallback.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_support_entry, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        prepareViews()
        prepareDebugViews()
    }

    private fun enableSupportTypesEasterEgg() {
        prepareDebugViews(true)
    }

    // Without noChecks the support type picker is only shown in the beta environment.
    private fun prepareDebugViews(noChecks: Boolean = false) {
        if (!noChecks &&
            Environment.BETA.ordinal != PreferenceReader(requireContext()).environment) {
                return
            }

        // SupportType.toString returns the enum name, so the spinner lists names such as
        // CreateInventory while the field receives codes such as create_inventory.
        binding.supportTypeSpinner.adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_spinner_dropdown_item, SupportType.values())
        binding.supportTypeSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // getOrNull keeps an out-of-range position from throwing, and setting the text
                // also runs the watcher that enables the enter button.
                SupportType.values().getOrNull(position)?.let { supportType ->
                    binding.supportEntryCode.setText(supportType.code)
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                binding.supportEntryCode.setText("")
            }
        }
        binding.supportTypeSpinner.visibility = View.VISIBLE
    }

    private fun prepareViews() {
        binding.supportEntryCode.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.supportEntryEnter.isEnabled = !s.isNullOrBlank()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.supportEntryCode.setOnEditorActionListener { view, actionId, event ->
            var isHandled = false

            // Other actions, or blank text, return false and leave the event to the default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE && !view?.text.isNullOrBlank()) {
                isHandled = true
                selectSupportType(view?.text.toString())
            }

            isHandled
        }

        binding.supportEntryEnter.setOnClickListener {
            selectSupportType(binding.supportEntryCode.text.toString())
        }

        // Returning true consumes the long press, so no click follows it.
        binding.supportEntryEnter.setOnLongClickListener {
            enableSupportTypesEasterEgg()
            true
        }
    }

    private fun selectSupportType(code: String) {
        // fromCode trims the text, so " upload_pending " still selects UploadPending, while an
        // unknown code keeps this screen and shows the error.
        SupportType.fromCode(code)?.let {
            _supportCallback?.supportTypeSelected(it)
        } ?: run {
            binding.supportEntryCodeLayout.error = getString(R.string.invalid_support_code)
        }
    }
}
