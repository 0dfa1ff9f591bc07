/*
 * Opens the image gallery screen for one item, passing the model type, the item and display image
 * ids and the path helper. The result comes back to the calling fragment under the caller's
 * request code.
 */
package com.caldanor.contentstrack.jobs.pack_out.item;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.caldanor.contentstrack.ModelType;
import com.caldanor.contentstrack.jobs.pack_out.images.ImageGalleryActivity;
import com.caldanor.contentstrack.util.FilePathUtil;

/**
 * Opens the image gallery for an item.
 */
public class ItemImageClickHelper
{
    public static void handleImageClicked(Fragment fragment, long itemId, FilePathUtil filePathUtil,
        long displayImageId, int requestCode)
    {
        // Does nothing if either argument is null; otherwise the caller's FilePathUtil is changed
        // in place to point at this item.
        if (fragment != null && filePathUtil != null)
        {
            /* Make sure to have a path that is specific to the item being edited. */
            filePathUtil.setItemID(itemId);

            Intent imageIntent = new Intent(fragment.getActivity(), ImageGalleryActivity.class);

            // The model type travels as its enum ordinal, so the receiver must map it back by the
            // same enum order.
            imageIntent.putExtra("ModelTypeIntentKey", ModelType.Item.ordinal());
            imageIntent.putExtra("ModelIDKey", itemId);
            imageIntent.putExtra("ModelDisplayImageID", displayImageId);
            imageIntent.putExtra("FilePathUtilIntentKey", filePathUtil);

            // Starting from the fragment routes the result to that fragment's onActivityResult
            // with this request code.
            fragment.startActivityForResult(imageIntent, requestCode);
        }
    }
}
