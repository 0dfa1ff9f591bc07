/*
 * Declares a factory with one method per replace repository, six in all, each taking an Android
 * Context to build its repository.
 */
package com.caldanor.contentstrack.repo.replace

import android.content.Context

interface IReplaceRepositoryFactory {
    fun createCategoryRepository(context: Context): ICategoryRepository
    fun createSubCategoryRepository(context: Context): ISubCategoryRepository
    fun createAttributeRepository(context: Context): IAttributeRepository
    fun createDescriptionRepository(context: Context): IDescriptionRepository
    fun createDepartmentRepository(context: Context): IDepartmentRepository
    fun createManufacturerRepository(context: Context): IManufacturerRepository
}
