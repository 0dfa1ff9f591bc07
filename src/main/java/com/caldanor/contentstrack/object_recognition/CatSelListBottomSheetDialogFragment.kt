/*
 * Presents a bottom sheet, which touches outside it and back presses do not close, where the user
 * picks one CatSel for a recognised object class or backs out. newInstance sets the object class,
 * options and result listener directly on the fragment. When the fragment is recreated,
 * onViewCreated restores the class and options from saved state, then fills the list through
 * CatSelListAdapter and shows the class. A row tap reports the chosen CatSel and the back button
 * reports a cancel; both then dismiss the dialog.
 */
package com.caldanor.contentstrack.object_recognition

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.databinding.ObjectRecognitionCatSelPickerBinding
import com.caldanor.contentstrack.model.CatSel
import com.caldanor.contentstrack.util.interfaces.fragment.IFragmentResultListener

class CatSelListBottomSheetDialogFragment : BottomSheetDialogFragment(), CatSelListAdapter.ICatSelClickedListener {

    companion object {
        const val TAG = "CatSelListBottomSheetDialogFragment"
        private const val OPTIONS_BUNDLE_KEY = "OPTIONS_BUNDLE_KEY"
        private const val OBJECT_CLASS_BUNDLE_KEY = "OBJECT_CLASS_BUNDLE_KEY"

        /**
         * The values are set as fields, not as fragment arguments, so they live only in this
         * instance until onSaveInstanceState writes options and objectClass out.
         */
        fun newInstance(
            objectClass: String,
            options: List<CatSel>,
            listener: IFragmentResultListener?
        ): CatSelListBottomSheetDialogFragment {
            val catSelClassFragment = CatSelListBottomSheetDialogFragment()
            catSelClassFragment.objectClass = objectClass
            catSelClassFragment.options = options
            catSelClassFragment.fragmentResultListener = listener
            return catSelClassFragment
        }
    }

    /**
     * Must be set by newInstance or restored in onViewCreated before the view is filled; reading
     * it earlier throws because it is lateinit.
     */
    private lateinit var options: List<CatSel>
    private lateinit var objectClass: String
    var fragmentResultListener: IFragmentResultListener? = null
    private lateinit var binding: ObjectRecognitionCatSelPickerBinding

    /**
     * The choice reaches the listener before dismissal, and dismissing does not go through
     * onCancel, so no cancel is reported after a pick.
     */
    override fun onCatSelClicked(catSel: CatSel) {
        fragmentResultListener?.onFragmentResult(catSel)
        close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this off, the back button and a row tap are the ways the user leaves the sheet.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the sheet is shown and laid out, so its measured height is available.
        dialog.setOnShowListener { dialog ->
            val bottomSheetBackground =
                (dialog as BottomSheetDialog).findViewById<ViewGroup>(R.id.design_bottom_sheet)
            bottomSheetBackground?.let {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetBackground)
                // The peek height is three quarters of the sheet's height, e.g. 800 px gives 600
                // px; the sheet is then opened fully expanded.
                bottomSheetBehavior.setPeekHeight((bottomSheetBackground.height * 0.75).toInt())
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                // Asks the sheet's container to lay out again so the new behaviour values take
                // effect.
                bottomSheetBackground.parent.parent.requestLayout()
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<ObjectRecognitionCatSelPickerBinding>(
            inflater,
            R.layout.object_recognition_cat_sel_picker, container, false
        )
        with(binding) {
            return root
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Options are stored as a parcelable array, which onViewCreated casts element by element
        // back to CatSel.
        outState.putParcelableArray(OPTIONS_BUNDLE_KEY, options.toTypedArray())
        outState.putString(OBJECT_CLASS_BUNDLE_KEY, objectClass)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on recreation; a missing class falls back to an empty string and missing
        // options to an empty list.
        savedInstanceState?.run {
            val objectClass = getString(OBJECT_CLASS_BUNDLE_KEY, "")
            this@CatSelListBottomSheetDialogFragment.objectClass = objectClass
            this@CatSelListBottomSheetDialogFragment.options =
                getParcelableArray(OPTIONS_BUNDLE_KEY)?.map { it as CatSel } ?: emptyList()
        }
        binding.catSelRecyclerView.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.catSelRecyclerView.adapter = CatSelListAdapter(this@CatSelListBottomSheetDialogFragment)
            .apply {
                setCatSels(options)
            }
        binding.backButton.setOnClickListener {
            // The cancel is reported here because dismissing through close does not go through
            // onCancel.
            fragmentResultListener?.onFragmentCancel()
            close()
        }
        binding.predictedItem.text = objectClass
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        fragmentResultListener?.onFragmentCancel()
    }

    private fun close() {
        requireDialog().dismiss()
    }
}
