/*
 * Binds the sync screen, whose ConstraintLayout root holds one FragmentContainerView. inflate
 * inflates activity_sync without attaching, adds it to the parent on request, and calls bind. bind
 * needs only that one view and throws NullPointerException with its resource name if it is
 * missing.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivitySyncBinding implements ViewBinding {
@NonNull
private final androidx.constraintlayout.widget.ConstraintLayout rootView;
@NonNull
public final androidx.fragment.app.FragmentContainerView fragmentContainer;

private ActivitySyncBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
    @NonNull androidx.fragment.app.FragmentContainerView fragmentContainer) {
  this.rootView = rootView;
  this.fragmentContainer = fragmentContainer;
}

@Override
@NonNull
public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivitySyncBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating detached and then calling addView keeps the parent's layout params while attaching
  // only when asked.
  View root = inflater.inflate(R.layout.activity_sync, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivitySyncBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  // With a single lookup, the error path can only ever name fragment_container.
  missingId: {
    id = R.id.fragment_container;
    androidx.fragment.app.FragmentContainerView fragmentContainer = rootView.findViewById(id);
    if (fragmentContainer == null) {
      break missingId;
    }

    // Needs a ConstraintLayout root, or this cast throws.
    return new ActivitySyncBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
        fragmentContainer);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
