/*
 * Loads the subcategories of one category as a cursor, using the id last passed to setCategoryId;
 * the base class handles closing and prefetching the cursor.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.replace.ISubCategoryRepository;

public class SubCategorySpinnerLoader extends AbstractCursorOrExceptionLoader {
    private final ISubCategoryRepository _subCategoryRepository;

    /**
     * Stays -1 until set; a load before then queries the repository with -1.
     */
    private long _categoryId = -1L;

    public SubCategorySpinnerLoader(Context context, ISubCategoryRepository subCategoryRepository) {
        super(context);
        _subCategoryRepository = subCategoryRepository;
    }

    @Override
    protected ResultOrException<Cursor> buildResultOrException() {
        Cursor cursor = _subCategoryRepository.getSubCategories(_categoryId);
        return new ResultOrException<>(cursor);
    }

    /**
     * Each call requests a reload, even when the id is unchanged.
     */
    public void setCategoryId(long categoryId) {
        _categoryId = categoryId;
        onContentChanged();
    }
}
