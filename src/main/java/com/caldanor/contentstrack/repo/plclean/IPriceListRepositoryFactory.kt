/*
 * Declares a factory that builds the three price list repositories, each from an Android Context
 * passed in per call.
 */
package com.caldanor.contentstrack.repo.plclean

import android.content.Context

interface IPriceListRepositoryFactory {
    fun createPriceListSelectorRepository(context: Context): IPriceListSelectorRepository
    fun createPriceListCategoryRepository(context: Context): IPriceListCategoryRepository
    fun createPriceListUpdateHashRepository(context: Context): IPriceListUpdateHashRepository
}
