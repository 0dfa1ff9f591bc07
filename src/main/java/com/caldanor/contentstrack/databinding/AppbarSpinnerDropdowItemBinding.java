/*
 * Gives typed access to a layout whose root is one CheckedTextView, exposed both as the root and
 * as text1. inflate builds the view detached, adds it to the parent only on request, and then
 * passes it to bind, which casts the root.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class AppbarSpinnerDropdowItemBinding {
  @NonNull
  private final CheckedTextView rootView;

  @NonNull
  public final CheckedTextView text1;

  private AppbarSpinnerDropdowItemBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public CheckedTextView getRootView() {
    return rootView;
  }

  @NonNull
  public static AppbarSpinnerDropdowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppbarSpinnerDropdowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; because attachToRoot is false, inflate returns the
    // layout root itself. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.appbar_spinner_dropdow_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppbarSpinnerDropdowItemBinding bind(@NonNull View rootView) {
    // The explicit check puts the parameter name in the exception message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view itself, so both fields point to the same object. A root of any
    // other type throws ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new AppbarSpinnerDropdowItemBinding((CheckedTextView) rootView, text1);
  }
}
