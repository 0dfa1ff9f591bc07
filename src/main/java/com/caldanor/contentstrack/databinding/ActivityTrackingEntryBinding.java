/*
 * Binds the tracking entry layout: a LinearLayout root holding a card and an included toolbar.
 * inflate builds the tree from activity_tracking_entry and hands it to bind. bind finds the card
 * and the toolbar by id and wraps the toolbar in its own ToolbarBinding. It throws, naming the id,
 * at the first view it cannot find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityTrackingEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView trackingEntry;

  /**
   * A nested binding, not a plain view: it is built by ToolbarBinding.bind from the view found
   * under tracking_entry_toolbar.
   */
  @NonNull
  public final ToolbarBinding trackingEntryToolbar;

  private ActivityTrackingEntryBinding(@NonNull LinearLayout rootView,
      @NonNull CardView trackingEntry, @NonNull ToolbarBinding trackingEntryToolbar) {
    this.rootView = rootView;
    this.trackingEntry = trackingEntry;
    this.trackingEntryToolbar = trackingEntryToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; when attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_tracking_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.tracking_entry;
      CardView trackingEntry = rootView.findViewById(id);
      if (trackingEntry == null) {
        break missingId;
      }

      id = R.id.tracking_entry_toolbar;
      // Looked up as a plain View because here only its presence is checked; its children are
      // resolved inside ToolbarBinding.bind.
      View trackingEntryToolbar = rootView.findViewById(id);
      if (trackingEntryToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_trackingEntryToolbar = ToolbarBinding.bind(trackingEntryToolbar);

      // Requires the view passed to bind to be a LinearLayout, or the cast throws.
      return new ActivityTrackingEntryBinding((LinearLayout) rootView, trackingEntry,
          binding_trackingEntryToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
