/*
 * Reads attribute definitions joined with their per-record values from the replacement database
 * and returns them as raw cursors. One path selects values for explicit lists of attribute ids and
 * record ids by building IN-lists of bound placeholders. The other selects every value for a type
 * id, swapping in translated names and values when the language helper reports a language code.
 * Each call opens a readable database from the shared helper and leaves closing the returned
 * cursor to the caller.
 */
package com.caldanor.contentstrack.database.repository.replace;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Collections;

import com.caldanor.contentstrack.database.ReplaceDatabaseHelper;
import com.caldanor.contentstrack.repo.replace.IAttributeRepository;

public class AttributeRepository implements IAttributeRepository {
    /**
     * Kept to reach the database helper and the language setting on each call.
     */
    private final Context _context;

    public AttributeRepository(Context context) {
        this._context = context;
    }

    @Override
    public Cursor getAttributes(Long[] attributeIds, Long[] batchIds)
    {
        return this.getSpecificAttributesAndValues(attributeIds, batchIds);
    }

    /**
     * Both arrays must be non-null, and their lengths fix how many placeholders go into each
     * IN-list. args holds attribute ids first, then record ids, matching the order of the two %s
     * slots. For attributeIds {3,7} and batchIds {11}, the query gets IN (?,?) and IN (?), bound
     * to "3","7","11".
     */
    private Cursor getSpecificAttributesAndValues(Long[] attributeIds, Long[] batchIds)
    {
        SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();

        String[] args = new String[attributeIds.length + batchIds.length];
        for (int i = 0; i < attributeIds.length; i++) args[i] = String.valueOf(attributeIds[i]);
        for (int i = 0; i < batchIds.length; i++) args[attributeIds.length + i] = String.valueOf(batchIds[i]);

        return db.rawQuery(String.format(SELECT_SPECIFIC_ATTRIBUTES_AND_VALUES_QUERY,
                TextUtils.join(",", Collections.nCopies(attributeIds.length, "?")),
                TextUtils.join(",", Collections.nCopies(batchIds.length, "?"))), args);
    }

    /**
     * The %s slots receive only ? markers, and the id values travel as bound arguments.
     */
    private static final String SELECT_SPECIFIC_ATTRIBUTES_AND_VALUES_QUERY =
            "SELECT a.I_ATTRIBUTE_ID,a.NAME,v.RECORD_ID,v.I_VALUE,v.DESC_TEXT " +
                    "FROM ATTRIBUTE_VALUE AS v  JOIN ATTRIBUTE AS a ON a.I_ATTRIBUTE_ID=v.I_ATTRIBUTE_ID " +
                    "WHERE a.I_ATTRIBUTE_ID in (%s) AND v.RECORD_ID in (%s)";

    /**
     * value_sort orders values numerically where it can. Text whose leading number casts to
     * non-zero has its commas removed and becomes a REAL, so "1,500" sorts as 1500, after "200".
     * Text that casts to 0, such as a word, keeps its raw value and, being text, sorts after the
     * numbers. A null I_VALUE matches neither branch, so its sort key is null and it sorts first.
     */
    private static final String SELECT_ATTRIBUTES =
            "SELECT a.I_ATTRIBUTE_ID,a.NAME,v.RECORD_ID,v.I_VALUE,v.DESC_TEXT, ih.SEL_CODE, " +
                    "CASE " +
                    "WHEN CAST(I_VALUE AS REAL)=0 THEN I_VALUE " +
                    "WHEN CAST(I_VALUE AS REAL)<>0 THEN CAST(REPLACE(I_VALUE, ',', '') AS REAL) " +
                    "END AS value_sort " +
                    "FROM ATTRIBUTE_VALUE AS v " +
                    "JOIN ATTRIBUTE AS a ON a.I_ATTRIBUTE_ID=v.I_ATTRIBUTE_ID " +
                    "LEFT JOIN ITEM_HIERARCHY AS ih ON ih.TYPE_ID=v.MIL_HIERARCHY_ID " +
                    "WHERE a.I_TYPE_ID=? ORDER BY a.I_ATTRIBUTE_ID, value_sort";

    /**
     * The inner select resolves NAME, DESC_TEXT and I_VALUE to the LANG_ATTRIBUTE and
     * LANG_ATTRIBUTE_VALUE rows for the language when they exist, and to the base row otherwise.
     * value_sort is then computed in the outer select over the resolved I_VALUE, so translated
     * values sort by their own numbers.
     */
    private static final String SELECT_ATTRIBUTES_LANG =
            "SELECT I_ATTRIBUTE_ID, RECORD_ID, NAME, DESC_TEXT, I_VALUE, SEL_CODE, " +
                    "CASE " +
                    "WHEN CAST(I_VALUE AS REAL)=0 THEN I_VALUE " +
                    "WHEN CAST(I_VALUE AS REAL)<>0 THEN CAST(REPLACE(I_VALUE, ',', '') AS REAL) " +
                    "END AS value_sort " +
                    "FROM " +

                    "(SELECT a.I_ATTRIBUTE_ID,v.RECORD_ID,ih.SEL_CODE, " +
                    "CASE " +
                    "WHEN la.NAME IS NULL THEN a.NAME " +
                    "WHEN la.NAME IS NOT NULL THEN la.NAME " +
                    "END NAME, " +
                    "CASE " +
                    "WHEN lav.DESC_TEXT IS NULL THEN v.DESC_TEXT " +
                    "WHEN lav.DESC_TEXT IS NOT NULL THEN lav.DESC_TEXT " +
                    "END DESC_TEXT, " +
                    "CASE " +
                    "WHEN lav.I_VALUE IS NULL THEN v.I_VALUE " +
                    "WHEN lav.I_VALUE IS NOT NULL THEN lav.I_VALUE " +
                    "END I_VALUE " +

                    "FROM ATTRIBUTE_VALUE AS v  " +
                    "JOIN ATTRIBUTE AS a ON a.I_ATTRIBUTE_ID=v.I_ATTRIBUTE_ID  " +
                    "LEFT JOIN ITEM_HIERARCHY ih ON ih.TYPE_ID=v.MIL_HIERARCHY_ID " +
                    "LEFT JOIN LANG_ATTRIBUTE la ON la.LANG_CODE=? AND la.I_ATTRIBUTE_ID=a.I_ATTRIBUTE_ID " +
                    "LEFT JOIN LANG_ATTRIBUTE_VALUE lav ON lav.LANG_CODE=? AND lav.IAVAL_RECORD_ID=v.RECORD_ID " +
                    "WHERE a.I_TYPE_ID=?) ORDER BY I_ATTRIBUTE_ID, value_sort";

    private static final String SELECT_ATTRIBUTES_LANG_SUB_QUERY =
            "SELECT a.I_ATTRIBUTE_ID,v.RECORD_ID,ih.SEL_CODE, " +
                    "CASE " +
                    "WHEN la.NAME IS NULL THEN a.NAME " +
                    "WHEN la.NAME IS NOT NULL THEN la.NAME " +
                    "END NAME, " +
                    "CASE " +
                    "WHEN lav.DESC_TEXT IS NULL THEN v.DESC_TEXT " +
                    "WHEN lav.DESC_TEXT IS NOT NULL THEN lav.DESC_TEXT " +
                    "END DESC_TEXT, " +
                    "CASE " +
                    "WHEN lav.I_VALUE IS NULL THEN v.I_VALUE " +
                    "WHEN lav.I_VALUE IS NOT NULL THEN lav.I_VALUE " +
                    "END I_VALUE " +

                    "FROM ATTRIBUTE_VALUE AS v  " +
                    "JOIN ATTRIBUTE AS a ON a.I_ATTRIBUTE_ID=v.I_ATTRIBUTE_ID  " +
                    "LEFT JOIN ITEM_HIERARCHY ih ON ih.TYPE_ID=v.MIL_HIERARCHY_ID " +
                    "LEFT JOIN LANG_ATTRIBUTE la ON la.LANG_CODE=? AND la.I_ATTRIBUTE_ID=a.I_ATTRIBUTE_ID " +
                    "LEFT JOIN LANG_ATTRIBUTE_VALUE lav ON lav.LANG_CODE=? AND lav.IAVAL_RECORD_ID=v.RECORD_ID " +
                    "WHERE a.I_TYPE_ID=?";

    @Override
    public Cursor getAttributesForSubCategory(long subCat)
    {
        return getAttributesForSubCat(subCat);
    }

    private Cursor getAttributesForSubCat(long subCat)
    {
        SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();

        String lang = LanguageHelper.getLanguageCode(_context);

        if(lang == null) return db.rawQuery(SELECT_ATTRIBUTES,
                new String[]{ String.valueOf(subCat) });

        // Arguments follow placeholder order: the language for the attribute-name join, the
        // language for the value join, then the type id.
        return db.rawQuery(SELECT_ATTRIBUTES_LANG,
                new String[]{ lang, lang,String.valueOf(subCat) });
    }

}
