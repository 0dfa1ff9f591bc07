/*
 * Pairs a category spinner with a selector spinner so the selector list matches the chosen
 * category. Both spinners load through loaders that initLoaders sets up from one data source. A
 * category event, from the user or from code, hands the new category to the selector spinner. A
 * selector event goes to the outside listener with its ICatSel and whether the user made it.
 * setCategory also pushes the category directly after selecting it.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.datasource.interfaces.ICatSelDataSource;
import com.caldanor.contentstrack.model.web_api.ICatSel;

/**
 * A price list category spinner above the selector spinner for that category. Choosing a
 * category reloads the selectors, which then fall back to MISC.
 */
public class CatSelSpinnerGroup extends FrameLayout {

    public interface ISelectorSelectedListener {
        void onSelectorSelected(ICatSel selector, boolean fromUser);
    }

    /**
     * Both spinners are created in code and added to the inflated container in this order, so the
     * category sits above the selector.
     */
    private final PricelistCategorySpinner _categorySpinner;
    private final PricelistSelectorSpinner _selectorSpinner;
    private ISelectorSelectedListener _selectorSelectedListener;

    public CatSelSpinnerGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with attachToRoot false returns the layout's own root, which the cast needs;
        // with true it would return this FrameLayout.
        LinearLayout container = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.control_cat_sel_spinner_group, this, false);
        addView(container);

        _categorySpinner = new PricelistCategorySpinner(context);
        _selectorSpinner = new PricelistSelectorSpinner(context);
        container.addView(_categorySpinner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(_selectorSpinner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Every category selection, by the user or by code, points the selector list at it.
        _categorySpinner.setOnItemSelectedEvenIfUnchangedListener((parent, position, id, userSelected) ->
                _selectorSpinner.setCat(_categorySpinner.getCategory(position)));

        // The position is turned into an ICatSel here, so the outside listener never deals in
        // spinner positions.
        _selectorSpinner.setOnItemSelectedEvenIfUnchangedListener((parent, position, id, userSelected) -> {
            if (_selectorSelectedListener != null) {
                _selectorSelectedListener.onSelectorSelected(_selectorSpinner.getSelectorInfo(position), userSelected);
            }
        });
    }

    /**
     * Must be called before the category or selector is set. The data source serves both the
     * category and the selector loader, whose ids must differ.
     */
    public void initLoaders(ILoaderManagerProvider loaderManagerProvider,
                            int categoryLoaderId,
                            int selectorLoaderId,
                            ICatSelDataSource catSelDataSource) {
        _categorySpinner.initLoader(loaderManagerProvider, categoryLoaderId, catSelDataSource);
        _selectorSpinner.initLoader(loaderManagerProvider, selectorLoaderId, catSelDataSource);
    }

    public String getCategory() {
        return _categorySpinner.getCategory();
    }

    /**
     * Selects the category (USR when empty) and loads its selectors.
     */
    public void setCategory(String category) {
        _categorySpinner.selectCat(category);
        // The category is read back from the spinner instead of using the argument, so an empty
        // argument reaches the selectors as the spinner's fallback.
        _selectorSpinner.setCat(_categorySpinner.getCategory());
    }

    public String getSelector() {
        return _selectorSpinner.getSelector();
    }

    /**
     * Selects the selector (MISC when empty); a code not yet loaded is selected once it arrives.
     */
    public void setSelector(String selector) {
        // Only the selector spinner changes; the category stays as it is.
        _selectorSpinner.selectSelector(selector);
    }

    public void setCategorySpinnerEnabled(boolean enabled) {
        _categorySpinner.setEnabled(enabled);
    }

    public void setSelectorSpinnerEnabled(boolean enabled) {
        _selectorSpinner.setEnabled(enabled);
    }

    public void setSelectorSelectedListener(ISelectorSelectedListener listener) {
        _selectorSelectedListener = listener;
    }
}
