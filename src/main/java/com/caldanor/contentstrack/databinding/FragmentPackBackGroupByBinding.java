/*
 * Binds the fragment_pack_back_group_by layout, a LinearLayout root with one Spinner, so callers
 * get the Spinner as a field and the root through getRoot. Both inflate methods end in bind, the
 * only place the Spinner is looked up.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class FragmentPackBackGroupByBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner packBackGroupBySpinner;

  private FragmentPackBackGroupByBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner packBackGroupBySpinner) {
    this.rootView = rootView;
    this.packBackGroupBySpinner = packBackGroupBySpinner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBackGroupByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBackGroupByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, and the view is added only after inflation, so
    // bind always receives the new root.
    View root = inflater.inflate(R.layout.fragment_pack_back_group_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBackGroupByBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pack_back_group_by_spinner;
      Spinner packBackGroupBySpinner = rootView.findViewById(id);
      if (packBackGroupBySpinner == null) {
        break missingId;
      }

      return new FragmentPackBackGroupByBinding((LinearLayout) rootView, packBackGroupBySpinner);
    }
    // Only the break above reaches this line, so id is pack_back_group_by_spinner, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
