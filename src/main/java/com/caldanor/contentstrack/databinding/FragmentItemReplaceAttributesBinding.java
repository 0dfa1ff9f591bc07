/*
 * Binds a RelativeLayout root to ten views found by id: two dividers, an AttributeList, a
 * MaxHeightScrollView, a LinearLayout, three TextViews and two Buttons, each exposed as a typed
 * final field. Both inflate overloads build the tree and call bind, which checks the ids in the
 * order listed there and throws on the first one absent, so a binding either holds all ten
 * non-null views or is never created.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.AttributeList;
import com.caldanor.contentstrack.controls.MaxHeightScrollView;

public final class FragmentItemReplaceAttributesBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  public final View bottomDivider;

  public final AttributeList itemAttributes;

  public final Button itemAttributesCancelButton;

  public final TextView itemAttributesDescription;

  public final TextView itemAttributesDescriptionLabel;

  public final TextView itemAttributesDialogTitle;

  public final LinearLayout itemAttributesGroup;

  public final MaxHeightScrollView itemAttributesLayout;

  public final Button itemAttributesOkButton;

  public final View topDivider;

  /**
   * Private; bind is the sole caller and passes views already checked as non-null.
   */
  private FragmentItemReplaceAttributesBinding(RelativeLayout rootView,
      View bottomDivider, AttributeList itemAttributes,
      Button itemAttributesCancelButton, TextView itemAttributesDescription,
      TextView itemAttributesDescriptionLabel, TextView itemAttributesDialogTitle,
      LinearLayout itemAttributesGroup,
      MaxHeightScrollView itemAttributesLayout, Button itemAttributesOkButton,
      View topDivider) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.itemAttributes = itemAttributes;
    this.itemAttributesCancelButton = itemAttributesCancelButton;
    this.itemAttributesDescription = itemAttributesDescription;
    this.itemAttributesDescriptionLabel = itemAttributesDescriptionLabel;
    this.itemAttributesDialogTitle = itemAttributesDialogTitle;
    this.itemAttributesGroup = itemAttributesGroup;
    this.itemAttributesLayout = itemAttributesLayout;
    this.itemAttributesOkButton = itemAttributesOkButton;
    this.topDivider = topDivider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root has no container layout parameters until it is
   * added somewhere.
   */
  public static FragmentItemReplaceAttributesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentItemReplaceAttributesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, is used only for layout parameters here; attaching happens below
    // and needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_item_replace_attributes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentItemReplaceAttributesBinding bind(View rootView) {
    int id;
    // Each of the ten lookups sets id before searching, so when one returns null the break carries
    // that id to the throw; e.g. if only top_divider is missing, the first nine lookups succeed
    // and the message names top_divider.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.item_attributes;
      AttributeList itemAttributes = rootView.findViewById(id);
      if (itemAttributes == null) {
        break missingId;
      }

      id = R.id.item_attributes_cancel_button;
      Button itemAttributesCancelButton = rootView.findViewById(id);
      if (itemAttributesCancelButton == null) {
        break missingId;
      }

      id = R.id.item_attributes_description;
      TextView itemAttributesDescription = rootView.findViewById(id);
      if (itemAttributesDescription == null) {
        break missingId;
      }

      id = R.id.item_attributes_description_label;
      TextView itemAttributesDescriptionLabel = rootView.findViewById(id);
      if (itemAttributesDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.item_attributes_dialog_title;
      TextView itemAttributesDialogTitle = rootView.findViewById(id);
      if (itemAttributesDialogTitle == null) {
        break missingId;
      }

      id = R.id.item_attributes_group;
      LinearLayout itemAttributesGroup = rootView.findViewById(id);
      if (itemAttributesGroup == null) {
        break missingId;
      }

      id = R.id.item_attributes_layout;
      // findViewById's result is cast on assignment, so a view with this id but of another class
      // fails with a ClassCastException rather than reaching the null check.
      MaxHeightScrollView itemAttributesLayout = rootView.findViewById(id);
      if (itemAttributesLayout == null) {
        break missingId;
      }

      id = R.id.item_attributes_ok_button;
      Button itemAttributesOkButton = rootView.findViewById(id);
      if (itemAttributesOkButton == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout requires the bound tree's root to be one; otherwise a
      // ClassCastException is thrown after all lookups passed.
      return new FragmentItemReplaceAttributesBinding((RelativeLayout) rootView, bottomDivider,
          itemAttributes, itemAttributesCancelButton, itemAttributesDescription,
          itemAttributesDescriptionLabel, itemAttributesDialogTitle, itemAttributesGroup,
          itemAttributesLayout, itemAttributesOkButton, topDivider);
    }
    // getResourceName turns the int id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
