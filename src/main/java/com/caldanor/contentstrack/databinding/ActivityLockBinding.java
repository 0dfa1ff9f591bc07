/*
 * Binds the activity_lock layout, a FrameLayout root with one required fragment container and no
 * toolbar. inflate creates the views and hands the root to bind, which throws NullPointerException
 * naming fragment_lock if that container is absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.caldanor.contentstrack.R;

public final class ActivityLockBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentLock;

  /**
   * Private; bind is the only caller and passes a non-null container.
   */
  private ActivityLockBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView fragmentLock) {
    this.rootView = rootView;
    this.fragmentLock = fragmentLock;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockBinding bind(@NonNull View rootView) {
    // With a single lookup, a failure here can only report fragment_lock.
    int id;
    missingId: {
      id = R.id.fragment_lock;
      FragmentContainerView fragmentLock = rootView.findViewById(id);
      if (fragmentLock == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new ActivityLockBinding((FrameLayout) rootView, fragmentLock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
