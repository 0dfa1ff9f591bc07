/*
 * Looks up CatSel records through an ISubCategoryRepository and converts the returned cursors with
 * ReplaceCatSelConverter. Each public vararg method runs a private single-term lookup for every
 * argument and joins the lists in argument order, without removing duplicates. Every cursor is
 * closed by use after conversion, and a null cursor gives an empty list.
 */
package com.caldanor.contentstrack.database.repository.replace

import com.caldanor.contentstrack.database.repository.replace.converters.ReplaceCatSelConverter
import com.caldanor.contentstrack.database.util.CursorExtensions.toList
import com.caldanor.contentstrack.model.CatSel
import com.caldanor.contentstrack.repo.replace.ISubCategoryRepository

class ReplaceCatSelDatabaseRepository(
    private val subCategoryRepository: ISubCategoryRepository
) {

    /**
     * The term is trimmed first, and a blank term skips the query.
     */
    private fun getCatSelsBy(searchTerm: String) =
        searchTerm.trim().let { term ->
            if (term.isNotBlank()) subCategoryRepository.getSubCategoriesBy(term)?.use {
                it.toList(ReplaceCatSelConverter)
            } ?: emptyList()
            else emptyList()
        }

    /**
     * A term needs at least three characters after trimming; for example, " ab " becomes "ab" and
     * returns nothing without a query.
     */
    private fun searchCatSels(searchTerm: String) =
        searchTerm.trim().let { term ->
            if (term.isNotBlank() && term.length > 2) subCategoryRepository.getSubCategories(term)?.use {
                it.toList(ReplaceCatSelConverter)
            } ?: emptyList()
            else emptyList()
        }

    private fun searchCatSels(category: String, searchTerm: String) =
        searchTerm.trim().let { term ->
            if (term.isNotBlank() && term.length > 2) subCategoryRepository.getCatSels(category, term)?.use {
                it.toList(ReplaceCatSelConverter)
            } ?: emptyList()
            else emptyList()
        }

    fun getCatSelsBy(catSels: List<Pair<String, String>>) =
        catSels.mapNotNull { (category, selectorCode) ->
            subCategoryRepository.getSelector(category, selectorCode)?.let {
                CatSel(it.category, it.selector, it.description)
            }
        }

    fun getCatSelsBy(vararg categories: String) =
        categories.flatMap {
            // This call resolves to the private String overload, because Kotlin prefers a
            // non-vararg match over the vararg one.
            getCatSelsBy(it)
        }

    fun searchCatSels(vararg searchTerms: String) =
        searchTerms.flatMap {
            searchCatSels(it)
        }

    fun searchCatSels(category: String, vararg searchTerms: String) =
        searchTerms.flatMap {
            searchCatSels(category, it)
        }
}
