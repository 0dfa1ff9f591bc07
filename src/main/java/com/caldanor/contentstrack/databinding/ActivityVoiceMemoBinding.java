/*
 * Binds the voice memo screen: two fragment containers and an included toolbar under a
 * LinearLayout root. inflate builds the activity_voice_memo tree and passes it to bind. bind
 * checks fragmentContainer, then voiceMemoListFragment, then the toolbar. It wraps the toolbar
 * view in a ToolbarBinding and throws with the resource name of the first id not found.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivityVoiceMemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FragmentContainerView voiceMemoListFragment;

  /**
   * Nested binding for the included toolbar; bind creates it with ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding voiceMemoToolbar;

  private ActivityVoiceMemoBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull FragmentContainerView voiceMemoListFragment,
      @NonNull ToolbarBinding voiceMemoToolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.voiceMemoListFragment = voiceMemoListFragment;
    this.voiceMemoToolbar = voiceMemoToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; with attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_voice_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceMemoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    // Each failed lookup breaks with id still set to the view it was seeking. If only
    // voice_memo_toolbar is missing, both containers pass and voice_memo_toolbar is the name
    // thrown.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.voiceMemoListFragment;
      FragmentContainerView voiceMemoListFragment = rootView.findViewById(id);
      if (voiceMemoListFragment == null) {
        break missingId;
      }

      id = R.id.voice_memo_toolbar;
      // Kept as a plain View until its presence is confirmed, then handed to ToolbarBinding.bind.
      View voiceMemoToolbar = rootView.findViewById(id);
      if (voiceMemoToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_voiceMemoToolbar = ToolbarBinding.bind(voiceMemoToolbar);

      // Throws ClassCastException unless the root given to bind is a LinearLayout.
      return new ActivityVoiceMemoBinding((LinearLayout) rootView, fragmentContainer,
          voiceMemoListFragment, binding_voiceMemoToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
