/*
 * Binds the support screen, a LinearLayout root with a FragmentContainerView and an included
 * toolbar. inflate inflates activity_support detached, attaches it to the parent if asked, and
 * calls bind. bind finds the container, then the toolbar view, wraps the toolbar in a
 * ToolbarBinding, and returns the pair. If either view is missing, it throws with the resource
 * name of the first one absent.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caldanor.contentstrack.R;

public final class ActivitySupportBinding implements ViewBinding {
@NonNull
private final android.widget.LinearLayout rootView;
/**
 * Holds the container for the support fragment. This class only exposes it.
 */
public final androidx.fragment.app.FragmentContainerView supportFragmentHolder;
public final com.caldanor.contentstrack.databinding.ToolbarBinding supportToolbar;

private ActivitySupportBinding(@NonNull android.widget.LinearLayout rootView,
    @NonNull androidx.fragment.app.FragmentContainerView supportFragmentHolder,
    @NonNull com.caldanor.contentstrack.databinding.ToolbarBinding supportToolbar) {
  this.rootView = rootView;
  this.supportFragmentHolder = supportFragmentHolder;
  this.supportToolbar = supportToolbar;
}

@Override
@NonNull
public android.widget.LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // A null parent is allowed only while attachToParent is false; otherwise the addView call
  // throws.
  View root = inflater.inflate(R.layout.activity_support, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ActivitySupportBinding bind(@NonNull View rootView) {
  // Each lookup records its ID first so a missing view can be named in the error.
  int id;
  missingId: {
    id = R.id.support_fragment_holder;
    androidx.fragment.app.FragmentContainerView supportFragmentHolder = rootView.findViewById(id);
    if (supportFragmentHolder == null) {
      break missingId;
    }

    id = R.id.support_toolbar;
    // Looked up as a plain View, because the toolbar is an included layout whose root type matters
    // only to ToolbarBinding.
    View supportToolbar = rootView.findViewById(id);
    if (supportToolbar == null) {
      break missingId;
    }
    com.caldanor.contentstrack.databinding.ToolbarBinding binding_supportToolbar = com.caldanor.contentstrack.databinding.ToolbarBinding.bind(supportToolbar);

    // The root must be a LinearLayout for this cast.
    return new ActivitySupportBinding((android.widget.LinearLayout) rootView, supportFragmentHolder,
        binding_supportToolbar);
  }
  // id names the lookup that broke out: support_fragment_holder if the container is absent, or
  // support_toolbar otherwise.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
