/*
 * Builds one label-and-spinner row per attribute and keeps an AttributeField for each row in
 * _fields, in the same order as the views. loadAttributes rebuilds everything, loadSelectedValues
 * and clearAllSpinnerSelections change only the selections, and getAttributeSelection and
 * getSelectorCode read them back. Every selection in code goes through AttributeField.select,
 * which maps a value record id to an adapter position and clears the spinner when that id is
 * absent. The outside listener hears about choices through each field's onItemSelected.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldanor.contentstrack.adapter.AttributeSpinnerAdapter;
import com.caldanor.contentstrack.model.Attribute;
import com.caldanor.contentstrack.model.AttributeValue;
import com.caldanor.contentstrack.widget.NoDefaultSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Vertical list of attributes, each shown as its name above a spinner of its values. A spinner
 * starts with no value chosen; only chosen values are reported.
 */
public class AttributeList extends LinearLayout {

    public interface IAttributeValueSelectedListener {
        void attributeValueSelected(Attribute attribute, AttributeValue value);
    }

    /**
     * One entry per attribute in display order; each field owns the label and spinner it added to
     * this layout.
     */
    private final ArrayList<AttributeField> _fields = new ArrayList<>();
    private IAttributeValueSelectedListener _attributeSelectedListener;

    public AttributeList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces all fields. Each pair holds an attribute and the record id of its preselected
     * value, or null for none.
     */
    public void loadAttributes(ArrayList<Pair<Attribute, Long>> attributes) {
        // Views and fields are cleared together, so _fields stays in step with the child views.
        removeAllViews();
        _fields.clear();

        for (Pair<Attribute, Long> pair : attributes) {
            AttributeField field = new AttributeField(pair.first);
            _fields.add(field);
            // A null id, or an id that is not among the attribute's values, leaves the new spinner
            // with nothing chosen.
            field.select(pair.second);
        }
    }

    /**
     * Selects the value of each attribute from a map of attribute id to value record id; attributes
     * missing from the map, or a null map, are cleared.
     */
    public void loadSelectedValues(Map<Long, Long> selectedValues) {
        for (AttributeField field : _fields) {
            // Example: with the map {7=42}, attribute 7 gets the value whose record id is 42, and
            // every other field passes null to select.
            Long valueId = selectedValues != null
                    ? selectedValues.get(field.attribute.getAttributeId())
                    : null;
            field.select(valueId);
        }
    }

    public void clearAllSpinnerSelections() {
        for (AttributeField field : _fields) {
            field.clear();
        }
    }

    /**
     * Only attributes with a chosen value are included.
     */
    public Map<Attribute, AttributeValue> getAttributeSelection() {
        // A new map is built on each call, so callers may change it without affecting the fields.
        Map<Attribute, AttributeValue> selection = new HashMap<>();
        for (AttributeField field : _fields) {
            AttributeValue value = field.getSelectedValue();
            if (value != null) {
                selection.put(field.attribute, value);
            }
        }
        return selection;
    }

    /**
     * Returns the selector code of the first chosen value that has one, in list order, or null.
     */
    public String getSelectorCode() {
        for (AttributeField field : _fields) {
            AttributeValue value = field.getSelectedValue();
            // Chosen values with a null or empty code are skipped: if the first field's value has
            // none and the second's has "B2", the result is "B2".
            if (value != null && !TextUtils.isEmpty(value.getSelectorCode())) {
                return value.getSelectorCode();
            }
        }
        return null;
    }

    public void setAttributeSelectedListener(IAttributeValueSelectedListener listener) {
        _attributeSelectedListener = listener;
    }

    /**
     * Builds and owns one row. It adds the label and then the spinner to the enclosing layout, so
     * construction order sets display order, and it listens to its own spinner.
     */
    private class AttributeField implements AdapterView.OnItemSelectedListener {
        final Attribute attribute;
        final AttributeSpinnerAdapter adapter;
        final NoDefaultSpinner spinner;

        AttributeField(Attribute attribute) {
            this.attribute = attribute;

            TextView label = new TextView(getContext());
            label.setText(attribute.getName());
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // The adapter is kept as a field so that positions can be mapped to values, and record
            // ids to positions.
            adapter = new AttributeSpinnerAdapter(getContext(), attribute.getAttributeValues());
            spinner = new NoDefaultSpinner(getContext(), null);
            // The attribute name is shown as the hint while no value is chosen.
            spinner.setPrompt(attribute.getName());
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(this);
            addView(spinner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void clear() {
            // NoDefaultSpinner resets to no selection whenever an adapter is set.
            spinner.setAdapter(adapter);
        }

        AttributeValue getSelectedValue() {
            // Any position outside 0..count-1, such as AdapterView.INVALID_POSITION (-1), gives
            // null.
            int position = spinner.getSelectedItemPosition();
            return position >= 0 && position < adapter.getCount()
                    ? (AttributeValue) adapter.getItem(position)
                    : null;
        }

        void select(Long valueId) {
            // getPositionFromId maps a value record id to its adapter row; a negative result is
            // treated as an id that is not in this attribute's values.
            int position = valueId != null ? adapter.getPositionFromId(valueId) : -1;
            if (position >= 0) {
                spinner.setSelection(position);
            } else {
                clear();
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The bounds check keeps positions that name no adapter row away from the listener, so
            // it only ever receives a real AttributeValue.
            if (_attributeSelectedListener != null && position >= 0 && position < adapter.getCount()) {
                _attributeSelectedListener.attributeValueSelected(attribute, (AttributeValue) adapter.getItem(position));
            }
        }

        /**
         * Nothing is reported here; a spinner with no choice reads back as null through
         * getSelectedValue.
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
