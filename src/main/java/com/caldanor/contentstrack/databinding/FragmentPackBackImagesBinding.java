/*
 * Gives typed access to the two views of the fragment_pack_back_images layout, a
 * ReadonlyImageDetails control and a RecyclerView, under a LinearLayout root. inflate creates the
 * tree, optionally adds it to a parent and passes it to bind. bind finds both views or throws
 * NullPointerException naming the first id it could not find.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ReadonlyImageDetails;

public final class FragmentPackBackImagesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReadonlyImageDetails packBackItemImageDetails;

  @NonNull
  public final RecyclerView packBackItemImageList;

  private FragmentPackBackImagesBinding(@NonNull LinearLayout rootView,
      @NonNull ReadonlyImageDetails packBackItemImageDetails,
      @NonNull RecyclerView packBackItemImageList) {
    this.rootView = rootView;
    this.packBackItemImageDetails = packBackItemImageDetails;
    this.packBackItemImageList = packBackItemImageList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBackImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBackImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for the inflation params, and attaching happens on the next
    // line.
    View root = inflater.inflate(R.layout.fragment_pack_back_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBackImagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The details view is checked first, so if both views are missing the message names
      // pack_back_item_image_details.
      id = R.id.pack_back_item_image_details;
      ReadonlyImageDetails packBackItemImageDetails = rootView.findViewById(id);
      if (packBackItemImageDetails == null) {
        break missingId;
      }

      id = R.id.pack_back_item_image_list;
      RecyclerView packBackItemImageList = rootView.findViewById(id);
      if (packBackItemImageList == null) {
        break missingId;
      }

      // Reaching this line means both lookups returned non-null views, which matches the @NonNull
      // fields.
      return new FragmentPackBackImagesBinding((LinearLayout) rootView, packBackItemImageDetails,
          packBackItemImageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/name form of the id, and that form is concatenated
    // into the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
