/*
 * Supplies the replace-data repositories behind the IReplaceRepositoryFactory interface. Each of
 * the six create methods hands the given Context to one concrete implementation and returns it
 * typed as its interface, so callers depend only on the repo.replace interfaces and not on the
 * classes built here.
 */
package com.caldanor.contentstrack.database.repository.replace

import android.content.Context

import com.caldanor.contentstrack.repo.replace.IAttributeRepository
import com.caldanor.contentstrack.repo.replace.ICategoryRepository
import com.caldanor.contentstrack.repo.replace.IDepartmentRepository
import com.caldanor.contentstrack.repo.replace.IDescriptionRepository
import com.caldanor.contentstrack.repo.replace.IManufacturerRepository
import com.caldanor.contentstrack.repo.replace.IReplaceRepositoryFactory
import com.caldanor.contentstrack.repo.replace.ISubCategoryRepository

/**
 * As an object, this is a single factory instance shared by all callers. It holds no fields, and
 * each create call evaluates its constructor expression again.
 */
object ReplaceDatabaseRepositoryFactory : IReplaceRepositoryFactory {

    override fun createAttributeRepository(context: Context): IAttributeRepository =
        AttributeRepository(context)

    override fun createCategoryRepository(context: Context): ICategoryRepository =
        CategoryDatabaseRepository(context)

    override fun createDepartmentRepository(context: Context): IDepartmentRepository =
        DepartmentDatabaseRepository(context)

    override fun createDescriptionRepository(context: Context): IDescriptionRepository =
        DescriptionRepository(context)

    override fun createManufacturerRepository(context: Context): IManufacturerRepository =
        ManufacturerRepository(context)

    override fun createSubCategoryRepository(context: Context): ISubCategoryRepository =
        SubCategoryDatabaseRepository(context)
}
