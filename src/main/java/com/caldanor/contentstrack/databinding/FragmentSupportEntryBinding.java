/*
 * Declares typed view fields for the fragment_support_entry layout on the data binding library's
 * ViewDataBinding: a clearable code input with its TextInputLayout, an enter button and a type
 * spinner. The inflate and bind overloads pass R.layout.fragment_support_entry, plus either a
 * given component or the library's default one, to inflateInternal or bind. The library creates
 * the concrete binding, which is returned as this abstract type.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;

public abstract class FragmentSupportEntryBinding extends ViewDataBinding {
  @NonNull
  public final ClearableEditText supportEntryCode;

  @NonNull
  public final TextInputLayout supportEntryCodeLayout;

  @NonNull
  public final Button supportEntryEnter;

  @NonNull
  public final Spinner supportTypeSpinner;

  /**
   * Views arrive in alphabetical field order. Each parameter has a distinct type, so a subclass
   * that takes a view from the wrong slot fails at its own cast instead of binding silently.
   */
  protected FragmentSupportEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearableEditText supportEntryCode, TextInputLayout supportEntryCodeLayout,
      Button supportEntryEnter, Spinner supportTypeSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.supportEntryCode = supportEntryCode;
    this.supportEntryCodeLayout = supportEntryCodeLayout;
    this.supportEntryEnter = supportEntryEnter;
    this.supportTypeSpinner = supportTypeSpinner;
  }

  @NonNull
  public static FragmentSupportEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSupportEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated component argument is forwarded as is; the three-argument overload above
    // passes the default component instead.
    return ViewDataBinding.<FragmentSupportEntryBinding>inflateInternal(inflater, R.layout.fragment_support_entry, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSupportEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSupportEntryBinding>inflateInternal(inflater, R.layout.fragment_support_entry, null, false, component);
  }

  public static FragmentSupportEntryBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast means the library's binding for this layout must extend this type.
    return (FragmentSupportEntryBinding)bind(component, view, R.layout.fragment_support_entry);
  }
}
