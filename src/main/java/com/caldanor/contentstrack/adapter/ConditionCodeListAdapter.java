/*
 * Shows selectable condition codes as list rows. Each row has a checkbox labelled with the code
 * and a name, both coloured with the code's parsed colour. It reuses the code list held by
 * ConditionCodeSpinnerAdapter and passes resource id 0, because it inflates its own row layout.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ConditionCodeSpinner;
import com.caldanor.contentstrack.model.ConditionCode;

import timber.log.Timber;

public class ConditionCodeListAdapter extends ConditionCodeSpinnerAdapter {
	public ConditionCodeListAdapter(Context context) {
		super(context, 0);

	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
    {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.condition_code_list_item, parent, false);
		}

		ConditionCodeSpinner.SelectableConditionCode code = _codes.get(position);
		if (code != null) {
			CheckBox code_checkbox = view.findViewById(R.id.condition_code_code);
			TextView name = view.findViewById(R.id.condition_code_name);

			// The checkbox is set from the selection flag on every bind, so a recycled row does
			// not keep its old check state.
			code_checkbox.setChecked(code.isSelected());

			ConditionCode condition = code.getConditionCode();
			code_checkbox.setText(condition.getCode());
			name.setText(condition.getName());

			// If parsing fails, both texts keep the colour they already had.
			try {
				int parsed_color = condition.getParsedColor();

				// a parsed_color of zero is considered valid, so we have to check for an exception.
				code_checkbox.setTextColor(parsed_color);
				name.setTextColor(parsed_color);
			} catch (IllegalArgumentException ex) {
				Timber.e(ex, "Failed to parse a ConditionCode Color: ${code.color}");
			}
		}

		return view;
    }
}
