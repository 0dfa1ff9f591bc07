/*
 * Cursor adapter for a dropdown list that shows a description column, optionally prefixed by a
 * code column. Both column names are set through the setters and must be set before rows are
 * bound. The text placed in the field on selection leaves out the code.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

public class AutoDescriptionAdapter extends ResourceCursorAdapter {
    private static final String SEL_DESC_FORMAT = "%s - %s";

    private String _descColumn;

    private String _transSelColumn;

    public AutoDescriptionAdapter(Context context) {
        super(context, android.R.layout.simple_spinner_dropdown_item, null, 0);
    }

    /**
     * With includeCode and a code column set, a row reads, for example, "A12 - Sofa"; otherwise it
     * is just the description.
     */
    private String getDescription(Cursor cursor, boolean includeCode) {
        String result;
        if (TextUtils.isEmpty(_transSelColumn) || !includeCode) {
            result = cursor.getString(cursor.getColumnIndex(_descColumn));
        } else {
            String code = cursor.getString(cursor.getColumnIndex(_transSelColumn));
            String description = cursor.getString(cursor.getColumnIndex(_descColumn));
            result = String.format(SEL_DESC_FORMAT, code, description);
        }

        return result;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = view.findViewById(android.R.id.text1);
        tv.setText(getDescription(cursor, true));
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        // The text filled in when a row is picked is the plain description, without the code.
        return getDescription(cursor, false);
    }

    public void setDescriptionColumn(String column) {
        _descColumn = column;
    }

    public void setTransSelectorColumn(String column) {
        _transSelColumn = column;
    }
}
