/*
 * Spinner adapter over an array of category selectors supplied through setData. The closed spinner
 * shows only each entry's localized code, while the dropdown rows show the code with its
 * description, each in its own layout. setData copies the array's elements into the adapter's own
 * list and refreshes the views, and item ids are list positions.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.model.web_api.ICatSel;

import java.util.ArrayList;
import java.util.Arrays;

public class CatSelAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; setData refills it rather than keeping the caller's array.
     */
    private final ArrayList<ICatSel> _values = new ArrayList<>();

    private final LayoutInflater _inflater;

    public CatSelAdapter(Context context) {
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return (_values != null) ? _values.size() : 0;
    }

    @Override
    public ICatSel getItem(int position) {
        return _values.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id names a different entry after setData changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = _inflater.inflate(R.layout.cat_sel_spinner_item, parent, false);
        }

        ICatSel item = _values.get(position);
        // A null entry leaves the row's text unset.
        if (item != null) {
            TextView title = view.findViewById(R.id.cat_sel_spinner_item_text);
            title.setText(item.getLocalizedCode());
        }

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = _inflater.inflate(R.layout.cat_sel_spinner_dropdown_item, parent, false);
        }

        ICatSel item = _values.get(position);
        if (item != null) {
            TextView title = view.findViewById(R.id.cat_sel_spinner_code_text);
            TextView description = view.findViewById(R.id.cat_sel_spinner_desc_text);

            title.setText(item.getLocalizedCode());
            description.setText(item.getDescription());
        }

        return view;
    }

    public void setData(ICatSel[] values) {
        // Clearing first means a null array leaves the spinner empty.
        _values.clear();

        if (values != null) {
            _values.addAll(Arrays.asList(values));
        }

        notifyDataSetChanged();
    }
}
