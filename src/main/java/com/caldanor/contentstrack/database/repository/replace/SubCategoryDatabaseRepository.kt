/*
 * Reads category and sub-category data from the replace SQLite database and hands it out as raw
 * cursors or as a single Selector. Every public method first asks LanguageHelper for a language
 * code. When a code is set, it runs a query limited to that language. When no code is set, or when
 * a translated lookup that checks for emptiness finds nothing, it runs the matching query on rows
 * whose LANG_CODE is NULL. The TYPE queries instead merge translations column by column inside
 * SQL. Cursors returned here stay open and belong to the caller.
 */
package com.caldanor.contentstrack.database.repository.replace

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.caldanor.contentstrack.database.ReplaceDatabaseHelper
import com.caldanor.contentstrack.database.repository.replace.converters.ReplaceSelectorConverter
import com.caldanor.contentstrack.database.util.CursorExtensions.toObject
import com.caldanor.contentstrack.model.web_api.Selector
import com.caldanor.contentstrack.repo.replace.ISubCategoryRepository

/**
 * Keeps no state beyond the context and the lazily fetched helper, so each call reads the language
 * code again and runs fresh queries.
 */
class SubCategoryDatabaseRepository(private val _context: Context) : ISubCategoryRepository {
    companion object {
        /**
         * Untranslated rows of one CAT_CODE. Each DESC_AUTO row is joined to its selector code
         * through TYPE_ID and to its department's CAT_CODE, and DISTINCT collapses repeated
         * (CAT_CODE, SEL_CODE, DESC) triples.
         */
        private const val ALL_CATSELS_BY_CATEGORY = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE IS NULL AND d.CAT_CODE = ?\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * The three LIKE arms match the term only as a whole, space-bounded word, because || binds
         * tighter than LIKE. With the term red, 'red shirt' hits the first arm, 'dark red shirt'
         * the second and 'dark red' the third, while 'reddish' and a bare 'red' match none. The
         * term must be bound three times, and any % or _ in it acts as a wildcard.
         */
        private const val ALL_CATSELS_BY_CATEGORY_AND_SEARCHTERM = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE IS NULL AND d.CAT_CODE = ? AND (da.`DESC` LIKE ? || ' %' OR da.`DESC` LIKE '% ' || ? || ' %' OR da.`DESC` LIKE '% ' || ?)\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * Same as the untranslated search, but bound in the order language code, category, then
         * the term three times.
         */
        private const val ALL_CATSELS_BY_CATEGORY_AND_SEARCHTERM_LANG = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE = ? AND d.CAT_CODE = ? AND (da.`DESC` LIKE ? || ' %' OR da.`DESC` LIKE '% ' || ? || ' %' OR da.`DESC` LIKE '% ' || ?)\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * The inner query searches descriptions in every language, since it has no LANG_CODE
         * filter. The outer query then joins back on TYPE_ID and CAT_ID to return the rows of the
         * requested language, so a match in one language yields its translation. It binds the
         * category, then the term three times, then the language code last.
         */
        private const val ALL_CATSELS_BY_CATEGORY_AND_SEARCHTERM_LANG_ALT = "\n" +
                "            SELECT DISTINCT r.CAT_CODE, r.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN (\n" +
                "                SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`, da.TYPE_ID, da.CAT_ID\n" +
                "                FROM DESC_AUTO da\n" +
                "                INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "                INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "                WHERE d.CAT_CODE = ? AND (da.`DESC` LIKE ? || ' %' OR da.`DESC` LIKE '% ' || ? || ' %' OR da.`DESC` LIKE '% ' || ?)\n" +
                "            ) r ON da.TYPE_ID = r.TYPE_ID AND da.CAT_ID = r.CAT_ID\n" +
                "            WHERE da.LANG_CODE = ?\n" +
                "            ORDER BY r.CAT_CODE ASC, r.SEL_CODE ASC;\n" +
                "        "
        /**
         * Looks up one selector code within a category among untranslated rows. It is bound as
         * category, then selector code.
         */
        private const val ALL_CATSELS_BY_CATEGORY_AND_SELECTOR = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE IS NULL AND d.CAT_CODE = ? AND ih.SEL_CODE = ?\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * Translated variant of the selector lookup, with the language code bound first.
         */
        private const val ALL_CATSELS_BY_CATEGORY_AND_SELECTOR_LANG = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE = ? AND d.CAT_CODE = ? AND ih.SEL_CODE = ?\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * Translated listing of one category, bound as language code, then category.
         */
        private const val ALL_CATSELS_BY_CATEGORY_LANG = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE = ? AND d.CAT_CODE = ?\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * Word search across every category among untranslated rows, using the same three
         * space-bounded LIKE arms.
         */
        private const val ALL_CATSELS_BY_SEARCH = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE IS NULL AND (da.`DESC` LIKE ? || ' %' OR da.`DESC` LIKE '% ' || ? || ' %' OR da.`DESC` LIKE '% ' || ?)\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * Translated word search, where the language code comes before the three copies of the
         * term.
         */
        private const val ALL_CATSELS_BY_SEARCH_LANG = "\n" +
                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                "            FROM DESC_AUTO da\n" +
                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                "            WHERE da.LANG_CODE = ? AND (da.`DESC` LIKE ? || ' %' OR da.`DESC` LIKE '% ' || ? || ' %' OR da.`DESC` LIKE '% ' || ?)\n" +
                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;"
        /**
         * The first SELECT adds a placeholder row with _id -1 and empty texts, and _id is the
         * column name Android cursor adapters need. The LEFT JOIN keeps a type that has no
         * hierarchy row, giving it a NULL SEL_CODE. A type with several hierarchy rows gives one
         * row per hierarchy row.
         */
        private const val LIST_SUBCATEGORIES_QUERY = "\n" +
                "            SELECT -1 AS _id, '' AS I_TYPE, '' AS DESC_TEXT, '' AS SEL_CODE\n" +
                "            UNION\n" +
                "            SELECT t.I_TYPE_ID AS _id,\n" +
                "                t.I_TYPE,\n" +
                "                t.DESC_TEXT,\n" +
                "                i.SEL_CODE\n" +
                "            FROM TYPE t\n" +
                "            LEFT JOIN ITEM_HIERARCHY i ON t.I_TYPE_ID = i.TYPE_ID\n" +
                "            WHERE t.I_CATEGORY_ID =?\n" +
                "            ORDER BY t.I_TYPE ASC"
        /**
         * SEL_CODE comes second here, unlike in the untranslated list, so readers must fetch
         * columns by name. The language test sits in the LEFT JOIN's ON clause, so a type without
         * a translation still appears. Each CASE takes the LANG_TYPE text when present and the
         * TYPE text otherwise. For example, a translated I_TYPE with a NULL translated DESC_TEXT
         * shows the translated name with the base description.
         */
        private const val LIST_SUBCATEGORIES_QUERY_LANG = "\n" +
                "            SELECT -1 AS _id, '' AS SEL_CODE, '' AS I_TYPE, '' AS DESC_TEXT\n" +
                "            UNION\n" +
                "            SELECT t.I_TYPE_ID AS _id,i.SEL_CODE,\n" +
                "                CASE\n" +
                "                    WHEN l.I_TYPE IS NULL THEN t.I_TYPE\n" +
                "                    WHEN l.I_TYPE IS NOT NULL THEN l.I_TYPE\n" +
                "                    END I_TYPE,\n" +
                "                CASE\n" +
                "                    WHEN l.DESC_TEXT IS NULL THEN t.DESC_TEXT\n" +
                "                    WHEN l.DESC_TEXT IS NOT NULL THEN l.DESC_TEXT\n" +
                "                    END DESC_TEXT\n" +
                "            FROM TYPE t\n" +
                "            LEFT JOIN LANG_TYPE l ON l.LANG_CODE=? AND l.I_TYPE_ID=t.I_TYPE_ID\n" +
                "            LEFT JOIN ITEM_HIERARCHY i ON t.I_TYPE_ID=i.TYPE_ID\n" +
                "            WHERE t.I_CATEGORY_ID=?\n" +
                "            ORDER BY I_TYPE ASC"
        /**
         * Fetches one TYPE row by id. More than one row comes back when several hierarchy rows
         * share its TYPE_ID.
         */
        private const val SINGLE_SUBCATEGORY_QUERY = "\n" +
                "            SELECT t.I_TYPE_ID AS _id,\n" +
                "                t.I_TYPE,\n" +
                "                t.DESC_TEXT,\n" +
                "                i.SEL_CODE\n" +
                "            FROM TYPE t\n" +
                "            LEFT JOIN ITEM_HIERARCHY i ON t.I_TYPE_ID = i.TYPE_ID\n" +
                "            WHERE t.I_TYPE_ID = ?;"
        /**
         * Uses the same per-column translation fallback as the list query, bound as language code,
         * then type id.
         */
        private const val SINGLE_SUBCATEGORY_QUERY_LANG = "\n" +
                "            SELECT t.I_TYPE_ID AS _id,i.SEL_CODE,\n" +
                "                CASE\n" +
                "                    WHEN l.I_TYPE IS NULL THEN t.I_TYPE\n" +
                "                    WHEN l.I_TYPE IS NOT NULL THEN l.I_TYPE\n" +
                "                    END I_TYPE,\n" +
                "                CASE\n" +
                "                    WHEN l.DESC_TEXT IS NULL THEN t.DESC_TEXT\n" +
                "                    WHEN l.DESC_TEXT IS NOT NULL THEN l.DESC_TEXT\n" +
                "                    END DESC_TEXT\n" +
                "            FROM TYPE t\n" +
                "            LEFT JOIN LANG_TYPE l ON l.LANG_CODE=? AND l.I_TYPE_ID=t.I_TYPE_ID\n" +
                "            LEFT JOIN ITEM_HIERARCHY i ON t.I_TYPE_ID=i.TYPE_ID\n" +
                "            WHERE t.I_TYPE_ID=?;"
    }

    /**
     * Fetched from ReplaceDatabaseHelper.getDb only on first use, so constructing the repository
     * touches no database.
     */
    private val replaceDatabaseHelper: ReplaceDatabaseHelper by lazy {
        ReplaceDatabaseHelper.getDb(_context)
    }

    /**
     * Asks the helper for readableDatabase on every access rather than keeping a handle in this
     * class.
     */
    private val db: SQLiteDatabase
        get() = replaceDatabaseHelper.readableDatabase

    /**
     * rawQuery never returns null, so a language query that found no rows is closed and given as
     * null, and the untranslated rows are read instead.
     */
    private fun Cursor.orNullIfEmpty(): Cursor? = if (count > 0) this else null.also { close() }

    /**
     * Returns the rows of a category whose description contains searchTerm as a whole word,
     * translated when possible.
     */
    override fun getCatSels(category: String, searchTerm: String): Cursor? {
        val languageCode = LanguageHelper.getLanguageCode(_context)
        // With no language code there is nothing to try first, so the cursor starts as null and
        // only the untranslated query runs.
        var cursor: Cursor? =
            if (languageCode != null) {
                db.rawQuery(
                    "\n" +
                            "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                            "            FROM DESC_AUTO da\n" +
                            "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                            "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                            "            WHERE da.LANG_CODE = ? AND d.CAT_CODE = ? AND (da.`DESC` LIKE ? || ' %' OR da.`DESC` LIKE '% ' || ? || ' %' OR da.`DESC` LIKE '% ' || ?)\n" +
                            "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;",
                    arrayOf(languageCode, category, searchTerm, searchTerm, searchTerm),
                )
            } else {
                null
            }

        // orNullIfEmpty closes an empty translated cursor and this line replaces it. For example,
        // code fr with no French rows for the category gives count 0, so the LANG_CODE IS NULL
        // query answers instead. A non-empty translated cursor is returned as it is.
        cursor =
            cursor?.orNullIfEmpty()
                ?: db.rawQuery(
                    "\n" +
                            "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                            "            FROM DESC_AUTO da\n" +
                            "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                            "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                            "            WHERE da.LANG_CODE IS NULL AND d.CAT_CODE = ? AND (da.`DESC` LIKE ? || ' %' OR da.`DESC` LIKE '% ' || ? || ' %' OR da.`DESC` LIKE '% ' || ?)\n" +
                            "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;",
                    arrayOf(category, searchTerm, searchTerm, searchTerm),
                )

        return cursor
    }

    /**
     * Resolves a category and selector code pair to a Selector built by ReplaceSelectorConverter,
     * preferring the translated description.
     */
    override fun getSelector(category: String?, selCode: String?): Selector? {
        var selector: Selector? = null
        // A null or blank code returns null without touching the database.
        if (category.isNullOrBlank() || selCode.isNullOrBlank()) {
            return selector
        }

        val languageCode = LanguageHelper.getLanguageCode(_context)
        if (languageCode != null) {
            // use closes the cursor once the converter has read it, so unlike the cursor methods,
            // nothing is left open for the caller.
            selector =
                db
                    .rawQuery(
                        "\n" +
                                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                                "            FROM DESC_AUTO da\n" +
                                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                                "            WHERE da.LANG_CODE = ? AND d.CAT_CODE = ? AND ih.SEL_CODE = ?\n" +
                                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;",
                        arrayOf(languageCode, category, selCode),
                    )?.use { it.toObject(ReplaceSelectorConverter) }
        }

        // Runs when no language is set or the translated lookup produced null, and repeats the
        // lookup on rows whose LANG_CODE is NULL.
        if (selector == null) {
            selector =
                db
                    .rawQuery(
                        "\n" +
                                "            SELECT DISTINCT d.CAT_CODE, ih.SEL_CODE, da.`DESC`\n" +
                                "            FROM DESC_AUTO da\n" +
                                "            INNER JOIN ITEM_HIERARCHY ih ON da.TYPE_ID = ih.TYPE_ID\n" +
                                "            INNER JOIN DEPARTMENT d ON da.DEPT_ID = d.I_DEPARTMENT_ID\n" +
                                "            WHERE da.LANG_CODE IS NULL AND d.CAT_CODE = ? AND ih.SEL_CODE = ?\n" +
                                "            ORDER BY d.CAT_CODE ASC, ih.SEL_CODE ASC;",
                        arrayOf(category, selCode),
                    )?.use { it.toObject(ReplaceSelectorConverter) }
        }

        return selector
    }

    /**
     * Lists the types of a category id, headed by the placeholder row.
     */
    override fun getSubCategories(categoryId: Long): Cursor? {
        val languageCode = LanguageHelper.getLanguageCode(_context)
        var cursor: Cursor? =
            if (languageCode != null) {
                db.rawQuery(
                    LIST_SUBCATEGORIES_QUERY_LANG,
                    arrayOf(languageCode, categoryId.toString()),
                )
            } else {
                null
            }
        // The translated query already falls back per column and keeps untranslated types, so it
        // is not checked for emptiness. The untranslated query runs only when no language code is
        // set.
        cursor = cursor ?: db.rawQuery(LIST_SUBCATEGORIES_QUERY, arrayOf(categoryId.toString()))
        return cursor
    }

    /**
     * Lists the distinct category, selector and description rows for one CAT_CODE.
     */
    override fun getSubCategoriesBy(category: String): Cursor? {
        val languageCode = LanguageHelper.getLanguageCode(_context)
        var cursor: Cursor? =
            if (languageCode != null) {
                db.rawQuery(
                    ALL_CATSELS_BY_CATEGORY_LANG,
                    arrayOf(languageCode, category),
                )
            } else {
                null
            }
        // Falls back to untranslated rows when the translated cursor is empty, after closing it.
        cursor = cursor?.orNullIfEmpty() ?: db.rawQuery(ALL_CATSELS_BY_CATEGORY, arrayOf(category))
        return cursor
    }

    /**
     * Returns the cursor for one type id, translated per column when a language code is set.
     */
    override fun getSubCategory(typeId: Long): Cursor? {
        val language = LanguageHelper.getLanguageCode(_context)
        var cursor: Cursor? =
            if (language != null) {
                db.rawQuery(
                    SINGLE_SUBCATEGORY_QUERY_LANG,
                    arrayOf(language, typeId.toString()),
                )
            } else {
                null
            }

        // As in getSubCategories(categoryId), this fallback applies only when there is no language
        // code.
        cursor = cursor ?: db.rawQuery(SINGLE_SUBCATEGORY_QUERY, arrayOf(typeId.toString()))
        return cursor
    }

    /**
     * Word search across all categories, with the same empty-result fallback as getCatSels but no
     * category filter.
     */
    override fun getSubCategories(searchTerm: String): Cursor? {
        val languageCode = LanguageHelper.getLanguageCode(_context)
        var cursor: Cursor? =
            if (languageCode != null) {
                db.rawQuery(
                    ALL_CATSELS_BY_SEARCH_LANG,
                    arrayOf(languageCode, searchTerm, searchTerm, searchTerm),
                )
            } else {
                null
            }

        // The untranslated search binds only the three copies of the term.
        cursor = cursor?.orNullIfEmpty() ?: db.rawQuery(ALL_CATSELS_BY_SEARCH, arrayOf(searchTerm, searchTerm, searchTerm))
        return cursor
    }
}
