/*
 * Stacks three dependent spinners (department, category, sub-category) inflated from one layout,
 * where each choice filters the next. A selection fires that spinner's listener, which enables the
 * next spinner and passes the chosen id to that spinner's loader. Loaded cursors come back through
 * the BaseLoaderCallbacks subclasses, which swap them into the adapters. Selections made by code
 * go through setSelectedItem, which fires the same listeners with userSelected false, so a reset
 * can cascade down the chain. initLoaders must run with a LoaderManager provider before any list
 * fills, and the sub-category choice is reported outward through
 * IReplaceSpinnerSelectedItemListener.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.adapter.ReplaceSpinnerAdapter;
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory;
import com.caldanor.contentstrack.loader.CategorySpinnerLoader;
import com.caldanor.contentstrack.loader.DepartmentSpinnerLoader;
import com.caldanor.contentstrack.loader.SubCategorySpinnerLoader;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.replace.IReplaceRepositoryFactory;

public class ReplaceModeSpinnerGroup extends FrameLayout {
    private ReplaceModeSpinner _categorySpinner;
    /**
     * Kept from initLoaders, together with _subCatLoaderId, so later selections can look up the
     * same loaders; the department loader id is not stored because this class never looks that
     * loader up again.
     */
    private int _catLoaderId;
    private ReplaceSpinnerAdapter _categorySpinnerAdapter;
    private ReplaceModeSpinner _departmentSpinner;
    private ReplaceSpinnerAdapter _departmentSpinnerAdapter;
    /**
     * Supplies the LoaderManager; it is null until initLoaders runs, and every loader lookup
     * checks it first.
     */
    private ILoaderManagerProvider _loaderManagerCallback;
    private IReplaceSpinnerSelectedItemListener _spinnerSelectedItemListener;
    private int _subCatLoaderId;
    private ReplaceModeSpinner _subCategorySpinner;
    private ReplaceSpinnerAdapter _subCategorySpinnerAdapter;

    public ReplaceModeSpinnerGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceModeSpinnerGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.replace_spinners, this);
        _departmentSpinner = findViewById(R.id.item_replace_department_spinner);
        initDepartmentSpinner();
        _categorySpinner = findViewById(R.id.item_replace_category_spinner);
        initCategorySpinner();
        _subCategorySpinner = findViewById(R.id.item_replace_sub_category_spinner);
        initSubCategorySpinner();
        // Category and sub-category start disabled; departmentSelected and categorySelected enable
        // them once a parent id other than -1 is chosen.
        _categorySpinner.setEnabled(false);
        _subCategorySpinner.setEnabled(false);
    }

    /**
     * An id of -1 means no department. For a real id, a user's pick first resets the category to
     * -1 and flags it with setOpenWhenDataLoaded, while a programmatic selection keeps the current
     * category. In both cases the category spinner is then enabled and its loader gets the
     * department id.
     */
    private void departmentSelected(long selectedId, boolean userSelected) {
        if (selectedId != -1) {
            if (userSelected) {
                _categorySpinner.setOpenWhenDataLoaded(true);
                setSelectedItem(_categorySpinner, -1L);
            }
            _categorySpinner.setEnabled(true);
            loadCategories(selectedId);
            return;
        }
        // With no department, categories are disabled and reset to -1; that reset runs the
        // category listener, which can disable the sub-categories as well.
        _categorySpinner.setEnabled(false);
        setSelectedItem(_categorySpinner, -1L);
    }

    private void initDepartmentSpinner() {
        _departmentSpinnerAdapter = new ReplaceSpinnerAdapter(getContext(), R.string.select, "NAME_SHORT");
        _departmentSpinner.setAdapter(_departmentSpinnerAdapter);
        _departmentSpinner.setOnItemSelectedEvenIfUnchangedListener((parent, position, id, userSelected) -> {
            departmentSelected(id, userSelected);
        });
    }

    /**
     * Mirrors departmentSelected one level down: a real category id enables the sub-category
     * spinner and passes the id to its loader, a user pick first resets the sub-category, and -1
     * disables and resets it.
     */
    private void categorySelected(long selectedId, boolean userSelected) {
        if (selectedId != -1) {
            if (userSelected) {
                _subCategorySpinner.setOpenWhenDataLoaded(true);
                setSelectedItem(_subCategorySpinner, -1L);
            }
            _subCategorySpinner.setEnabled(true);
            loadSubCategories(selectedId);
            return;
        }
        _subCategorySpinner.setEnabled(false);
        setSelectedItem(_subCategorySpinner, -1L);
    }

    private void initCategorySpinner() {
        _categorySpinnerAdapter = new ReplaceSpinnerAdapter(getContext(), R.string.select, "I_CATEGORY");
        _categorySpinner.setAdapter(_categorySpinnerAdapter);
        _categorySpinner.setOnItemSelectedEvenIfUnchangedListener((parent, position, id, userSelected) -> {
            categorySelected(id, userSelected);
        });
    }

    /**
     * Reports only when an outside listener is set, reading DESC_TEXT and I_TYPE from the cursor
     * row at the position and passing I_TYPE as selCode; programmatic selections are reported too,
     * with userSelected telling them apart.
     */
    private void subCategorySelected(int position, long selectedId, boolean userSelected) {
        if (_spinnerSelectedItemListener != null) {
            Cursor selected = (Cursor) _subCategorySpinnerAdapter.getItem(position);
            if (selected != null) {
                String description = selected.getString(selected.getColumnIndex("DESC_TEXT"));
                String selCode = selected.getString(selected.getColumnIndex("I_TYPE"));
                _spinnerSelectedItemListener.subCategorySelected(selectedId, description, userSelected, selCode);
            }
        }
    }

    private void initSubCategorySpinner() {
        _subCategorySpinnerAdapter = new ReplaceSpinnerAdapter(getContext(), R.string.select, "I_TYPE");
        _subCategorySpinner.setAdapter(_subCategorySpinnerAdapter);
        _subCategorySpinner.setOnItemSelectedEvenIfUnchangedListener((parent, position, id, userSelected) -> {
            subCategorySelected(position, id, userSelected);
        });
    }

    /**
     * Resets top-down; each reset can fire that spinner's listener with userSelected false, so the
     * department reset may also disable the lower spinners.
     */
    public void clearSelections() {
        setSelectedItem(_departmentSpinner, -1L);
        setSelectedItem(_categorySpinner, -1L);
        setSelectedItem(_subCategorySpinner, -1L);
    }

    /**
     * Returns the trimmed CAT_CODE column of the department spinner's selected row, or null when
     * nothing is selected.
     */
    public String getCategoryCode() {
        return getValueFromSelectedItem(_departmentSpinner, _departmentSpinnerAdapter, "CAT_CODE");
    }

    /**
     * These return the spinners' own ids, which are AdapterView.INVALID_ROW_ID rather than -1 when
     * nothing is selected.
     */
    public long getSelectedCategoryId() {
        return _categorySpinner.getSelectedItemId();
    }

    public long getSelectedDepartmentId() {
        return _departmentSpinner.getSelectedItemId();
    }

    public long getSelectedSubCategoryId() {
        return _subCategorySpinner.getSelectedItemId();
    }

    /**
     * Reads SEL_CODE from the selected sub-category row; this is a different column from the
     * I_TYPE value passed as selCode to the listener.
     */
    public String getSelectorCode() {
        return getValueFromSelectedItem(_subCategorySpinner, _subCategorySpinnerAdapter, "SEL_CODE");
    }

    /**
     * Returns null when the spinner has no selected position or the adapter gives no cursor there;
     * otherwise it returns the column's string trimmed of surrounding whitespace, and a null
     * column value stays null.
     */
    private String getValueFromSelectedItem(Spinner spinner, ReplaceSpinnerAdapter replaceSpinnerAdapter, String columnName) {
        String value = null;
        String selCode = null;
        int selectedCategory = spinner.getSelectedItemPosition();
        if (selectedCategory != Spinner.INVALID_POSITION) {
            Cursor selected = (Cursor) replaceSpinnerAdapter.getItem(selectedCategory);
            if (selected != null) {
                selCode = selected.getString(selected.getColumnIndex(columnName));
                if (selCode != null) {
                    selCode = selCode.trim();
                }
                value = selCode;
            }
        }
        return value;
    }

    /**
     * Registers all three loaders with the provider's LoaderManager, each with its own callbacks.
     * If the provider is null, no loader is registered and later selections load nothing.
     */
    public void initLoaders(ILoaderManagerProvider loaderManagerCallback, int departmentLoaderId, int categoryLoaderId, int subCategoryLoaderId) {
        _loaderManagerCallback = loaderManagerCallback;
        if (_loaderManagerCallback != null) {
            _catLoaderId = categoryLoaderId;
            _subCatLoaderId = subCategoryLoaderId;
            LoaderManager loaderManager = _loaderManagerCallback.getLoaderManager();
            loaderManager.initLoader(departmentLoaderId, null, new DepartmentLoaderCallbacks());
            loaderManager.initLoader(_catLoaderId, null, new CategoryLoaderCallbacks());
            loaderManager.initLoader(_subCatLoaderId, null, new SubCategoryLoaderCallbacks());
        }
    }

    /**
     * Looks up the category loader by the id stored in initLoaders and hands it the department id.
     * It does nothing before initLoaders, or when no loader is registered under that id; results
     * arrive through CategoryLoaderCallbacks.
     */
    private void loadCategories(long id) {
        if (_loaderManagerCallback != null) {
            CategorySpinnerLoader loader = (CategorySpinnerLoader) _loaderManagerCallback.getLoaderManager().<ResultOrException<Cursor>>getLoader(_catLoaderId);
            if (loader != null) {
                loader.setDepartmentId(id);
            }
        }
    }

    /**
     * Same as loadCategories, but for the sub-category loader, keyed by category id.
     */
    private void loadSubCategories(long id) {
        if (_loaderManagerCallback != null) {
            SubCategorySpinnerLoader loader = (SubCategorySpinnerLoader) _loaderManagerCallback.getLoaderManager().<ResultOrException<Cursor>>getLoader(_subCatLoaderId);
            if (loader != null) {
                loader.setCategoryId(id);
            }
        }
    }

    /**
     * The spinner's adapter must be a CursorAdapter. When the id is already selected, nothing
     * happens and no listener fires; otherwise a linear scan finds the matching row, falling back
     * to the first row. With row ids 10, 20 and 30, asking for 20 selects position 1 and asking
     * for 99 selects position 0. The change goes through setSelectionNotByUser, so the listener
     * runs with userSelected false.
     */
    private void setSelectedItem(SelectedItemSpinner spinner, long itemToSelectId) {
        if (spinner.getSelectedItemId() != itemToSelectId) {
            CursorAdapter cursorAdapter = (CursorAdapter) spinner.getAdapter();
            int itemToSelectPosition = Spinner.INVALID_POSITION;
            int itemCount = cursorAdapter.getCount();
            for (int i = 0; i < itemCount; i++) {
                if (cursorAdapter.getItemId(i) == itemToSelectId) {
                    itemToSelectPosition = i;
                    break;
                }
            }
            // Fall back to the first item when the id isn't in the adapter
            if (itemToSelectPosition == Spinner.INVALID_POSITION) {
                itemToSelectPosition = 0;
            }
            spinner.setSelectionNotByUser(itemToSelectPosition);
        }
    }

    /**
     * These setters restore choices through setSelectedItem, so an unknown id falls back to the
     * first row and the cascade runs as for any programmatic selection.
     */
    public void setSelectedCategoryId(long selectedCatId) {
        setSelectedItem(_categorySpinner, selectedCatId);
    }

    public void setSelectedDepartmentId(long selectedDeptId) {
        setSelectedItem(_departmentSpinner, selectedDeptId);
    }

    public void setSelectedSubCategoryId(long selectedSubCatId) {
        setSelectedItem(_subCategorySpinner, selectedSubCatId);
    }

    public void setSpinnerSelectedItemListener(IReplaceSpinnerSelectedItemListener spinnerSelectedItemListener) {
        _spinnerSelectedItemListener = spinnerSelectedItemListener;
    }

    /**
     * Binds the category adapter and spinner to the shared load handling, and builds the category
     * loader from the replace repository factory.
     */
    private class CategoryLoaderCallbacks extends BaseLoaderCallbacks {
        protected CategoryLoaderCallbacks() {
            super(_categorySpinnerAdapter, _categorySpinner);
        }

        @Override
        protected long getSelectedId() {
            // Maps AdapterView.INVALID_ROW_ID, meaning no selection, to -1; any other id is
            // returned as it is.
            return _categorySpinner.getSelectedItemId() == AdapterView.INVALID_ROW_ID
                    ? -1L
                    : _categorySpinner.getSelectedItemId();
        }

        @Override
        public Loader<ResultOrException<Cursor>> onCreateLoader(int id, Bundle bundle) {
            // Uses the application context so the loader keeps no reference to the activity
            // holding this view.
            Context context = getContext().getApplicationContext();
            IReplaceRepositoryFactory factory = ReplaceDatabaseRepositoryFactory.INSTANCE;
            return new CategorySpinnerLoader(context, factory.createCategoryRepository(context));
        }
    }

    /**
     * Same pattern for departments; this class gives its loader no parent id.
     */
    private class DepartmentLoaderCallbacks extends BaseLoaderCallbacks {
        protected DepartmentLoaderCallbacks() {
            super(_departmentSpinnerAdapter, _departmentSpinner);
        }

        @Override
        protected long getSelectedId() {
            return _departmentSpinner.getSelectedItemId() == AdapterView.INVALID_ROW_ID
                    ? -1L
                    : _departmentSpinner.getSelectedItemId();
        }

        @Override
        public Loader<ResultOrException<Cursor>> onCreateLoader(int id, Bundle bundle) {
            Context context = getContext().getApplicationContext();
            IReplaceRepositoryFactory factory = ReplaceDatabaseRepositoryFactory.INSTANCE;
            return new DepartmentSpinnerLoader(context, factory.createDepartmentRepository(context));
        }
    }

    /**
     * Implemented by the owner to hear about sub-category choices, including programmatic ones.
     */
    public interface IReplaceSpinnerSelectedItemListener {
        void subCategorySelected(long selectedId, String description, boolean userSelected, String selCode);
    }

    private class SubCategoryLoaderCallbacks extends BaseLoaderCallbacks {
        protected SubCategoryLoaderCallbacks() {
            super(_subCategorySpinnerAdapter, _subCategorySpinner);
        }

        @Override
        protected long getSelectedId() {
            return _subCategorySpinner.getSelectedItemId() == AdapterView.INVALID_ROW_ID
                    ? -1L
                    : _subCategorySpinner.getSelectedItemId();
        }

        @Override
        public Loader<ResultOrException<Cursor>> onCreateLoader(int id, Bundle bundle) {
            Context context = getContext().getApplicationContext();
            IReplaceRepositoryFactory factory = ReplaceDatabaseRepositoryFactory.INSTANCE;
            return new SubCategorySpinnerLoader(context, factory.createSubCategoryRepository(context));
        }
    }

    /**
     * Shared load handling: each result cursor is swapped into the adapter and a selection is then
     * restored.
     */
    private abstract class BaseLoaderCallbacks implements LoaderManager.LoaderCallbacks<ResultOrException<Cursor>> {
        private final CursorAdapter _cursorAdapter;
        private final SelectedItemSpinner _spinner;

        protected BaseLoaderCallbacks(CursorAdapter cursorAdapter, SelectedItemSpinner spinner) {
            _cursorAdapter = cursorAdapter;
            _spinner = spinner;
        }

        protected abstract long getSelectedId();

        @Override
        public abstract Loader onCreateLoader(int id, Bundle bundle);

        @Override
        public void onLoadFinished(Loader<ResultOrException<Cursor>> loader, ResultOrException<Cursor> data) {
            // A result without a value empties the adapter instead of keeping stale rows.
            if (data.hasResult()) {
                Cursor results = data.getResult();
                _cursorAdapter.swapCursor(results);
                // getSelectedId reads this same spinner, so this only acts when the spinner has no
                // selection. In that case it seeks -1, else takes the first row, and the listener
                // runs with userSelected false so the cascade reaches the next level. With a valid
                // selection the ids match and setSelectedItem does nothing.
                setSelectedItem(_spinner, getSelectedId());
                return;
            }
            _cursorAdapter.swapCursor(null);
        }

        @Override
        public void onLoaderReset(Loader<ResultOrException<Cursor>> loader) {
            // Drops the cursor on reset so the adapter no longer reads from it.
            _cursorAdapter.swapCursor(null);
        }
    }
}
