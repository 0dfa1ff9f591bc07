/*
 * Adds no members of its own and combines the category and selector repository contracts into one
 * type.
 */
package com.caldanor.contentstrack.datasource.interfaces

import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository

interface ICatSelDataSource: IPriceListCategoryRepository, IPriceListSelectorRepository
