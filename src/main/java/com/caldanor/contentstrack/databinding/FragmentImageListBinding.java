/*
 * Gives typed access to the fragment_image_list layout: a RecyclerView and a TextView under a
 * RelativeLayout root. inflate creates the tree and defers to bind, which finds both children by
 * id and fails with the missing view's resource name if either is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.R;

public final class FragmentImageListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView noImagesText;

  /**
   * Private; bind calls it only once both lookups have returned non-null views.
   */
  private FragmentImageListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView imageList, @NonNull TextView noImagesText) {
    this.rootView = rootView;
    this.imageList = imageList;
    this.noImagesText = noImagesText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // findViewById searches the whole subtree, so the two ids may sit at any depth under the root.
    // If both are missing, image_list is reported because it is looked up first.
    missingId: {
      id = R.id.image_list;
      RecyclerView imageList = rootView.findViewById(id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.no_images_text;
      TextView noImagesText = rootView.findViewById(id);
      if (noImagesText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentImageListBinding((RelativeLayout) rootView, imageList, noImagesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
