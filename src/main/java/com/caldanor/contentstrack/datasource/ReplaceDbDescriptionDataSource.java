/*
 * Backs an auto-complete field with description rows from the description repository. When a row
 * is chosen, it reports that row's department, category and sub-category ids to an optional
 * listener. The DESC column supplies the shown text, and no trans-selector column is offered.
 */
package com.caldanor.contentstrack.datasource;

import android.database.Cursor;

import com.caldanor.contentstrack.datasource.interfaces.ITextAutoCompleteDataSource;
import com.caldanor.contentstrack.repo.replace.IDescriptionRepository;

public class ReplaceDbDescriptionDataSource implements ITextAutoCompleteDataSource {

    private final IDescriptionRepository _descriptionRepository;
    private IDescAutoCompleteItemSelectedListener _selectedListener;

    public ReplaceDbDescriptionDataSource(IDescriptionRepository descriptionRepository){

        _descriptionRepository = descriptionRepository;
    }

    public interface IDescAutoCompleteItemSelectedListener{
        void onDescAutoCompleteItemSelected(long deptId, long catId, long subCatId);
    }

    /**
     * The listener gets three longs read from the cursor's current row, so the cursor must sit on
     * the chosen item; with no listener set, the selection has no effect.
     */
    @Override
    public void itemSelected(Cursor selectedItem) {
        // now call the interface
        if(_selectedListener != null) // only if this is set
            _selectedListener.onDescAutoCompleteItemSelected(
                    getDeptId(selectedItem),
                    getCatId(selectedItem),
                    getSubCatId(selectedItem)
            );
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        return _descriptionRepository.getDescriptions(constraint);
    }

    @Override
    public String getDescriptionColumn() {
        return "DESC";
    }

    @Override
    public String getTransSelectorColumn() {
        return null;
    }

    private long getDeptId(Cursor cursor){
        int index = cursor.getColumnIndex("DEPT_ID");
        return cursor.getLong(index);
    }

    private long getCatId(Cursor cursor){
        int index = cursor.getColumnIndex("CAT_ID");
        return cursor.getLong(index);
    }

    /**
     * The sub-category id comes from the row's _id column, not from a dedicated sub-category
     * column.
     */
    private long getSubCatId(Cursor cursor) {
        int index = cursor.getColumnIndex("_id");
        return cursor.getLong(index);
    }

    public void setSelectedListener(IDescAutoCompleteItemSelectedListener selectedListener){ _selectedListener = selectedListener; }
}
