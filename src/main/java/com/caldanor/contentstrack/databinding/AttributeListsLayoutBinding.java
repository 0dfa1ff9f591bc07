/*
 * Wraps a LinearLayout that holds two AttributeList controls, left and right, found by id under
 * the root. inflate creates the layout detached and optionally adds it to the parent. bind looks
 * up both children and builds the binding only when both exist; otherwise it throws with the name
 * of the first missing id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.AttributeList;

public final class AttributeListsLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AttributeList attributeListsLeft;

  @NonNull
  public final AttributeList attributeListsRight;

  private AttributeListsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AttributeList attributeListsLeft, @NonNull AttributeList attributeListsRight) {
    this.rootView = rootView;
    this.attributeListsLeft = attributeListsLeft;
    this.attributeListsRight = attributeListsRight;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AttributeListsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeListsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params but the view is not attached here. That lets bind
    // receive the layout root, which it casts to LinearLayout.
    View root = inflater.inflate(R.layout.attribute_lists_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttributeListsLayoutBinding bind(@NonNull View rootView) {
    // Remembers which required view was missing, for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if the left list exists but the right one does not, id is
    // R.id.attribute_lists_right when the block exits.
    missingId: {
      id = R.id.attribute_lists_left;
      AttributeList attributeListsLeft = rootView.findViewById(id);
      if (attributeListsLeft == null) {
        break missingId;
      }

      id = R.id.attribute_lists_right;
      AttributeList attributeListsRight = rootView.findViewById(id);
      if (attributeListsRight == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new AttributeListsLayoutBinding((LinearLayout) rootView, attributeListsLeft,
          attributeListsRight);
    }
    // getResourceName turns the integer id into its resource name in package:type/entry form, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
