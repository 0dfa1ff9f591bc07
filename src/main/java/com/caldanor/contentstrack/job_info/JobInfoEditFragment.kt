package com.caldanor.contentstrack.job_info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.databinding.FragmentJobInfoEditBinding

/**
 * [Fragment] that shows the edit form for job information
 */
class JobInfoEditFragment : Fragment() {

    /* Binding to Android components (in the Fragment's layout) */
    private lateinit var binding: FragmentJobInfoEditBinding

    /* Shared ViewModel for parent Activity */
    private val viewModel by lazy {
        // Activity scope shares the ViewModel with JobInfoEditActivity, whose save action reads
        // the same form state.
        ViewModelProvider(requireActivity()).get(JobInfoViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so this fragment takes part in the options menu that holds the save action.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Make the parent activity's viewModel available to the data binding
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_job_info_edit, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.jobInfoEditStack.viewModel = viewModel
        binding.jobInfoEditStack.lifecycleOwner = viewLifecycleOwner

        // Set the internal spinner listeners to notify the ViewModel when selections change
        binding.jobInfoEditStack.countrySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    with(viewModel) {
                        // Writing only on change stops a loop, since the observer below calls
                        // setSelection, which fires this listener again.
                        if (selectedCountryPosition.value == null || selectedCountryPosition.value != p2)
                            selectedCountryPosition.value = p2

                    }
                }
                override fun onNothingSelected(p0: AdapterView<*>?) {
                    with(viewModel) {
                        // -1 means no country is selected; the same change check keeps the
                        // observer from re-triggering.
                        if (selectedCountryPosition.value == null || selectedCountryPosition.value != -1)
                            selectedCountryPosition.value = -1
                    }
                }
            }
        binding.jobInfoEditStack.stateSpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    with(viewModel) {
                        if (selectedStatePosition.value == null || selectedStatePosition.value != p2)
                            selectedStatePosition.value = p2

                    }
                }
                override fun onNothingSelected(p0: AdapterView<*>?) {
                    with(viewModel) {
                        // -1 means no state is selected.
                        if (selectedStatePosition.value == null || selectedStatePosition.value != -1)
                            selectedStatePosition.value = -1
                    }
                }
            }

        // Set the spinner item selections as per changes in the ViewModel
        viewModel.selectedCountryPosition.observe(viewLifecycleOwner) {
            // setSelection with an unchanged position does not fire the listener again, so the
            // two-way sync settles.
            binding.jobInfoEditStack.countrySpinner.setSelection(it)
        }
        viewModel.selectedStatePosition.observe(viewLifecycleOwner) {
            binding.jobInfoEditStack.stateSpinner.setSelection(it)
        }

        // Show the State Spinner when it has content
        viewModel.administrativeAreas.observe(viewLifecycleOwner) {
            // If there are administrative areas for the current country, show the State Spinner
            binding.jobInfoEditStack.stateSpinner
                .visibility = if (!it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        // Log navigation
        FirebaseAnalytics.logNavigation(PAGE_EDIT_TASK)
    }

    companion object {
        /* Strings used for Firebase Analytics */
        private const val PAGE_EDIT_TASK = "Edit Task"
    }
}
