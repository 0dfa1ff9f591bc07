/*
 * Cursor adapter for container suggestions; both the dropdown rows and the text filled in on
 * selection come from the cursor's nameBarcode column.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

public class ContainerAutoCompleteAdapter extends ResourceCursorAdapter {
    public ContainerAutoCompleteAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, null, 0);
    }

    private String getDescription(Cursor cursor) {
        // The cursor must provide a column named nameBarcode.
        return cursor.getString(cursor.getColumnIndex("nameBarcode"));
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = view.findViewById(android.R.id.text1);
        tv.setText(getDescription(cursor));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return getDescription(cursor);
    }
}
