/*
 * Dialog for editing one item's replace attributes. onViewCreated reads the preselected values,
 * taking the saved state first and the arguments second. It then starts a background read of the
 * subcategory's placeholder and selector, and the attribute loader whose result fills the list
 * with those preselections. Each value the user picks, the loader result and the subcategory read
 * all call updateDescription, so the text reflects whichever finishes last. OK reports the current
 * selection, selector and description to IListener and closes the dialog.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.caldanor.contentstrack.controls.AttributeList
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.database.util.AttributeCursorHelper
import com.caldanor.contentstrack.database.util.ItemCursorHelper
import com.caldanor.contentstrack.databinding.FragmentItemReplaceAttributesBinding
import com.caldanor.contentstrack.loader.AttributeLoader
import com.caldanor.contentstrack.model.Attribute
import com.caldanor.contentstrack.model.AttributeValue
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.util.DescriptionBuilder
import java.util.concurrent.Executors

/**
 * Dialog for choosing the attribute values of a replace subcategory. The description is built from
 * the subcategory's "#attribute#" placeholder and the chosen values; the result goes to IListener
 * through onItemReplaceAttributesOk as the serialized attribute selection, the selector code and
 * the description.
 */
class ItemReplaceAttributesFragment : DialogFragment() {

    interface IListener {
        fun onItemReplaceAttributesOk(attributes: String?, selector: String?, description: String?)
    }

    private lateinit var _binding: FragmentItemReplaceAttributesBinding
    private lateinit var _listener: IListener

    /**
     * Description placeholder (DESC_TEXT) and selector code (I_TYPE) of the subcategory.
     */
    private var _descriptionPlaceholder: String? = null
    private var _subCategorySelector: String? = null

    /**
     * -1 when the arguments or the key are missing.
     */
    private val subCategoryId: Long
        get() = arguments?.getLong(SUB_CATEGORY_ID_KEY, -1L) ?: -1L

    private fun getSelectedAttributes(savedInstanceState: Bundle?): Map<Long, Long> {
        // Saved state wins, so changes made before recreation override the caller's original
        // selection.
        val attributes = savedInstanceState?.getString(ATTRIBUTES_KEY) ?: arguments?.getString(ATTRIBUTES_KEY)
        return ItemCursorHelper.deserializeAttributes(attributes)
    }

    private fun getSelectedAttributeIds(): Map<Long, Long> =
        _binding.itemAttributes.attributeSelection.entries.associate { (attribute, value) ->
            attribute.attributeId to value.recordId
        }

    private fun buildDescription(): String? {
        // Both fields stay null until loadSubCategory finishes, so earlier descriptions lack
        // placeholder and default text; they are rebuilt when it finishes.
        val builder = DescriptionBuilder().apply {
            setDefaultText(_subCategorySelector)
            setDescriptionPlaceholder(_descriptionPlaceholder)
        }
        // Called once per chosen value, with the attribute's name and the value's description
        // text.
        _binding.itemAttributes.attributeSelection.forEach { (attribute, value) ->
            builder.replaceAttribute(attribute.name, value.descText)
        }
        return builder.buildDescription()
    }

    private fun updateDescription() {
        _binding.itemAttributesDescription.text = buildDescription()
    }

    private fun loadSubCategory(context: Context) {
        val applicationContext = context.applicationContext
        // Each call creates a new single-thread executor; the fields are written on its thread,
        // and the description is refreshed on the main thread afterwards.
        Executors.newSingleThreadExecutor().execute {
            ReplaceDatabaseRepositoryFactory.createSubCategoryRepository(applicationContext)
                .getSubCategory(subCategoryId)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        _descriptionPlaceholder = cursor.getString(cursor.getColumnIndexOrThrow("DESC_TEXT"))
                        _subCategorySelector = cursor.getString(cursor.getColumnIndexOrThrow("I_TYPE"))
                    }
                }
            // view is null once the dialog's view is gone, and then the update is skipped.
            activity?.runOnUiThread { if (view != null) updateDescription() }
        }
    }

    private fun onOkTapped() {
        // A selector code from the attribute list takes priority over the subcategory's own.
        val selector = _binding.itemAttributes.selectorCode ?: _subCategorySelector
        _listener.onItemReplaceAttributesOk(
            ItemCursorHelper.serializeAttributes(getSelectedAttributeIds()),
            selector,
            buildDescription()
        )
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The target fragment is tried first, then the host context.
        _listener = targetFragment as? IListener
            ?: context as? IListener
                ?: throw ClassCastException("Users of ItemReplaceAttributesFragment must use setTargetFragment and must implement ItemReplaceAttributesFragment.IListener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentItemReplaceAttributesBinding.inflate(inflater, container, false)
        _binding.itemAttributesOkButton.setOnClickListener { onOkTapped() }
        _binding.itemAttributesCancelButton.setOnClickListener { dismiss() }
        _binding.itemAttributes.setAttributeSelectedListener(object : AttributeList.IAttributeValueSelectedListener {
            override fun attributeValueSelected(attribute: Attribute, value: AttributeValue) {
                updateDescription()
            }
        })
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before the loader starts so the callbacks carry the preselection.
        val selectedAttributes = getSelectedAttributes(savedInstanceState)
        loadSubCategory(requireContext())
        // initLoader reuses an existing loader with this id after a configuration change and
        // delivers its last result again.
        LoaderManager.getInstance(this).initLoader(ATTRIBUTE_LOADER_ID, null, AttributeLoaderCallbacks(selectedAttributes))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onSaveInstanceState can run before onCreateView sets the lateinit binding; then nothing
        // is saved, and the arguments supply the selection on restore.
        if (this::_binding.isInitialized) {
            outState.putString(ATTRIBUTES_KEY, ItemCursorHelper.serializeAttributes(getSelectedAttributeIds()))
        }
    }

    private inner class AttributeLoaderCallbacks(
        private val selectedAttributes: Map<Long, Long>
    ) : LoaderManager.LoaderCallbacks<ResultOrException<Cursor>> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<ResultOrException<Cursor>> {
            val applicationContext = requireContext().applicationContext
            return AttributeLoader(
                applicationContext,
                ReplaceDatabaseRepositoryFactory.createAttributeRepository(applicationContext)
            ).apply { setSubCategoryId(subCategoryId) }
        }

        override fun onLoadFinished(loader: Loader<ResultOrException<Cursor>>, data: ResultOrException<Cursor>) {
            // A failed load passes a null cursor on to getAttributes.
            val cursor = if (data.hasResult()) data.result else null
            val attributes = AttributeCursorHelper().getAttributes(cursor)
            _binding.itemAttributes.loadAttributes(
                ArrayList(attributes.map { Pair(it, selectedAttributes[it.attributeId]) })
            )
            updateDescription()
        }

        override fun onLoaderReset(loader: Loader<ResultOrException<Cursor>>) {
            // Empties the list when the loader's data is reset.
            _binding.itemAttributes.loadAttributes(ArrayList())
        }
    }

    companion object {
        private const val SUB_CATEGORY_ID_KEY = "sub_category_id"
        private const val ATTRIBUTES_KEY = "attributes"
        private const val ATTRIBUTE_LOADER_ID = 13

        /**
         * [attributes] is the item's serialized attribute selection ("attributeId:valueId,...")
         * whose values are preselected.
         */
        fun newInstance(subCategoryId: Long, attributes: String?) =
            ItemReplaceAttributesFragment().apply {
                arguments = Bundle().apply {
                    putLong(SUB_CATEGORY_ID_KEY, subCategoryId)
                    putString(ATTRIBUTES_KEY, attributes)
                }
            }
    }
}
