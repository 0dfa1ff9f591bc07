/*
 * Feeds a sectioned list of items from a loader result. setResults stores the result and hands its
 * cursor to the base adapter; rows are then read through the cursor helper, and section lookups go
 * through the map helper using both the result and the cursor. Each row shows an image, a
 * description, a status and a barcode, with the text built by an ItemDisplayFormatter that
 * includes the box barcode. Tapping a row's image looks the item up again by the position stored
 * on the image and passes it to the optional listener.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.SectionedListHeader;
import com.caldanor.contentstrack.database.util.ItemCursorHelper;
import com.caldanor.contentstrack.extensions.ImageViewExtensionsKt;
import com.caldanor.contentstrack.loader.AllItemsLoader;
import com.caldanor.contentstrack.model.Item;
import com.caldanor.contentstrack.util.AllItemsMapHelper;
import com.caldanor.contentstrack.util.FilePathUtil;

public class AllItemsAdapter extends SectionedAdapter {
    /**
     * Key for the row position stored as a tag on each image view, kept apart from the view's
     * plain tag, so the click handler can find its row.
     */
    private static final int POSITION_KEY = Integer.MIN_VALUE + 1;
    private final AllItemsMapHelper _mapHelper;
    private final ItemCursorHelper _cursorHelper;
    /**
     * Last loader result. It is null until setResults supplies one or after it is cleared, and
     * getSections then returns null.
     */
    private AllItemsLoader.AllItemsLoaderResult _results;
    private final IImageClickedListener _listener;
    private final ItemDisplayFormatter _displayFormatter;

    public AllItemsAdapter(Context context, FilePathUtil util, IImageClickedListener listener) {
        // Builds the default helpers; the other constructor lets callers supply their own.
        this(context, listener, new AllItemsMapHelper(), new ItemCursorHelper(util));
    }

    public AllItemsAdapter(Context context, IImageClickedListener listener, AllItemsMapHelper mapHelper, ItemCursorHelper cursorHelper) {
        super(context);
        _mapHelper = mapHelper;
        _cursorHelper = cursorHelper;
        // true makes the barcode text include the box barcode in brackets.
        _displayFormatter = new ItemDisplayFormatter(context, true);
        _listener = listener;
    }

    @Override
    public Item getItem(int position) {
        return _cursorHelper.getItem(_cursor, position);
    }

    @Override
    public long getItemId(int position) {
        return _cursorHelper.getItemID(_cursor, position);
    }

    @Override
    public SectionedListHeader[] getSections() {
        return _results != null ? _results.headers : null;
    }

    /**
     * Binds one row. The position tag is rewritten on every bind, so a recycled view always
     * reports the position of the item it currently shows.
     */
    public void bindView(View view, Item item, View.OnClickListener listener, int position) {
        TextView description = view.findViewById(R.id.item_list_description);
        TextView barCode = view.findViewById(R.id.item_list_barcode);
        TextView status = view.findViewById(R.id.item_list_status);
        ImageView image = view.findViewById(R.id.item_list_image);

        image.setOnClickListener(listener);
        image.setTag(POSITION_KEY, position);

        String path = item.getDisplayAttachmentPath();
        ImageViewExtensionsKt.loadImage(image, path, R.drawable.ic_photo_dark, R.drawable.ic_warning_dark);

        description.setText(_displayFormatter.getDescriptionText(item));
        status.setText(_displayFormatter.getStatusFieldText(item));
        barCode.setText(_displayFormatter.getBarCodeField(item));
    }

    @Override
    protected String formatDetailHeaderString(int position) {
        // Looks up the header of the section that contains this position. It relies on setResults
        // having supplied a non-null result, because getSections is null otherwise.
        return getSections()[getSectionForPosition(position)].Details;
    }

    @Override
    protected String formatTitleHeaderString(int position) {
        return getSections()[getSectionForPosition(position)].Title;
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.sectioned_item_list_item, parent, false);
        }

        Item item = getItem(position);
        // A new listener is made on each bind, but it holds no state: it reads the position from
        // the image tag when clicked.
        bindView(view, item, new ImageClickListener(), position);

        return view;
    }

    @Override
    public int getPositionForSection(int section) {
        return _mapHelper.firstPositionInSection(_results, section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return _mapHelper.sectionForItem(_results, _cursor, position);
    }

    /**
     * Replacing the result also replaces the cursor; passing null clears both.
     */
    public void setResults(AllItemsLoader.AllItemsLoaderResult results) {
        _results = results;
        if (_results != null) {
            setCursor(_results.cursor);
        } else {
            setCursor(null);
        }
    }

    public AllItemsLoader.AllItemsLoaderResult getResults() {
        return _results;
    }

    private class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // A missing tag gives -1 and skips the callback; a null item or no listener also does
            // nothing.
            Integer pos = (Integer) view.getTag(POSITION_KEY);
            int position = pos != null ? pos.intValue() : -1;
            if (position >= 0) {
                Item item = getItem(position);
                if (item != null && _listener != null) {
                    _listener.onImageClicked(item);
                }
            }
        }
    }

    public interface IImageClickedListener {
        void onImageClicked(Item item);
    }
}
