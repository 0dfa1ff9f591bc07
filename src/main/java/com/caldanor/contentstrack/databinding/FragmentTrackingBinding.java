/*
 * Typed holder for the tracking screen's views inside a root RelativeLayout: an add-entry floating
 * action button from the getbase library, an entry card, a history container and a progress bar.
 * Both inflate overloads inflate without attaching, add the root to the parent if asked, and then
 * call bind. bind finds each view by id and throws on the first one it cannot find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.caldanor.contentstrack.R;

public final class FragmentTrackingBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the com.getbase FloatingActionButton type, so code that uses this field must work with
   * that class.
   */
  @NonNull
  public final FloatingActionButton trackingAddEntry;

  @NonNull
  public final CardView trackingEntry;

  @NonNull
  public final FrameLayout trackingHistory;

  @NonNull
  public final ProgressBar trackingProgressBar;

  private FragmentTrackingBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton trackingAddEntry, @NonNull CardView trackingEntry,
      @NonNull FrameLayout trackingHistory, @NonNull ProgressBar trackingProgressBar) {
    this.rootView = rootView;
    this.trackingAddEntry = trackingAddEntry;
    this.trackingEntry = trackingEntry;
    this.trackingHistory = trackingHistory;
    this.trackingProgressBar = trackingProgressBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
    // Attaching by hand after inflating with false means bind gets the inflated root, not the
    // parent. A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrackingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out on null with id set to the view it failed to find, so the constructor
    // below runs only when all four views exist.
    missingId: {
      id = R.id.tracking_add_entry;
      FloatingActionButton trackingAddEntry = rootView.findViewById(id);
      if (trackingAddEntry == null) {
        break missingId;
      }

      id = R.id.tracking_entry;
      CardView trackingEntry = rootView.findViewById(id);
      if (trackingEntry == null) {
        break missingId;
      }

      id = R.id.tracking_history;
      FrameLayout trackingHistory = rootView.findViewById(id);
      if (trackingHistory == null) {
        break missingId;
      }

      id = R.id.tracking_progress_bar;
      ProgressBar trackingProgressBar = rootView.findViewById(id);
      if (trackingProgressBar == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout.
      return new FragmentTrackingBinding((RelativeLayout) rootView, trackingAddEntry, trackingEntry,
          trackingHistory, trackingProgressBar);
    }
    // Reports the first missing view by its resource name, thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
