/*
 * Maps the current cursor row of a macro query to a Macro; getColumnIndexOrThrow makes a missing
 * _id, name, sort_order or item_count column throw IllegalArgumentException instead of reading
 * index -1.
 */
package com.caldanor.contentstrack.database.util;

import android.database.Cursor;

import com.caldanor.contentstrack.model.Macro;

public class MacroCursorHelper {
    public Macro getMacro(Cursor c) {
        long id = c.getLong(c.getColumnIndexOrThrow("_id"));
        String name = c.getString(c.getColumnIndexOrThrow("name"));
        int sortOrder = c.getInt(c.getColumnIndexOrThrow("sort_order"));
        int itemCount = c.getInt(c.getColumnIndexOrThrow("item_count"));

        Macro macro = new Macro();
        macro.set_id(id);
        macro.setName(name);
        macro.setSortOrder(sortOrder);
        macro.setItemCount(itemCount);

        return macro;
    }
}
