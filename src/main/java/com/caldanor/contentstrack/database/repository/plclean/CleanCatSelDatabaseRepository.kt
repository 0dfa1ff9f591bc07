/*
 * Turns results from a price-list selector repository into CatSel lists: all selectors, exact
 * category/selector pairs, per-category listings and term searches. Cursors are converted with
 * CleanCatSelConverter inside use, so each cursor is closed afterwards, and a null cursor gives an
 * empty list. The multi-value overloads call the single-value ones once per argument and join the
 * results in argument order, keeping duplicates.
 */
package com.caldanor.contentstrack.database.repository.plclean

import com.caldanor.contentstrack.database.repository.plclean.converters.CleanCatSelConverter
import com.caldanor.contentstrack.database.util.CursorExtensions.toList
import com.caldanor.contentstrack.model.CatSel
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository

class CleanCatSelDatabaseRepository(private val cleanSelectorRepository: IPriceListSelectorRepository)  {
    fun getUserMiscCatSel() : CatSel
    {
        val usrCat = cleanSelectorRepository.getUsrMisc()
        return CatSel(usrCat.category, usrCat.selector, usrCat.description)
    }

    fun getAllCatSels() : List<CatSel>
    {
        return cleanSelectorRepository.get()?.use { cursor ->
            cursor.toList(CleanCatSelConverter)
        } ?: listOf<CatSel>()

    }

    fun getCatSelsBy(catSels: List<Pair<String,String>>) : List<CatSel>
    {
        val catSelectors = mutableListOf<CatSel>()
        for (catSel in catSels)
        {
            // Each pair is read as (category, selector); a pair with no match is skipped, so the
            // result can be shorter than the input.
            val selector = cleanSelectorRepository.getSelector(catSel.first, catSel.second) ?: continue
            catSelectors.add(CatSel(selector.category, selector.selector, selector.description))
        }
        return catSelectors
    }
    fun getCatSelsBy(vararg categories: String) : List<CatSel>
    {
        val selectors = mutableListOf<CatSel>()
        for (category in categories) {
            selectors.addAll(getCatSelBy(category))
        }

        return selectors
    }

    private fun getCatSelBy(category: String) : List<CatSel>
    {
        // After trimming, a blank category returns an empty list without a query; otherwise the
        // selector lookup gets an empty search string.
        val cat = category.trim()
        if (!cat.isBlank()) {
            return cleanSelectorRepository.getSelectors(cat,"")?.use { cursor ->
                cursor.toList(CleanCatSelConverter)
            } ?: listOf<CatSel>()
        }
        return listOf()
    }

    fun searchCatSels(category: String, searchTerm: String) : List<CatSel>
    {
        // Only the term is trimmed, not the category; for example " ab " becomes "ab", length 2,
        // and returns empty, while "abc" is looked up.
        val search = searchTerm.trim()
        // Only search terms of at least three characters are looked up
        if (!search.isBlank()  && search.length > 2) {
            val selectors = cleanSelectorRepository.getSelectors(category, search)
                ?.use { cursor ->
                    cursor.toList(CleanCatSelConverter)
                } ?: listOf()

            return selectors

        }

        return listOf()
    }



    /**
     * Calls with one or two strings resolve to the non-vararg overloads, so two strings are taken
     * as (category, searchTerm), not as two search terms.
     */
    fun searchCatSels(vararg searchTerms: String) : List<CatSel>
    {
        val selectors = mutableListOf<CatSel>()
        for (searchTerm in searchTerms)
        {
            selectors.addAll(searchCatSels(searchTerm))
        }

        return selectors
    }

    fun searchCatSels(category: String, vararg searchTerms: String) : List<CatSel>
    {
        val selectors = mutableListOf<CatSel>()
        for (searchTerm in searchTerms)
        {
            selectors.addAll(searchCatSels(category, searchTerm))
        }

        return selectors
    }

    fun searchCatSels(searchTerm: String) : List<CatSel>
    {
        val search = searchTerm.trim()
        if (!search.isBlank()  && search.length > 2) {
            // Searches with a null category, under the same three-character minimum as the
            // category overload.
            val selectors = cleanSelectorRepository.getSelectors(null, search)
                ?.use { cursor ->
                    cursor.toList(CleanCatSelConverter)
                } ?: listOf()

            return selectors

        }

        return listOf()
    }

}
