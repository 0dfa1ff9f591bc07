/*
 * Binds the activity_macro layout: a LinearLayout root with a FrameLayout that holds fragments and
 * a toolbar wrapped by ToolbarBinding. Callers inflate through either overload or bind an existing
 * root, and bind returns only when both views exist.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caldanor.contentstrack.R;

public final class ActivityMacroBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout macroFragmentHolder;

  /**
   * Stores the result of ToolbarBinding.bind for the macro_toolbar view.
   */
  @NonNull
  public final ToolbarBinding macroToolbar;

  private ActivityMacroBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout macroFragmentHolder, @NonNull ToolbarBinding macroToolbar) {
    this.rootView = rootView;
    this.macroFragmentHolder = macroFragmentHolder;
    this.macroToolbar = macroToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMacroBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMacroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below attaches when requested, and a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_macro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMacroBinding bind(@NonNull View rootView) {
    // Assigned before each lookup; if macro_fragment_holder is missing, the break fires with id
    // still on it and the toolbar is never searched.
    int id;
    missingId: {
      id = R.id.macro_fragment_holder;
      FrameLayout macroFragmentHolder = rootView.findViewById(id);
      if (macroFragmentHolder == null) {
        break missingId;
      }

      id = R.id.macro_toolbar;
      View macroToolbar = rootView.findViewById(id);
      if (macroToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_macroToolbar = ToolbarBinding.bind(macroToolbar);

      // The cast to LinearLayout throws ClassCastException for any other root type.
      return new ActivityMacroBinding((LinearLayout) rootView, macroFragmentHolder,
          binding_macroToolbar);
    }
    // getResourceName gives the full name of the ID that failed, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
