/*
 * Abstract data-binding base for the cat_sel_picker layout. It holds the attributes button, label,
 * value text view, underbar and the RelativeLayout root as public final fields. A concrete
 * subclass fills those fields through the protected constructor. The static inflate and bind
 * methods go through ViewDataBinding with the cat_sel_picker layout id, using the default
 * DataBindingComponent when none is given.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;

public abstract class CatSelPickerBinding extends ViewDataBinding {
  @NonNull
  public final Button attributesButton;

  @NonNull
  public final TextView catSelLabel;

  @NonNull
  public final RelativeLayout catSelPickerLayout;

  @NonNull
  public final TextView catSelTextView;

  @NonNull
  public final View underbar;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to reserve. The view
   * arguments are stored directly in the matching fields.
   */
  protected CatSelPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button attributesButton, TextView catSelLabel, RelativeLayout catSelPickerLayout,
      TextView catSelTextView, View underbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attributesButton = attributesButton;
    this.catSelLabel = catSelLabel;
    this.catSelPickerLayout = catSelPickerLayout;
    this.catSelTextView = catSelTextView;
    this.underbar = underbar;
  }

  @NonNull
  public static CatSelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CatSelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CatSelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates cat_sel_picker, optionally attaching it to root, and returns the
    // binding. The generic result is taken as CatSelPickerBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.cat_sel_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CatSelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and does not attach; the caller places the root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.cat_sel_picker, null, false, component);
  }

  public static CatSelPickerBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CatSelPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The ViewDataBinding helper returns its base type, so the result is cast to
    // CatSelPickerBinding.
    return (CatSelPickerBinding)bind(component, view, R.layout.cat_sel_picker);
  }
}
