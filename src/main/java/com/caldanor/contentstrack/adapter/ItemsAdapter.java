/*
 * Cursor adapter for a flat item list using the item_list_item layout. Each bind reads the item at
 * the cursor's current row through the cursor helper, shows its image, description, status and
 * barcode, and stores the row position on the image. Tapping the image reads the item at that
 * position again from the adapter's current cursor and passes it to the optional listener.
 */
package com.caldanor.contentstrack.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.database.util.ItemCursorHelper;
import com.caldanor.contentstrack.extensions.ImageViewExtensionsKt;
import com.caldanor.contentstrack.model.Item;

public class ItemsAdapter extends ResourceCursorAdapter {
    private final ItemCursorHelper _cursorHelper;
    private final IImageClickedListener _listener;
    private final ItemDisplayFormatter _displayFormatter;

    /**
     * Tag key for the row position stored on each image view, kept apart from the view's plain
     * tag.
     */
    private static final int POSITION_KEY = Integer.MIN_VALUE + 1;

    public interface IImageClickedListener {
        void onImageClicked(Item item);
    }

    public ItemsAdapter(Context context, ItemCursorHelper cursorHelper, IImageClickedListener listener) {
        // The cursor is null until the base class is given one, so no rows appear before then.
        super(context, R.layout.item_list_item, null, 0);
        _displayFormatter = new ItemDisplayFormatter(context, true);
        _cursorHelper = cursorHelper;
        _listener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Item item = _cursorHelper.getItem(cursor);
        ImageClickListener listener = new ImageClickListener();
        // While binding, the base adapter has moved the cursor to the row being bound, so its
        // position is the list position.
        int position = cursor.getPosition();

        TextView description = view.findViewById(R.id.item_list_description);
        TextView barCode = view.findViewById(R.id.item_list_barcode);
        TextView status = view.findViewById(R.id.item_list_status);
        ImageView image = view.findViewById(R.id.item_list_image);

        image.setOnClickListener(listener);
        // Rewritten on every bind, so a recycled view always reports the row it currently shows.
        image.setTag(POSITION_KEY, position);

        String path = item.getDisplayAttachmentPath();
        ImageViewExtensionsKt.loadImage(image, path, R.drawable.ic_photo_dark, R.drawable.ic_warning_dark);

        description.setText(_displayFormatter.getDescriptionText(item));
        status.setText(_displayFormatter.getStatusFieldText(item));
        barCode.setText(_displayFormatter.getBarCodeField(item));
    }

    private class ImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Integer pos = (Integer) view.getTag(POSITION_KEY);
            int position = pos != null ? pos.intValue() : -1;
            if (position >= 0) {
                // Looks up by position on the adapter's current cursor, which may differ from the
                // cursor the row was bound from.
                Item item = _cursorHelper.getItem(getCursor(), position);
                if (item != null && _listener != null) {
                    _listener.onImageClicked(item);
                }
            }
        }
    }
}
