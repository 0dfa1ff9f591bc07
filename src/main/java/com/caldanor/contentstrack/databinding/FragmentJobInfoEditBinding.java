/*
 * Declares a data-binding type for a layout holding a ClearableEditText, a TextInputLayout and an
 * included binding, plus a JobInfoViewModel variable that a concrete subclass stores and reacts
 * to. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource, and the forms without a component argument
 * supply DataBindingUtil's default component.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.JobInfoViewModel;
import com.caldanor.contentstrack.widget.ClearableEditText;

public abstract class FragmentJobInfoEditBinding extends ViewDataBinding {
  public final ClearableEditText jobCode;

  public final TextInputLayout jobCodeLayout;

  public final JobInfoEditStackBinding jobInfoEditStack;

  /**
   * Holds the value last passed to setViewModel in the subclass shown; getViewModel returns it,
   * and it is null before any such call.
   */
  protected JobInfoViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields, so a subclass passes how
   * many observable values it tracks.
   */
  protected FragmentJobInfoEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearableEditText jobCode, TextInputLayout jobCodeLayout,
      JobInfoEditStackBinding jobInfoEditStack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jobCode = jobCode;
    this.jobCodeLayout = jobCodeLayout;
    this.jobInfoEditStack = jobInfoEditStack;
  }

  public abstract void setViewModel(JobInfoViewModel viewModel);

  public JobInfoViewModel getViewModel() {
    return mViewModel;
  }

  public static FragmentJobInfoEditBinding inflate(LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot set to true adds the inflated root to root, which then has to be non-null.
   */
  public static FragmentJobInfoEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobInfoEditBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (FragmentJobInfoEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_job_info_edit, root, attachToRoot, component);
  }

  @Deprecated
  public static FragmentJobInfoEditBinding inflate(LayoutInflater inflater,
      Object component) {
    return (FragmentJobInfoEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_job_info_edit, null, false, component);
  }

  public static FragmentJobInfoEditBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentJobInfoEditBinding bind(View view, Object component) {
    // Binds an existing view tree by the fragment_job_info_edit layout id and casts the result to
    // this type.
    return (FragmentJobInfoEditBinding) ViewDataBinding.bind(component, view, R.layout.fragment_job_info_edit);
  }
}
