/*
 * Inflates the multi-choice row layout and exposes its single checkbox. inflate adds the root to
 * the parent only on request and then calls bind. bind throws a NullPointerException naming the
 * checkbox ID if the checkbox is not found.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class MultiChoiceRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox optionCheckBox;

  private MultiChoiceRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox optionCheckBox) {
    this.rootView = rootView;
    this.optionCheckBox = optionCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiChoiceRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiChoiceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added manually only when attachToParent is true, and a null parent then fails in
    // addView.
    View root = inflater.inflate(R.layout.multi_choice_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiChoiceRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A missing checkbox breaks out with id set to its ID; otherwise the binding is returned.
    missingId: {
      id = R.id.optionCheckBox;
      AppCompatCheckBox optionCheckBox = rootView.findViewById(id);
      if (optionCheckBox == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout, or this cast throws.
      return new MultiChoiceRowBinding((ConstraintLayout) rootView, optionCheckBox);
    }
    // The resource name of the missing ID is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
