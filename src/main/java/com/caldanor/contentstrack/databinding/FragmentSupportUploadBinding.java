/*
 * Declares the typed view fields for the support upload layout, plus static entry points that
 * inflate the layout or bind an existing view tree. A concrete subclass fills the final fields
 * through the constructor, so they are fixed once set. The non-deprecated inflate and bind
 * overloads supply the default binding component. Every path ends in a deprecated overload that
 * passes the fragment_support_upload layout id to the ViewDataBinding helpers.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;

public abstract class FragmentSupportUploadBinding extends ViewDataBinding {
  @NonNull
  public final Button uploadStep1Button;

  @NonNull
  public final TextView uploadStep1Log;

  @NonNull
  public final ProgressBar uploadStep1ProgressBar;

  @NonNull
  public final Button uploadStep2Button;

  @NonNull
  public final TextView uploadStep2Log;

  @NonNull
  public final ProgressBar uploadStep2ProgressBar;

  @NonNull
  public final Button uploadStep3Button;

  /**
   * Stores each view exactly as the subclass passes it. _localFieldCount tells the parent how many
   * observable fields it tracks; the subclass shown passes 0.
   */
  protected FragmentSupportUploadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button uploadStep1Button, TextView uploadStep1Log, ProgressBar uploadStep1ProgressBar,
      Button uploadStep2Button, TextView uploadStep2Log, ProgressBar uploadStep2ProgressBar,
      Button uploadStep3Button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.uploadStep1Button = uploadStep1Button;
    this.uploadStep1Log = uploadStep1Log;
    this.uploadStep1ProgressBar = uploadStep1ProgressBar;
    this.uploadStep2Button = uploadStep2Button;
    this.uploadStep2Log = uploadStep2Log;
    this.uploadStep2ProgressBar = uploadStep2ProgressBar;
    this.uploadStep3Button = uploadStep3Button;
  }

  @NonNull
  public static FragmentSupportUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent(), so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSupportUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component. The deprecated overload it reaches inflates with a
    // null parent and attachToRoot false, so the root gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSupportUploadBinding bind(@NonNull View view) {
    // Delegates with the default component. The view must be the root of an inflated
    // fragment_support_upload layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSupportUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks which generated binding is created. attachToRoot is passed on unchanged,
    // so root supplies layout params and, when the flag is true, also receives the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_support_upload, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSupportUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_support_upload, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSupportUploadBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view. The result is cast to
    // this abstract type.
    return (FragmentSupportUploadBinding)bind(component, view, R.layout.fragment_support_upload);
  }
}
