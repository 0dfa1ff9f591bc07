/*
 * Builds a two-part description from a price-list category code and a selector code. It runs as a
 * loader and looks up both codes through repositories made by the injected factory. The two codes
 * are joined only when both lookups succeed; otherwise the result holds null.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.content.Context

import com.caldanor.contentstrack.loader.AbstractObjectOrExceptionLoader
import com.caldanor.contentstrack.model.ResultOrException
import com.caldanor.contentstrack.repo.plclean.IPriceListRepositoryFactory

class ItemCleanDescriptionLoader(context: Context,
                                 private val _catCode: String,
                                 private val _selCode: String,
                                 private val _plFactory: IPriceListRepositoryFactory) :
        AbstractObjectOrExceptionLoader<String>(context) {

    override fun buildResultOrException(): ResultOrException<String> {

        // A category code of "USR" skips the lookup entirely, so the steps below end with a null
        // description.
        val category = if (_catCode == "USR")
            null
        else
            _plFactory.createPriceListCategoryRepository(context).getCategory(_catCode)

        val selector = if (category == null)
            null
        else {
            val repo = _plFactory.createPriceListSelectorRepository(context)

            // A "MISC" selector is fetched by category code alone, while any other selector needs
            // both codes.
            when (_selCode) {
                "MISC" -> repo.getMiscSelector(_catCode)
                else -> repo.getSelector(_catCode, _selCode)
            }
        }

        // For example, a category localizedCode of "A" and a selector localizedCode of "B" give "A
        // B", and if either lookup is missing the result is null rather than a partial string.
        val description = if (category == null || selector == null)
            null
        else
            "${category.localizedCode} ${selector.localizedCode}"

        // A null description is passed into the result as is.
        return ResultOrException<String>(description)
    }

    override fun beforeResultCleared(result: ResultOrException<String>?) {
    }

    override fun doAfterResultsBuilt(result: ResultOrException<String>) {
    }
}
