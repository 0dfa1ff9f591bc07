/*
 * Abstract data-binding class for the pack_back_job_info_view layout. It exposes the image holder,
 * display image, image-count text and the binding of the included job-info stack. Its static
 * inflate and bind factories all go through ViewDataBinding with a binding component, which
 * defaults to DataBindingUtil.getDefaultComponent().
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
import com.caldanor.contentstrack.job_info.PackBackJobInfoViewModel;

public abstract class PackBackJobInfoViewBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout imageHolder;

  @NonNull
  public final ImageView jobDisplayImage;

  @NonNull
  public final TextView jobInfoNumImages;

  /**
   * Binding of the included stack layout rather than a plain view; the stack's TextViews are
   * reached through it.
   */
  @NonNull
  public final PackBackJobInfoStackBinding packBackJobInfoStack;

  /**
   * Set through the subclass's setViewModel and read back by getViewModel; it is null until set.
   */
  protected PackBackJobInfoViewModel mViewModel;

  protected PackBackJobInfoViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imageHolder, ImageView jobDisplayImage, TextView jobInfoNumImages,
      PackBackJobInfoStackBinding packBackJobInfoStack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageHolder = imageHolder;
    this.jobDisplayImage = jobDisplayImage;
    this.jobInfoNumImages = jobInfoNumImages;
    this.packBackJobInfoStack = packBackJobInfoStack;
  }

  public abstract void setViewModel(@Nullable PackBackJobInfoViewModel viewModel);

  @Nullable
  public PackBackJobInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PackBackJobInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the two-argument overload with the default component; the view is inflated with
   * no parent and is not attached.
   */
  @NonNull
  public static PackBackJobInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PackBackJobInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through to inflation unchanged, together with this layout's
    // resource id.
    return ViewDataBinding.<PackBackJobInfoViewBinding>inflateInternal(inflater, R.layout.pack_back_job_info_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PackBackJobInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PackBackJobInfoViewBinding>inflateInternal(inflater, R.layout.pack_back_job_info_view, null, false, component);
  }

  /**
   * Binds an already inflated pack_back_job_info_view tree with the default component instead of
   * inflating a new one.
   */
  public static PackBackJobInfoViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PackBackJobInfoViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (PackBackJobInfoViewBinding)bind(component, view, R.layout.pack_back_job_info_view);
  }
}
