/*
 * Inflates or wraps the replace_spinner_list_item layout and keeps typed references to its
 * LinearLayout root and its one TextView. The inflate overloads build a new view tree and pass it
 * to bind, while bind can also be called on a tree that already exists. bind finds the text view
 * by ID and, if it is absent, throws a NullPointerException that names the missing resource.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ReplaceSpinnerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView replaceSpinnerListItemText;

  private ReplaceSpinnerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView replaceSpinnerListItemText) {
    this.rootView = rootView;
    this.replaceSpinnerListItemText = replaceSpinnerListItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplaceSpinnerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplaceSpinnerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters; the
    // root joins parent only through the explicit addView, and a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.replace_spinner_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplaceSpinnerListItemBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id still holding the failed ID for the error
    // path below, and a successful lookup returns from inside the block.
    missingId: {
      id = R.id.replace_spinner_list_item_text;
      TextView replaceSpinnerListItemText = rootView.findViewById(id);
      if (replaceSpinnerListItemText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another class fails with
      // ClassCastException, not the missing-ID exception.
      return new ReplaceSpinnerListItemBinding((LinearLayout) rootView, replaceSpinnerListItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
