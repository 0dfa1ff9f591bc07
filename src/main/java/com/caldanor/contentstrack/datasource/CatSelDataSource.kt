/*
 * Adapts a category repository and a selector repository into one ICatSelDataSource. The user
 * category and user misc selector are read once, when the object is built, and then served from
 * fields. The other implemented lookups are passed to the matching repository on every call.
 */
package com.caldanor.contentstrack.datasource

import android.database.Cursor

import com.caldanor.contentstrack.datasource.interfaces.ICatSelDataSource
import com.caldanor.contentstrack.model.web_api.Category
import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository

class CatSelDataSource(
    private val _categoryRepository: IPriceListCategoryRepository,
    private val _selectorRepository: IPriceListSelectorRepository
): ICatSelDataSource {
    /**
     * Read during construction, so the category repository must already be able to answer when
     * this object is created; later calls return this same instance.
     */
    private val usrCat: Category = _categoryRepository.getUsrCat()
    /**
     * Same rule as usrCat: the selector repository is queried once here and never again for this
     * value.
     */
    private val usrMisc: Selector = _selectorRepository.getUsrMisc()

    override fun getUsrCat(): Category = usrCat

    override fun getUsrMisc(): Selector = usrMisc

    override fun getCategories(): List<Category> {
        return _categoryRepository.getCategories()
    }

    /**
     * Forwards the nullable ID unchanged, so handling a null ID is left to the repository.
     */
    override fun getCategory(catID: String?): Category? {
        return _categoryRepository.getCategory(catID)
    }

    override fun getMiscSelector(selID: String?): Selector? {
        return _selectorRepository.getMiscSelector(selID)
    }

    override fun getSelector(selID: String?, catID: String?): Selector? {
        return _selectorRepository.getSelector(selID, catID)
    }

    override fun getSelectors(catID: String?): List<Selector> {
        return _selectorRepository.getSelectors(catID)
    }

    /**
     * Unlike the other getSelectors overloads, this returns the repository's raw Cursor rather
     * than mapped Selector objects.
     */
    override fun getSelectors(catID: String?, type: String?): Cursor? {
        return _selectorRepository.getSelectors(catID, type)
    }

    override fun getSelectors(
        startTrimKeywords: String?,
        likeText: String?,
        vararg searchTerms: String
    ): List<Selector> {
        TODO("Not yet Implemented")
    }

    override fun getSelectors(
        category: List<String>?,
        type: List<String>?
    ): List<Selector> {
        TODO("Not yet Implemented")
    }

    override fun get(): Cursor? {
        return null
    }
}
