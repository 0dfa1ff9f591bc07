/*
 * Loads the categories of one department as a cursor, using the id last passed to setDepartmentId;
 * closing and prefetching the cursor are inherited from the base class.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.replace.ICategoryRepository;

public class CategorySpinnerLoader extends AbstractCursorOrExceptionLoader {
    private final ICategoryRepository _categoryRepository;

    /**
     * Stays -1 until set; a load before then queries with -1.
     */
    private long _departmentId = -1L;

    public CategorySpinnerLoader(Context context, ICategoryRepository categoryRepository) {
        super(context);
        _categoryRepository = categoryRepository;
    }

    @Override
    protected ResultOrException<Cursor> buildResultOrException() {
        Cursor cursor = _categoryRepository.getCategories(_departmentId);
        return new ResultOrException<>(cursor);
    }

    /**
     * Each call requests a reload, even when the id is unchanged.
     */
    public void setDepartmentId(long departmentId) {
        _departmentId = departmentId;
        onContentChanged();
    }
}
