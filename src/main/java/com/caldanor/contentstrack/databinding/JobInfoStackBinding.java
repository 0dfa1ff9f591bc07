/*
 * Declares the views of the read-only job-info layout and the JobInfoViewModel it shows. It also
 * provides static factories that inflate that layout, or bind an existing view of it, and return
 * the concrete binding. Subclasses supply the model through setViewModel.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.JobInfoViewModel;

public abstract class JobInfoStackBinding extends ViewDataBinding {
  /**
   * Each TextView is paired with the LinearLayout row that holds it; the subclass constructor
   * hands in both and they never change.
   */
  public final TextView jobInfoAddress;

  public final LinearLayout jobInfoAddressRow;

  public final TextView jobInfoAltPhone;

  public final LinearLayout jobInfoAltPhoneRow;

  public final TextView jobInfoCustomerName;

  public final TextView jobInfoEmail;

  public final LinearLayout jobInfoEmailRow;

  public final LinearLayout jobInfoNameRow;

  public final TextView jobInfoPhone;

  public final LinearLayout jobInfoPhoneRow;

  /**
   * Set only by subclasses through setViewModel; getViewModel returns it as is, which is null
   * until it is set.
   */
  protected JobInfoViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, passed on to
   * ViewDataBinding.
   */
  protected JobInfoStackBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setViewModel(JobInfoViewModel viewModel);

  public JobInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * This overload uses the default binding component returned by DataBindingUtil.getDefaultComponent(). The deprecated overloads
   * let callers pass their own component.
   */
  public static JobInfoStackBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobInfoStackBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Inflates R.layout.job_info_stack and casts the result; the cast fails unless that layout is
    // bound to a subclass of this type.
    return (JobInfoStackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.job_info_stack, root, attachToRoot, component);
  }

  public static JobInfoStackBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobInfoStackBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (JobInfoStackBinding) ViewDataBinding.inflateInternal(inflater, R.layout.job_info_stack, null, false, component);
  }

  public static JobInfoStackBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobInfoStackBinding bind(View view, Object component) {
    // Binds an already inflated view of this layout; the same cast rule applies.
    return (JobInfoStackBinding)bind(component, view, R.layout.job_info_stack);
  }
}
