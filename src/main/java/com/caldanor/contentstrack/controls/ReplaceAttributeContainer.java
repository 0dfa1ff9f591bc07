/*
 * Height-capped scroll container holding one AttributeList that shows the attributes of a
 * sub-category, loaded through an AttributeLoader. Flow: initLoader registers the loader callback
 * once, setSubCategoryId passes an id to the loader, and each finished load or reset goes through
 * attributesLoaded to createAttributeFields. That step rebuilds the list, pre-selecting values
 * from ISelectedAttributesCallback, and adjusts the height. Selections are read back only while
 * the container is visible, as a map from attribute id to value record id. Each change in the list
 * is forwarded to the outer listener as the whole current selection.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory;
import com.caldanor.contentstrack.database.util.AttributeCursorHelper;
import com.caldanor.contentstrack.loader.AttributeLoader;
import com.caldanor.contentstrack.model.Attribute;
import com.caldanor.contentstrack.model.AttributeValue;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.replace.IAttributeRepository;
import com.caldanor.contentstrack.view.animation.ExpandCollapseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReplaceAttributeContainer extends MaxHeightScrollView implements AttributeList.IAttributeValueSelectedListener {

    /**
     * The only child, created in init and sized to fill the container.
     */
    private AttributeList _list;

    private ILoaderManagerProvider _loaderManagerCallback;
    private int _loaderId;

    /**
     * Turns the loader's cursor into Attribute objects; it is set in initLoader and needed before
     * the first load result arrives.
     */
    private AttributeCursorHelper _cursorHelper;

    private IAttributeValueSelectedListener _attributeValueSelectedListener;
    private ISelectedAttributesCallback _selectedAttributesCallback;

    public ReplaceAttributeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReplaceAttributeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void attributesLoaded(Cursor data) {
        createAttributeFields(data);
    }

    /**
     * Pairs each attribute with the value id pre-selected for its attribute id, or null. Example:
     * the callback returns {7→42}, so attribute 7 is paired with 42 and attribute 8 with null.
     */
    private void createAttributeFields(Cursor data) {
        ArrayList<Attribute> attributes = _cursorHelper.getAttributes(data);

        Map<Long, Long> selectedIds = getSelectedAttributes();

        ArrayList<Pair<Attribute, Long>> attributeValsPair = new ArrayList<>();
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = attributes.get(i);
            Long selectedAttrValueId = null;
            if (selectedIds != null) {
                selectedAttrValueId = selectedIds.get(attribute.getAttributeId());
            }
            attributeValsPair.add(new Pair<>(attribute, selectedAttrValueId));
        }
        _list.loadAttributes(attributeValsPair);
        // Recomputed because the number of fields, and so the content height, may have changed.
        ExpandCollapseUtil.adjustHeight(this);
    }

    public void clearSelections() {
        _list.clearAllSpinnerSelections();
    }

    public void collapse() {
        ExpandCollapseUtil.collapse(this);
    }

    /**
     * Returns a new map each call; when the container is GONE or INVISIBLE the map is empty, so a
     * hidden container contributes no selections.
     */
    public Map<Long, Long> getAttributeSelection() {
        Map<Long, Long> selectedValues = new HashMap<>();
        if (getVisibility() == View.VISIBLE) {
            Map<Attribute, AttributeValue> attributes = _list.getAttributeSelection();
            putAttributeValueIds(selectedValues, attributes);
        }
        return selectedValues;
    }

    /**
     * Null when no callback is set; createAttributeFields then pre-selects nothing.
     */
    private Map<Long, Long> getSelectedAttributes() {
        Map<Long, Long> selectedAttributes = null;
        if (_selectedAttributesCallback != null) {
            selectedAttributes = _selectedAttributesCallback.getSelectedAttributes();
        }
        return selectedAttributes;
    }

    /**
     * Null while the container is not visible, matching getAttributeSelection.
     */
    public String getSelectorCode() {
        String selectorCode = null;
        if (getVisibility() == View.VISIBLE) {
            selectorCode = _list.getSelectorCode();
        }
        return selectorCode;
    }

    private void init(Context context) {
        _list = new AttributeList(context, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        _list.setLayoutParams(params);
        addView(_list);
        _list.setAttributeSelectedListener(this);
    }

    /**
     * The loader is registered only on the first call; later calls update the cursor helper and id
     * but keep the first provider and callback.
     */
    public void initLoader(ILoaderManagerProvider loaderManagerCallback, AttributeCursorHelper cursorHelper, int loaderId) {
        _cursorHelper = cursorHelper;
        _loaderId = loaderId;
        if (_loaderManagerCallback == null) {
            _loaderManagerCallback = loaderManagerCallback;
            LoaderManager loaderManager = _loaderManagerCallback.getLoaderManager();
            loaderManager.initLoader(_loaderId, null, new AttributeLoaderCallback());
        }
    }

    /**
     * Maps attribute id to the chosen value's record id; two attributes with the same id would
     * leave only the last one.
     */
    private void putAttributeValueIds(Map<Long, Long> selectedValues, Map<Attribute, AttributeValue> attributes) {
        for (Map.Entry<Attribute, AttributeValue> aa : attributes.entrySet()) {
            selectedValues.put(aa.getKey().getAttributeId(), aa.getValue().getRecordId());
        }
    }

    /**
     * Applies the callback's current selection to the existing fields without reloading
     * attributes.
     */
    public void reloadAttributes() {
        Map<Long, Long> selectedAttributes = getSelectedAttributes();
        _list.loadSelectedValues(selectedAttributes);
    }

    public void setAttributeValueSelectedListener(IAttributeValueSelectedListener attributeValueSelectedListener) {
        _attributeValueSelectedListener = attributeValueSelectedListener;
    }

    public void setSelectedAttributesCallback(ISelectedAttributesCallback selectedAttributesCallback) {
        _selectedAttributesCallback = selectedAttributesCallback;
    }

    /**
     * -1 is ignored; any other id requires initLoader to have run, and the loader decides whether
     * to reload.
     */
    public void setSubCategoryId(long subCategoryId) {
        if (subCategoryId != -1) {
            LoaderManager loaderManager = _loaderManagerCallback.getLoaderManager();
            AttributeLoader loader = (AttributeLoader) loaderManager.<ResultOrException<Cursor>>getLoader(_loaderId);
            loader.setSubCategoryId(subCategoryId);
        }
    }

    @Override
    public void attributeValueSelected(Attribute attribute, AttributeValue value) {
        if (_attributeValueSelectedListener != null) {
            Map<Attribute, AttributeValue> attrValues = _list.getAttributeSelection();
            _attributeValueSelectedListener.attributeValueSelected(attrValues);
        }
    }

    private class AttributeLoaderCallback implements LoaderManager.LoaderCallbacks<ResultOrException<Cursor>> {

        @Override
        public Loader<ResultOrException<Cursor>> onCreateLoader(int id, Bundle args) {
            // The application context is used so the loader holds no reference to this view's
            // context.
            Context applicationContext = getContext().getApplicationContext();
            IAttributeRepository repository = ReplaceDatabaseRepositoryFactory.INSTANCE.createAttributeRepository(applicationContext);
            return new AttributeLoader(applicationContext, repository);
        }

        @Override
        public void onLoadFinished(Loader<ResultOrException<Cursor>> loader, ResultOrException<Cursor> data) {
            // An error result becomes a null cursor and takes the same path as a reset.
            Cursor cursor = data.hasResult() ? data.getResult() : null;
            attributesLoaded(cursor);
        }

        @Override
        public void onLoaderReset(Loader<ResultOrException<Cursor>> loader) {
            // The LoaderManager contract makes the previous cursor unusable after a reset, so the
            // fields are rebuilt from null.
            attributesLoaded(null);
        }
    }

    public interface IAttributeValueSelectedListener {
        void attributeValueSelected(Map<Attribute, AttributeValue> attributes);
    }

    public interface ISelectedAttributesCallback {
        Map<Long, Long> getSelectedAttributes();
    }
}
