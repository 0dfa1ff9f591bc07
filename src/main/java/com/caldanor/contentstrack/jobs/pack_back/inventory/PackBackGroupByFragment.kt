/*
 * Offers a spinner of grouping options and reports each selected position to the hosting activity.
 * The activity must implement IGroupByListener. onAttach checks this and keeps the reference, and
 * onDetach drops it.
 */
package com.caldanor.contentstrack.jobs.pack_back.inventory

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.databinding.FragmentPackBackGroupByBinding

/**
 * Spinner above the pack-back inventory that picks how the items are grouped. The entries of
 * R.array.pack_back_group_by_options are in PackBackItemSortOrder order, and the chosen index is
 * reported to the host through IGroupByListener.
 */
class PackBackGroupByFragment : Fragment() {

    interface IGroupByListener {
        fun onSelectedGroupByChanged(groupByIndex: Int)
    }

    private var _listener: IGroupByListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the context, that is the host activity, is checked, so a parent fragment
        // implementing the interface is not enough. Any other host fails at once.
        _listener = context as? IGroupByListener
            ?: throw ClassCastException("$context needs to implement PackBackGroupByFragment.IGroupByListener.")
    }

    override fun onDetach() {
        // Cleared so that a selection arriving after detach does not reach the old activity.
        _listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPackBackGroupByBinding.inflate(inflater, container, false)
        val spinner = binding.packBackGroupBySpinner
        spinner.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            resources.getStringArray(R.array.pack_back_group_by_options)
        )
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position is passed on unchanged, so 0 means the first array entry. A Spinner
                // also reports its initial selection, so the host hears 0 once the view is laid
                // out.
                _listener?.onSelectedGroupByChanged(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // The current grouping is kept.
            }
        }
        return binding.root
    }
}
