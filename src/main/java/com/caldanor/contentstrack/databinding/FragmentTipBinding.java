/*
 * Gives typed access to the title, description and video view of the tip layout, built through
 * inflate or bind and fixed after construction. bind stops at the first view it cannot find and
 * throws.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.caldanor.contentstrack.R;

public final class FragmentTipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tipDescription;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final VideoView tipVideoView;

  private FragmentTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tipDescription,
      @NonNull TextView tipTitle, @NonNull VideoView tipVideoView) {
    this.rootView = rootView;
    this.tipDescription = tipDescription;
    this.tipTitle = tipTitle;
    this.tipVideoView = tipVideoView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so the inflated root, not the parent, is
    // returned and bound. The parent still supplies layout params, and attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTipBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: description, title, then video view. The first null breaks out with id
    // still set to that view's id, skipping the constructor.
    missingId: {
      id = R.id.tip_description;
      TextView tipDescription = rootView.findViewById(id);
      if (tipDescription == null) {
        break missingId;
      }

      id = R.id.tip_title;
      TextView tipTitle = rootView.findViewById(id);
      if (tipTitle == null) {
        break missingId;
      }

      id = R.id.tipVideoView;
      VideoView tipVideoView = rootView.findViewById(id);
      if (tipVideoView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout.
      return new FragmentTipBinding((ConstraintLayout) rootView, tipDescription, tipTitle,
          tipVideoView);
    }
    // Turns the failing id into its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
