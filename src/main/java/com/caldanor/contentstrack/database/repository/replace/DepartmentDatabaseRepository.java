/*
 * Reads one department or the whole department list from the replacement database as cursors. Both
 * methods check the language helper first. With no code they read DEPARTMENT directly. With a code
 * they left-join LANG_DEPARTMENT and take the translated short name where present, keeping the
 * base one otherwise.
 */
package com.caldanor.contentstrack.database.repository.replace;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldanor.contentstrack.database.ReplaceDatabaseHelper;
import com.caldanor.contentstrack.repo.replace.IDepartmentRepository;

public class DepartmentDatabaseRepository implements IDepartmentRepository {
    private final Context _context;

    public DepartmentDatabaseRepository(Context context){
        this._context = context;
    }

    @Override
    public Cursor getDepartment(long departmentId) {
        SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();

        String lang = LanguageHelper.getLanguageCode(_context);

        if(lang == null) {
            // Returns every DEPARTMENT column, with the id under I_DEPARTMENT_ID rather than the
            // _id alias the translated query uses.
            return db.query("DEPARTMENT", null, "I_DEPARTMENT_ID=?", new String[] { String.valueOf(departmentId) }, null, null, null);
        } else {
            return db.rawQuery(SINGLE_DEPARTMENT_QUERY_LANG, new String[] { lang, String.valueOf(departmentId) });
        }
    }

    @Override
    public Cursor getDepartments() {
        SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();

        String lang = LanguageHelper.getLanguageCode(_context);

        if(lang == null)  {
            // The query has no placeholders, so the argument array is null.
            return db.rawQuery(LIST_DEPARTMENTS_QUERY, null);
        } else {
            return db.rawQuery(LIST_DEPARTMENTS_QUERY_LANG, new String[] { lang });
        }
    }

    private static final String SINGLE_DEPARTMENT_QUERY_LANG =
            "SELECT d.I_DEPARTMENT_ID AS _id, d.CAT_CODE," +
                    "CASE " +
                    "WHEN l.NAME_SHORT IS NULL THEN d.NAME_SHORT " +
                    "WHEN l.NAME_SHORT IS NOT NULL THEN l.NAME_SHORT " +
                    "END NAME_SHORT " +
                    "FROM DEPARTMENT d " +
                    "LEFT JOIN LANG_DEPARTMENT l ON l.LANG_CODE=? AND l.I_DEPARTMENT_ID=d.I_DEPARTMENT_ID " +
                    "WHERE d.I_DEPARTMENT_ID=?";

    /**
     * UNION merges in a blank row with _id -1 and an empty name and code. Sorting by NAME_SHORT
     * places its empty string ahead of any non-empty text name, so it comes first.
     */
    private static final String LIST_DEPARTMENTS_QUERY =
            "SELECT -1 AS _id, '' AS NAME_SHORT,'' AS CAT_CODE " +
                    "UNION " +
                    "SELECT I_DEPARTMENT_ID AS _id,NAME_SHORT,CAT_CODE " +
                    "FROM DEPARTMENT " +
                    "ORDER BY NAME_SHORT ASC";

    /**
     * The blank row lists CAT_CODE before NAME_SHORT to match the column order of the select below
     * it. UNION pairs columns by position and takes the column names from the first select.
     */
    private static final String LIST_DEPARTMENTS_QUERY_LANG =
            "SELECT -1 AS _id, '' AS CAT_CODE, '' AS NAME_SHORT " +
                    "UNION " +
                    "SELECT " +
                    "d.I_DEPARTMENT_ID AS _id, " +
                    "d.CAT_CODE," +
                    "CASE " +
                    "WHEN l.NAME_SHORT IS NULL THEN d.NAME_SHORT " +
                    "WHEN l.NAME_SHORT IS NOT NULL THEN l.NAME_SHORT " +
                    "END NAME_SHORT " +
                    "FROM DEPARTMENT d " +
                    "LEFT JOIN LANG_DEPARTMENT l ON l.LANG_CODE=? AND l.I_DEPARTMENT_ID=d.I_DEPARTMENT_ID " +
                    "ORDER BY NAME_SHORT";

}
