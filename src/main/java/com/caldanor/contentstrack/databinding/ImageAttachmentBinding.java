/*
 * Binds the image-attachment layout, exposing two ImageViews, displayImageStar and imageView,
 * beneath a RelativeLayout root. The inflate overloads feed bind, which looks both views up in
 * that order and either returns a binding through the private constructor or throws a
 * NullPointerException with the resource name of the first missing ID.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

/**
 * {@link ViewBinding} for {@code image_attachment.xml}.
 */
@SuppressWarnings("ALL")
public final class ImageAttachmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView displayImageStar;

  @NonNull
  public final ImageView imageView;

  private ImageAttachmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView displayImageStar, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.displayImageStar = displayImageStar;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView below does the attaching so bind gets
    // the inflated root, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAttachmentBinding bind(@NonNull View rootView) {
    int id;
    // Both children are typed ImageView, so any ImageView subclass under either ID still binds,
    // while a view of another type throws ClassCastException instead of the NullPointerException
    // used for absent views.
    missingId: {
      id = R.id.display_image_star;
      ImageView displayImageStar = rootView.findViewById(id);
      if (displayImageStar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      return new ImageAttachmentBinding((RelativeLayout) rootView, displayImageStar, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
