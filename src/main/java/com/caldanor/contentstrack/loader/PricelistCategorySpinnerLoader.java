/*
 * Loads the price-list categories as an array rather than a cursor, copying the repository's list
 * into an array of exactly its size. The loader has no setter, so the same query repeats on every
 * load.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.Category;
import com.caldanor.contentstrack.repo.plclean.IPriceListCategoryRepository;

import java.util.List;

public class PricelistCategorySpinnerLoader extends AbstractObjectOrExceptionLoader<Category[]> {
    private final IPriceListCategoryRepository _plCategoryRepository;

    public PricelistCategorySpinnerLoader(Context context, IPriceListCategoryRepository plCategoryRepository) {
        super(context);
        _plCategoryRepository = plCategoryRepository;
    }

    @Override
    protected ResultOrException<Category[]> buildResultOrException() {
        final List<Category> categories = _plCategoryRepository.getCategories();
        final Category[] categoryArray = new Category[categories.size()];
        categories.toArray(categoryArray);

        return new ResultOrException<>(categoryArray);
    }

    /**
     * No cursor or other resource is held, so clearing and post-build steps have nothing to do.
     */
    @Override
    protected void beforeResultCleared(ResultOrException<Category[]> result) {}

    @Override
    protected void doAfterResultsBuilt(ResultOrException<Category[]> result) {}
}
