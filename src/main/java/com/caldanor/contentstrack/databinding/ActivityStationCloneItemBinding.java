/*
 * Binds the station clone item screen, a LinearLayout root holding a FrameLayout that hosts a
 * details fragment, a ProgressBar and an included toolbar. The inflate overloads inflate
 * activity_station_clone_item without attaching, attach by hand when asked, and hand the root to
 * bind. bind checks the three IDs in order and only then builds the object, so every public field
 * is set. If a view is missing, bind throws NullPointerException naming that view's resource.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityStationCloneItemBinding implements ViewBinding {
@NonNull
private final android.widget.LinearLayout rootView;
/**
 * A plain FrameLayout, not a FragmentContainerView. Whatever fills it is added from outside this
 * class.
 */
public final android.widget.FrameLayout stationCloneItemDetailsFragment;
public final ProgressBar stationCloneItemProgressBar;
public final com.caldanor.contentstrack.databinding.ToolbarBinding stationCloneItemToolbar;

private ActivityStationCloneItemBinding(@NonNull android.widget.LinearLayout rootView,
    @NonNull android.widget.FrameLayout stationCloneItemDetailsFragment,
    @NonNull ProgressBar stationCloneItemProgressBar,
    @NonNull com.caldanor.contentstrack.databinding.ToolbarBinding stationCloneItemToolbar) {
  this.rootView = rootView;
  this.stationCloneItemDetailsFragment = stationCloneItemDetailsFragment;
  this.stationCloneItemProgressBar = stationCloneItemProgressBar;
  this.stationCloneItemToolbar = stationCloneItemToolbar;
}

@Override
@NonNull
public android.widget.LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityStationCloneItemBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityStationCloneItemBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing false here with the real parent gives the root correct layout params without attaching
  // twice.
  View root = inflater.inflate(R.layout.activity_station_clone_item, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivityStationCloneItemBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  missingId: {
    // The order is details holder, progress bar, then toolbar. With several views missing, only
    // the first in this order is named.
    id = R.id.station_clone_item_details_fragment;
    android.widget.FrameLayout stationCloneItemDetailsFragment = rootView.findViewById(id);
    if (stationCloneItemDetailsFragment == null) {
      break missingId;
    }

    id = R.id.station_clone_item_progress_bar;
    ProgressBar stationCloneItemProgressBar = rootView.findViewById(id);
    if (stationCloneItemProgressBar == null) {
      break missingId;
    }

    id = R.id.station_clone_item_toolbar;
    View stationCloneItemToolbar = rootView.findViewById(id);
    if (stationCloneItemToolbar == null) {
      break missingId;
    }
    // A failure inside this nested bind comes from ToolbarBinding and names an ID inside the
    // toolbar layout, not the toolbar itself.
    com.caldanor.contentstrack.databinding.ToolbarBinding binding_stationCloneItemToolbar = com.caldanor.contentstrack.databinding.ToolbarBinding.bind(stationCloneItemToolbar);

    // This cast requires the root to be a LinearLayout.
    return new ActivityStationCloneItemBinding((android.widget.LinearLayout) rootView,
        stationCloneItemDetailsFragment, stationCloneItemProgressBar, binding_stationCloneItemToolbar);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
