/*
 * Declares the data-binding holder for the about screen's text views; FragmentAboutBindingImpl
 * fills these fields with the concrete views. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the fragment_about layout, and every bind overload ends in
 * ViewDataBinding.bind with the same layout id. The overloads that take no component argument fill
 * in DataBindingUtil.getDefaultComponent().
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldanor.contentstrack.R;

public abstract class FragmentAboutBinding extends ViewDataBinding {
  public final TextView copyright;

  public final TextView deviceName;

  public final TextView deviceNameValue;

  public final TextView version;

  public final TextView versionValue;

  public final TextView xactnetAddress;

  public final TextView xactnetAddressValue;

  /**
   * Stores the views in the order the subclass passes them; _localFieldCount goes to
   * ViewDataBinding, and the subclass passes 0 since it observes no fields.
   */
  protected FragmentAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView copyright, TextView deviceName, TextView deviceNameValue, TextView version,
      TextView versionValue, TextView xactnetAddress, TextView xactnetAddressValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyright = copyright;
    this.deviceName = deviceName;
    this.deviceNameValue = deviceNameValue;
    this.version = version;
    this.versionValue = versionValue;
    this.xactnetAddress = xactnetAddress;
    this.xactnetAddressValue = xactnetAddressValue;
  }

  public static FragmentAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentAboutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentAboutBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<FragmentAboutBinding>inflateInternal(inflater, R.layout.fragment_about, null, false, component);
  }

  public static FragmentAboutBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAboutBinding bind(View view, Object component) {
    // The cast assumes the library returns the binding registered for fragment_about; a view
    // inflated from another layout would not yield this type.
    return (FragmentAboutBinding)bind(component, view, R.layout.fragment_about);
  }
}
