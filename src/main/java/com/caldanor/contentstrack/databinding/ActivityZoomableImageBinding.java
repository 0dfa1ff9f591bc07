/*
 * Binds the zoomable image screen: a TouchImageView and a toolbar under a LinearLayout root.
 * inflate builds the activity_zoomable_image tree and passes it to bind. bind looks up photoView
 * and then toolbar. It throws a NullPointerException carrying the resource name of the first id
 * with no view.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.ortiz.touchview.TouchImageView;
import com.caldanor.contentstrack.R;

public final class ActivityZoomableImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from the com.ortiz.touchview library, not the platform ImageView set.
   */
  @NonNull
  public final TouchImageView photoView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityZoomableImageBinding(@NonNull LinearLayout rootView,
      @NonNull TouchImageView photoView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZoomableImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZoomableImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_zoomable_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZoomableImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // If both views are missing, only photoView is reported, because its check runs first and
    // breaks out.
    missingId: {
      id = R.id.photoView;
      TouchImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a LinearLayout.
      return new ActivityZoomableImageBinding((LinearLayout) rootView, photoView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
