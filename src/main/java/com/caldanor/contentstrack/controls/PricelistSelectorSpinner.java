/*
 * Shows the price-list selectors for one category in a spinner, with the list loaded through a
 * LoaderManager loader built on the repository passed to initLoader. initLoader must come first:
 * it creates the adapter and helper and registers the loader callback, and selectSelector and
 * setCat rely on that. setCat passes the normalized category to the loader. onLoadFinished refills
 * the adapter and selects the remembered code again. _selectedSel is the shared state. It is
 * updated by every valid setSelection, by selectSelector, and reset to "MISC" when the category
 * changes.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.adapter.CatSelAdapter;
import com.caldanor.contentstrack.loader.PricelistSelectorSpinnerLoader;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.ICatSel;
import com.caldanor.contentstrack.model.web_api.Selector;
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository;
import com.caldanor.contentstrack.util.CatSelUtil;

public class PricelistSelectorSpinner extends SelectedItemSpinner {

    /**
     * Created in initLoader; until then it is null, which onLoadFinished checks before touching
     * it.
     */
    private CatSelAdapter _adapter;

    private PricelistSpinnerHelper _spinnerHelper;
    private ILoaderManagerProvider _loaderManagerCallback;
    /**
     * The same id registers the loader in initLoader and finds it again in setCat, so both calls
     * must use one LoaderManager.
     */
    private int _loaderId;

    /**
     * Remembered selector code; the constructors leave it null, and any later setSelectedSel call
     * stores a non-empty value.
     */
    private String _selectedSel;

    public PricelistSelectorSpinner(Context context) {
        this(context, null);
    }

    public PricelistSelectorSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null or empty input falls back to "MISC", so setSelectedSel("") and setSelectedSel(null)
     * both store "MISC".
     */
    private void setSelectedSel(String sel) {
        _selectedSel = TextUtils.isEmpty(sel) ? "MISC" : sel;
    }

    public String getSelector() {
        return _selectedSel;
    }

    public ICatSel getSelectorInfo(int position) {
        return _adapter.getItem(position);
    }

    /**
     * The adapter is attached after the loader is registered, but the field is assigned before, so
     * a result delivered at any point finds a non-null adapter.
     */
    public void initLoader(ILoaderManagerProvider loaderManagerCallback, int loaderId, IPriceListSelectorRepository selectorRepo) {
        _loaderId = loaderId;
        _loaderManagerCallback = loaderManagerCallback;

        _adapter = new CatSelAdapter(getContext());
        _spinnerHelper = new PricelistSpinnerHelper(this, _adapter);

        LoaderManager loaderManager = _loaderManagerCallback.getLoaderManager();
        loaderManager.initLoader(_loaderId, null, new SelectorLoaderCallback(selectorRepo));

        setAdapter(_adapter);
    }

    /**
     * If the code is not in the current list, the helper leaves the selection unchanged, but the
     * code stays remembered and onLoadFinished tries it again after the next load.
     */
    public void selectSelector(String selector) {
        setSelectedSel(selector);
        _spinnerHelper.selectItem(_selectedSel);
    }

    /**
     * The cast assumes the loader under _loaderId was created by SelectorLoaderCallback; the
     * loader's setCat reports whether the category actually differed.
     */
    public void setCat(String categoryCode) {
        categoryCode = CatSelUtil.normalizeCatCode(categoryCode);

        LoaderManager loaderManager = _loaderManagerCallback.getLoaderManager();
        PricelistSelectorSpinnerLoader loader = (PricelistSelectorSpinnerLoader) loaderManager.<ResultOrException<Selector[]>>getLoader(_loaderId);
        boolean wasCategoryChanged = loader.setCat(categoryCode);

        if (wasCategoryChanged) {
            // Since the category was changed, we want to make sure the default MISC option is selected.
            setSelectedSel("MISC");
        }
    }

    /**
     * Keeps the remembered code in step with every selection, by user or by code; INVALID_POSITION
     * is skipped, so clearing the selection does not erase the remembered code.
     */
    @Override
    public void setSelection(int position) {
        super.setSelection(position);
        if (position != INVALID_POSITION) {
            setSelectedSel(_adapter.getItem(position).getCode());
        }
    }

    private class SelectorLoaderCallback implements LoaderManager.LoaderCallbacks<ResultOrException<Selector[]>> {

        private final IPriceListSelectorRepository _selectorRepository;

        public SelectorLoaderCallback(IPriceListSelectorRepository selectorRepository) {
            _selectorRepository = selectorRepository;
        }

        @Override
        public Loader<ResultOrException<Selector[]>> onCreateLoader(int id, Bundle args) {
            return new PricelistSelectorSpinnerLoader(PricelistSelectorSpinner.this.getContext(), _selectorRepository);
        }

        @Override
        public void onLoaderReset(Loader<ResultOrException<Selector[]>> loader) {

        }

        @Override
        public void onLoadFinished(Loader<ResultOrException<Selector[]>> loader, ResultOrException<Selector[]> data) {
            if (_adapter != null) {
                // A failed load empties the list but keeps _selectedSel, so a later successful
                // load can still select it again.
                if (data.hasResult()) {
                    Selector[] selectors = data.getResult();
                    _adapter.setData(selectors);
                    // Needed because replacing the adapter data does not by itself restore the
                    // chosen code at its new position.
                    selectSelector(_selectedSel);
                } else {
                    _adapter.setData(new Selector[0]);
                }
            }
        }
    }
}
