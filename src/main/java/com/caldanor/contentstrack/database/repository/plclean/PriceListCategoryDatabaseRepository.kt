/*
 * Reads price-list categories from the clean database, choosing an English or a translated query
 * by the language code, and adds a built-in USR category taken from string resources. getCatQuery
 * builds the SQL and its bound parameters; getCategories and getCategory run it on a readable
 * database and convert rows with the injected converter. The USR category is never read from the
 * database.
 */
package com.caldanor.contentstrack.database.repository.plclean

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Pair
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.CleanDatabaseHelper
import com.caldanor.contentstrack.database.repository.replace.LanguageHelper
import com.caldanor.contentstrack.database.util.CursorExtensions.toList
import com.caldanor.contentstrack.database.util.CursorExtensions.toObject
import com.caldanor.contentstrack.model.web_api.Category
import com.caldanor.contentstrack.repo.ICursorConverter
import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository

class PriceListCategoryDatabaseRepository(private val _appContext: Context, private val _cursorConverter: ICursorConverter<Category>): IPriceListCategoryRepository {
    /**
     * The helper is fetched on the first query, not at construction.
     */
    private val cleanDatabaseHelper: CleanDatabaseHelper by lazy { CleanDatabaseHelper.getDb(_appContext) }
    companion object {
        private const val CAT_QUERY = "SELECT CAT,CAT AS TRANS_CAT,DESCRIPTION FROM PL_CATEGORY"
        private const val LANG_CAT_QUERY = "SELECT CAT,TRANS_CAT,TRANS_DESCRIPTION AS DESCRIPTION FROM PL_LANG_CATEGORY"
    }

    /**
     * Built once at construction, so its name and description keep whatever the string resources
     * resolved to at that moment.
     */
    private val usrCat = Category(
        "USR",
        _appContext.getString(R.string.usr),
        _appContext.getString(R.string.usr_desc)
    )

    private fun getDb() : SQLiteDatabase
    { return cleanDatabaseHelper.readableDatabase }

    private val langCode: String?
        get() = LanguageHelper.getLanguageCode(_appContext)
    private val isEnglish : Boolean
        get() = LanguageHelper.isEnglish(_appContext)
    override fun getCategories(): List<Category>
        {
            val query = getCatQuery()

            // Rows are sorted by translated category, then USR is appended last, outside that
            // order.
            val q = "${query.first} ORDER BY TRANS_CAT"
            return getDb().rawQuery(q, query.second.toTypedArray())?.use { cursor ->
                val cats = cursor.toList(_cursorConverter)
                val mutCats = cats.toMutableList()
                mutCats.add(usrCat)
                return@use mutCats
            } ?: listOf()
        }

    override fun getCategory(cat: String?) : Category? {
       if (cat == null || cat.isBlank())
       {
           return null
       }

        // USR is answered from memory without a query.
        if (cat == "USR")
        {
            return usrCat
        }

        val query = getCatQuery(cat)
        return getDb().rawQuery(query.first, query.second.toTypedArray())?.use { cursor ->
            cursor.toObject(_cursorConverter)
        }
    }

    override fun getUsrCat(): Category {
        return usrCat
    }



    private fun getCatQuery(cat: String? = null) : Pair<String, List<String>>
    {
        var query = ""
        val params = mutableListOf<String>()
        // The language code is looked up again on every call.
        val langCode = langCode
        // Both branches end in a WHERE clause so the optional category filter can always be
        // appended with AND; for example, language code "de" and cat "X" give "... WHERE
        // LANG_CODE=? AND CAT=?" with parameters ["de", "X"].
        if (langCode == null)
        {
            // English
            query = "SELECT CAT,CAT AS TRANS_CAT,DESCRIPTION FROM PL_CATEGORY WHERE CAT IS NOT NULL"
        }
        else {
            // Translate
            query = LANG_CAT_QUERY + " WHERE LANG_CODE=?"
            params.add(langCode)
        }

        if (cat != null && !(cat.isBlank()))
        {
            query += " AND CAT=?"
            params.add(cat)
        }

        return Pair(query, params)
    }
}
