/*
 * Creates the database-backed price-list repositories, wiring each to its cursor converter. The
 * object holds no state: every call builds new instances, and each selector repository gets its
 * own newly created category repository rather than a shared one.
 */
package com.caldanor.contentstrack.database.repository.plclean

import android.content.Context
import com.caldanor.contentstrack.database.repository.plclean.converters.CategoryCursorConverter
import com.caldanor.contentstrack.database.repository.plclean.converters.SelectorCursorConverter
import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository
import com.caldanor.contentstrack.repo.plclean.IPriceListRepositoryFactory
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository
import com.caldanor.contentstrack.repo.plclean.IPriceListUpdateHashRepository

object PriceListRepositoryFactory  : IPriceListRepositoryFactory {


    override fun createPriceListCategoryRepository(appContext: Context): IPriceListCategoryRepository{
        return PriceListCategoryDatabaseRepository(appContext, CategoryCursorConverter)
    }

    override fun createPriceListSelectorRepository(appContext: Context): IPriceListSelectorRepository {
        // Built through this factory's own method, so the selector repository uses a category
        // repository with CategoryCursorConverter, the same as a direct caller would get.
        val categoryRepository = this.createPriceListCategoryRepository(appContext)

        return PriceListSelectorDatabaseRepository(appContext, SelectorCursorConverter, categoryRepository)
    }

    override fun createPriceListUpdateHashRepository(appContext: Context): IPriceListUpdateHashRepository {
        return PriceListUpdateHashRepository(appContext)
    }
}
