/*
 * Binds the activity_image_gallery layout, where only the toolbar is required and four FrameLayout
 * holders may or may not exist. bind resolves the toolbar through ToolbarBinding, then looks up
 * each holder and stores null for any that is absent, so callers must null-check the holder fields
 * before use. The root is kept as a plain View with no cast.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class ActivityImageGalleryBinding {
  /**
   * Typed as View, so bind accepts whatever root type the inflated layout provides.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ToolbarBinding imageGalleryToolbar;

  /**
   * Null when the inflated layout has no image_list_holder; the same holds for the other three
   * holders.
   */
  @Nullable
  public final FrameLayout imageListHolder;

  @Nullable
  public final FrameLayout imageListHolder1;

  @Nullable
  public final FrameLayout imageViewHolder;

  @Nullable
  public final FrameLayout imageViewHolder1;

  private ActivityImageGalleryBinding(@NonNull View rootView,
      @NonNull ToolbarBinding imageGalleryToolbar, @Nullable FrameLayout imageListHolder,
      @Nullable FrameLayout imageListHolder1, @Nullable FrameLayout imageViewHolder,
      @Nullable FrameLayout imageViewHolder1) {
    this.rootView = rootView;
    this.imageGalleryToolbar = imageGalleryToolbar;
    this.imageListHolder = imageListHolder;
    this.imageListHolder1 = imageListHolder1;
    this.imageViewHolder = imageViewHolder;
    this.imageViewHolder1 = imageViewHolder1;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGalleryBinding bind(@NonNull View rootView) {
    // Only the toolbar lookup assigns id, so the exception at the end can only ever name
    // image_gallery_toolbar.
    int id;
    missingId: {
      id = R.id.image_gallery_toolbar;
      View imageGalleryToolbar = rootView.findViewById(id);
      if (imageGalleryToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_imageGalleryToolbar = ToolbarBinding.bind(imageGalleryToolbar);

      // The holders are optional; they may be absent depending on the layout variant.
      FrameLayout imageListHolder = rootView.findViewById(R.id.image_list_holder);

      FrameLayout ImageListHolder1 = rootView.findViewById(R.id.image_list_holder1);

      FrameLayout imageViewHolder = rootView.findViewById(R.id.image_view_holder);

      FrameLayout ImageViewHolder1 = rootView.findViewById(R.id.image_view_holder1);

      // The holder values, null or not, go straight into the constructor; a missing holder never
      // throws.
      return new ActivityImageGalleryBinding(rootView, binding_imageGalleryToolbar, imageListHolder,
          ImageListHolder1, imageViewHolder, ImageViewHolder1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
