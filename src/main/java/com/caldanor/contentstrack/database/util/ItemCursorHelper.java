package com.caldanor.contentstrack.database.util;

import android.database.Cursor;
import android.text.TextUtils;

import com.caldanor.contentstrack.model.Item;
import com.caldanor.contentstrack.model.ItemStatus;
import com.caldanor.contentstrack.util.FilePathUtil;
import com.caldanor.contentstrack.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ItemCursorHelper {
    // Used to build attachment path
    private final FilePathUtil _pathUtil;

    public ItemCursorHelper(FilePathUtil pathUtil) {
        _pathUtil = pathUtil;
    }

    //region database helpers
    private long getLongFromCursor(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        // A NULL column becomes -1, which callers must treat as "no id" rather than a real value.
        long val = cursor.isNull(index) ? -1 : cursor.getLong(index);
        return val;
    }

    /**
     * Returns an array of Long values for the condition codes
     * (which are stored in the Items database table as a comma-separated string of ids)
     * @param codeIdsString
     * @return Long[] of the ids in codeIdsString
     */
    private Long[] getConditionCodeIdsArray(String codeIdsString) {
        // Null or empty input returns null, not an empty array; a non-numeric entry throws
        // NumberFormatException.
        if (!TextUtils.isEmpty(codeIdsString)) {
            String[] codeIdsStringArray = codeIdsString.split(",");
            Long[] ids = new Long[codeIdsStringArray.length];
            for (int i = 0; i < codeIdsStringArray.length; i++)
                ids[i] = Long.parseLong(codeIdsStringArray[i]);
            return ids;
        }
        return null;
    }
    //endregion

    /*
     * The Item table stores a set of multiple-choice attribute IDs and values.
     * To be able to store this set in a simple SQLITE format, a process is taken to
     * compose and decompose the data into a String value similar to the one below.
     *
     * 40518:40763,40516:46319,40514:46305,40513:40760
     *
     * The format above uses the following grammar:
     *
     * numeric_key1:numeric_value1,numeric_key2:numeric_value2,numeric_key3:numeric_value3
     */

    /**
     * Converts a string representation of key-value pairs into a Map<Long, Long>
     * @param values String value, read from database
     * @return HashMap<Long, Long>
     */
    public static HashMap<Long, Long> deserializeAttributes(String values) {
        HashMap<Long, Long> result = new HashMap<>();
        // Null or empty input gives an empty map, never null.
        if (StringUtil.isNullOrEmpty(values))
            return result;

        // All the key-value pairs are comma separated
        String[] tokens = values.split(",");
        for (String token : tokens) {
            // Every key-value pair has format key:value, so we split the tokens with ":"
            String[] keyvalue = token.split(":");

            // If there are two elements in the arrays, we have a key and a value
            if (keyvalue.length == 2)
                result.put(Long.parseLong(keyvalue[0]), Long.parseLong(keyvalue[1]));
        }
        return result;
    }

    /**
     * Converts a Map<Long, Long> to a composed format that can be stored
     * in the items table. Entries with a value of -1 are skipped.
     * @param values Map<Long, Long> which will be composed into a string format
     * @return String, ready to be stored in Items.attributes
     */
    public static String serializeAttributes(Map<Long, Long> values) {
        StringBuilder result = new StringBuilder();
        // Pair order follows HashMap iteration, so the output string order is not stable between
        // calls.
        for (Map.Entry<Long, Long> current : values.entrySet()) {
            // A value of -1 marks an unset attribute; with {1:2, 3:-1} the result is "1:2".
            if (current.getValue() != -1) {
                result.append(current.getKey());
                result.append(":");
                result.append(current.getValue());
                result.append(",");
            }
        }

        // Removes the trailing comma; an empty or all -1 map gives "".
        if (result.length() > 0)
            result.delete(result.length() - 1, result.length());
        return result.toString();
    }

    /**
     * Retrieves the Item Id associated to the item under the provided cursor object
     * @param cursor
     * @return Item Id
     */
    public long getItemID(Cursor cursor) {
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    /**
     * Retrieves the item status field from the database
     * @param cursor
     * @return ItemStatus enum value
     */
    public ItemStatus getItemStatus(Cursor cursor) {
        int itemStatusOrdinal = cursor.getInt(cursor.getColumnIndex("status"));
        // Relies on the stored ordinal matching the ItemStatus declaration order; an out-of-range
        // value throws ArrayIndexOutOfBoundsException.
        return ItemStatus.values()[itemStatusOrdinal];
    }

    /***
     * Given a cursor and the ID of one of its items, positionOfItemWithID returns the
     * cursor position of the item that matches the provided ID.
     * @param cursor Cursor which contains a collection of items
     * @param itemId Id of the item to look for in the cursor
     * @return Cursor position of the item identified by itemId, -1 if not found
     */
    public int positionOfItemWithID(Cursor cursor, long itemId) {
        // Leaves the cursor on the matching row, or past the end when not found.
        if (cursor.moveToFirst()) {
            final int columnIndex = cursor.getColumnIndex("_id");

            int i = 0;
            do {
                long currentId = cursor.getLong(columnIndex);
                if (currentId == itemId)
                    return i;
                i++;
            } while (cursor.moveToNext());
        }
        return -1;
    }

    /**
     * Given a cursor and the position of one of its items, returns its Item Id.
     * @param cursor Cursor which contains a collection of items
     * @param position the Cursor position of the desired item
     * @return Item Id, -1 if the position cannot be reached
     */
    public long getItemID(Cursor cursor, int position) {
        if (cursor != null && cursor.moveToPosition(position))
            return getItemID(cursor);
        return -1;
    }

    /***
     * Given a cursor and the position of one of its items, returns an Item object
     * with the information in that position
     * @param cursor Cursor which contains a collection of items
     * @param position the Cursor position of the desired item
     * @return Item
     */
    public Item getItem(Cursor cursor, int position) {
        if (cursor != null && cursor.moveToPosition(position))
            return getItem(cursor);
        return null;
    }

    /**
     * Converts the values stored in the underlying table to the corresponding
     * instance object.
     * @param cursor
     * @return Item
     */
    public Item getItem(Cursor cursor) {
        // Expects the cursor already positioned on a row.
        if (cursor == null) return null;
        long _id = cursor.getLong(cursor.getColumnIndex("_id"));
        long _roomId = cursor.getLong(cursor.getColumnIndex("room_id"));
        // The path helper is shared state, so the item and room ids must be set before the
        // attachment path is built.
        _pathUtil.setItemID(_id);
        _pathUtil.setRoomID(_roomId);

        String description = cursor.getString(cursor.getColumnIndex("description"));
        String itemBarcode = cursor.getString(cursor.getColumnIndex("item_barcode"));
        String boxBarcode = cursor.getString(cursor.getColumnIndex("container_barcode"));
        String model = cursor.getString(cursor.getColumnIndex("model"));
        String brand = cursor.getString(cursor.getColumnIndex("brand"));
        String comments = cursor.getString(cursor.getColumnIndex("comments"));
        String attachmentFileName = cursor.getString(cursor.getColumnIndex("display_attachment_filename"));
        String attachmentFilePath = null;
        if (!StringUtil.isNullOrEmpty(attachmentFileName))
            attachmentFilePath = _pathUtil.getItemAttachmentFilePath(attachmentFileName);
        String category = cursor.getString(cursor.getColumnIndex("cat"));
        String selector = cursor.getString(cursor.getColumnIndex("sel"));
        int itemStatusOrdinal = cursor.getInt(cursor.getColumnIndex("status"));
        float quantity = cursor.getFloat(cursor.getColumnIndex("qty"));

        float age = cursor.getFloat(cursor.getColumnIndex("age"));

        long departmentId = getLongFromCursor(cursor, "department_id");
        long categoryId = getLongFromCursor(cursor, "category_id");
        long subCategoryId = getLongFromCursor(cursor, "subcategory_id");

        String attributes = cursor.getString(cursor.getColumnIndex("attributes"));

        boolean descriptionChanged = (cursor.getInt(cursor.getColumnIndex("desc_changed")) == 1);

        // optional columns fall back to a default when missing from the cursor
        int columnIndex = cursor.getColumnIndex("added_by_user");
        // An absent column gives "", while a present NULL column gives null.
        String addedByUserId = columnIndex != -1 ? cursor.getString(columnIndex) : "";
        String addedDate = cursor.getString(cursor.getColumnIndex("added_date"));

        columnIndex = cursor.getColumnIndex("added_by_guid");
        String addedGUID = columnIndex != -1 ? cursor.getString(columnIndex) : "";

        columnIndex = cursor.getColumnIndex("modified_by_guid");
        String modifiedByGUID = columnIndex != -1 ? cursor.getString(columnIndex) : "";
        String mofifiedDate = cursor.getString(cursor.getColumnIndex("modified_date"));

        columnIndex = cursor.getColumnIndex("condition_code_ids");
        String codeIdsString = columnIndex != -1 ? cursor.getString(columnIndex) : "";
        boolean hasVoiceMemo = (cursor.getInt(cursor.getColumnIndex("has_voice_memo")) == 1);

        long displayAttachmentId = getLongFromCursor(cursor, "display_attachment");

        // reported cost cents
        long reportedCostCents = -1;
        // Stays -1 both when the column is absent and when it holds NULL.
        if (cursor.getColumnIndex("reported_cost_cents") != -1) {
            reportedCostCents = getLongFromCursor(cursor, "reported_cost_cents");
        }

        String unit = null;
        int unitIndex = cursor.getColumnIndex("unit");
        if (unitIndex != -1) {
            unit = cursor.getString(unitIndex);
        }

        Item i = new Item();
        i.setCategory(category);
        i.setSelector(selector);
        i.setDescription(description);
        i.setItemBarcode(itemBarcode);
        i.setBoxBarcode(boxBarcode);
        i.setModel(model);
        i.setBrand(brand);
        i.setStatus(ItemStatus.values()[itemStatusOrdinal]);
        i.setComments(comments);
        i.setQuantity(quantity);
        i.setDisplayAttachmentPath(attachmentFilePath);
        i.setDisplayAttachmentId(displayAttachmentId);
        i.set_id(_id);
        i.setRoomId(_roomId);
        i.setDepartmentId(departmentId);
        i.setCategoryId(categoryId);
        i.setSubCategoryId(subCategoryId);
        i.setAttributes(attributes);
        i.setAddedByUser(addedByUserId);
        i.setAddedByGuid(addedGUID);
        i.setAddedDate(addedDate);
        i.setModifiedByGuid(modifiedByGUID);
        i.setModifiedDate(mofifiedDate);
        i.setAge(age);
        i.setHasVoiceMemo(hasVoiceMemo);
        i.setDescriptionChanged(descriptionChanged);
        i.setConditionCodeIds(getConditionCodeIdsArray(codeIdsString));
        i.setReportedCostInCents(reportedCostCents);
        i.setUnit(unit);
        return i;
    }
}
