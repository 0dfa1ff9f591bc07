/*
 * Holds typed references to the five views of an item list row whose root is a RelativeLayout.
 * inflate builds the row from the item_list_item layout and hands it to bind. bind finds each view
 * by id and fails with the resource name of the first id not found.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class ItemListItemBinding {

    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView itemListBarcode;
    @NonNull
    public final TextView itemListDescription;
    @NonNull
    public final ImageView itemListImage;
    @NonNull
    public final TextView itemListStatus;
    @NonNull
    public final LinearLayout itemListTopLayout;

    /**
     * Lookups run in a fixed order (barcode, description, image, status, top layout) and stop at
     * the first missing view, so only that one is reported. A root that is not a RelativeLayout
     * fails the cast with ClassCastException once all five views are found.
     */
    @NonNull
    public static ItemListItemBinding bind(@NonNull final View rootView) {
        // Id of the first required view that could not be found
        int missingId;
        final TextView itemListBarcode = rootView.findViewById(R.id.item_list_barcode);
        if (itemListBarcode == null) {
            missingId = R.id.item_list_barcode;
        }
        else {
            final TextView itemListDescription = rootView.findViewById(R.id.item_list_description);
            if (itemListDescription == null) {
                missingId = R.id.item_list_description;
            }
            else {
                final ImageView itemListImage = rootView.findViewById(R.id.item_list_image);
                if (itemListImage == null) {
                    missingId = R.id.item_list_image;
                }
                else {
                    final TextView itemListStatus = rootView.findViewById(R.id.item_list_status);
                    if (itemListStatus == null) {
                        missingId = R.id.item_list_status;
                    }
                    else {
                        final LinearLayout itemListTopLayout = rootView.findViewById(R.id.item_list_top_layout);
                        if (itemListTopLayout == null) {
                            missingId = R.id.item_list_top_layout;
                        }
                        else {
                              return new ItemListItemBinding((RelativeLayout) rootView, itemListBarcode,
                              itemListDescription, itemListImage, itemListStatus, itemListTopLayout);
                        }
                    }
                }
            }
        }
        // Every path that reaches here has set missingId in the branch that failed.
        final String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemListItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root's layout attributes produce no LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListItemBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflates with attachToParent false even when the caller wants attaching, so parent
        // serves only to build layout params and the row itself is returned; the row is then added
        // by hand. Passing true with a null parent throws NullPointerException at addView.
        final View root = inflater.inflate(R.layout.item_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private ItemListItemBinding(@NonNull final RelativeLayout rootView,
        @NonNull final TextView itemListBarcode, @NonNull final TextView itemListDescription,
        @NonNull final ImageView itemListImage, @NonNull final TextView itemListStatus,
        @NonNull final LinearLayout itemListTopLayout) {
        this.rootView = rootView;
        this.itemListBarcode = itemListBarcode;
        this.itemListDescription = itemListDescription;
        this.itemListImage = itemListImage;
        this.itemListStatus = itemListStatus;
        this.itemListTopLayout = itemListTopLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * getRoot and getRootView return the same RelativeLayout; getRootView keeps the specific type.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
