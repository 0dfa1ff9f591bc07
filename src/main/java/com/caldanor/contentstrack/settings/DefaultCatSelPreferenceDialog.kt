/*
 * Edits one stored value that combines a category and a selector, using a dialog with two linked
 * spinners. When the dialog view binds, it builds a data source from a category repository and a
 * selector repository. It hands that source and two loader ids to the spinner group, disables each
 * spinner whose default is locked in preferences, and pre-selects both from the preference's
 * stored value split in two. On a positive close it joins the spinner values back into one value
 * and builds the summary from localized strings looked up through the same data source.
 * onDialogClosed reads both lateinit fields, so onBindDialogView must have run first.
 */
package com.caldanor.contentstrack.settings

import android.os.Bundle
import android.view.View

import androidx.preference.PreferenceDialogFragmentCompat

import androidx.loader.app.LoaderManager

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.controls.CatSelSpinnerGroup
import com.caldanor.contentstrack.controls.ILoaderManagerProvider
import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.datasource.CatSelDataSource
import com.caldanor.contentstrack.datasource.interfaces.ICatSelDataSource
import com.caldanor.contentstrack.util.CatSelUtil

class DefaultCatSelPreferenceDialog : PreferenceDialogFragmentCompat() {
    private lateinit var _catSelDataSource: ICatSelDataSource

    private lateinit var _catSelSpinners: CatSelSpinnerGroup

    private fun createCatSelDataSource(): ICatSelDataSource {
        val priceListRepositoryFactory = PriceListRepositoryFactory

        val categoryRepository = priceListRepositoryFactory
            .createPriceListCategoryRepository(requireContext())

        val selectorRepository = priceListRepositoryFactory
            .createPriceListSelectorRepository(requireContext())

        return CatSelDataSource(categoryRepository, selectorRepository)
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // The source is kept in a field so onDialogClosed looks up display strings through the
        // same instance that fed the spinners.
        _catSelDataSource = createCatSelDataSource()

        _catSelSpinners = view.findViewById(R.id.pref_cat_sel_spinners)
        _catSelSpinners.run {
            // The loaders are scoped to this dialog fragment, so their lifetime follows the dialog
            // and not the hosting activity.
            initLoaders(object : ILoaderManagerProvider {
                override fun getLoaderManager(): LoaderManager {
                    return LoaderManager.getInstance(this@DefaultCatSelPreferenceDialog)
                }
            }, PL_CAT_LOADER_ID, PL_SEL_LOADER_ID, _catSelDataSource)

            val preferenceReader = PreferenceReader(requireContext())
            // A locked default only disables its spinner, and the stored value below is still
            // applied to it.
            setCategorySpinnerEnabled(!preferenceReader.defaultCategoryLocked)
            setSelectorSpinnerEnabled(!preferenceReader.defaultSelectorLocked)
        }

        val preference = preference as? DefaultCatSelPreference
        val catSel = preference?.catSel

        // If the preference is not a DefaultCatSelPreference or holds no value, the spinners keep
        // whatever selection they start with.
        catSel?.let {
            val (category, selector) = CatSelUtil.splitCatSel(catSel)
            _catSelSpinners.category = category
            _catSelSpinners.selector = selector
        }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            val category = _catSelSpinners.category
            val selector = _catSelSpinners.selector
            val catSel = CatSelUtil.joinCatSel(category, selector)

            val preference = preference as? DefaultCatSelPreference
            preference?.let {
                preference.catSel = catSel

                val categoryData = _catSelDataSource.getCategory(category)
                val categoryString = categoryData?.localizedCode
                val selectorData = _catSelDataSource.getSelector(category, selector)
                val selectorString = selectorData?.localizedSelector

                // trim drops the separating space when one side is empty; for example, code "A1"
                // with an empty selector string gives "A1".
                preference.summary = "$categoryString $selectorString".trim()
            }
        }
    }

    companion object {
        /**
         * The two ids must differ so the category and selector loaders stay distinct within this
         * fragment's LoaderManager.
         */
        const val PL_CAT_LOADER_ID = 10
        const val PL_SEL_LOADER_ID = 11

        @JvmStatic
        fun newInstance(key: String): DefaultCatSelPreferenceDialog {
            val fragment = DefaultCatSelPreferenceDialog()
            val args = Bundle()
            // PreferenceDialogFragmentCompat reads the "key" argument to find the preference this
            // dialog edits.
            args.putString("key", key)
            fragment.arguments = args
            return fragment
        }
    }
}
