/*
 * Supplies a cursor over all macros from the local macro source, wrapped in a result-or-exception
 * holder for the loader base class to deliver.
 */
package com.caldanor.contentstrack.jobs.pack_out.item;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.loader.AbstractCursorOrExceptionLoader;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.macro.IMacroLocalSource;

public class MacrosLoader extends AbstractCursorOrExceptionLoader {

    final IMacroLocalSource _repository;

    public MacrosLoader(final Context context, final IMacroLocalSource repository) {
        super(context);
        this._repository = repository;
    }

    @Override
    protected ResultOrException<Cursor> buildResultOrException() {
        // A missing repository yields a null cursor, wrapped the same way rather than reported as
        // an exception.
        final Cursor ret = _repository != null ? _repository.getAllMacros() : null;
        return new ResultOrException<Cursor>(ret);
    }
}
