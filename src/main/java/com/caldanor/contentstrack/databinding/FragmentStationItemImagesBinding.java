/*
 * Holds references to the eight child views of the fragment_station_item_images layout and to its
 * RelativeLayout root. Either inflate method builds the tree and hands it to bind, which finds
 * each child by ID. Unlike the details, notes and recordings bindings, no lookup here is required:
 * every child field may be null and bind never throws for an absent view, so callers must
 * null-check each field before use.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.caldanor.contentstrack.R;

public final class FragmentStationItemImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds whatever findViewById returned, which is null when the tree has no view with
   * station_item_image_card_view.
   */
  @Nullable
  public final FrameLayout stationItemImageCardView;

  /**
   * Uses the com.getbase FloatingActionButton type, not the Material FloatingActionButton used in
   * the notes and recordings bindings, so code shared between them cannot treat the fields as one
   * type.
   */
  @Nullable
  public final FloatingActionButton stationItemImageChoosePicFab;

  @Nullable
  public final View stationItemImageDivider;

  @Nullable
  public final ScrollView stationItemImageEditor;

  @Nullable
  public final FloatingActionsMenu stationItemImageFabMenu;

  @Nullable
  public final RecyclerView stationItemImageList;

  @Nullable
  public final TextView stationItemImageMessage;

  @Nullable
  public final FloatingActionButton stationItemImageTakePicFab;

  /**
   * Private and reached only from bind; it accepts null for every child, so no argument is
   * checked.
   */
  private FragmentStationItemImagesBinding(@NonNull RelativeLayout rootView,
      @Nullable FrameLayout stationItemImageCardView,
      @Nullable FloatingActionButton stationItemImageChoosePicFab,
      @Nullable View stationItemImageDivider, @Nullable ScrollView stationItemImageEditor,
      @Nullable FloatingActionsMenu stationItemImageFabMenu,
      @Nullable RecyclerView stationItemImageList, @Nullable TextView stationItemImageMessage,
      @Nullable FloatingActionButton stationItemImageTakePicFab) {
    this.rootView = rootView;
    this.stationItemImageCardView = stationItemImageCardView;
    this.stationItemImageChoosePicFab = stationItemImageChoosePicFab;
    this.stationItemImageDivider = stationItemImageDivider;
    this.stationItemImageEditor = stationItemImageEditor;
    this.stationItemImageFabMenu = stationItemImageFabMenu;
    this.stationItemImageList = stationItemImageList;
    this.stationItemImageMessage = stationItemImageMessage;
    this.stationItemImageTakePicFab = stationItemImageTakePicFab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStationItemImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true still needs a non-null parent, because parent.addView runs on it.
   */
  @NonNull
  public static FragmentStationItemImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_station_item_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup is independent, so a missing or renamed ID leaves only that field null, while a
   * view of the wrong class under a known ID still throws ClassCastException at its assignment.
   */
  @NonNull
  public static FragmentStationItemImagesBinding bind(@NonNull View rootView) {
    // No view here is required; missing ones stay null.
    FrameLayout stationItemImageCardView = rootView.findViewById(R.id.station_item_image_card_view);
    FloatingActionButton stationItemImageChoosePicFab =
        rootView.findViewById(R.id.station_item_image_choose_pic_fab);
    View stationItemImageDivider = rootView.findViewById(R.id.station_item_image_divider);
    ScrollView stationItemImageEditor = rootView.findViewById(R.id.station_item_image_editor);
    FloatingActionsMenu stationItemImageFabMenu =
        rootView.findViewById(R.id.station_item_image_fab_menu);
    RecyclerView stationItemImageList = rootView.findViewById(R.id.station_item_image_list);
    TextView stationItemImageMessage = rootView.findViewById(R.id.station_item_image_message);
    FloatingActionButton stationItemImageTakePicFab =
        rootView.findViewById(R.id.station_item_image_take_pic_fab);

    // The cast is the only check made here: a top view that is not a RelativeLayout throws
    // ClassCastException.
    return new FragmentStationItemImagesBinding((RelativeLayout) rootView,
        stationItemImageCardView, stationItemImageChoosePicFab, stationItemImageDivider,
        stationItemImageEditor, stationItemImageFabMenu, stationItemImageList,
        stationItemImageMessage, stationItemImageTakePicFab);
  }
}
