/*
 * Declares the data-binding type for the register-device screen. It has final fields for the views
 * with ids, plus a view-model slot that the layout's expressions read from. setViewModel is
 * abstract; the subclass stores the model in mViewModel and schedules a rebind. Every static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_register_device. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.register.RegisterDeviceViewModel;

public abstract class ActivityRegisterDeviceBinding extends ViewDataBinding {
  @NonNull
  public final EditText deviceName;

  @NonNull
  public final TextInputLayout deviceNameLayout;

  @NonNull
  public final Guideline horizontalTopGuideline;

  @NonNull
  public final TextView instanceLabel;

  @NonNull
  public final Spinner instanceSpinner;

  @NonNull
  public final Button prevButton;

  @NonNull
  public final Guideline registerBannerVerticalEndGuideline;

  @NonNull
  public final Guideline registerBannerVerticalGuideline;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final View registerButtonDivider;

  @NonNull
  public final ImageView wordmarkBanner;

  /**
   * Protected so the subclass's setViewModel can write it. It is null until a model is set, and
   * getViewModel returns it as it stands.
   */
  protected RegisterDeviceViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. The implementation
   * passes 3, one for each LiveData it observes.
   */
  protected ActivityRegisterDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText deviceName, TextInputLayout deviceNameLayout, Guideline horizontalTopGuideline,
      TextView instanceLabel, Spinner instanceSpinner, Button prevButton,
      Guideline registerBannerVerticalEndGuideline, Guideline registerBannerVerticalGuideline,
      Button registerButton, View registerButtonDivider, ImageView wordmarkBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceName = deviceName;
    this.deviceNameLayout = deviceNameLayout;
    this.horizontalTopGuideline = horizontalTopGuideline;
    this.instanceLabel = instanceLabel;
    this.instanceSpinner = instanceSpinner;
    this.prevButton = prevButton;
    this.registerBannerVerticalEndGuideline = registerBannerVerticalEndGuideline;
    this.registerBannerVerticalGuideline = registerBannerVerticalGuideline;
    this.registerButton = registerButton;
    this.registerButtonDivider = registerButtonDivider;
    this.wordmarkBanner = wordmarkBanner;
  }

  /**
   * In the implementation, a null model leaves the device name text and the spinner entries null
   * and disables the register button.
   */
  public abstract void setViewModel(@Nullable RegisterDeviceViewModel viewModel);

  @Nullable
  public RegisterDeviceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRegisterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent() and forwards to the component-taking
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and creates its binding in one step. root and attachToRoot keep the
    // usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityRegisterDeviceBinding>inflateInternal(inflater, R.layout.activity_register_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the tree with no parent and not attached, so the caller adds getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with a null root and no attaching, but with the caller's
    // component in place of the default.
    return ViewDataBinding.<ActivityRegisterDeviceBinding>inflateInternal(inflater, R.layout.activity_register_device, null, false, component);
  }

  public static ActivityRegisterDeviceBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_register_device, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding type to build for the view. The result is then
    // cast to this abstract type.
    return (ActivityRegisterDeviceBinding)ViewDataBinding.bind(component, view, R.layout.activity_register_device);
  }
}
