/*
 * Wraps the inflated pack-back item details layout, whose root must be a ScrollView, and exposes
 * its one required ReadonlyItemView child. Both inflate overloads end in bind. bind looks up the
 * child by id and either builds the binding or throws an exception naming the missing id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ReadonlyItemView;

public final class FragmentPackBackItemDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ReadonlyItemView packBackItemView;

  private FragmentPackBackItemDetailsBinding(@NonNull ScrollView rootView,
      @NonNull ReadonlyItemView packBackItemView) {
    this.rootView = rootView;
    this.packBackItemView = packBackItemView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBackItemDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBackItemDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still lets the inflater build layout params from
    // it. Attaching is done separately below, so the same bind path runs either way. When
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_pack_back_item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBackItemDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.pack_back_item_view;
      ReadonlyItemView packBackItemView = rootView.findViewById(id);
      if (packBackItemView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new FragmentPackBackItemDetailsBinding((ScrollView) rootView, packBackItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
