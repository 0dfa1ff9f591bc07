/*
 * Specializes the object-or-exception loader for Cursor results. Subclasses supply only the query.
 * This class closes the previous cursor when its result is cleared, and it touches each new
 * cursor's row count right after the cursor is built.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.model.ResultOrException;

public abstract class AbstractCursorOrExceptionLoader extends AbstractObjectOrExceptionLoader<Cursor> {
    public AbstractCursorOrExceptionLoader(Context context) {
        super(context);
    }

    @Override
    protected abstract ResultOrException<Cursor> buildResultOrException();

    @Override
    protected void beforeResultCleared(ResultOrException<Cursor> result){
        // Results that carry no cursor, and cursors already closed, are left alone.
        if(result != null && result.hasResult()){
            Cursor cursor = result.getResult();
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    protected void doAfterResultsBuilt(ResultOrException<Cursor> result)
    {
        Cursor cursor = result.getResult();
        if(cursor != null){
            int trash = cursor.getCount();  // Forces the cursor to load its rows
        }
    }

}
