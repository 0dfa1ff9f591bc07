/*
 * Maps rows of an all-items cursor to list sections, using the sort order and section map carried
 * in an AllItemsLoaderResult. Each row's section key is one column, chosen by the sort order, and
 * the map turns that key into a section index. firstPositionInSection scans forward from the first
 * row of the result's own cursor and leaves that cursor on the row where it stopped.
 * sectionForItem moves whichever cursor it is given to a single position.
 */
package com.caldanor.contentstrack.util;

import android.database.Cursor;

import com.caldanor.contentstrack.loader.AllItemsLoader;

import java.util.Map;
import java.util.Objects;

public class AllItemsMapHelper {

    /**
     * Reads the current cursor row; the caller must already have positioned the cursor. An
     * unrecognised sort order throws.
     */
    private String valueForItem(AllItemsLoader.AllItemsLoaderResult loadResult) {
        String itemValue;
        Cursor cursor = loadResult.cursor;

        switch (loadResult.sortOrder) {
            case Room:
                itemValue = cursor.getString(cursor.getColumnIndex("room_id"));
                break;
            case Container_ID:
                itemValue = cursor.getString(cursor.getColumnIndex("container_barcode"));
                break;
            case Status:
                itemValue = cursor.getString(cursor.getColumnIndex("status"));
                break;
            case Item_ID:
                itemValue = cursor.getString(cursor.getColumnIndex("item_barcode"));
                break;
            default:
                throw new UnknownError("Sort order was not set properly");
        }

        return itemValue;
    }

    /**
     * Returns the row index of the first row whose key maps to sectionIndex, or the cursor's row
     * count when no row does; an empty cursor gives 0. Example: with keys A, A, B, where A maps to
     * 0 and B to 1, and a sectionIndex of 1, row 0 is section 0, row 1 has the same key and is not
     * looked up, and row 2 matches, so the result is 2.
     */
    public int firstPositionInSection(AllItemsLoader.AllItemsLoaderResult loadResult, int sectionIndex) {
        Map<String, Integer> sectionMap = loadResult.map;
        Cursor cursor = loadResult.cursor;

        int position = 0;
        String lastItemValue = null;

        if (cursor.moveToFirst()) {
            do {
                // Only look up the section when the value changes from the previous row.
                String itemValue = valueForItem(loadResult);
                // A value with no map entry, such as an item ID under the Item_ID sort, belongs to
                // no section.
                if (position == 0 || !Objects.equals(itemValue, lastItemValue)) {
                    Integer currentSection = sectionMap.get(itemValue);
                    // currentSection is boxed, so the null check must come first; comparing a
                    // missing entry with the int would unbox null and throw.
                    if (currentSection != null && currentSection == sectionIndex) {
                        break;
                    }
                }

                ++position;
                lastItemValue = itemValue;
            } while (cursor.moveToNext());
        }

        return position;
    }

    /**
     * Reads the key from the cursor passed in, not from loadResult.cursor. It returns -1 when that
     * cursor is null, the position is out of range, or the key has no map entry, and an unknown
     * sort order throws as in valueForItem.
     */
    public int sectionForItem(AllItemsLoader.AllItemsLoaderResult loadResult, Cursor cursor, int position) {
        int section = -1;
        Map<String, Integer> sectionMap = loadResult.map;
        AllItemsLoader.AllItemsSortOrder SortOrder = loadResult.sortOrder;

        if (cursor != null && cursor.moveToPosition(position)) {
            int columnIndex;
            switch (SortOrder) {
                case Room:
                    columnIndex = cursor.getColumnIndex("room_id");
                    break;
                case Container_ID:
                    columnIndex = cursor.getColumnIndex("container_barcode");
                    break;
                case Status:
                    columnIndex = cursor.getColumnIndex("status");
                    break;
                case Item_ID:
                    columnIndex = cursor.getColumnIndex("item_barcode");
                    break;
                default:
                    throw new UnknownError("Sort order was not set properly");
            }

            Integer sec = sectionMap.get(cursor.getString(columnIndex));
            section = (sec != null) ? sec : section;
        }

        return section;
    }

}
