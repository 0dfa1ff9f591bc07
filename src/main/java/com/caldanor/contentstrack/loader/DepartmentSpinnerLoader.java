/*
 * Loads every department as a cursor with no filter and offers no setter that reloads. The cursor
 * base class closes old cursors and prefetches new ones.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.replace.IDepartmentRepository;

public class DepartmentSpinnerLoader extends AbstractCursorOrExceptionLoader {
    private final IDepartmentRepository _departmentRepository;

    public DepartmentSpinnerLoader(Context context, IDepartmentRepository departmentRepository) {
        super(context);
        _departmentRepository = departmentRepository;
    }

    @Override
    protected ResultOrException<Cursor> buildResultOrException() {
        // Every load runs the same unfiltered query.
        Cursor cursor = _departmentRepository.getDepartments();
        return new ResultOrException<>(cursor);
    }
}
