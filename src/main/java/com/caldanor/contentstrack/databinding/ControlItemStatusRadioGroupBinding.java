/*
 * Caches the four status RadioButtons of the control_item_status_radio_group layout together with
 * the RadioGroup at its root. inflate builds the layout and hands its root to bind, which finds
 * each button by ID and throws, naming the first one that is missing. The group is the root view
 * itself, so itemStatusGroup and getRoot always return the same object.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

/**
 * A class used to access the views in a layout XML file.
 */
public final class ControlItemStatusRadioGroupBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton itemStatusClean;

  /**
   * Same object as rootView, not a separate child; bind never looks it up by ID.
   */
  @NonNull
  public final RadioGroup itemStatusGroup;

  @NonNull
  public final RadioButton itemStatusQuestionable;

  @NonNull
  public final RadioButton itemStatusReplace;

  @NonNull
  public final RadioButton itemStatusStore;

  private ControlItemStatusRadioGroupBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton itemStatusClean, @NonNull RadioGroup itemStatusGroup,
      @NonNull RadioButton itemStatusQuestionable, @NonNull RadioButton itemStatusReplace,
      @NonNull RadioButton itemStatusStore) {
    this.rootView = rootView;
    this.itemStatusClean = itemStatusClean;
    this.itemStatusGroup = itemStatusGroup;
    this.itemStatusQuestionable = itemStatusQuestionable;
    this.itemStatusReplace = itemStatusReplace;
    this.itemStatusStore = itemStatusStore;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlItemStatusRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlItemStatusRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the returned view is the RadioGroup itself. It is attached
    // manually below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.control_item_status_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlItemStatusRadioGroupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the shared error path, and id keeps the last ID tried so the
    // message names that view.
    missingId: {
      id = R.id.item_status_clean;
      RadioButton itemStatusClean = rootView.findViewById(id);
      if (itemStatusClean == null) {
        break missingId;
      }

      // There is no lookup here, so id still holds item_status_clean. If the root is not a
      // RadioGroup, this cast throws ClassCastException before the remaining buttons are checked.
      RadioGroup itemStatusGroup = (RadioGroup) rootView;

      id = R.id.item_status_questionable;
      RadioButton itemStatusQuestionable = rootView.findViewById(id);
      if (itemStatusQuestionable == null) {
        break missingId;
      }

      id = R.id.item_status_replace;
      RadioButton itemStatusReplace = rootView.findViewById(id);
      if (itemStatusReplace == null) {
        break missingId;
      }

      id = R.id.item_status_store;
      RadioButton itemStatusStore = rootView.findViewById(id);
      if (itemStatusStore == null) {
        break missingId;
      }

      return new ControlItemStatusRadioGroupBinding((RadioGroup) rootView, itemStatusClean,
          itemStatusGroup, itemStatusQuestionable, itemStatusReplace, itemStatusStore);
    }
    // A missing view becomes a NullPointerException carrying its package:type/entry name; bind
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
