/*
 * Shows a list of attribute values in a spinner, one text row per value, and uses each value's
 * record id as the adapter item id. getPositionFromId maps a record id back to a spinner position
 * so that a stored selection can be restored.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.AttributeValue;

import java.util.ArrayList;

public class AttributeSpinnerAdapter extends BaseAdapter {

    private final ArrayList<AttributeValue> _values;

    private final LayoutInflater _inflater;

    public AttributeSpinnerAdapter(Context context, ArrayList<AttributeValue> values) {
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Holds the caller's list itself, so later changes to it appear after the adapter is
        // refreshed.
        _values = values;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (_values != null) ? _values.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return _values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return _values.get(position).getRecordId();
    }

    /**
     * Scans in order and returns the first index whose record id equals id, or -1 when none
     * matches; for example, ids [4, 9, 9] and id 9 give 1.
     */
    public int getPositionFromId(long id) {
        int result = -1;
        for (int i = 0; i < _values.size(); i++) {
            if (_values.get(i).getRecordId() == id) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = _inflater.inflate(R.layout.replace_spinner_list_item, parent, false);
        }

        AttributeValue value = _values.get(position);
        TextView title = view.findViewById(R.id.replace_spinner_list_item_text);
        title.setText(value.getValue());

        return view;
    }
}
