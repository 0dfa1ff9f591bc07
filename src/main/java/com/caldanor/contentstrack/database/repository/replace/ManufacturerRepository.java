package com.caldanor.contentstrack.database.repository.replace;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.caldanor.contentstrack.database.ReplaceDatabaseHelper;
import com.caldanor.contentstrack.repo.replace.IManufacturerRepository;

/**
 * Manufacturer-name autocomplete, optionally narrowed to one subcategory.
 */
public class ManufacturerRepository implements IManufacturerRepository {

    private final Context _context;

    public ManufacturerRepository(Context context) {
        this._context = context;
    }

    @Override
    public Cursor getManufacturersCursor(CharSequence filter, long subCategoryId) {
        /*
         * Check for filter conditions
         */
        Cursor cursor = null;
        // An empty or null filter returns null without touching the database.
        if (!TextUtils.isEmpty(filter)) {
            /*
             * Check if subcategory was provided
             */
            boolean filterOnSubCat = subCategoryId != -1;

            /*
             * Get SQL query
             */
            Pair<String, String[]> query;
            if (!filterOnSubCat) {
                query = getFullTableQuery(filter);
            } else {
                query = getSubCatFilterQuery(filter, subCategoryId);
            }
			/*
			 * Perform query, and return cursor
			 */
            SQLiteDatabase db = ReplaceDatabaseHelper.getDb(this._context).getReadableDatabase();
            cursor = db.rawQuery(query.first, query.second);
			/*
             * If a search on a subcategory returned nothing, perform a full table search.
             */
            if(filterOnSubCat && cursor != null && cursor.getCount() == 0) {
                cursor.close();
                query = getFullTableQuery(filter);
                cursor = db.rawQuery(query.first, query.second);
            }
        }
        return cursor;
    }

    /*
     * Return query string required for an autocomplete list using the whole manufacturer table
     */
    private Pair<String, String[]> getFullTableQuery(CharSequence filter) {
        // The trailing % makes LIKE a prefix match: "Son" becomes "Son%".
        return new Pair<>(SEARCH_QUERY_FULL_TABLE, new String[]{ (filter + "%")});
    }

    /*
     * Return query string required for an autocomplete list using specific subcategory manufacturer table
     */
    private Pair<String, String[]> getSubCatFilterQuery(CharSequence filter, long subCategory) {
        // The subcategory id comes first, matching t.TYPE_ID=? ahead of NAME LIKE ?.
        return new Pair<>(SEARCH_QUERY_FILTER_SUBCAT, new String[]{ String.valueOf(subCategory), (filter + "%")});
    }

    /**
     * At most 50 rows are returned, sorted without regard to case.
     */
    private static final String SEARCH_QUERY_ORDER_BY = "ORDER BY NAME COLLATE NOCASE LIMIT 50";
    private static final String SEARCH_QUERY_FULL_TABLE = "SELECT NAME,ID AS _id FROM MANUFACTURER WHERE NAME LIKE ? " + SEARCH_QUERY_ORDER_BY;
    private static final String SEARCH_QUERY_FILTER_SUBCAT = "SELECT m.NAME,m.ID AS _id FROM MANUFACTURER m JOIN TYPE_MAN t ON t.MAN_ID=m.ID WHERE t.TYPE_ID=? AND m.NAME LIKE ? " + SEARCH_QUERY_ORDER_BY;
}
