/*
 * Wraps one inflated row layout that shows a tracking entry in three columns, holding direct
 * references to its root LinearLayout and four child views so callers skip repeated view lookups.
 * Instances come only from bind, called either directly on an existing view or through the inflate
 * overloads, which inflate the layout and then pass its root to bind. bind fails fast with a
 * NullPointerException naming the first required child it cannot find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class TrackingHistory3ColumnItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView trackingConditionCodes;

  @NonNull
  public final TextView trackingDescription;

  @NonNull
  public final TextView trackingId;

  @NonNull
  public final LinearLayout trackingViewContainer;

  private TrackingHistory3ColumnItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView trackingConditionCodes, @NonNull TextView trackingDescription,
      @NonNull TextView trackingId, @NonNull LinearLayout trackingViewContainer) {
    this.rootView = rootView;
    this.trackingConditionCodes = trackingConditionCodes;
    this.trackingDescription = trackingDescription;
    this.trackingId = trackingId;
    this.trackingViewContainer = trackingViewContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each child in a fixed order and overwrites id before every lookup. When a lookup
   * returns null and the labelled block is left early, id still holds the missing view's id, and
   * the exception message carries its resource name. The root must itself be a LinearLayout, or
   * the cast on construction throws ClassCastException.
   */
  @NonNull
  public static TrackingHistory3ColumnItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tracking_condition_codes;
      TextView trackingConditionCodes = rootView.findViewById(id);
      if (trackingConditionCodes == null) {
        break missingId;
      }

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

      return new TrackingHistory3ColumnItemBinding((LinearLayout) rootView, trackingConditionCodes,
          trackingDescription, trackingId, trackingViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TrackingHistory3ColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingHistory3ColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply the root's layout
    // parameters, while attachment, when asked for, is done separately by addView.
    View root = inflater.inflate(R.layout.tracking_history_3_column_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
