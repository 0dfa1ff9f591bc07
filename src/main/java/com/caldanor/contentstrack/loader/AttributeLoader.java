/*
 * Loads the attributes of one subcategory as a cursor, using the id last passed to
 * setSubCategoryId; the base class handles closing and prefetching the cursor.
 */
package com.caldanor.contentstrack.loader;

import android.content.Context;
import android.database.Cursor;

import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.replace.IAttributeRepository;

public class AttributeLoader extends AbstractCursorOrExceptionLoader {
    private final IAttributeRepository _attributeRepository;

    /**
     * Stays -1 until set; a load before then queries the repository with -1.
     */
    private long _subCategoryId = -1L;

    public AttributeLoader(Context context, IAttributeRepository attributeRepository) {
        super(context);
        _attributeRepository = attributeRepository;
    }

    @Override
    protected ResultOrException<Cursor> buildResultOrException() {
        Cursor cursor = _attributeRepository.getAttributesForSubCategory(_subCategoryId);
        return new ResultOrException<>(cursor);
    }

    /**
     * Each call requests a reload, even when the id is unchanged.
     */
    public void setSubCategoryId(long subCategoryId) {
        _subCategoryId = subCategoryId;
        onContentChanged();
    }
}
