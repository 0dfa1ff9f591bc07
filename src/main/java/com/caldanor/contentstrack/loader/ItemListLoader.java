/*
 * Loads the items of one room, fixed at construction, as a cursor filtered by the current search
 * string; closing and prefetching come from the cursor base class.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.packout.IItemLocalSource;

public class ItemListLoader extends AbstractCursorOrExceptionLoader {

    private final IItemLocalSource _itemRepository;
    private final long _roomId;
    /**
     * Null until set, and passed to the repository as it is.
     */
    private String _searchString;

    public ItemListLoader(Context context, IItemLocalSource itemRepository, long roomId) {
        super(context);
        _itemRepository = itemRepository;
        _roomId = roomId;
    }

    @Override
    protected ResultOrException<Cursor> buildResultOrException() {
        Cursor cursor = _itemRepository.getItems(_roomId, getSearchString());
        return new ResultOrException<>(cursor);
    }

    public String getSearchString() {
        return _searchString;
    }

    /**
     * Stores the filter without requesting a reload, so it takes effect only on the next load
     * triggered elsewhere.
     */
    public void setSearchString(String searchString) {
        _searchString = searchString;
    }
}
