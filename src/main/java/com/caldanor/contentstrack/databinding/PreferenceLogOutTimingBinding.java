/*
 * Wraps the preference_log_out_timing layout and exposes its logout-minutes EditText; bind finds
 * that field under the given root and throws if it is missing.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class PreferenceLogOutTimingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText logoutMinutes;

  private PreferenceLogOutTimingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText logoutMinutes) {
    this.rootView = rootView;
    this.logoutMinutes = logoutMinutes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceLogOutTimingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceLogOutTimingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the method returns the inflated root whether
    // or not it was added. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.preference_log_out_timing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceLogOutTimingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.logout_minutes;
      // findViewById searches the root and its descendants. A missing EditText breaks out of the
      // labeled block to the exception below.
      EditText logoutMinutes = rootView.findViewById(id);
      if (logoutMinutes == null) {
        break missingId;
      }

      return new PreferenceLogOutTimingBinding((LinearLayout) rootView, logoutMinutes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
