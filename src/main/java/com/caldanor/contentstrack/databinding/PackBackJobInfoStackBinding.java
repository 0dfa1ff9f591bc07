/*
 * Holds typed references to the pack-back job info stack and the PackBackJobInfoViewModel bound to
 * it. The views are text views for customer name, address, phone, alternate phone and email, and
 * five LinearLayout rows named for the same entries. The inflate and bind overloads all end in
 * ViewDataBinding's inflateInternal or bind with R.layout.pack_back_job_info_stack. The concrete
 * subclass those helpers return implements setViewModel and the binding logic.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.PackBackJobInfoViewModel;

public abstract class PackBackJobInfoStackBinding extends ViewDataBinding {
  @NonNull
  public final TextView jobInfoAddress;

  @NonNull
  public final LinearLayout jobInfoAddressRow;

  @NonNull
  public final TextView jobInfoAltPhone;

  @NonNull
  public final LinearLayout jobInfoAltPhoneRow;

  @NonNull
  public final TextView jobInfoCustomerName;

  @NonNull
  public final TextView jobInfoEmail;

  @NonNull
  public final LinearLayout jobInfoEmailRow;

  @NonNull
  public final LinearLayout jobInfoNameRow;

  @NonNull
  public final TextView jobInfoPhone;

  @NonNull
  public final LinearLayout jobInfoPhoneRow;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel, so it stays null until a
   * view model is set.
   */
  protected PackBackJobInfoViewModel mViewModel;

  /**
   * Parameters follow the alphabetical order of the field names, not the order on screen, so
   * callers must match arguments by name; the int is the number of observable field slots the
   * subclass tracks.
   */
  protected PackBackJobInfoStackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView jobInfoAddress, LinearLayout jobInfoAddressRow, TextView jobInfoAltPhone,
      LinearLayout jobInfoAltPhoneRow, TextView jobInfoCustomerName, TextView jobInfoEmail,
      LinearLayout jobInfoEmailRow, LinearLayout jobInfoNameRow, TextView jobInfoPhone,
      LinearLayout jobInfoPhoneRow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jobInfoAddress = jobInfoAddress;
    this.jobInfoAddressRow = jobInfoAddressRow;
    this.jobInfoAltPhone = jobInfoAltPhone;
    this.jobInfoAltPhoneRow = jobInfoAltPhoneRow;
    this.jobInfoCustomerName = jobInfoCustomerName;
    this.jobInfoEmail = jobInfoEmail;
    this.jobInfoEmailRow = jobInfoEmailRow;
    this.jobInfoNameRow = jobInfoNameRow;
    this.jobInfoPhone = jobInfoPhone;
    this.jobInfoPhoneRow = jobInfoPhoneRow;
  }

  /**
   * Implementations store the model in mViewModel and schedule a rebind; the annotation allows
   * null.
   */
  public abstract void setViewModel(@Nullable PackBackJobInfoViewModel viewModel);

  @Nullable
  public PackBackJobInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PackBackJobInfoStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, using the default component.
   */
  @NonNull
  public static PackBackJobInfoStackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component chooses the binding adapters used while the layout is bound; the non-deprecated
   * overloads pass the default one.
   */
  @NonNull
  @Deprecated
  public static PackBackJobInfoStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PackBackJobInfoStackBinding>inflateInternal(inflater, R.layout.pack_back_job_info_stack, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PackBackJobInfoStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PackBackJobInfoStackBinding>inflateInternal(inflater, R.layout.pack_back_job_info_stack, null, false, component);
  }

  /**
   * Expects a view inflated from pack_back_job_info_stack; the result is cast to this type.
   */
  public static PackBackJobInfoStackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PackBackJobInfoStackBinding bind(@NonNull View view, @Nullable Object component) {
    return (PackBackJobInfoStackBinding)bind(component, view, R.layout.pack_back_job_info_stack);
  }
}
