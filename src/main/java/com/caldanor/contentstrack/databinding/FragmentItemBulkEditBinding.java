/*
 * Gives typed access to the fragment_item_bulk_edit layout, a ScrollView root holding custom edit
 * fields with their TextInputLayout wrappers, an ImageButton, a ConditionCodeSpinner and two
 * NoDefaultSpinner views. inflate builds the tree and passes its root to bind, which looks up each
 * of the thirteen views by id in a fixed order. One missing id aborts the whole binding with an
 * exception, so code using this class can rely on every field being non-null.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.AgeEditText;
import com.caldanor.contentstrack.controls.ConditionCodeSpinner;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.CommentAutoCompleteTextView;
import com.caldanor.contentstrack.widget.NoDefaultSpinner;

public final class FragmentItemBulkEditBinding {
  /**
   * A ScrollView hosts a single direct child, so the other views sit nested below it; findViewById
   * still finds them at any depth.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The age, box id, notes and quantity fields each have a matching TextInputLayout field; both
   * the field and its layout must be present for bind to succeed.
   */
  @NonNull
  public final AgeEditText itemBulkEditAgeField;

  @NonNull
  public final TextInputLayout itemBulkEditAgeLayout;

  @NonNull
  public final ImageButton itemBulkEditBarcodeScan;

  @NonNull
  public final ClearableEditText itemBulkEditBoxIdField;

  @NonNull
  public final TextInputLayout itemBulkEditBoxIdLayout;

  @NonNull
  public final ConditionCodeSpinner itemBulkEditConditionCodes;

  @NonNull
  public final CommentAutoCompleteTextView itemBulkEditNotesField;

  @NonNull
  public final TextInputLayout itemBulkEditNotesLayout;

  /**
   * A LinearLayout, separate from the quantity and age TextInputLayouts, with its own id that bind
   * also requires.
   */
  @NonNull
  public final LinearLayout itemBulkEditQuantityAgeLayout;

  @NonNull
  public final ClearableEditText itemBulkEditQuantityField;

  @NonNull
  public final TextInputLayout itemBulkEditQuantityLayout;

  /**
   * Room and status share the NoDefaultSpinner type, so only their ids tell them apart; swapping
   * those ids in the layout would still bind without error, with each field pointing at the other
   * spinner.
   */
  @NonNull
  public final NoDefaultSpinner itemBulkEditRoomSpinner;

  @NonNull
  public final NoDefaultSpinner itemBulkEditStatusSpinner;

  /**
   * Receives every view already checked by bind, in the order the fields are declared.
   */
  private FragmentItemBulkEditBinding(@NonNull ScrollView rootView,
      @NonNull AgeEditText itemBulkEditAgeField,
      @NonNull TextInputLayout itemBulkEditAgeLayout,
      @NonNull ImageButton itemBulkEditBarcodeScan,
      @NonNull ClearableEditText itemBulkEditBoxIdField,
      @NonNull TextInputLayout itemBulkEditBoxIdLayout,
      @NonNull ConditionCodeSpinner itemBulkEditConditionCodes,
      @NonNull CommentAutoCompleteTextView itemBulkEditNotesField,
      @NonNull TextInputLayout itemBulkEditNotesLayout,
      @NonNull LinearLayout itemBulkEditQuantityAgeLayout,
      @NonNull ClearableEditText itemBulkEditQuantityField,
      @NonNull TextInputLayout itemBulkEditQuantityLayout,
      @NonNull NoDefaultSpinner itemBulkEditRoomSpinner,
      @NonNull NoDefaultSpinner itemBulkEditStatusSpinner) {
    this.rootView = rootView;
    this.itemBulkEditAgeField = itemBulkEditAgeField;
    this.itemBulkEditAgeLayout = itemBulkEditAgeLayout;
    this.itemBulkEditBarcodeScan = itemBulkEditBarcodeScan;
    this.itemBulkEditBoxIdField = itemBulkEditBoxIdField;
    this.itemBulkEditBoxIdLayout = itemBulkEditBoxIdLayout;
    this.itemBulkEditConditionCodes = itemBulkEditConditionCodes;
    this.itemBulkEditNotesField = itemBulkEditNotesField;
    this.itemBulkEditNotesLayout = itemBulkEditNotesLayout;
    this.itemBulkEditQuantityAgeLayout = itemBulkEditQuantityAgeLayout;
    this.itemBulkEditQuantityField = itemBulkEditQuantityField;
    this.itemBulkEditQuantityLayout = itemBulkEditQuantityLayout;
    this.itemBulkEditRoomSpinner = itemBulkEditRoomSpinner;
    this.itemBulkEditStatusSpinner = itemBulkEditStatusSpinner;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemBulkEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemBulkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the ScrollView itself, which bind casts; parent,
    // if given, still supplies layout parameters, and attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.fragment_item_bulk_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemBulkEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups run in alphabetical order of id, and a null result breaks straight to the throw, so
    // when several views are missing the error names the earliest, for example
    // item_bulk_edit_age_field before item_bulk_edit_status_spinner.
    missingId: {
      id = R.id.item_bulk_edit_age_field;
      AgeEditText itemBulkEditAgeField = rootView.findViewById(id);
      if (itemBulkEditAgeField == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_age_layout;
      TextInputLayout itemBulkEditAgeLayout = rootView.findViewById(id);
      if (itemBulkEditAgeLayout == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_barcode_scan;
      ImageButton itemBulkEditBarcodeScan = rootView.findViewById(id);
      if (itemBulkEditBarcodeScan == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_box_id_field;
      ClearableEditText itemBulkEditBoxIdField = rootView.findViewById(id);
      if (itemBulkEditBoxIdField == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_box_id_layout;
      TextInputLayout itemBulkEditBoxIdLayout = rootView.findViewById(id);
      if (itemBulkEditBoxIdLayout == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_condition_codes;
      // The generic findViewById casts to ConditionCodeSpinner on assignment, so a view with this
      // id of another class throws ClassCastException instead of taking the break.
      ConditionCodeSpinner itemBulkEditConditionCodes = rootView.findViewById(id);
      if (itemBulkEditConditionCodes == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_notes_field;
      CommentAutoCompleteTextView itemBulkEditNotesField = rootView.findViewById(id);
      if (itemBulkEditNotesField == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_notes_layout;
      TextInputLayout itemBulkEditNotesLayout = rootView.findViewById(id);
      if (itemBulkEditNotesLayout == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_quantity_age_layout;
      LinearLayout itemBulkEditQuantityAgeLayout = rootView.findViewById(id);
      if (itemBulkEditQuantityAgeLayout == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_quantity_field;
      ClearableEditText itemBulkEditQuantityField = rootView.findViewById(id);
      if (itemBulkEditQuantityField == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_quantity_layout;
      TextInputLayout itemBulkEditQuantityLayout = rootView.findViewById(id);
      if (itemBulkEditQuantityLayout == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_room_spinner;
      NoDefaultSpinner itemBulkEditRoomSpinner = rootView.findViewById(id);
      if (itemBulkEditRoomSpinner == null) {
        break missingId;
      }

      id = R.id.item_bulk_edit_status_spinner;
      NoDefaultSpinner itemBulkEditStatusSpinner = rootView.findViewById(id);
      if (itemBulkEditStatusSpinner == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast then requires the root to be
      // a ScrollView.
      return new FragmentItemBulkEditBinding((ScrollView) rootView, itemBulkEditAgeField,
          itemBulkEditAgeLayout, itemBulkEditBarcodeScan, itemBulkEditBoxIdField,
          itemBulkEditBoxIdLayout, itemBulkEditConditionCodes, itemBulkEditNotesField,
          itemBulkEditNotesLayout, itemBulkEditQuantityAgeLayout, itemBulkEditQuantityField,
          itemBulkEditQuantityLayout, itemBulkEditRoomSpinner, itemBulkEditStatusSpinner);
    }
    // id still holds the failed lookup's id here, and getResourceName turns it into the readable
    // name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
