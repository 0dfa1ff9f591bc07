/*
 * Builds a pool of department, category and subcategory combinations from the replace database
 * when the object is constructed. Each combination may also carry one attribute value.
 * setRandomDeptCatSubCatOnItem then copies a random entry onto an item. Each cursor helper closes
 * its cursor and returns an empty list when the cursor is null or has no rows, so every empty
 * query just shrinks the pool. All four lazy repositories are created and queried inside init.
 */
package com.caldanor.contentstrack.support.inventory

import android.content.Context

import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory
import com.caldanor.contentstrack.database.util.AttributeCursorHelper
import com.caldanor.contentstrack.model.Attribute
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.repo.replace.IAttributeRepository
import com.caldanor.contentstrack.repo.replace.ICategoryRepository
import com.caldanor.contentstrack.repo.replace.IDepartmentRepository
import com.caldanor.contentstrack.repo.replace.ISubCategoryRepository

class SupportReplaceCatSelBuilder(context: Context){
    private val deptRepo : IDepartmentRepository by lazy{
        ReplaceDatabaseRepositoryFactory.createDepartmentRepository(context)
    }

    private val catRepo : ICategoryRepository by lazy {
        ReplaceDatabaseRepositoryFactory.createCategoryRepository(context)
    }

    private val subCatRepo : ISubCategoryRepository by lazy {
        ReplaceDatabaseRepositoryFactory.createSubCategoryRepository(context)
    }

    private val attRepo : IAttributeRepository by lazy {
        ReplaceDatabaseRepositoryFactory.createAttributeRepository(context)
    }

    /**
     * Written only during init, so its size ranges from 0 up to 10 × 5 × 2 = 100 combinations.
     */
    private var _replaceCombos : MutableList<ReplaceDeptCatSubCatCombo> = mutableListOf()

    init {
        val departments = getDepartments()
        if (departments.isNotEmpty()) {
            // Departments and categories are drawn with replacement. A department whose category
            // list is empty still uses up its five inner passes but adds no combinations.
            repeat(10) {
                val department = departments.random()
                val categoryIds = getCategoryIds(department.id)
                repeat(5) {
                    if (categoryIds.isNotEmpty()) {
                        val categoryId = categoryIds.random()
                        val subCategories = getSubCategories(categoryId)
                        repeat(2) {
                            // If a category has no subcategories, a blank SubCategory with id 0
                            // and null codes is used. The combination is still added with
                            // subCategoryId 0, and attributes are looked up for id 0.
                            val subCategory = subCategories.randomOrNull() ?: SubCategory()

                            val attribute = getAttributes(subCategory.id).randomOrNull()

                            val attributeValue = attribute?.attributeValues?.randomOrNull()

                            var attribs: String? = null
                            var description = subCategory.description
                            var selectorCode = subCategory.selectorCode

                            // When an attribute value is found, its text is put before the
                            // subcategory description and its selector code, if not blank,
                            // replaces the subcategory's. Only this combo's copies change, as the
                            // same SubCategory object may be picked again in the next iteration.
                            if(attributeValue != null) {

                                if (!attributeValue.descText.isNullOrBlank()) {
                                    // For example, an attribute value "Red" on subcategory "Chair"
                                    // gives the description "Red Chair".
                                    description = "${attributeValue.descText} ${subCategory.description}"
                                }

                                if (!attributeValue.selectorCode.isNullOrBlank()) {
                                    selectorCode = attributeValue.selectorCode
                                }

                                // The reference is stored as "attributeId:recordId", for example
                                // "7:42". attribute is non-null here because attributeValue was
                                // taken from it.
                                attribs = "${attribute!!.attributeId}:${attributeValue.recordId}"
                            }

                            // The category code stored in the combination comes from the
                            // department row, not from the chosen category.
                            _replaceCombos.add(ReplaceDeptCatSubCatCombo(department.id, categoryId,
                                subCategory.id, department.categoryCode, selectorCode, attribs, description))
                        }
                    }
                }
            }
        }
    }

    private fun getAttributes(subCategoryId: Long) : List<Attribute> {
        // The cursor is handed to AttributeCursorHelper already positioned on its first row. use
        // closes the cursor afterwards.
        return attRepo.getAttributesForSubCategory(subCategoryId)?.use {
            if (it.moveToFirst()) {
                AttributeCursorHelper().getAttributes(it)
            } else {
                listOf()
            }
        } ?: listOf()
    }

    private fun getCategoryIds(departmentId : Long) : List<Long> {

        return catRepo.getCategories(departmentId)?.use {

            if (it.moveToFirst()) {
                val categoryIds = mutableListOf<Long>()

                do {
                    // Rows whose _id reads as -1 are skipped, so the list may be shorter than the
                    // cursor's row count.
                    val categoryId = it.getLong(it.getColumnIndex("_id"))

                    if (categoryId != -1L) {
                        categoryIds.add(categoryId)
                    }
                }
                while(it.moveToNext())

                categoryIds
            }
            else {
                listOf()
            }
        } ?: listOf()
    }

    private fun getDepartments() : List<Department> {

        // Each kept department row supplies its _id and CAT_CODE columns. Rows with id -1 are
        // dropped.
        return deptRepo.departments?.use {
            if (it.moveToFirst()) {

                val subCategories = mutableListOf<Department>()
                do {
                    val subCategory = Department()
                    subCategory.id = it.getLong(it.getColumnIndex("_id"))
                    if (subCategory.id != -1L) {
                        subCategory.categoryCode = it.getString(it.getColumnIndex("CAT_CODE"))

                        subCategories.add(subCategory)
                    }

                }
                while (it.moveToNext())

                subCategories
            }
            else {
                listOf()
            }
        } ?: listOf()
    }

    private fun getSubCategories(categoryId : Long) : List<SubCategory> {

        return subCatRepo.getSubCategories(categoryId)?.use {
            if (it.moveToFirst()) {
                val subCategories = mutableListOf<SubCategory>()
                do {
                    val subCategory = SubCategory()
                    subCategory.id = it.getLong(it.getColumnIndex("_id"))

                    if (subCategory.id != -1L) {
                        // The SEL_CODE column becomes the selector code and the I_TYPE column
                        // becomes the description. These two fields later feed the combination's
                        // selector and the base of its description.
                        subCategory.selectorCode = it.getString(it.getColumnIndex("SEL_CODE"))
                        subCategory.description = it.getString(it.getColumnIndex("I_TYPE"))

                        subCategories.add(subCategory)
                    }
                }
                while(it.moveToNext())

                subCategories
            }
            else {
                listOf()
            }
        } ?: listOf()
    }

    /**
     * A null item, or an empty pool, leaves the item unchanged. Otherwise the ids, codes and
     * attributes are always overwritten, even with null. The description is replaced only when the
     * combination's description is not blank, so otherwise the item keeps its own.
     */
    fun setRandomDeptCatSubCatOnItem(item: Item?) {
        if (item == null) return

        if (_replaceCombos.isNotEmpty()) {
            val deptCatSubCatCombo = _replaceCombos.randomOrNull()
            deptCatSubCatCombo?.let {
                item.departmentId = deptCatSubCatCombo.departmentId
                item.categoryId = deptCatSubCatCombo.categoryId
                item.subCategoryId = deptCatSubCatCombo.subCategoryId
                item.category = deptCatSubCatCombo.categoryCode
                item.selector = deptCatSubCatCombo.selectorCode
                item.attributes = deptCatSubCatCombo.attributes

                if(!deptCatSubCatCombo.description.isNullOrBlank()) {
                    item.description = deptCatSubCatCombo.description
                }
            }
        }
    }

    /**
     * An inner class, so each instance holds a reference to the builder. Its id defaults to 0 and
     * its category code to null until set from a cursor row.
     */
    private inner class Department {
        var id = 0L

        var categoryCode : String? = null
    }

    /**
     * The default id of 0 and null fields are also what the fallback in init relies on when a
     * category has no subcategories.
     */
    private inner class SubCategory{
        var id = 0L
        var selectorCode : String? = null
        var description : String? = null
    }

    /**
     * Immutable snapshot of one sampled combination. attributes and description already include
     * any attribute-value adjustments made in init.
     */
    private inner class ReplaceDeptCatSubCatCombo (val departmentId : Long,
                                                   val categoryId : Long,
                                                   val subCategoryId: Long,
                                                   val categoryCode : String?,
                                                   val selectorCode : String?,
                                                   val attributes : String?,
                                                   val description: String?)
}
