/*
 * A scroll view that lays out two AttributeList columns and fills them from a cursor delivered by
 * an AttributeLoader. Attributes alternate between the columns, and each one is paired with the
 * value id that ISelectedAttributesCallback reports as already selected. When a value is picked in
 * either column, the merged selection of both columns is forwarded to the registered listener.
 * initLoader must be called before setSubCategoryId, which looks the loader up through the
 * provider stored there.
 */
package com.caldanor.contentstrack.controls;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.caldanor.contentstrack.R;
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
import java.util.Iterator;
import java.util.Map;

public class AttributeContainer
    extends MaxHeightScrollView
    implements AttributeList.IAttributeValueSelectedListener {
    private IAttributeValueSelectedListener _attributeValueSelectedListener;
    private AttributeCursorHelper _cursorHelper;
    private AttributeList _leftList;
    private int _loaderId;
    private ILoaderManagerProvider _loaderManagerCallback;
    private AttributeList _rightList;
    private ISelectedAttributesCallback _selectedAttributesCallback;

    public interface IAttributeValueSelectedListener {
        void attributeValueSelected(Map<Attribute, AttributeValue> map);
    }

    private class AttributeLoaderCallback implements LoaderManager.LoaderCallbacks<ResultOrException<Cursor>> {
        @Override
        public Loader<ResultOrException<Cursor>> onCreateLoader(int id, Bundle args) {
            // The loader receives the application context rather than this view's context.
            final Context context = getContext().getApplicationContext();
            IAttributeRepository attributeRepo =
                ReplaceDatabaseRepositoryFactory.INSTANCE.createAttributeRepository(context);

            return new AttributeLoader(context, attributeRepo);
        }

        @Override
        public void onLoadFinished(
            Loader<ResultOrException<Cursor>> loader,
            ResultOrException<Cursor> cursor)
        {
            // A failed load is passed on as a null cursor, the same as a reset.
            Cursor result = cursor.hasResult() ? cursor.getResult() : null;
            attributesLoaded(result);
        }

        @Override
        public void onLoaderReset(Loader<ResultOrException<Cursor>> loader) {
            attributesLoaded(null);
        }
    }

    public interface ISelectedAttributesCallback {
        Map<Long, Long> getSelectedAttributes();
    }

    public AttributeContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttributeContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void attributesLoaded(Cursor c) {
        createAttributeFields(c);
    }

    private void createAttributeFields(Cursor c) {
        ArrayList<Attribute> attributes = _cursorHelper.getAttributes(c);
        Map<Long, Long> selectedAttributes = getSelectedAttributes();

        // Attributes alternate between the left and right columns
        ArrayList<Pair<Attribute, Long>> leftAttributes = new ArrayList<>();
        ArrayList<Pair<Attribute, Long>> rightAttributes = new ArrayList<>();

        // Even indexes go to the left column and odd ones to the right. For example, five
        // attributes put indexes 0, 2 and 4 on the left and 1 and 3 on the right.
        for (int i = 0; i < attributes.size(); i++) {
            Attribute attribute = attributes.get(i);
            ArrayList<Pair<Attribute, Long>> values = i % 2 == 0 ? leftAttributes : rightAttributes;
            // The id stays null when no callback is set or the attribute has no selected value in
            // the callback's map.
            Long selectedId = null;

            if (selectedAttributes != null) {
                selectedId = selectedAttributes.get(attribute.getAttributeId());
            }

            Pair<Attribute, Long> p = new Pair<>(attribute, selectedId);
            values.add(p);
        }

        _leftList.loadAttributes(leftAttributes);
        _rightList.loadAttributes(rightAttributes);

        // Resizes the container to fit the newly filled columns.
        ExpandCollapseUtil.adjustHeight(this);
    }

    private Map<Long, Long> getSelectedAttributes() {
        return _selectedAttributesCallback != null ? _selectedAttributesCallback.getSelectedAttributes() : null;
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.attribute_lists_layout, this);

        _leftList = findViewById(R.id.attribute_lists_left);
        _rightList = findViewById(R.id.attribute_lists_right);
        _leftList.setAttributeSelectedListener(this);
        _rightList.setAttributeSelectedListener(this);
    }

    /**
     * Maps each attribute id to the record id of its chosen value. A later entry for the same
     * attribute id replaces an earlier one.
     */
    private void putAttributeValueIds(Map<Long, Long> map, Map<Attribute, AttributeValue> attrValues) {
        Iterator<Map.Entry<Attribute, AttributeValue>> it = attrValues.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Attribute, AttributeValue> pairs = it.next();
            Attribute a = pairs.getKey();
            AttributeValue av = pairs.getValue();
            map.put(a.getAttributeId(), av.getRecordId());
        }
    }

    @Override
    public void attributeValueSelected(Attribute a, AttributeValue av) {
        // The arguments are not used; the full selection is rebuilt from both columns on each
        // change. The right column wins when both hold the same attribute.
        if (_attributeValueSelectedListener != null) {
            Map<Attribute, AttributeValue> values = new HashMap<>();

            Map<Attribute, AttributeValue> leftValues = _leftList.getAttributeSelection();
            Map<Attribute, AttributeValue> rightValues = _rightList.getAttributeSelection();

            values.putAll(leftValues);
            values.putAll(rightValues);

            _attributeValueSelectedListener.attributeValueSelected(values);
        }
    }

    public void clearSelections() {
        _leftList.clearAllSpinnerSelections();
        _rightList.clearAllSpinnerSelections();
    }

    public void collapse() {
        ExpandCollapseUtil.collapse(this);
    }

    public Map<Long, Long> getAttributeSelection() {
        Map<Long, Long> attrValueIds = new HashMap<>();

        // A hidden container reports an empty map, so its selections are left out.
        if (getVisibility() == View.VISIBLE) {
            Map<Attribute, AttributeValue> leftValues = _leftList.getAttributeSelection();
            Map<Attribute, AttributeValue> rightValues = _rightList.getAttributeSelection();

            putAttributeValueIds(attrValueIds, leftValues);
            putAttributeValueIds(attrValueIds, rightValues);
        }

        return attrValueIds;
    }

    public String getSelectorCode() {
        String selectorCode = null;
        // Returns null while hidden. Otherwise the left column's code is used, falling back to the
        // right column's when the left one is empty.
        if (getVisibility() == VISIBLE) {
            selectorCode = _leftList.getSelectorCode();
            if (TextUtils.isEmpty(selectorCode)) {
                selectorCode = _rightList.getSelectorCode();
            }
        }
        return selectorCode;
    }

    public void initLoader(
        ILoaderManagerProvider loaderManagerCallback,
        AttributeCursorHelper cursorHelper,
        int loaderId)
    {
        // The cursor helper and loader id are replaced on every call, even when the loader is not
        // started again.
        _cursorHelper = cursorHelper;
        _loaderId = loaderId;

        // Ensure the loader only runs through the
        // callback the first time its initialized.
        if (_loaderManagerCallback == null) {
            _loaderManagerCallback = loaderManagerCallback;
            loaderManagerCallback.getLoaderManager().initLoader(
                _loaderId,
                null,
                new AttributeLoaderCallback());
        }
    }

    public void reloadAttributes() {
        Map<Long, Long> selectedAttributes = getSelectedAttributes();
        // Reapplies the callback's current selections to the existing columns without reloading
        // the attribute data.
        _leftList.loadSelectedValues(selectedAttributes);
        _rightList.loadSelectedValues(selectedAttributes);
    }

    public void setAttributeValueSelectedListener(IAttributeValueSelectedListener listener) {
        _attributeValueSelectedListener = listener;
    }

    public void setSelectedAttributesCallback(ISelectedAttributesCallback callback) {
        _selectedAttributesCallback = callback;
    }

    public void setSubCategoryId(long subCategoryId) {
        // -1 is treated as no subcategory and leaves the loader unchanged.
        if (subCategoryId != -1) {
            AttributeLoader loader = (AttributeLoader)_loaderManagerCallback.getLoaderManager().<ResultOrException<Cursor>>getLoader(
                _loaderId);
            loader.setSubCategoryId(subCategoryId);
        }
    }
}
