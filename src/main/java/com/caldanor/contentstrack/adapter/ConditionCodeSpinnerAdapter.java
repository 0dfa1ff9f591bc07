/*
 * Spinner adapter for condition codes where several can be selected at once. The closed spinner's
 * view sums up the whole selection: it lists the selected codes through ICodeColor's delimited
 * builder in the standard text colour, or shows a placeholder in the secondary colour when none
 * are selected. The list of selectable codes is shared by reference with the caller through
 * setData and getData, and subclasses read it directly.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ConditionCodeSpinner;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ICodeColor;

import java.util.ArrayList;

public class ConditionCodeSpinnerAdapter extends BaseAdapter {

    protected final Context _context;

    protected final LayoutInflater _inflater;

    /**
     * Layout inflated for the closed spinner view; it must contain a TextView with the id
     * android.R.id.text1.
     */
    private final int _resourceId;

    protected ArrayList<ConditionCodeSpinner.SelectableConditionCode> _codes;

    /**
     * Placeholder shown when nothing is selected; it defaults to the condition string resource.
     */
    private String _noSelectionText;

    public ConditionCodeSpinnerAdapter(Context context, int resourceId) {
        _context = context;
        _codes = new ArrayList<>();
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _noSelectionText = context.getResources().getString(R.string.condition);
        _resourceId = resourceId;
    }

    /**
     * Collects, in list order, the codes whose selection flag is set; for example, flags [true,
     * false, true] give the first and third codes.
     */
    private ArrayList<ConditionCode> getSelectedCodes() {
        ArrayList<ConditionCode> result = new ArrayList<>();
        if (_codes != null) {
            for (ConditionCodeSpinner.SelectableConditionCode code : _codes) {
                if (code.isSelected()) {
                    result.add(code.getConditionCode());
                }
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (_codes != null) ? _codes.size() : 0;
    }

    public ArrayList<ConditionCodeSpinner.SelectableConditionCode> getData() {
        return _codes;
    }

    @Override
    public Object getItem(int position) {
        return _codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(_resourceId, parent, false);
        }

        TextView name = view.findViewById(android.R.id.text1);

        // Position is ignored here: every closed-spinner view reflects the whole current
        // selection, which is recomputed on each call.
        ArrayList<ConditionCode> selected_codes = getSelectedCodes();
        if (selected_codes.size() > 0) {
            name.setText(ICodeColor.getDelimitedStringBuilder(selected_codes));
            name.setTextColor(_context.getColor(R.color.standard_text_color));
        } else {
            name.setText(_noSelectionText);
            name.setTextColor(_context.getColor(R.color.secondary_text_color));
        }

        return view;
    }

    public void setData(ArrayList<ConditionCodeSpinner.SelectableConditionCode> values) {
        // Stores the caller's list itself, so toggling a code's selection in it changes what
        // getView shows on the next refresh; a null list makes getCount return 0.
        _codes = values;
        notifyDataSetChanged();
    }

    public void setNoSelectionText(String text) {
        _noSelectionText = text;
    }
}
