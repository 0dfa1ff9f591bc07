/*
 * Looks up the categories of a department, and single categories, from the replacement database,
 * returning cursors. Each method first asks the language helper for a code. With none it reads
 * base CATEGORY rows. Otherwise it left-joins LANG_CATEGORY and uses the translated name where one
 * exists, falling back to the base name.
 */
package com.caldanor.contentstrack.database.repository.replace;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.contentstrack.database.ReplaceDatabaseHelper;
import com.caldanor.contentstrack.repo.replace.ICategoryRepository;

public class CategoryDatabaseRepository implements ICategoryRepository {
    private final Context _context;

    public CategoryDatabaseRepository(Context context)
    {
        this._context = context;
    }

    @Override
    public Cursor getCategories(long departmentId)
    {
        SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();
        String lang = LanguageHelper.getLanguageCode(_context);

        if(lang == null) {
            return db.rawQuery(LIST_CATEGORIES_QUERY, new String[]{ String.valueOf(departmentId) });
        } else {
            return db.rawQuery(LIST_CATEGORIES_QUERY_LANG, new String[]{ lang, String.valueOf(departmentId) });
        }
    }

    @Override
    public Cursor getCategory(long categoryId)
    {
        SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();

        String lang = LanguageHelper.getLanguageCode(_context);

        if(lang == null) {
            // Selects all CATEGORY columns, so the id comes back as I_CATEGORY_ID. The translated
            // query instead returns it aliased as _id, along with only I_DEPARTMENT_ID and
            // I_CATEGORY.
            return db.query("CATEGORY", null, "I_CATEGORY_ID=?", new String[]{ String.valueOf(categoryId) }, null, null, null);
        } else {
            // The language is bound first because its placeholder sits in the join, before the id
            // in WHERE.
            return db.rawQuery(SINGLE_CATEGORY_QUERY_LANG, new String[]{ lang, String.valueOf(categoryId) });
        }
    }

    private static final String SINGLE_CATEGORY_QUERY_LANG =
            " SELECT c.I_CATEGORY_ID AS _id,c.I_DEPARTMENT_ID, " +
                    "CASE " +
                    "WHEN l.I_CATEGORY IS NULL THEN c.I_CATEGORY " +
                    "WHEN l.I_CATEGORY IS NOT NULL THEN l.I_CATEGORY " +
                    "END I_CATEGORY " +
                    "FROM CATEGORY c " +
                    "LEFT JOIN LANG_CATEGORY l ON l.LANG_CODE=? AND l.I_CATEGORY_ID=c.I_CATEGORY_ID " +
                    "WHERE c.I_CATEGORY_ID=?";

    /**
     * UNION adds a blank entry with _id -1 and an empty name to the department's categories. ORDER
     * BY sorts the combined rows, and the empty name sorts before any non-empty text name, so the
     * blank entry leads the list.
     */
    private static final String LIST_CATEGORIES_QUERY =
            "SELECT -1 AS _id, -1 AS I_DEPARTMENT_ID, '' AS I_CATEGORY " +
                    "UNION " +
                    "SELECT I_CATEGORY_ID AS _id,I_DEPARTMENT_ID,I_CATEGORY " +
                    "FROM CATEGORY WHERE I_DEPARTMENT_ID=? ORDER BY I_CATEGORY ASC";

    /**
     * Has the same blank first row as the untranslated list, with each name replaced by its
     * LANG_CATEGORY translation when a row exists for the bound language.
     */
    private static final String LIST_CATEGORIES_QUERY_LANG =
            "SELECT -1 AS _id, -1 AS I_DEPARTMENT_ID, '' AS I_CATEGORY " +
                    "UNION " +
                    "SELECT " +
                    "c.I_CATEGORY_ID AS _id," +
                    "c.I_DEPARTMENT_ID, " +
                    "CASE " +
                    "WHEN l.I_CATEGORY IS NULL THEN c.I_CATEGORY " +
                    "WHEN l.I_CATEGORY IS NOT NULL THEN l.I_CATEGORY " +
                    "END I_CATEGORY " +
                    "FROM CATEGORY c " +
                    "LEFT JOIN LANG_CATEGORY l ON l.LANG_CODE=? AND l.I_CATEGORY_ID=c.I_CATEGORY_ID " +
                    "WHERE c.I_DEPARTMENT_ID=? " +
                    " ORDER BY I_CATEGORY ASC";
}
