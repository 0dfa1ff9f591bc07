/*
 * Cursor adapter for a spinner whose rows show a column chosen by the caller. A row whose _ID is
 * below zero shows a localized select-item string in the secondary text color instead of that
 * column. The cursor starts null.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.caldanor.contentstrack.R;

public class ReplaceSpinnerAdapter extends CursorAdapter {

    private final LayoutInflater _inflater;
    private final String _displayColumn;
    private final String _selectItemString;

    public ReplaceSpinnerAdapter(Context context, @StringRes int selectItemStringResId, String displayColumn) {
        super(context, null, 0);

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _selectItemString = context.getString(selectItemStringResId);
        _displayColumn = displayColumn;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView text = view.findViewById(R.id.replace_spinner_list_item_text);

        String itemName;
        int itemTextColor;

        long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        // For example, _ID 5 shows the display column in the standard color, while _ID -1 shows
        // the select-item string in the secondary color.
        if (id > -1) {
            itemName = cursor.getString(cursor.getColumnIndex(_displayColumn));
            itemTextColor = context.getColor(R.color.standard_text_color);
        } else {
            itemName =  _selectItemString;
            itemTextColor = context.getColor(R.color.secondary_text_color);
        }

        text.setText(itemName);
        text.setTextColor(itemTextColor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return _inflater.inflate(R.layout.replace_spinner_list_item, parent, false);
    }
}
