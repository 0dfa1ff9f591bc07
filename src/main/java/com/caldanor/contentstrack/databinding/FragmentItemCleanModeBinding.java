/*
 * Gives typed access to the fragment_item_clean_mode layout under a LinearLayout root: OK and
 * cancel buttons, a CheckBox, a CatSelSpinnerGroup and a TextView. inflate builds the tree and
 * defers to bind, which finds the five views by id in a fixed order and throws naming the first
 * one missing, so a returned binding has no null field.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.CatSelSpinnerGroup;

public final class FragmentItemCleanModeBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The cancel and OK buttons are both plain Buttons, so only their ids keep them apart; bind
   * cannot notice if the two ids are swapped in the layout.
   */
  @NonNull
  public final Button itemCatSelCancelButton;

  @NonNull
  public final CheckBox itemCatSelChangeDescCheckbox;

  @NonNull
  public final CatSelSpinnerGroup itemCatSelFields;

  @NonNull
  public final Button itemCatSelOkButton;

  @NonNull
  public final TextView itemSelDescription;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private FragmentItemCleanModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button itemCatSelCancelButton, @NonNull CheckBox itemCatSelChangeDescCheckbox,
      @NonNull CatSelSpinnerGroup itemCatSelFields, @NonNull Button itemCatSelOkButton,
      @NonNull TextView itemSelDescription) {
    this.rootView = rootView;
    this.itemCatSelCancelButton = itemCatSelCancelButton;
    this.itemCatSelChangeDescCheckbox = itemCatSelChangeDescCheckbox;
    this.itemCatSelFields = itemCatSelFields;
    this.itemCatSelOkButton = itemCatSelOkButton;
    this.itemSelDescription = itemSelDescription;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemCleanModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemCleanModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root itself comes back for bind to cast, while
    // parent can still lend its layout parameters.
    View root = inflater.inflate(R.layout.fragment_item_clean_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemCleanModeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A null lookup breaks out of this block to the throw below, skipping the return; with both
    // item_cat_sel_cancel_button and item_sel_description missing, the cancel button's id is the
    // one reported.
    missingId: {
      id = R.id.item_cat_sel_cancel_button;
      Button itemCatSelCancelButton = rootView.findViewById(id);
      if (itemCatSelCancelButton == null) {
        break missingId;
      }

      id = R.id.item_cat_sel_change_desc_checkbox;
      CheckBox itemCatSelChangeDescCheckbox = rootView.findViewById(id);
      if (itemCatSelChangeDescCheckbox == null) {
        break missingId;
      }

      id = R.id.item_cat_sel_fields;
      CatSelSpinnerGroup itemCatSelFields = rootView.findViewById(id);
      if (itemCatSelFields == null) {
        break missingId;
      }

      id = R.id.item_cat_sel_ok_button;
      Button itemCatSelOkButton = rootView.findViewById(id);
      if (itemCatSelOkButton == null) {
        break missingId;
      }

      id = R.id.item_sel_description;
      TextView itemSelDescription = rootView.findViewById(id);
      if (itemSelDescription == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new FragmentItemCleanModeBinding((LinearLayout) rootView, itemCatSelCancelButton,
          itemCatSelChangeDescCheckbox, itemCatSelFields, itemCatSelOkButton, itemSelDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
