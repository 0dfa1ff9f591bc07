/*
 * Binds the image-with-selection layout, exposing a FrameLayout holder and two ImageViews, a
 * thumbnail and a selection circle, under a ConstraintLayout root. Both inflate overloads end in
 * bind, which resolves photoHolder, photoThumbnail and selectionCircle in that order and throws a
 * NullPointerException naming the first one not found, so a binding never holds a null view.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

/**
 * {@link ViewBinding} for {@code image_with_selection_mode.xml}.
 */
@SuppressWarnings("ALL")
public final class ImageWithSelectionModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout photoHolder;

  @NonNull
  public final ImageView photoThumbnail;

  @NonNull
  public final ImageView selectionCircle;

  private ImageWithSelectionModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout photoHolder, @NonNull ImageView photoThumbnail,
      @NonNull ImageView selectionCircle) {
    this.rootView = rootView;
    this.photoHolder = photoHolder;
    this.photoThumbnail = photoThumbnail;
    this.selectionCircle = selectionCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageWithSelectionModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageWithSelectionModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater so the inflated root, not the
    // parent, reaches bind; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.image_with_selection_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageWithSelectionModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search the root and all its descendants, so the three views may sit at any depth; if
    // photoHolder and photoThumbnail are found but selectionCircle is not, id ends as
    // R.id.selectionCircle and that name is reported.
    missingId: {
      id = R.id.photoHolder;
      FrameLayout photoHolder = rootView.findViewById(id);
      if (photoHolder == null) {
        break missingId;
      }

      id = R.id.photoThumbnail;
      ImageView photoThumbnail = rootView.findViewById(id);
      if (photoThumbnail == null) {
        break missingId;
      }

      id = R.id.selectionCircle;
      ImageView selectionCircle = rootView.findViewById(id);
      if (selectionCircle == null) {
        break missingId;
      }

      // The cast needs the bound root to be a ConstraintLayout, matching the type getRoot returns.
      return new ImageWithSelectionModeBinding((ConstraintLayout) rootView, photoHolder,
          photoThumbnail, selectionCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
