/*
 * Shows a dialog where the user picks a department, category and subcategory through a
 * ReplaceModeSpinnerGroup, previews a description built for the chosen subcategory, and passes the
 * choice to a listener when OK is tapped. onCreateView inflates the layout and wires it up.
 * onViewCreated then pushes the starting selections into the spinner group, taken from saved state
 * if there is any and otherwise from the arguments set by newInstance. The subcategory callback
 * keeps the description view and the attributes flag in step with the selection, and onOkTapped
 * reads both.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.controls.ILoaderManagerProvider
import com.caldanor.contentstrack.controls.ReplaceModeSpinnerGroup
import com.caldanor.contentstrack.util.DescriptionBuilder

class ItemReplaceModeFragment : DialogFragment() {

    /**
     * Bound in findSubViews during onCreateView, so every later use assumes the view has already
     * been created.
     */
    private lateinit var _replaceSpinnerGroup: ReplaceModeSpinnerGroup
    private lateinit var _descriptionTextView: TextView
    private lateinit var _descriptionLabel: View
    private lateinit var _listener: IListener
    /**
     * Set only by the subcategory callback and reset to false when no subcategory is chosen;
     * onOkTapped sends whatever value it holds at that moment.
     */
    private var _hasAttributes: Boolean = false

    interface IListener {
        fun onItemReplaceModeOk(
            departmentId: Long,
            categoryId: Long,
            subCategoryId: Long,
            categoryCode: String?,
            selectorCode: String?,
            description: String?,
            hasAttributes: Boolean
        )
    }

    private fun findSubViews(view: View) {
        _replaceSpinnerGroup = view.findViewById(R.id.item_replace_fields)
        // The three loader ids let the group run its loaders on this fragment's LoaderManager, so
        // they must not clash with other loader ids used on that same manager.
        _replaceSpinnerGroup.initLoaders(
            object: ILoaderManagerProvider {
                override fun getLoaderManager(): LoaderManager {
                    // Getting the manager for this fragment ties the loaders to the dialog's
                    // lifecycle rather than the host activity's.
                    return LoaderManager.getInstance(this@ItemReplaceModeFragment)
                }
            },
            DEPT_LOADER_ID,
            CAT_LOADER_ID,
            TYPE_LOADER_ID
        )
        _replaceSpinnerGroup.setSpinnerSelectedItemListener(ReplaceSpinnerGroupCallbacks())
        _descriptionLabel = view.findViewById(R.id.item_replace_description_label)
        _descriptionTextView = view.findViewById(R.id.item_replace_description)
        // The safe call means a layout without this button simply gets no click handler instead of
        // failing.
        view.findViewById<Button>(R.id.item_replace_ok_button)?.setOnClickListener {
            onOkTapped()
        }
        view.findViewById<Button>(R.id.item_replace_cancel_button)?.setOnClickListener {
            onCancelTapped()
        }
    }

    private fun onCancelTapped() {
        dismiss()
    }

    private fun onOkTapped() {
        // A subcategory id of -1 means nothing is chosen, so no description is sent; otherwise the
        // text the callback last built and displayed is sent as is.
        val description = if (_replaceSpinnerGroup.selectedSubCategoryId == -1L) {
            null
        } else {
            _descriptionTextView.text.toString()
        }

        _listener.onItemReplaceModeOk(
            _replaceSpinnerGroup.selectedDepartmentId,
            _replaceSpinnerGroup.selectedCategoryId,
            _replaceSpinnerGroup.selectedSubCategoryId,
            _replaceSpinnerGroup.categoryCode,
            _replaceSpinnerGroup.selectorCode,
            description,
            _hasAttributes
        )
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A target fragment that implements IListener takes priority; if there is none, the
            // context is cast, and that cast throws when the host does not implement IListener.
            _listener = targetFragment as? IListener ?: context as IListener
        } catch (ex: ClassCastException) {
            // This retry casts the same context again, so it fails the same way and ends in the
            // more descriptive exception below.
            try {
                _listener = context as IListener
            } catch (ex2: ClassCastException) {
                throw ClassCastException("Users of ItemReplaceModeFragment must use setTargetFragment and must implement ItemReplaceModeFragment.IListener")
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_item_replace_mode, container, false)
        findSubViews(view)

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These are the same keys newInstance uses, so onViewCreated can read restored state and
        // fresh arguments with one code path.
        outState.putLong(DEPT_ID_BUNDLE_KEY, _replaceSpinnerGroup.selectedDepartmentId)
        outState.putLong(CAT_ID_BUNDLE_KEY, _replaceSpinnerGroup.selectedCategoryId)
        outState.putLong(TYPE_ID_BUNDLE_KEY, _replaceSpinnerGroup.selectedSubCategoryId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state takes priority over arguments, so after a configuration change the user's
        // latest picks survive rather than the opening values. For example, opened with department
        // 5 and saved with 7, the dialog restores 7. A missing key yields -1.
        val bundle = savedInstanceState ?: arguments
        if (bundle != null) {
            _replaceSpinnerGroup.selectedDepartmentId = bundle.getLong(DEPT_ID_BUNDLE_KEY, -1)
            _replaceSpinnerGroup.selectedCategoryId = bundle.getLong(CAT_ID_BUNDLE_KEY, -1)
            _replaceSpinnerGroup.selectedSubCategoryId = bundle.getLong(TYPE_ID_BUNDLE_KEY, -1)
        }
    }

    private inner class ReplaceSpinnerGroupCallbacks :
        ReplaceModeSpinnerGroup.IReplaceSpinnerSelectedItemListener {
        override fun subCategorySelected(taskId: Long, description: String?, hasAttributes: Boolean, defaultDescription: String?) {
            // -1 is the no-subcategory value, the same value onOkTapped checks.
            if (taskId == -1L) {
                _descriptionTextView.visibility = View.GONE
                _descriptionLabel.visibility = View.GONE
                _hasAttributes = false
            } else {
                val descriptionBuilder = DescriptionBuilder().apply {
                    setDefaultText(defaultDescription)
                    setDescriptionPlaceholder(description)
                }
                // Combines the subcategory's default text with its placeholder; the result shown
                // here is also what onOkTapped sends.
                val descriptionString = descriptionBuilder.buildDescription()
                _descriptionTextView.text = descriptionString
                _descriptionTextView.visibility = View.VISIBLE
                _descriptionLabel.visibility = View.VISIBLE
                // A "#" in the placeholder marks attributes to fill in
                _hasAttributes = !description.isNullOrBlank() && description.contains("#")
            }
        }
    }

    companion object {

        const val DIALOG_TAG = "replace_mode_tag"

        private const val DEPT_ID_BUNDLE_KEY = "dept_id_bundle"
        private const val CAT_ID_BUNDLE_KEY = "cat_id_bundle"
        private const val TYPE_ID_BUNDLE_KEY = "type_id_bundle"

        private const val DEPT_LOADER_ID = 10
        private const val CAT_LOADER_ID = 11
        private const val TYPE_LOADER_ID = 12

        /**
         * itemId is stored under the subcategory key, so it becomes the initial
         * selectedSubCategoryId; passing -1 there starts with no subcategory, the state onOkTapped
         * checks for.
         */
        fun newInstance(departmentId: Long, categoryId: Long, itemId: Long) =
            ItemReplaceModeFragment().apply {
                arguments = Bundle().apply {
                    putLong(DEPT_ID_BUNDLE_KEY, departmentId)
                    putLong(CAT_ID_BUNDLE_KEY, categoryId)
                    putLong(TYPE_ID_BUNDLE_KEY, itemId)
                }
            }
    }
}
