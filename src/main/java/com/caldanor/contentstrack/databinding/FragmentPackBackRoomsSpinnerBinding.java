/*
 * Binds the pack-back rooms layout, a LinearLayout root holding one required Spinner. The inflate
 * overloads delegate to bind, which either returns the binding or throws a NullPointerException
 * naming the missing id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class FragmentPackBackRoomsSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner packBackRoomsSpinner;

  private FragmentPackBackRoomsSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner packBackRoomsSpinner) {
    this.rootView = rootView;
    this.packBackRoomsSpinner = packBackRoomsSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackBackRoomsSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackBackRoomsSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching happens afterwards. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_pack_back_rooms_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackBackRoomsSpinnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the labelled block by break skips the constructor and falls through to the error
    // path, with id still set to the failed lookup.
    missingId: {
      id = R.id.pack_back_rooms_spinner;
      Spinner packBackRoomsSpinner = rootView.findViewById(id);
      if (packBackRoomsSpinner == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentPackBackRoomsSpinnerBinding((LinearLayout) rootView, packBackRoomsSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
