/*
 * Loads the price-list selectors for one category code as an array, copied from the repository's
 * list at its exact size. Loading starts from the code set in the constructor; setCat switches the
 * code and reloads.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.Selector;
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository;

import java.util.List;

public class PricelistSelectorSpinnerLoader extends AbstractObjectOrExceptionLoader<Selector[]> {
    private final IPriceListSelectorRepository _selectorRepository;

    private String _cat;

    public PricelistSelectorSpinnerLoader(final Context context, final IPriceListSelectorRepository selectorRepository) {
        super(context);
        _selectorRepository = selectorRepository;
        _cat = "USR";
    }

    @Override
    protected ResultOrException<Selector[]> buildResultOrException() {
        final List<Selector> selectors = _selectorRepository.getSelectors(_cat);
        final Selector[] array = new Selector[selectors.size()];
        selectors.toArray(array);
        return new ResultOrException<>(array);
    }

    /**
     * Returns false and leaves everything as it is when the code equals the current one. Otherwise
     * it stores the code, requests a reload and returns true. A null current code always counts as
     * a change.
     */
    public boolean setCat(String cat) {
        if (_cat != null && _cat.equals(cat))
            return false;
        _cat = cat;
        onContentChanged();
        return true;
    }

    /**
     * The result is a plain array with nothing to close.
     */
    @Override
    protected void beforeResultCleared(ResultOrException<Selector[]> result) {}

    @Override
    protected void doAfterResultsBuilt(ResultOrException<Selector[]> result) {}
}
