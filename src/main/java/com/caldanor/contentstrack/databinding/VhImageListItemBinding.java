/*
 * Binds a list-item layout whose root is itself the only bound view, an ImageView, exposing it
 * both as the root and as imageListImageView.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class VhImageListItemBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imageListImageView;

  private VhImageListItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView imageListImageView) {
    this.rootView = rootView;
    this.imageListImageView = imageListImageView;
  }

  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VhImageListItemBinding bind(@NonNull View rootView) {
    // A null view is rejected with a NullPointerException carrying the text rootView, and a root
    // that is not an ImageView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    ImageView imageListImageView = (ImageView) rootView;

    return new VhImageListItemBinding((ImageView) rootView, imageListImageView);
  }

  @NonNull
  public static VhImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VhImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // After inflating unattached, the view is added to parent only on request and then wrapped by
    // bind.
    View root = inflater.inflate(R.layout.vh_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
