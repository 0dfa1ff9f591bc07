/*
 * Shows a dialog where the user picks a price-list category and selector through a spinner group,
 * can opt to send the chosen selector's description, and reports the choice to a listener on OK.
 * onAttach resolves the listener, onCreateView inflates the layout and wires the spinner group's
 * loaders and buttons, and onViewCreated then fills the spinners. It fills them from saved state
 * if there is any, otherwise from the arguments set by newInstance. The unit code is tracked apart
 * from the spinners, follows each selector change, and is saved and restored under its own key.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.controls.CatSelSpinnerGroup
import com.caldanor.contentstrack.controls.ILoaderManagerProvider
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.datasource.CatSelDataSource
import com.caldanor.contentstrack.datasource.interfaces.ICatSelDataSource
import com.caldanor.contentstrack.model.web_api.ICatSel

class ItemCleanModeFragment : DialogFragment() {

    // components
    private lateinit var _catSelSpinnerGroup: CatSelSpinnerGroup

    private lateinit var _descriptionTextView: TextView

    private lateinit var _changeDescriptionCheckbox: CheckBox

    /**
     * Holds the unit code of the last non-"MISC" selector picked, or the value restored from a
     * bundle, and becomes null after a "MISC" pick. It is sent to the listener on OK.
     */
    private var _unitCode: String? = null

    // listener
    private lateinit var listener: IListener

    /**
     * Builds the source the spinner group reads categories and selectors from, using the
     * application context for both repositories.
     */
    private fun createCatSelDataSource(): ICatSelDataSource {
        val context = requireActivity().applicationContext
        val factory = PriceListRepositoryFactory

        val catRepo = factory.createPriceListCategoryRepository(context)
        val selRepo = factory.createPriceListSelectorRepository(context)

        return CatSelDataSource(catRepo, selRepo)
    }

    private fun findSubViews(view: View) {
        _catSelSpinnerGroup = view.findViewById(R.id.item_cat_sel_fields)
        // The loaders run under this fragment's LoaderManager, so the two IDs must stay distinct
        // from other loaders under that manager.
        _catSelSpinnerGroup.initLoaders(object : ILoaderManagerProvider {
            override fun getLoaderManager(): LoaderManager {
                return LoaderManager.getInstance(this@ItemCleanModeFragment)
            }
        }, PL_CAT_LOADER_ID, PL_SEL_LOADER_ID, createCatSelDataSource())
        _catSelSpinnerGroup.setSelectorSelectedListener(CatSelSpinnerCallback())

        _descriptionTextView = view.findViewById(R.id.item_sel_description)

        _changeDescriptionCheckbox = view.findViewById(R.id.item_cat_sel_change_desc_checkbox)

        // Both buttons are looked up with a null-safe call, so a layout without one of them simply
        // has no such action.
        view.findViewById<Button>(R.id.item_cat_sel_ok_button)?.setOnClickListener {
            onOkTapped()
        }

        view.findViewById<Button>(R.id.item_cat_sel_cancel_button)?.setOnClickListener {
            onCancelTapped()
        }
    }

    private fun onCancelTapped() {
        dismiss()
    }

    /**
     * The description is sent only when the checkbox is ticked, and null is sent otherwise.
     * Category and selector are the spinner group's current codes.
     */
    private fun onOkTapped() {
        var desc: String? = null

        if(_changeDescriptionCheckbox.isChecked)
            desc = _descriptionTextView.text.toString()

        listener.onItemCleanAttributesOk(_catSelSpinnerGroup.category,
                                         _catSelSpinnerGroup.selector,
                                         desc,
                                         _unitCode)
        dismiss()
    }

    private inner class CatSelSpinnerCallback : CatSelSpinnerGroup.ISelectorSelectedListener {
        override fun onSelectorSelected(selector: ICatSel, fromUser: Boolean) {
            // A "MISC" selector hides the description and the checkbox and also unticks the box,
            // so OK cannot send a description left over from an earlier selector.
            if ("MISC" != selector.code) {
                _descriptionTextView.text = selector.description
                _descriptionTextView.visibility = View.VISIBLE
                _changeDescriptionCheckbox.visibility = View.VISIBLE
                _unitCode = selector.unitCode
            } else {
                _descriptionTextView.visibility = View.GONE
                _changeDescriptionCheckbox.visibility = View.GONE
                _changeDescriptionCheckbox.isChecked = false

                _unitCode = null
            }
        }
    }

    /**
     * The target fragment is tried first, then the host context. If neither implements IListener,
     * attaching fails with a ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The safe cast with an explicit throw sends a missing or wrongly typed target down
            // the same catch path as a failed cast.
            listener = targetFragment as? IListener ?: throw ClassCastException()
        } catch (e1: ClassCastException) {
            try {
                listener = context as IListener
            } catch (e2: ClassCastException) {
                throw ClassCastException("Users of ItemCleanModeFragment must use setTargetFragment and must implement ItemCleanModeFragment.IListener")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_item_clean_mode, container, false)

        findSubViews(rootView)

        return rootView
    }

    /**
     * Uses the same keys as newInstance, so onViewCreated reads saved state and arguments the same
     * way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(CAT_BUNDLE_KEY, _catSelSpinnerGroup.category)
        outState.putString(SEL_BUNDLE_KEY, _catSelSpinnerGroup.selector)
        outState.putString(UNIT_BUNDLE_KEY, _unitCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fill fields with the values of the passed in bundle
        val bundle : Bundle? = savedInstanceState ?: arguments

        // Saved state takes priority over arguments, so a recreated dialog shows the user's last
        // choices. A key missing from the bundle sets null.
        if(bundle != null) {
            _catSelSpinnerGroup.category = bundle.getString(CAT_BUNDLE_KEY)
            _catSelSpinnerGroup.selector = bundle.getString(SEL_BUNDLE_KEY)
            _unitCode = bundle.getString(UNIT_BUNDLE_KEY)
        }
    }

    /**
     * The description is null unless the checkbox was ticked, and unitCode is null after a "MISC"
     * pick.
     */
    interface IListener {
        fun onItemCleanAttributesOk(category: String?, selector: String?,
                                    description: String?, unitCode: String?)
    }

    companion object {
        const val DIALOG_TAG = "clean_mode_tag"

        /**
         * These IDs are passed to the spinner group in the order category, then selector.
         */
        private const val PL_CAT_LOADER_ID = 14
        private const val PL_SEL_LOADER_ID = 15

        private const val CAT_BUNDLE_KEY = "cat_bundle"
        private const val SEL_BUNDLE_KEY = "sel_bundle"
        private const val UNIT_BUNDLE_KEY = "unit_bundle"

        /**
         * Stores the initial codes as arguments, which onViewCreated reads only when there is no
         * saved state.
         */
        @JvmStatic
        fun newInstance(categoryCode: String?, selectorCode: String?, unitCode: String?): ItemCleanModeFragment {
            val f = ItemCleanModeFragment()

            val args = Bundle()
            args.putString(CAT_BUNDLE_KEY, categoryCode)
            args.putString(SEL_BUNDLE_KEY, selectorCode)
            args.putString(UNIT_BUNDLE_KEY, unitCode)
            f.arguments = args

            return f
        }
    }
}
