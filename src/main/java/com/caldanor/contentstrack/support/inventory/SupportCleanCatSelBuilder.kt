/*
 * Builds a pool of price-list category and selector pairs once, at construction, and copies one of
 * them at random onto items. It falls back to the user category and misc selector when the pool is
 * empty. The constructor runs the repository reads, so creating an instance forces both lazy
 * repositories and queries them right away.
 */
package com.caldanor.contentstrack.support.inventory

import android.content.Context

import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository

class SupportCleanCatSelBuilder(context: Context) {
    private val cleanCategoryRepository : IPriceListCategoryRepository by lazy {
        PriceListRepositoryFactory.createPriceListCategoryRepository(context)
    }

    private val cleanSelectorRepository : IPriceListSelectorRepository by lazy {
        PriceListRepositoryFactory.createPriceListSelectorRepository(context)
    }

    /**
     * Filled only by init and read only by setRandomCatSelOnItem, so its contents are fixed for
     * the object's lifetime.
     */
    private val _catSels : MutableList<CleanCatSel> = mutableListOf()

    init {
        val categories = cleanCategoryRepository.getCategories()
        if (categories.isNotEmpty()) {
            // Categories are drawn with replacement, so one category may be picked more than once.
            // Each pick that has selectors adds 10 entries, so the pool holds between 0 and 100
            // pairs, in steps of 10.
            repeat(10) {
                val category = categories.random()
                val selectors = cleanSelectorRepository.getSelectors(category.code)

                // A category whose selector list is null or empty adds nothing, and its draw is
                // simply spent.
                if (!selectors.isNullOrEmpty()) {
                    repeat(10) {
                        val selector = selectors.random()
                        _catSels.add(CleanCatSel(category.code, selector.code, selector.description))
                    }
                }
            }
        }
    }

    fun setRandomCatSelOnItem(item : Item) {
        if (_catSels.isNotEmpty()) {
            val catSel = _catSels.random()

            item.category = catSel.category
            item.selector = catSel.selector
            item.description = catSel.description
        }
        else  {
            // Both repositories are queried again on every call while the pool is empty.
            val usrCat = cleanCategoryRepository.getUsrCat()
            val usrSel = cleanSelectorRepository.getUsrMisc()

            item.category = usrCat.code
            item.selector = usrSel.code
            item.description = usrSel.description
        }
    }

    private data class CleanCatSel (val category : String?,
        val selector : String?,
        val description : String?)
}
