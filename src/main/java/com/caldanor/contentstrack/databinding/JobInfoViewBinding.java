/*
 * Defines the typed binding for the job info view layout. It exposes the image holder, display
 * image, image count text and the nested JobInfoStackBinding as final fields, and stores the view
 * model for subclasses. The static inflate and bind methods hand the layout ID to ViewDataBinding,
 * which builds the concrete subclass and returns it cast to this type. Subclasses must implement
 * setViewModel and the binding logic.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.JobInfoViewModel;

public abstract class JobInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout imageHolder;

  @NonNull
  public final ImageView jobDisplayImage;

  @NonNull
  public final TextView jobInfoNumImages;

  @NonNull
  public final JobInfoStackBinding jobInfoStack;

  /**
   * Written only by a subclass's setViewModel; getViewModel returns whatever was last stored,
   * possibly null.
   */
  protected JobInfoViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass will register, passed straight
   * to ViewDataBinding.
   */
  protected JobInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imageHolder, ImageView jobDisplayImage, TextView jobInfoNumImages,
      JobInfoStackBinding jobInfoStack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageHolder = imageHolder;
    this.jobDisplayImage = jobDisplayImage;
    this.jobInfoNumImages = jobInfoNumImages;
    this.jobInfoStack = jobInfoStack;
  }

  public abstract void setViewModel(@Nullable JobInfoViewModel viewModel);

  @Nullable
  public JobInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static JobInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use the default DataBindingComponent and otherwise behave
    // like the deprecated versions.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a general ViewDataBinding, so the cast depends on job_info_view
    // being bound to a subclass of this type.
    return (JobInfoViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.job_info_view, root, attachToRoot, component);
  }

  @NonNull
  public static JobInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root view itself.
    return (JobInfoViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.job_info_view, null, false, component);
  }

  public static JobInfoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated from job_info_view, checked against that layout ID,
    // instead of inflating a new one.
    return (JobInfoViewBinding)bind(component, view, R.layout.job_info_view);
  }
}
