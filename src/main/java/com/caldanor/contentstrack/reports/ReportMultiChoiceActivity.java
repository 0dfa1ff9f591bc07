/*
 * Edits a multi-select report option on a working copy. _selected holds one flag per controlData
 * entry, by index. The rows and the select-all box both read and write these flags, and only
 * saveAndFinish turns them into a result. The select-all box shows whether every flag is set.
 * Toggling it sets all flags and rebinds the list, while toggling a row changes its flag and
 * recomputes the box. The flags are saved in instance state, so edits survive recreation.
 */
package com.caldanor.contentstrack.reports;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.databinding.ActivityReportMultiOptionBinding;
import com.caldanor.contentstrack.databinding.MultiChoiceRowBinding;
import com.caldanor.contentstrack.model.web_api.reports.Report.Option.SectionOption;
import com.caldanor.contentstrack.model.web_api.reports.Report.Option.SectionOption.ControlData;

/**
 * Lets the user pick any number of the data items of a multi-combobox report option. Saving
 * returns RESULT_OK with the option's field under "option_field" and, for every data item, its new
 * selected state as a boolean extra keyed by the item's value. Leaving any other way returns
 * RESULT_CANCELED and changes nothing.
 */
public class ReportMultiChoiceActivity extends BaseUserSessionActivity {
    /**
     * The caller must pass the SectionOption under this key, or the activity cancels at once.
     */
    private static final String SECTION_OPTION_KEY = "section_option";
    private static final String SELECTED_KEY = "selected";

    private SectionOption _sectionOption;
    /**
     * Runs parallel to controlData by index. Three data items give three flags.
     */
    private boolean[] _selected;
    private ActivityReportMultiOptionBinding _binding;

    private boolean allSelected() {
        for (boolean selected : _selected) {
            if (!selected) {
                return false;
            }
        }
        // Returns false for an empty list so the box stays unchecked when there is nothing to
        // pick. For example, [true, false] gives false, [true, true] gives true, and [] gives
        // false.
        return _selected.length > 0;
    }

    private void updateSelectAll() {
        // The listener is removed while the box is set, so syncing it does not call selectAll.
        // Otherwise, unchecking one row of a fully selected list would uncheck the box and clear
        // every flag.
        _binding.selectAllCheckBox.setOnCheckedChangeListener(null);
        _binding.selectAllCheckBox.setChecked(allSelected());
        _binding.selectAllCheckBox.setOnCheckedChangeListener((button, isChecked) -> selectAll(isChecked));
    }

    private void selectAll(boolean selected) {
        for (int i = 0; i < _selected.length; i++) {
            _selected[i] = selected;
        }
        RecyclerView.Adapter<?> adapter = _binding.multiOptionRecyclerView.getAdapter();
        if (adapter != null) {
            // Every row may have changed, so the whole list is rebound. Binding clears each row's
            // listener first, so this does not fire row callbacks.
            adapter.notifyDataSetChanged();
        }
    }

    private void saveAndFinish() {
        final Intent result = new Intent();
        result.putExtra("option_field", _sectionOption.field);
        for (int i = 0; i < _sectionOption.controlData.length; i++) {
            // Each flag is keyed by the item's value. If two items share a value, the later one's
            // flag is the one that remains.
            result.putExtra(_sectionOption.controlData[i].value, _selected[i]);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = ActivityReportMultiOptionBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        setSupportActionBar(_binding.toolbar);

        _sectionOption = getIntent().getParcelableExtra(SECTION_OPTION_KEY);
        // Without an option or its data there is nothing to show, so the caller gets
        // RESULT_CANCELED.
        if (_sectionOption == null || _sectionOption.controlData == null) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(_sectionOption.label);
        }

        // The working selection starts from the option's data and survives recreation.
        if (savedInstanceState != null && savedInstanceState.getBooleanArray(SELECTED_KEY) != null) {
            // A saved array from before recreation is used as is, keeping unsaved edits.
            _selected = savedInstanceState.getBooleanArray(SELECTED_KEY);
        } else {
            _selected = new boolean[_sectionOption.controlData.length];
            for (int i = 0; i < _selected.length; i++) {
                // Without saved state, the flags start from each data item's own selected state.
                _selected[i] = _sectionOption.controlData[i].selected;
            }
        }

        _binding.multiOptionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        _binding.multiOptionRecyclerView.setAdapter(new ViewAdapter());

        // Tapping anywhere on the select-all row toggles the box, which then runs its listener.
        _binding.selectAllParent.setOnClickListener(v -> _binding.selectAllCheckBox.toggle());
        // Sets the box's first state from the flags and attaches its listener. This happens only
        // after the adapter exists, because selectAll notifies it.
        updateSelectAll();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.standard_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        final int itemId = item.getItemId();

        if (itemId == R.id.action_save) {
            saveAndFinish();
            return true;
        } else if (itemId == android.R.id.home) {
            // Going up gives RESULT_CANCELED, just as back does when no result has been set.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray(SELECTED_KEY, _selected);
    }

    private class ViewAdapter extends RecyclerView.Adapter<ViewAdapter.ViewHolder> {
        class ViewHolder extends RecyclerView.ViewHolder {
            final MultiChoiceRowBinding _rowBinding;

            ViewHolder(MultiChoiceRowBinding rowBinding) {
                super(rowBinding.getRoot());
                _rowBinding = rowBinding;
            }
        }

        @Override
        public int getItemCount() {
            return _sectionOption.controlData.length;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(MultiChoiceRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final ControlData data = _sectionOption.controlData[position];

            // The listener is removed before the stored state is applied, so binding a row does
            // not run its change callback and updateSelectAll.
            holder._rowBinding.optionCheckBox.setOnCheckedChangeListener(null);
            holder._rowBinding.optionCheckBox.setText(data.mainDisplayValue);
            holder._rowBinding.optionCheckBox.setChecked(_selected[position]);
            holder._rowBinding.optionCheckBox.setOnCheckedChangeListener((button, isChecked) -> {
                // The position is read when the row is clicked, not captured when it was bound. So
                // the flag that changes belongs to the row's current place in the list.
                _selected[holder.getBindingAdapterPosition()] = isChecked;
                updateSelectAll();
            });
            // Tapping anywhere on the row toggles its checkbox and goes through the same listener.
            holder._rowBinding.getRoot().setOnClickListener(v -> holder._rowBinding.optionCheckBox.toggle());
        }
    }
}
