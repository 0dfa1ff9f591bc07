package com.caldanor.contentstrack.util

import android.content.Context

import com.caldanor.contentstrack.database.repository.plclean.PriceListRepositoryFactory
import com.caldanor.contentstrack.datasource.CatSelDataSource
import com.caldanor.contentstrack.datasource.interfaces.ICatSelDataSource

object CatSelUtil {
    private const val VALUE_SEPARATOR = ":"
    private const val ATTRIBUTE_SEPARATOR = "#"

    private fun createCatSelDataSource(context: Context): ICatSelDataSource {
        return CatSelDataSource(
                PriceListRepositoryFactory.createPriceListCategoryRepository(context.applicationContext),
                PriceListRepositoryFactory.createPriceListSelectorRepository(context.applicationContext))
    }

    const val DEFAULT_CAT = "USR"
    const val DEFAULT_SEL = "MISC"

    /**
     * The default code counts as not set, the same as null or blank.
     */
    @JvmStatic
    fun isCatCodeSet(catCode: String?) = !catCode.isNullOrBlank() && DEFAULT_CAT != catCode
    @JvmStatic
    fun isSelCodeSet(selCode: String?) = !selCode.isNullOrBlank() && DEFAULT_SEL != selCode


    @JvmStatic
    fun normalizeCatCode(catCode: String?): String{
        // Null or blank maps to the default; any other value is returned untrimmed.
        return if (catCode.isNullOrBlank()) DEFAULT_CAT else catCode
    }

    @JvmStatic
    fun normalizeSelCode(selCode: String?): String{
        return if (selCode.isNullOrBlank()) DEFAULT_SEL else selCode
    }

    const val DEFAULT_CAT_SEL = "$DEFAULT_CAT:$DEFAULT_SEL"

    fun getDefaultCatSelSummary(context: Context, defaultCatSel: String?): String {
        val catSelDataSource = createCatSelDataSource(context)

        val (defaultCat, defaultSel) = splitCatSel(defaultCatSel)

        // A missing category or selector shows as the text "null" in the summary.
        val catDesc = catSelDataSource.getCategory(defaultCat)?.localizedCode
        val selDesc = catSelDataSource.getSelector(defaultCat, defaultSel)?.localizedSelector

        return "$catDesc $selDesc".trim()
    }

    /**
     * Merge a category and selector pair into a single string
     *
     * @param catCode
     * @param selCode
     *
     * @return a merged String of the format "catCode:selCode", or null if either code is null
     */
    fun joinCatSel(catCode: String?, selCode: String?): String? {
        return if (catCode == null || selCode == null) {
            null
        } else {
            "$catCode$VALUE_SEPARATOR$selCode"
        }
    }

    /**
     * Sources a catCode and a selCode from a provided String
     *
     * @see joinCatSel()
     * @param catSel the String to source the catCode and selCode from
     *
     * @return the default category and selector if the String is null or not of the format "catCode:selCode"
     *
     */
    fun splitCatSel(catSel: String?): Pair<String, String> {
        // Anything other than exactly one ":" falls back to the default pair; "A:B:C" and "ABC"
        // both give "USR" and "MISC".
        return catSel?.split(VALUE_SEPARATOR)
                ?.let {
                    return when (it.size) {
                        // Parts are trimmed, so " A : B " gives "A" and "B".
                        2 -> Pair(it[0].trim(), it[1].trim())
                        else -> Pair(DEFAULT_CAT, DEFAULT_SEL)
                    }
                } ?: Pair(DEFAULT_CAT, DEFAULT_SEL)

    }

    /**
     * Extract the catCode and selCode from the provided String.
     *
     * @param catSel String formatted as "catCode:selCode#attributes"
     * @return Triple of Category, Selector and an empty value
     */
    fun splitCatSelAttributes(catSel: String?): Triple<String, String, String> {
        val (cat: String, sel: String) = when (catSel) {
            null -> { Pair(DEFAULT_CAT, DEFAULT_SEL) }
            else -> {
                // Only the selector part is cut at "#"; "A:B#x" gives "A" and "B", untrimmed.
                val values = catSel.split(Regex(VALUE_SEPARATOR))
                when(values.size){
                    2-> Pair(values[0],values[1].split(Regex(ATTRIBUTE_SEPARATOR)).first())
                    else-> Pair(DEFAULT_CAT, DEFAULT_SEL)
                }
            }
        }
        // The third value is always empty; attributes after "#" are dropped.
        return Triple(cat,sel,"")
    }

}
