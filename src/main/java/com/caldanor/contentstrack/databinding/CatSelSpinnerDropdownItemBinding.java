/*
 * Wraps a LinearLayout dropdown row holding two TextViews, a code text and a description text,
 * found by id under the root. inflate creates the row detached and optionally adds it to the
 * parent. bind builds the binding only when both views exist; otherwise it throws with the missing
 * view's resource name.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class CatSelSpinnerDropdownItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catSelSpinnerCodeText;

  @NonNull
  public final TextView catSelSpinnerDescText;

  private CatSelSpinnerDropdownItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView catSelSpinnerCodeText, @NonNull TextView catSelSpinnerDescText) {
    this.rootView = rootView;
    this.catSelSpinnerCodeText = catSelSpinnerCodeText;
    this.catSelSpinnerDescText = catSelSpinnerDescText;
  }

  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static CatSelSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatSelSpinnerDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so bind gets the row root.
    // A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.cat_sel_spinner_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatSelSpinnerDropdownItemBinding bind(@NonNull View rootView) {
    // Remembers which required view was missing, for the error message.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. For
    // example, if the code text is absent, id is R.id.cat_sel_spinner_code_text and the
    // description lookup is skipped.
    missingId: {
      id = R.id.cat_sel_spinner_code_text;
      TextView catSelSpinnerCodeText = rootView.findViewById(id);
      if (catSelSpinnerCodeText == null) {
        break missingId;
      }

      id = R.id.cat_sel_spinner_desc_text;
      TextView catSelSpinnerDescText = rootView.findViewById(id);
      if (catSelSpinnerDescText == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException.
      return new CatSelSpinnerDropdownItemBinding((LinearLayout) rootView, catSelSpinnerCodeText,
          catSelSpinnerDescText);
    }
    // The numeric id is turned into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
