/*
 * Wraps the preference_default_cat_sel layout and exposes its CatSelSpinnerGroup. inflate loads
 * the layout, and bind looks that view up and fails at once if it is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.controls.CatSelSpinnerGroup;

public final class PreferenceDefaultCatSelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CatSelSpinnerGroup prefCatSelSpinners;

  private PreferenceDefaultCatSelBinding(@NonNull LinearLayout rootView,
      @NonNull CatSelSpinnerGroup prefCatSelSpinners) {
    this.rootView = rootView;
    this.prefCatSelSpinners = prefCatSelSpinners;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceDefaultCatSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceDefaultCatSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout parameters, then adds the root itself when asked. A
    // null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.preference_default_cat_sel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceDefaultCatSelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pref_cat_sel_spinners;
      CatSelSpinnerGroup prefCatSelSpinners = rootView.findViewById(id);
      if (prefCatSelSpinners == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new PreferenceDefaultCatSelBinding((LinearLayout) rootView, prefCatSelSpinners);
    }
    // Only reached when the spinner group was not found; the message carries the missing id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
