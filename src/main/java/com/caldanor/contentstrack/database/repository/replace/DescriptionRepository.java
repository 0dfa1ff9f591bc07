/*
 * Provides prefix autocomplete over description text in the DESC_AUTO table, returning department,
 * category and type ids with each match. The constraint is lower-cased and trimmed, then used as a
 * full-text MATCH prefix. With no language code it is limited to base-language rows, otherwise to
 * that language's rows.
 */
package com.caldanor.contentstrack.database.repository.replace;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.caldanor.contentstrack.database.ReplaceDatabaseHelper;
import com.caldanor.contentstrack.repo.replace.IDescriptionRepository;

public class DescriptionRepository implements IDescriptionRepository {
    private final Context _context;

    public DescriptionRepository(Context context) {
        this._context = context;
    }

    @Override
    public Cursor getDescriptions(CharSequence constraint)
    {
        // Null or empty input yields a null cursor instead of a query.
        if (TextUtils.isEmpty(constraint)) return null;

        SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();

        String query1 = constraint.toString().toLowerCase().trim();

        return getBasicQuery(db, query1);
    }

    private Cursor getBasicQuery(SQLiteDatabase db, String query1){
        String query = SELECT_DESC;
        String lang = LanguageHelper.getLanguageCode(_context);
        if(lang == null) return db.rawQuery(query, new String[] { query1 });
        query = SELECT_DESC_LANG;
        return db.rawQuery(query, new String[] { query1, lang });
    }

    /**
     * Appending '*' makes this a prefix search: input "Tab " becomes "tab" and matches terms
     * starting with tab.
     */
    private static final String SELECT_DESC =
            "SELECT DEPT_ID,CAT_ID,TYPE_ID AS _id,DESC FROM DESC_AUTO " +
                    "WHERE DESC MATCH ? || '*' AND LANG_CODE IS NULL ORDER BY DESC";

    private static final String SELECT_DESC_LANG =
            "SELECT DEPT_ID,CAT_ID,TYPE_ID AS _id,DESC FROM DESC_AUTO " +
                    "WHERE DESC MATCH ?  || '*' AND LANG_CODE=? ORDER BY DESC";

    private static final String SELECT_PART =
            "SELECT DEPT_ID,CAT_ID,TYPE_ID AS _id,DESC FROM DESC_AUTO";

}
