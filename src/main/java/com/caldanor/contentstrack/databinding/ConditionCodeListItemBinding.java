/*
 * Wraps the condition_code_list_item layout, a LinearLayout root holding a CheckBox and a
 * TextView, as typed fields. The inflate methods produce the root without attaching it inside the
 * inflater and then call bind, which looks up condition_code_code and then condition_code_name;
 * the first absent one ends the lookup and is named in the thrown exception.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ConditionCodeListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox conditionCodeCode;

  @NonNull
  public final TextView conditionCodeName;

  private ConditionCodeListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox conditionCodeCode, @NonNull TextView conditionCodeName) {
    this.rootView = rootView;
    this.conditionCodeCode = conditionCodeCode;
    this.conditionCodeName = conditionCodeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionCodeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionCodeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, root is the layout root even when a parent is
    // given; the parent only shapes layout params here, and attaching on the next line needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.condition_code_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionCodeListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.condition_code_code;
      // findViewById checks the root itself and its descendants, so a matching ID anywhere in the
      // item is accepted.
      CheckBox conditionCodeCode = rootView.findViewById(id);
      if (conditionCodeCode == null) {
        break missingId;
      }

      id = R.id.condition_code_name;
      TextView conditionCodeName = rootView.findViewById(id);
      if (conditionCodeName == null) {
        break missingId;
      }

      return new ConditionCodeListItemBinding((LinearLayout) rootView, conditionCodeCode,
          conditionCodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
