/*
 * Binds the activity_image_import layout, rooted at a CoordinatorLayout, to its app bar, a loading
 * text, a RecyclerView for photos and a Toolbar. Here the toolbar is held as a Toolbar widget
 * found directly, not wrapped in ToolbarBinding. bind checks the four views in order and returns a
 * binding only when all are present.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.caldanor.contentstrack.R;

public final class ActivityImageImportBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView photoRecyclerView;

  /**
   * Found under R.id.toolbar and stored as the widget itself.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityImageImportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull TextView loadingText,
      @NonNull RecyclerView photoRecyclerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.loadingText = loadingText;
    this.photoRecyclerView = photoRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static ActivityImageImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageImportBinding bind(@NonNull View rootView) {
    // Tracks the current lookup; if loading_text and toolbar were both absent, the break after
    // loading_text leaves id there, so that is the name in the message.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = rootView.findViewById(id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.photoRecyclerView;
      RecyclerView photoRecyclerView = rootView.findViewById(id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for any root that is not a CoordinatorLayout.
      return new ActivityImageImportBinding((CoordinatorLayout) rootView, appbar, loadingText,
          photoRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
