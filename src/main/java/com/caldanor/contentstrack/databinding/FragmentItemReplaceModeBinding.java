/*
 * Gives typed, final access to six views of a RelativeLayout tree: a ReplaceModeSpinnerGroup,
 * three TextViews and two Buttons. The inflate overloads create the tree and pass it to bind,
 * which checks each id in a fixed order and throws on the first one missing, so a returned binding
 * never holds a null view.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.ReplaceModeSpinnerGroup;

public final class FragmentItemReplaceModeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button itemReplaceCancelButton;

  public final TextView itemReplaceDescription;

  public final TextView itemReplaceDescriptionLabel;

  public final TextView itemReplaceDialogTitle;

  public final ReplaceModeSpinnerGroup itemReplaceFields;

  public final Button itemReplaceOkButton;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private FragmentItemReplaceModeBinding(RelativeLayout rootView,
      Button itemReplaceCancelButton, TextView itemReplaceDescription,
      TextView itemReplaceDescriptionLabel, TextView itemReplaceDialogTitle,
      ReplaceModeSpinnerGroup itemReplaceFields, Button itemReplaceOkButton) {
    this.rootView = rootView;
    this.itemReplaceCancelButton = itemReplaceCancelButton;
    this.itemReplaceDescription = itemReplaceDescription;
    this.itemReplaceDescriptionLabel = itemReplaceDescriptionLabel;
    this.itemReplaceDialogTitle = itemReplaceDialogTitle;
    this.itemReplaceFields = itemReplaceFields;
    this.itemReplaceOkButton = itemReplaceOkButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching.
   */
  public static FragmentItemReplaceModeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentItemReplaceModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters at inflation; adding the root to it
    // is a separate step, and asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_item_replace_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentItemReplaceModeBinding bind(View rootView) {
    int id;
    // The labeled block is left by break as soon as a lookup returns null, with id still holding
    // that lookup's id; for example, a tree without item_replace_fields reaches the throw with id
    // equal to R.id.item_replace_fields after four successful lookups.
    missingId: {
      id = R.id.item_replace_cancel_button;
      Button itemReplaceCancelButton = rootView.findViewById(id);
      if (itemReplaceCancelButton == null) {
        break missingId;
      }

      id = R.id.item_replace_description;
      TextView itemReplaceDescription = rootView.findViewById(id);
      if (itemReplaceDescription == null) {
        break missingId;
      }

      id = R.id.item_replace_description_label;
      TextView itemReplaceDescriptionLabel = rootView.findViewById(id);
      if (itemReplaceDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.item_replace_dialog_title;
      TextView itemReplaceDialogTitle = rootView.findViewById(id);
      if (itemReplaceDialogTitle == null) {
        break missingId;
      }

      id = R.id.item_replace_fields;
      ReplaceModeSpinnerGroup itemReplaceFields = rootView.findViewById(id);
      if (itemReplaceFields == null) {
        break missingId;
      }

      id = R.id.item_replace_ok_button;
      Button itemReplaceOkButton = rootView.findViewById(id);
      if (itemReplaceOkButton == null) {
        break missingId;
      }

      // The root cast means bind only accepts a tree whose root is a RelativeLayout.
      return new FragmentItemReplaceModeBinding((RelativeLayout) rootView, itemReplaceCancelButton,
          itemReplaceDescription, itemReplaceDescriptionLabel, itemReplaceDialogTitle,
          itemReplaceFields, itemReplaceOkButton);
    }
    // The missing id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
