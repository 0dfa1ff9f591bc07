/*
 * Wraps the condition_codes_field layout, whose root is a single TextView exposed as
 * selectedConditionCodes as well as through getRoot. The inflate methods inflate without
 * attaching, optionally add the view to a parent and then call bind, which checks the root for
 * null and casts it, with no search of children.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ConditionCodesFieldBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView selectedConditionCodes;

  private ConditionCodesFieldBinding(@NonNull TextView rootView,
      @NonNull TextView selectedConditionCodes) {
    this.rootView = rootView;
    this.selectedConditionCodes = selectedConditionCodes;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConditionCodesFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConditionCodesFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.condition_codes_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConditionCodesFieldBinding bind(@NonNull View rootView) {
    // A null root fails here with the argument's name rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException, so bind only accepts a TextView
    // root.
    TextView selectedConditionCodes = (TextView) rootView;

    return new ConditionCodesFieldBinding((TextView) rootView, selectedConditionCodes);
  }
}
