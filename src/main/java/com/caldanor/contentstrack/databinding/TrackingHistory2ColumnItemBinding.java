/*
 * Binds a two-column tracking row with a LinearLayout root, two text views and an inner
 * LinearLayout container. Inflate creates the row and passes its root to bind. Bind resolves the
 * three ids in order and constructs the binding only when all are found, otherwise it throws with
 * the name of the first missing id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class TrackingHistory2ColumnItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView trackingDescription;

    @NonNull
    public final TextView trackingId;

    @NonNull
    public final LinearLayout trackingViewContainer;

    private TrackingHistory2ColumnItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView trackingDescription, @NonNull TextView trackingId,
            @NonNull LinearLayout trackingViewContainer) {
        this.rootView = rootView;
        this.trackingDescription = trackingDescription;
        this.trackingId = trackingId;
        this.trackingViewContainer = trackingViewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrackingHistory2ColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_* attributes are not applied until a container
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrackingHistory2ColumnItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, because attaching through the inflater would return the parent
        // instead of the row. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.tracking_history_2_column_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrackingHistory2ColumnItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The order fixes which id is reported. For example, if the id and container views are
        // both absent, the error names tracking_id because it is checked first.
        missingId: {
            id = R.id.tracking_description;
            TextView trackingDescription = rootView.findViewById(id);
            if (trackingDescription == null) {
                break missingId;
            }

            id = R.id.tracking_id;
            TextView trackingId = rootView.findViewById(id);
            if (trackingId == null) {
                break missingId;
            }

            id = R.id.tracking_view_container;
            LinearLayout trackingViewContainer = rootView.findViewById(id);
            if (trackingViewContainer == null) {
                break missingId;
            }

            // Throws ClassCastException if the root handed to bind is not a LinearLayout.
            return new TrackingHistory2ColumnItemBinding((LinearLayout) rootView, trackingDescription,
                    trackingId, trackingViewContainer);
        }
        // The full resource name of the absent id goes into the exception, so bind never returns
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
