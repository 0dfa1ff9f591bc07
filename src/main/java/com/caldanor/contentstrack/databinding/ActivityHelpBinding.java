/*
 * Binds the activity_help layout: a LinearLayout root with a fragment container and a toolbar
 * passed through ToolbarBinding. inflate creates the view tree and delegates to bind, which either
 * returns a binding with both references set or throws NullPointerException naming the first
 * missing ID.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.caldanor.contentstrack.R;

public final class ActivityHelpBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentHelp;

  /**
   * Built by ToolbarBinding.bind from the help_toolbar view rather than holding that view
   * directly.
   */
  @NonNull
  public final ToolbarBinding helpToolbar;

  private ActivityHelpBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentHelp, @NonNull ToolbarBinding helpToolbar) {
    this.rootView = rootView;
    this.fragmentHelp = fragmentHelp;
    this.helpToolbar = helpToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the exception at the end can name the view that failed; a
    // layout lacking only help_toolbar leaves id at R.id.help_toolbar when the break fires.
    int id;
    missingId: {
      id = R.id.fragment_help;
      FragmentContainerView fragmentHelp = rootView.findViewById(id);
      if (fragmentHelp == null) {
        break missingId;
      }

      id = R.id.help_toolbar;
      View helpToolbar = rootView.findViewById(id);
      if (helpToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_helpToolbar = ToolbarBinding.bind(helpToolbar);

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityHelpBinding((LinearLayout) rootView, fragmentHelp, binding_helpToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
