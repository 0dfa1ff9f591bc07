/*
 * Cursor adapter for brand suggestions: each dropdown row and the text filled in on selection both
 * come from the cursor's NAME column.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

public class BrandCursorAdapter extends ResourceCursorAdapter {
    public BrandCursorAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, null, 0);
    }

    private String getName(Cursor cursor) {
        // The cursor must contain a column named NAME.
        return cursor.getString(cursor.getColumnIndex("NAME"));
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = view.findViewById(android.R.id.text1);
        tv.setText(getName(cursor));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return getName(cursor);
    }
}
