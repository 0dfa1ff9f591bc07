/*
 * Binds a portrait image screen whose content is merged straight into a caller-supplied container,
 * exposing sixteen child views as final fields. Unlike the other bindings, inflate has no detached
 * form: it attaches the layout's views to the parent and then runs bind on that parent, so the
 * parent itself becomes the root. Bind resolves each id in a fixed order and constructs the
 * binding only when every lookup succeeds, reporting the first missing id otherwise. Eight of the
 * ids are the same ones StationItemImageInfoBinding resolves, so code written against those fields
 * can treat both bindings alike.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;

public final class StationItemImagesPortBinding implements ViewBinding {
    /**
     * Typed as plain View because the root is whatever container the caller gave to inflate, or
     * any view given to bind; no cast is applied.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout stationItemImageCardView;

    @NonNull
    public final FloatingActionButton stationItemImageChoosePicFab;

    @NonNull
    public final EditText stationItemImageComment;

    @NonNull
    public final TextInputLayout stationItemImageCommentsLayout;

    @NonNull
    public final TextView stationItemImageDateTakeLabel;

    @NonNull
    public final TextView stationItemImageDateTaken;

    @NonNull
    public final View stationItemImageDivider;

    @NonNull
    public final ScrollView stationItemImageEditor;

    @NonNull
    public final FloatingActionsMenu stationItemImageFabMenu;

    @NonNull
    public final View stationItemImageFakeUnderbar;

    @NonNull
    public final Button stationItemImageFullScreen;

    @NonNull
    public final RecyclerView stationItemImageList;

    @NonNull
    public final TextView stationItemImageMessage;

    @NonNull
    public final FloatingActionButton stationItemImageTakePicFab;

    @NonNull
    public final ClearableEditText stationItemImageTakenBy;

    @NonNull
    public final TextInputLayout stationItemImageTakenByLayout;

    /**
     * Only bind calls this, after all sixteen lookups have returned non-null views.
     */
    private StationItemImagesPortBinding(@NonNull View rootView,
            @NonNull FrameLayout stationItemImageCardView,
            @NonNull FloatingActionButton stationItemImageChoosePicFab,
            @NonNull EditText stationItemImageComment,
            @NonNull TextInputLayout stationItemImageCommentsLayout,
            @NonNull TextView stationItemImageDateTakeLabel,
            @NonNull TextView stationItemImageDateTaken, @NonNull View stationItemImageDivider,
            @NonNull ScrollView stationItemImageEditor,
            @NonNull FloatingActionsMenu stationItemImageFabMenu,
            @NonNull View stationItemImageFakeUnderbar,
            @NonNull Button stationItemImageFullScreen, @NonNull RecyclerView stationItemImageList,
            @NonNull TextView stationItemImageMessage,
            @NonNull FloatingActionButton stationItemImageTakePicFab,
            @NonNull ClearableEditText stationItemImageTakenBy,
            @NonNull TextInputLayout stationItemImageTakenByLayout) {
        this.rootView = rootView;
        this.stationItemImageCardView = stationItemImageCardView;
        this.stationItemImageChoosePicFab = stationItemImageChoosePicFab;
        this.stationItemImageComment = stationItemImageComment;
        this.stationItemImageCommentsLayout = stationItemImageCommentsLayout;
        this.stationItemImageDateTakeLabel = stationItemImageDateTakeLabel;
        this.stationItemImageDateTaken = stationItemImageDateTaken;
        this.stationItemImageDivider = stationItemImageDivider;
        this.stationItemImageEditor = stationItemImageEditor;
        this.stationItemImageFabMenu = stationItemImageFabMenu;
        this.stationItemImageFakeUnderbar = stationItemImageFakeUnderbar;
        this.stationItemImageFullScreen = stationItemImageFullScreen;
        this.stationItemImageList = stationItemImageList;
        this.stationItemImageMessage = stationItemImageMessage;
        this.stationItemImageTakePicFab = stationItemImageTakePicFab;
        this.stationItemImageTakenBy = stationItemImageTakenBy;
        this.stationItemImageTakenByLayout = stationItemImageTakenByLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Parent is required because the layout's views are added directly into it; the returned
     * binding's getRoot is that same parent, not a new view.
     */
    @NonNull
    public static StationItemImagesPortBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time, so this check fails early with a
        // short message before the inflater touches a null container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this inflate overload attaches the new views to parent and returns
        // parent, so its result is ignored and bind searches the parent instead. Calling this
        // twice on one parent adds a second copy, and each lookup then returns whichever match the
        // tree search meets first.
        inflater.inflate(R.layout.station_item_images_port, parent);
        return bind(parent);
    }

    /**
     * Accepts any view whose subtree holds all sixteen ids, such as a container the layout was
     * merged into earlier.
     */
    @NonNull
    public static StationItemImagesPortBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // There are sixteen checks in a fixed order. For example, if only the take-pic and
        // taken-by views are missing, the error names station_item_image_take_pic_fab because it
        // is checked before them.
        missingId: {
            id = R.id.station_item_image_card_view;
            FrameLayout stationItemImageCardView = rootView.findViewById(id);
            if (stationItemImageCardView == null) {
                break missingId;
            }

            id = R.id.station_item_image_choose_pic_fab;
            FloatingActionButton stationItemImageChoosePicFab = rootView.findViewById(id);
            if (stationItemImageChoosePicFab == null) {
                break missingId;
            }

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

            id = R.id.station_item_image_divider;
            View stationItemImageDivider = rootView.findViewById(id);
            if (stationItemImageDivider == null) {
                break missingId;
            }

            id = R.id.station_item_image_editor;
            ScrollView stationItemImageEditor = rootView.findViewById(id);
            if (stationItemImageEditor == null) {
                break missingId;
            }

            id = R.id.station_item_image_fab_menu;
            FloatingActionsMenu stationItemImageFabMenu = rootView.findViewById(id);
            if (stationItemImageFabMenu == null) {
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

            id = R.id.station_item_image_list;
            RecyclerView stationItemImageList = rootView.findViewById(id);
            if (stationItemImageList == null) {
                break missingId;
            }

            id = R.id.station_item_image_message;
            TextView stationItemImageMessage = rootView.findViewById(id);
            if (stationItemImageMessage == null) {
                break missingId;
            }

            id = R.id.station_item_image_take_pic_fab;
            FloatingActionButton stationItemImageTakePicFab = rootView.findViewById(id);
            if (stationItemImageTakePicFab == null) {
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

            // No cast on the root here, so binding cannot fail on the root's class; only a missing
            // child id stops it.
            return new StationItemImagesPortBinding(rootView, stationItemImageCardView,
                    stationItemImageChoosePicFab, stationItemImageComment,
                    stationItemImageCommentsLayout, stationItemImageDateTakeLabel,
                    stationItemImageDateTaken, stationItemImageDivider, stationItemImageEditor,
                    stationItemImageFabMenu, stationItemImageFakeUnderbar,
                    stationItemImageFullScreen, stationItemImageList, stationItemImageMessage,
                    stationItemImageTakePicFab, stationItemImageTakenBy,
                    stationItemImageTakenByLayout);
        }
        // The full resource name of the first absent id goes into the exception, which keeps bind
        // from ever returning null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
