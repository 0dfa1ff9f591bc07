/*
 * Loads, as a cursor, the pack-back tasks whose status is Imported. The status is fixed, and the
 * cursor base class closes old cursors and prefetches new ones.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum;
import com.caldanor.contentstrack.repo.packback.IPackBackTaskLocalSource;

public class PackBackTasksLoader extends AbstractCursorOrExceptionLoader {

    private final IPackBackTaskLocalSource _packBackTaskRepository;

    public PackBackTasksLoader(Context context, IPackBackTaskLocalSource packBackTaskRepository) {
        super(context);
        _packBackTaskRepository = packBackTaskRepository;
    }

    @Override
    protected ResultOrException<Cursor> buildResultOrException() {
        // Takes no parameters, so every load runs the same status query.
        Cursor cursor = _packBackTaskRepository.getTasksCursorByStatus(PackBackStatusEnum.Imported);
        return new ResultOrException<>(cursor);
    }
}
