/*
 * Abstract data-binding class for the progress_overlay layout, holding its root FrameLayout and
 * its ProgressBar. The static inflate and bind overloads all funnel into
 * ViewDataBinding.inflateInternal or bind with a binding component, which defaults to
 * DataBindingUtil.getDefaultComponent().
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;

public abstract class ProgressOverlayBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount sets how many observer slots the subclass gets; the concrete overlay binding
   * passes 0.
   */
  protected ProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layout, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.progressBar = progressBar;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument overload, with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through to inflation unchanged, together with the
    // progress_overlay resource id.
    return ViewDataBinding.<ProgressOverlayBinding>inflateInternal(inflater, R.layout.progress_overlay, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ProgressOverlayBinding>inflateInternal(inflater, R.layout.progress_overlay, null, false, component);
  }

  /**
   * Binds an existing progress_overlay view tree with the default component instead of inflating.
   */
  public static ProgressOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgressOverlayBinding bind(@NonNull View view, @Nullable Object component) {
    return (ProgressOverlayBinding)bind(component, view, R.layout.progress_overlay);
  }
}
