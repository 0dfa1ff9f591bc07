/*
 * Declares the abstract data-binding class for the settings layout, with final fields for a
 * fragment container and an included toolbar binding. Callers never build it directly. The inflate
 * and bind overloads go through ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_settings, and the data-binding library returns the concrete subclass, which
 * these methods cast. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentContainerView;

import com.caldanor.contentstrack.R;

public abstract class ActivitySettingsBinding extends ViewDataBinding {
@NonNull
public final androidx.fragment.app.FragmentContainerView fragmentContainer;
@NonNull
public final com.caldanor.contentstrack.databinding.ToolbarBinding settingsToolbar;

/**
 * _localFieldCount is passed to ViewDataBinding and sets how many observable local fields it
 * tracks; the subclass passes 0.
 */
protected ActivitySettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
    FragmentContainerView fragmentContainer, ToolbarBinding settingsToolbar) {
  super(_bindingComponent, _root, _localFieldCount);
  this.fragmentContainer = fragmentContainer;
  this.settingsToolbar = settingsToolbar;
}

@NonNull
public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
  // Delegates with DataBindingUtil.getDefaultComponent() as the component argument.
  return inflate(inflater, DataBindingUtil.getDefaultComponent());
}

@NonNull
@Deprecated
public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
  // This path always inflates with a null parent and without attaching, so the result has no
  // layout params from any parent.
  return (ActivitySettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, null, false, component);
}

@NonNull
public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
  // The root and attach flag are handed to inflateInternal unchanged, and DataBindingUtil.getDefaultComponent() is supplied as
  // the component.
  return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
}

@NonNull
@Deprecated
public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
  return (ActivitySettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, root, attachToRoot, component);
}

public static ActivitySettingsBinding bind(@NonNull View view) {
  return bind(view, DataBindingUtil.getDefaultComponent());
}

@Deprecated
public static ActivitySettingsBinding bind(@NonNull View view, @Nullable Object component) {
  // ViewDataBinding.bind picks the binding class by layout ID. The cast holds as long as that ID
  // maps to a subclass of this type.
  return (ActivitySettingsBinding)bind(component, view, R.layout.activity_settings);
}
}
