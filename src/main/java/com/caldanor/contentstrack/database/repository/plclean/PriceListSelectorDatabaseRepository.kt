package com.caldanor.contentstrack.database.repository.plclean

import android.content.Context
import android.database.Cursor
import android.util.Pair
import androidx.core.util.component1
import androidx.core.util.component2
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.CleanDatabaseHelper
import com.caldanor.contentstrack.database.repository.replace.LanguageHelper
import com.caldanor.contentstrack.database.util.CursorExtensions.toList
import com.caldanor.contentstrack.database.util.CursorExtensions.toObject
import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.repo.ICursorConverter
import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository
import com.caldanor.contentstrack.util.CatSelUtil
import java.util.Locale

class PriceListSelectorDatabaseRepository(
  private val _appContext: Context,
  private val _cursorConverter: ICursorConverter<Selector>,
  private val _categoryRepository: IPriceListCategoryRepository) : IPriceListSelectorRepository
{
  companion object
  {
    private const val SEL_QUERY = """
            SELECT _ROWID_ AS _id,
                CAT,
                SEL,
                SEL AS TRANS_SEL,
                DESCRIPTION,
                UNIT
            FROM PL_SELECTOR"""

    // UNIT is only stored in the base table, so it is looked up by CAT and SEL for each translated
    // row.
    private const val LANG_SEL_QUERY = """
            SELECT _ROWID_ AS _id,
                CAT,
                SEL,
                TRANS_SEL,
                TRANS_DESCRIPTION AS DESCRIPTION,
                (
                    SELECT UNIT
                    FROM PL_SELECTOR
                    WHERE CAT = PL_LANG_SELECTOR.CAT
                        AND SEL = PL_LANG_SELECTOR.SEL
                ) AS UNIT
            FROM PL_LANG_SELECTOR"""
    private const val SELECT_WHERE_SEL_OR_DESCRIPTION = """
            SELECT _ROWID_ AS _id,
                CAT,
                SEL,
                SEL AS TRANS_SEL,
                DESCRIPTION,
                UNIT
            FROM PL_SELECTOR
            WHERE CAT LIKE (?) AND (SEL MATCH (?) OR (DESCRIPTION MATCH (?)))
            ORDER BY CASE SEL WHEN (?) THEN SEL END;"""

    private const val SELECT_WHERE_CATS_AND_SELS = """
            SELECT _ROWID_ AS _id,
                CAT,
                SEL,
                SEL AS TRANS_SEL,
                DESCRIPTION,
                UNIT
            FROM PL_SELECTOR
            WHERE ((?1 = '' OR ',' || ?1 || ',' LIKE '%,' || CAT || ',%') AND SEL MATCH ?2) OR (DESCRIPTION MATCH ?2)
            ORDER BY CASE SEL WHEN ?2 THEN SEL END;"""

    // Blank terms are dropped; a null or all-blank list gives an empty string.
    private fun termsToFuzzySearchDelimitedString(preAndPostfixPercentSign: Boolean, searchTerms: List<String>?): String
    {
      var delimitedTerms = ""

      if (searchTerms != null)
      {
        delimitedTerms = searchTerms
          .filter { !it.isBlank() }
          .joinToString(",") {
            if(preAndPostfixPercentSign)
            {
              "%$it%"
            }
            else
            {
              "$it%"
            }
          }
      }
      return delimitedTerms
    }
  }

  private val cleanDatabaseHelper: CleanDatabaseHelper by lazy {
    CleanDatabaseHelper.getDb(_appContext)
  }

  private val db get() = cleanDatabaseHelper.readableDatabase

  private val langCode get() = LanguageHelper.getLanguageCode(_appContext)

  private val isEnglish get() = LanguageHelper.isEnglish(_appContext)

  private val selectorsMatchClause: String
    get() {
      return if(isEnglish)
      {
        "_ROWID_ in ( " +
            "SELECT _ROWID_ from PL_SELECTOR where DESCRIPTION MATCH ? || '*' " +
            "union " +
            "SELECT _ROWID_ from PL_SELECTOR where SEL MATCH ? || '*' " +
            ")"
      }
      else
      {
        "_ROWID_ in ( " +
            "SELECT _ROWID_ from PL_LANG_SELECTOR where TRANS_DESCRIPTION MATCH ? || '*' " +
            "union " +
            "SELECT _ROWID_ from PL_LANG_SELECTOR where TRANS_SEL MATCH ? || '*' " +
            ")"
      }
    }

  private val usrMisc: Selector =
    Selector(
      "USR",
      "MISC",
      _appContext.getString(R.string.misc),
      _appContext.getString(R.string.usr_desc)
    )

  override fun getUsrMisc(): Selector = usrMisc

  override fun getMiscSelector(category: String?): Selector
  {
    // Falls back to the user description when the category is unknown or has none.
    val catDesc = _categoryRepository.getCategory(category)?.description ?: _appContext.getString(R.string.usr_desc)

    return Selector(
      category,
      "MISC",
      _appContext.getString(R.string.misc),
      catDesc
    )
  }

  override fun get(): Cursor?
  {
    // A null language code reads the base selector table; otherwise translated rows for that
    // language are read.
    return if(langCode == null)
    {
      db.rawQuery(
        SEL_QUERY, arrayOf()
      )
    }
    else
    {
      db.rawQuery(
        LANG_SEL_QUERY + " WHERE LANG_CODE=?",
        arrayOf(
          langCode
        )
      )
    }
  }

  override fun getSelector(category: String?, selector: String?): Selector?
  {
    if (category.isNullOrBlank() || selector.isNullOrBlank())
    {
      return null
    }

    // MISC is not read from the table; it is built from the category's description.
    if(selector == "MISC")
    {
      return getMiscSelector(category)
    }

    val (query, argsList) = getSelQuery(category, selector)

    db.rawQuery(query, argsList.toTypedArray())
      .use {cursor ->
        return if (cursor.moveToFirst())
        {
          cursor.toObject(_cursorConverter)
        }
        else
        {
          null
        }
      }
  }

  override fun getSelectors(cat: String?): List<Selector>
  {
    val selectors = if (CatSelUtil.isCatCodeSet(cat))
    {
      val (query, argsList) = getSelQuery(cat)

      val uQuery = "$query ORDER BY TRANS_SEL"

      db.rawQuery(uQuery, argsList.toTypedArray())
        ?.use {
          it.toList(_cursorConverter)
            .toMutableList()
        } ?: mutableListOf()
    }
    else
    {
      mutableListOf()
    }

    // The MISC selector is always appended last, even when the category is unset and no rows are
    // read.
    selectors.add(getMiscSelector(cat))

    return selectors
  }

  override fun getSelectors(cat: String?, sel: String?): Cursor?
  {
    // The literal text "null" is treated like a missing search text.
    if (sel.isNullOrBlank() || sel == "null")
    {
      return null
    }

    val (query, argsList) = getSelQuery(cat)

    // This appends to the WHERE clause that getSelQuery always produces; with no selector passed
    // it filters only by category and language.
    val query22 = "$query AND $selectorsMatchClause ORDER BY TRANS_SEL"

    // Trims leading whitespace and control characters and lowercases with the root locale, so
    // matching does not depend on the device locale.
    val lcs = sel.trim { it <= ' ' }.lowercase(Locale.ROOT)

    // The match clause has two placeholders, one for the description search and one for the
    // selector search, so the same lowered term is bound twice after the category and language
    // arguments.
    argsList.add(lcs)
    argsList.add(lcs)

    return db.rawQuery(query22, argsList.toTypedArray())
  }

  override fun getSelectors(cat: String?, sel: String?, vararg searchTerms: String): MutableList<Selector>
  {
    // A blank category binds "%", which matches every category.
    val args = mutableListOf(cat.takeIf { !it.isNullOrBlank() } ?: "%")

    // The selector is bound after the category and last: once as the SEL match and once for the
    // ORDER BY case, around the joined description terms. A blank selector or no terms bind an
    // empty match, so every placeholder keeps its place.
    sel.takeIf { !it.isNullOrBlank() }?.let {
      args.add(it)
    } ?: args.add("")

    // Each term is wrapped in percent signs and joined by commas, e.g. "oak" and "desk" become
    // "%oak%,%desk%", bound as one argument.
    termsToFuzzySearchDelimitedString(true, searchTerms.toList())
      .takeIf { it.isNotBlank() }
      ?.let {
        args.add(it)
      } ?: args.add("")

    sel.takeIf { !it.isNullOrBlank() }?.let {
      args.add(it)
    } ?: args.add("")

    db.rawQuery(SELECT_WHERE_SEL_OR_DESCRIPTION, args.toTypedArray())
      ?.use {
        return it.toList(_cursorConverter).toMutableList()
      }

    return mutableListOf()
  }

  override fun getSelectors(cats: List<String>?, searchTerms: List<String>?): MutableList<Selector>
  {
    val args = mutableListOf<String>()

    // Categories are joined into one comma string bound to ?1, which the query matches CAT
    // against one category at a time; a null or empty list binds an empty string, which leaves
    // the category unfiltered.
    val catsDelimitedString = cats?.joinToString(",") ?: ""

    catsDelimitedString.takeIf { it.isNotBlank() }?.let {
      args.add(it)
    } ?: args.add("")

    // Here only a trailing percent sign is added, e.g. "chair" becomes "chair%". Bound to ?2, or
    // an empty string when there are no terms.
    termsToFuzzySearchDelimitedString(false, searchTerms)
      .takeIf { it.isNotBlank() }
      ?.let {
        args.add(it)
      } ?: args.add("")

    // With no categories and no terms there is nothing to filter by, so the unfiltered selector
    // query is run instead.
    val hasWhereStatement = args.any { it.isNotBlank() }

    return if (hasWhereStatement)
    {
      db.rawQuery(SELECT_WHERE_CATS_AND_SELS, args.toTypedArray())
        ?.use {
          it.toList(_cursorConverter).toMutableList()
        }
        ?: mutableListOf()
    }
    else
    {
      db.rawQuery(SEL_QUERY, arrayOf())
        ?.use {
          it.toList(_cursorConverter).toMutableList()
        }
        ?: mutableListOf()
    }
  }

  // Builds the selector query for the current language, optionally filtered by category and selector.
  private fun getSelQuery(cat: String?, sel: String? = null): Pair<String, MutableList<String>>
  {
    val queryArgs = mutableListOf<String>()
    val queryWhere = StringBuilder()

    // An unset or blank category still yields a WHERE clause, so callers can always append further
    // conditions with AND.
    if(!cat.isNullOrBlank() && CatSelUtil.isCatCodeSet(cat))
    {
      queryArgs.add(cat)
      queryWhere.append(" WHERE CAT=?")
    }
    else
    {
      queryWhere.append(" WHERE CAT IS NOT NULL")
    }

    var query = if(langCode == null)
    {
      null
    }
    else
    {
      // The language code is bound after the category argument and before the selector argument,
      // matching the order of the placeholders in the built SQL.
      queryArgs.add(langCode!!)
      "$LANG_SEL_QUERY${queryWhere} AND LANG_CODE=?"
    }

    if (query == null)
    {
      query = "${SEL_QUERY}${queryWhere}"
    }

    var selWhere = ""

    // The selector filter is appended last, so its argument must be added after any category and
    // language arguments.
    if(!sel.isNullOrBlank())
    {
      queryArgs.add(sel)
      selWhere = " AND SEL=?"
    }

    query += selWhere

    return Pair(query, queryArgs)
  }
}
