/*
 * Binds a list row with a RelativeLayout root and four children: three text views and a
 * LinearLayout row holding some of them. The inflate overloads create the row and pass its root to
 * bind, which resolves the four ids in order and builds the binding only if all are present. The
 * ids carry a server_item_list prefix; the fields take their names from those ids, not from the
 * class name.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class StationsListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView serverItemListBarcode;

    @NonNull
    public final TextView serverItemListConditionCodes;

    @NonNull
    public final TextView serverItemListDescription;

    @NonNull
    public final LinearLayout serverItemListTopRow;

    private StationsListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView serverItemListBarcode,
            @NonNull TextView serverItemListConditionCodes,
            @NonNull TextView serverItemListDescription,
            @NonNull LinearLayout serverItemListTopRow) {
        this.rootView = rootView;
        this.serverItemListBarcode = serverItemListBarcode;
        this.serverItemListConditionCodes = serverItemListConditionCodes;
        this.serverItemListDescription = serverItemListDescription;
        this.serverItemListTopRow = serverItemListTopRow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent leaves the root's layout_* attributes unapplied until the view
        // is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StationsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind receives the row root rather than the parent, which is what
        // LayoutInflater returns when attaching. Parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.stations_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationsListItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The first id that fails decides the message. For example, if description and top row are
        // both missing, the error names server_item_list_description.
        missingId: {
            id = R.id.server_item_list_barcode;
            TextView serverItemListBarcode = rootView.findViewById(id);
            if (serverItemListBarcode == null) {
                break missingId;
            }

            id = R.id.server_item_list_condition_codes;
            TextView serverItemListConditionCodes = rootView.findViewById(id);
            if (serverItemListConditionCodes == null) {
                break missingId;
            }

            id = R.id.server_item_list_description;
            TextView serverItemListDescription = rootView.findViewById(id);
            if (serverItemListDescription == null) {
                break missingId;
            }

            id = R.id.server_item_list_top_row;
            LinearLayout serverItemListTopRow = rootView.findViewById(id);
            if (serverItemListTopRow == null) {
                break missingId;
            }

            // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
            return new StationsListItemBinding((RelativeLayout) rootView, serverItemListBarcode,
                    serverItemListConditionCodes, serverItemListDescription,
                    serverItemListTopRow);
        }
        // The exception carries the full resource name, so bind never returns a null binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
