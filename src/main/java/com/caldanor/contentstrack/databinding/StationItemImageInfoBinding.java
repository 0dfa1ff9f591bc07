/*
 * Gives typed access to an image-info layout whose root is a RelativeLayout, exposing its eight
 * child views as final fields so callers do not repeat id lookups. Both inflate overloads build
 * the view tree and pass its root to bind. Bind looks up every child by id in a fixed order and
 * calls the private constructor only once all eight have been found, so a binding never holds a
 * partial set of views. Beyond these references the class keeps no state.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;

public final class StationItemImageInfoBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout because bind casts the root to that class; getRoot returns it with
     * the same static type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText stationItemImageComment;

    @NonNull
    public final TextInputLayout stationItemImageCommentsLayout;

    @NonNull
    public final TextView stationItemImageDateTakeLabel;

    @NonNull
    public final TextView stationItemImageDateTaken;

    @NonNull
    public final View stationItemImageFakeUnderbar;

    @NonNull
    public final Button stationItemImageFullScreen;

    @NonNull
    public final ClearableEditText stationItemImageTakenBy;

    @NonNull
    public final TextInputLayout stationItemImageTakenByLayout;

    /**
     * Private, so bind is the only caller, which is what keeps every field non-null.
     */
    private StationItemImageInfoBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText stationItemImageComment,
            @NonNull TextInputLayout stationItemImageCommentsLayout,
            @NonNull TextView stationItemImageDateTakeLabel,
            @NonNull TextView stationItemImageDateTaken, @NonNull View stationItemImageFakeUnderbar,
            @NonNull Button stationItemImageFullScreen,
            @NonNull ClearableEditText stationItemImageTakenBy,
            @NonNull TextInputLayout stationItemImageTakenByLayout) {
        this.rootView = rootView;
        this.stationItemImageComment = stationItemImageComment;
        this.stationItemImageCommentsLayout = stationItemImageCommentsLayout;
        this.stationItemImageDateTakeLabel = stationItemImageDateTakeLabel;
        this.stationItemImageDateTaken = stationItemImageDateTaken;
        this.stationItemImageFakeUnderbar = stationItemImageFakeUnderbar;
        this.stationItemImageFullScreen = stationItemImageFullScreen;
        this.stationItemImageTakenBy = stationItemImageTakenBy;
        this.stationItemImageTakenByLayout = stationItemImageTakenByLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout's own layout_* attributes on the root cannot be turned into
     * LayoutParams, so the caller must supply params or add the view to a container itself.
     */
    @NonNull
    public static StationItemImageInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StationItemImageInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, even when attaching is requested, because
        // LayoutInflater.inflate with attach set returns the parent rather than the new root, and
        // bind needs the root. A non-null parent still supplies matching LayoutParams. When
        // attachToParent is true, parent must be non-null, or addView fails with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.station_item_image_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StationItemImageInfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The order of lookups decides which id the error names. For example, if both the comment
        // view and the taken-by view are absent, the message reports station_item_image_comment
        // because it is checked first.
        missingId: {
            id = R.id.station_item_image_comment;
            EditText stationItemImageComment = rootView.findViewById(id);
            if (stationItemImageComment == null) {
                break missingId;
            }

            id = R.id.station_item_image_comments_layout;
            TextInputLayout stationItemImageCommentsLayout = rootView.findViewById(id);
            if (stationItemImageCommentsLayout == null) {
                break missingId;
            }

            id = R.id.station_item_image_date_take_label;
            TextView stationItemImageDateTakeLabel = rootView.findViewById(id);
            if (stationItemImageDateTakeLabel == null) {
                break missingId;
            }

            id = R.id.station_item_image_date_taken;
            TextView stationItemImageDateTaken = rootView.findViewById(id);
            if (stationItemImageDateTaken == null) {
                break missingId;
            }

            id = R.id.station_item_image_fake_underbar;
            View stationItemImageFakeUnderbar = rootView.findViewById(id);
            if (stationItemImageFakeUnderbar == null) {
                break missingId;
            }

            id = R.id.station_item_image_full_screen;
            Button stationItemImageFullScreen = rootView.findViewById(id);
            if (stationItemImageFullScreen == null) {
                break missingId;
            }

            id = R.id.station_item_image_taken_by;
            ClearableEditText stationItemImageTakenBy = rootView.findViewById(id);
            if (stationItemImageTakenBy == null) {
                break missingId;
            }

            id = R.id.station_item_image_taken_by_layout;
            TextInputLayout stationItemImageTakenByLayout = rootView.findViewById(id);
            if (stationItemImageTakenByLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view handed to bind is not a
            // RelativeLayout, for example an inner child of this layout.
            return new StationItemImageInfoBinding((RelativeLayout) rootView, stationItemImageComment,
                    stationItemImageCommentsLayout, stationItemImageDateTakeLabel,
                    stationItemImageDateTaken, stationItemImageFakeUnderbar,
                    stationItemImageFullScreen, stationItemImageTakenBy,
                    stationItemImageTakenByLayout);
        }
        // getResourceName yields the full package:type/entry form of the id. Throwing here keeps
        // the @NonNull return promise, because bind never returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
