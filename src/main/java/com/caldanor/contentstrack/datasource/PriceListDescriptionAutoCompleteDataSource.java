/*
 * Supplies price-list rows to an auto-complete text field. runQuery asks the selector repository
 * for matching rows as a Cursor, and the column getters tell the caller which cursor columns hold
 * the shown text and the selector. itemSelected turns the chosen row into four strings for a
 * registered listener, and until setSelectedListener is called, selections are dropped without
 * effect.
 */
package com.caldanor.contentstrack.datasource;

import android.database.Cursor;

import com.caldanor.contentstrack.datasource.interfaces.ITextAutoCompleteDataSource;
import com.caldanor.contentstrack.repo.plclean.IPriceListSelectorRepository;

public class PriceListDescriptionAutoCompleteDataSource implements ITextAutoCompleteDataSource {

    private final IPriceListSelectorRepository _selectorRepository;
    private IPriceListDescriptionItemSelectedListener _selectedListener;

    public PriceListDescriptionAutoCompleteDataSource(IPriceListSelectorRepository selectorRepository){

        _selectorRepository = selectorRepository;
    }

    public interface IPriceListDescriptionItemSelectedListener{
        /**
         * Receives the CAT column as selector and the SEL column as transSelector, followed by
         * DESCRIPTION and UNIT.
         */
        void onPriceListItemSelected(String selector, String transSelector, String description, String unit);
    }

    @Override
    public void itemSelected(Cursor selectedItem) {
        // now call the interface
        if(_selectedListener != null) // only if this is set
            _selectedListener.onPriceListItemSelected(getCat(selectedItem), getSelector(selectedItem), getDescription(selectedItem), getUnit(selectedItem));
    }

    @Override
    public Cursor runQuery(CharSequence constraint) {
        // The first repository argument is always null here, and String.valueOf turns a null
        // constraint into the text null.
        return _selectorRepository.getSelectors(null, String.valueOf(constraint));
    }

    @Override
    public String getDescriptionColumn() {
        return "DESCRIPTION";
    }

    @Override
    public String getTransSelectorColumn() {
        return "TRANS_SEL";
    }

    /**
     * Each getter reads from the row the cursor currently points at, so the cursor must already be
     * positioned on the selected item.
     */
    private String getDescription(Cursor cursor){
        int index = cursor.getColumnIndex("DESCRIPTION");
        return cursor.getString(index);
    }
    private String getUnit(Cursor cursor){
        int index = cursor.getColumnIndex("UNIT");
        return cursor.getString(index);
    }
    private String getSelector(Cursor cursor){
        int index = cursor.getColumnIndex("SEL");
        return cursor.getString(index);
    }
    private String getCat(Cursor cursor){
        int index = cursor.getColumnIndex("CAT");
        return cursor.getString(index);
    }


    public void setSelectedListener(IPriceListDescriptionItemSelectedListener selectedListener){ _selectedListener = selectedListener; }
}
