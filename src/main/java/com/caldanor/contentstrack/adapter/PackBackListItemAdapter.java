/*
 * Binds pack-back inventory rows into a sectioned list. setResults stores a loader result and
 * gives its cursor to the base adapter; rows are then read from that cursor through
 * PackBackItemConverter, while section headers, section and position lookups and condition-code
 * names all come from the same stored result. Each row shows an image loaded from an attachment
 * path built with the task guid, a barcode line from the supplied ItemDisplayFormatter, the
 * description and the condition codes, with a background chosen by whether the item has a
 * container id.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.SectionedListHeader;
import com.caldanor.contentstrack.database.repository.packback.converters.PackBackItemConverter;
import com.caldanor.contentstrack.extensions.ImageViewExtensionsKt;
import com.caldanor.contentstrack.jobs.pack_back.inventory.PackBackItemListLoader;
import com.caldanor.contentstrack.model.ConditionCode;
import com.caldanor.contentstrack.model.ICodeColor;
import com.caldanor.contentstrack.model.web_api.packback.PackBackItem;
import com.caldanor.contentstrack.service.packback.PackBackFileUtil;

import java.util.ArrayList;
import java.util.List;

public class PackBackListItemAdapter extends SectionedAdapter {

    private final PackBackItemConverter _packBackItemConverter = PackBackItemConverter.INSTANCE;

    /**
     * Builds local attachment file paths and is created from the application context rather than
     * the caller's context.
     */
    private final PackBackFileUtil _fileUtil;
    /**
     * Task guid that scopes the attachment path of every item in the list.
     */
    private final String _taskGuid;

    private final LayoutInflater _inflater;
    private final ItemDisplayFormatter _displayFormatter;

    /**
     * Loader result that holds the cursor, sections, lookup maps and condition codes; null until
     * setResults is called, and set back to null when null is passed.
     */
    private PackBackItemListLoader.PackBackItemListResult _results;

    public PackBackListItemAdapter(
            Context context,
            ItemDisplayFormatter displayFormatter,
            String taskGuid) {

        super(context);
        _fileUtil = new PackBackFileUtil(context.getApplicationContext());
        _taskGuid = taskGuid;
        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _displayFormatter = displayFormatter;
    }

    /**
     * Resolves condition-code guids to ConditionCode objects by a linear search of the result's
     * code list, keeping the order of codeIds and dropping ids with no match; for example ids [b,
     * x] against codes [a, b] yield just [b]. It returns an empty string when the ids or the code
     * list are null. It reads _results before any check, so setResults must have supplied a
     * non-null result first.
     */
    private CharSequence getConditionCodeString(String[] codeIds) {
        List<ConditionCode> conditionCodes = _results.getConditionCodes();
        if (codeIds == null || conditionCodes == null)
            return "";

        ArrayList<ConditionCode> itemCodes = new ArrayList<>(codeIds.length);
        for (String id : codeIds) {
            for (ConditionCode conditionCode : conditionCodes) {
                if (conditionCode.getGuid().equals(id)) {
                    itemCodes.add(conditionCode);
                    break;
                }
            }
        }

        return ICodeColor.getDelimitedStringBuilder(itemCodes);
    }

    /**
     * Returns null when the item has no display attachment guid, so loadImage gets no file path
     * for that row.
     */
    private String getDisplayImagePath(PackBackItem item) {
        return !TextUtils.isEmpty(item.getDisplayAttachmentGuid()) ?
                _fileUtil.getAttachmentFilePath(
                        _taskGuid, item.getDisplayAttachmentGuid(), item.getDisplayAttachmentExt()) :
                null;
    }

    /**
     * Maps a list position to its section index and then to that header in the sections array;
     * returns null when no results are set.
     */
    private SectionedListHeader getSectionHeader(int position) {
        if (_results != null) {
            int section = _results.getPositionToSectionMap().get(position);
            return _results.getSections()[section];
        }

        return null;
    }

    @Override
    protected String formatDetailHeaderString(int position) {
        SectionedListHeader header = getSectionHeader(position);
        return header != null ? header.Details : "";
    }

    @Override
    protected String formatTitleHeaderString(int position) {
        SectionedListHeader header = getSectionHeader(position);
        return header != null ? header.Title : "";
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        PackBackItem item = _packBackItemConverter.getItem(_cursor, position);
        View view = convertView;

        if (convertView == null)
            view = _inflater.inflate(R.layout.pack_back_inventory_list_item, parent, false);

        // A null item returns the view without binding, so a recycled row keeps its previous
        // contents.
        if (item == null)
            return view;

        ImageView imageView = view.findViewById(R.id.pack_back_inventory_list_image);
        ImageViewExtensionsKt.loadImage(imageView, getDisplayImagePath(item),
                R.drawable.ic_photo_dark, R.drawable.ic_warning_dark);

        TextView barcodeField = view.findViewById(R.id.pack_back_inventory_list_barcode);
        TextView conditionCodesField = view.findViewById(R.id.pack_back_inventory_list_condition_codes);
        TextView descriptionField = view.findViewById(R.id.pack_back_inventory_list_description);

        barcodeField.setText(_displayFormatter.getBarCodeField(item));
        descriptionField.setText(item.getDescription());
        conditionCodesField.setText(getConditionCodeString(item.getConditionCodeGuids()));

        // Items with no container id get the packback_item_returned_background drawable and all
        // others get the list selector. Both branches set a background, so a recycled row never
        // keeps the background of its last item.
        if (TextUtils.isEmpty(item.getContainerId()))
            view.setBackground(
                    ContextCompat.getDrawable(_context, R.drawable.packback_item_returned_background)
            );
        else
            view.setBackground(
                    ContextCompat.getDrawable(_context, R.drawable.list_item_background_selector)
            );

        return view;
    }

    @Override
    public long getItemId(int position) {
        return _packBackItemConverter.getItemId(_cursor, position);
    }

    /**
     * Returns 0 when no results are set, the mapped first position when the section has an entry,
     * and -1 when the lookup yields null.
     */
    @Override
    public int getPositionForSection(int section) {
        Integer firstPosition = 0;

        if (_results != null)
            firstPosition = _results.getSectionToFirstPositionMap().get(section);

        return firstPosition != null ? firstPosition : -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        Integer sectionPosition = 0;

        if (_results != null)
            sectionPosition = _results.getPositionToSectionMap().get(position);

        return sectionPosition != null ? sectionPosition : -1;
    }

    /**
     * Stores the result before setting the cursor, so that when the base adapter holds the new
     * cursor, header and section lookups use the matching result; passing null clears both.
     */
    public void setResults(PackBackItemListLoader.PackBackItemListResult results) {
        _results = results;

        Cursor cursor = results != null ? results.getCursor() : null;
        setCursor(cursor);
    }

    @Override
    public PackBackItem getItem(int position) {
        return _packBackItemConverter.getItem(_cursor, position);
    }

    @Override
    public SectionedListHeader[] getSections() {
        if (_results != null)
            return _results.getSections();

        return null;
    }
}
