/*
 * Inflates or binds the tracking-entry layout and exposes its root LinearLayout plus five child
 * views as typed final fields. Both inflate overloads end in bind, the only caller of the private
 * constructor, so a binding exists only once every required view has been found; otherwise bind
 * throws a NullPointerException naming the first missing ID.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.ContainerAutoComplete;

/**
 * {@link ViewBinding} for {@code fragment_tracking_entry.xml}.
 */
@SuppressWarnings("ALL")
public final class FragmentTrackingEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearableEditText idToMove;

  @NonNull
  public final ImageView idToMoveScanBtn;

  @NonNull
  public final ContainerAutoComplete newLocationId;

  @NonNull
  public final ImageView toLocationIdScanBtn;

  @NonNull
  public final Button trackingUpdate;

  /**
   * Private, so every instance passes through the lookups in bind; all six views are stored as
   * given and never reassigned.
   */
  private FragmentTrackingEntryBinding(@NonNull LinearLayout rootView,
      @NonNull ClearableEditText idToMove, @NonNull ImageView idToMoveScanBtn,
      @NonNull ContainerAutoComplete newLocationId, @NonNull ImageView toLocationIdScanBtn,
      @NonNull Button trackingUpdate) {
    this.rootView = rootView;
    this.idToMove = idToMove;
    this.idToMoveScanBtn = idToMoveScanBtn;
    this.newLocationId = newLocationId;
    this.toLocationIdScanBtn = toLocationIdScanBtn;
    this.trackingUpdate = trackingUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here and adds the view by hand below, because LayoutInflater returns the parent
    // rather than the inflated view when it attaches, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_tracking_entry, parent, false);
    // Passing true requires a non-null parent; with null this call fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so a break leaves id holding the first view
    // not found in this order: if id_to_move exists but id_to_move_scan_btn does not, the message
    // names id_to_move_scan_btn.
    missingId: {
      id = R.id.id_to_move;
      ClearableEditText idToMove = rootView.findViewById(id);
      if (idToMove == null) {
        break missingId;
      }

      id = R.id.id_to_move_scan_btn;
      ImageView idToMoveScanBtn = rootView.findViewById(id);
      if (idToMoveScanBtn == null) {
        break missingId;
      }

      id = R.id.new_location_id;
      ContainerAutoComplete newLocationId = rootView.findViewById(id);
      if (newLocationId == null) {
        break missingId;
      }

      id = R.id.to_location_id_scan_btn;
      ImageView toLocationIdScanBtn = rootView.findViewById(id);
      if (toLocationIdScanBtn == null) {
        break missingId;
      }

      id = R.id.tracking_update;
      Button trackingUpdate = rootView.findViewById(id);
      if (trackingUpdate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentTrackingEntryBinding((LinearLayout) rootView, idToMove, idToMoveScanBtn,
          newLocationId, toLocationIdScanBtn, trackingUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
