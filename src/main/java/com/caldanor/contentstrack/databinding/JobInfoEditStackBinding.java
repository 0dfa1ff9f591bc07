/*
 * Binds the job_info_edit_stack layout, a contact and address editing form, to a JobInfoViewModel
 * through the data binding library. This abstract class holds the typed view references (clearable
 * text fields, spinners, icons and dividers) and the view model field. A concrete subclass,
 * created by ViewDataBinding, implements setViewModel. Every inflate and bind overload funnels
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's ID and casts the
 * result. The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the binding
 * component.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.JobInfoViewModel;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.NoDefaultSpinner;

public abstract class JobInfoEditStackBinding extends ViewDataBinding {
  @NonNull
  public final View addressDivider;

  @NonNull
  public final ClearableEditText altPhoneEdit;

  @NonNull
  public final ClearableEditText cityEdit;

  @NonNull
  public final NoDefaultSpinner countrySpinner;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final ClearableEditText emailEdit;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final ClearableEditText nameEdit;

  @NonNull
  public final ImageView personImage;

  @NonNull
  public final View phoneDivider;

  @NonNull
  public final ClearableEditText phoneEdit;

  @NonNull
  public final ImageView phoneImage;

  @NonNull
  public final NoDefaultSpinner stateSpinner;

  @NonNull
  public final ClearableEditText street1Edit;

  @NonNull
  public final ClearableEditText street2Edit;

  @NonNull
  public final ClearableEditText street3Edit;

  @NonNull
  public final ClearableEditText zipEdit;

  /**
   * Backs getViewModel and is null until a subclass assigns it. Because it is protected, the
   * concrete setViewModel can write it directly.
   */
  protected JobInfoViewModel mViewModel;

  protected JobInfoEditStackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View addressDivider, ClearableEditText altPhoneEdit, ClearableEditText cityEdit,
      NoDefaultSpinner countrySpinner, View emailDivider, ClearableEditText emailEdit,
      ImageView mapImage, View nameDivider, ClearableEditText nameEdit, ImageView personImage,
      View phoneDivider, ClearableEditText phoneEdit, ImageView phoneImage,
      NoDefaultSpinner stateSpinner, ClearableEditText street1Edit, ClearableEditText street2Edit,
      ClearableEditText street3Edit, ClearableEditText zipEdit) {
    // Passes the binding component, root and local field count to ViewDataBinding before the view
    // fields are stored. The views themselves are located by the caller and handed in.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressDivider = addressDivider;
    this.altPhoneEdit = altPhoneEdit;
    this.cityEdit = cityEdit;
    this.countrySpinner = countrySpinner;
    this.emailDivider = emailDivider;
    this.emailEdit = emailEdit;
    this.mapImage = mapImage;
    this.nameDivider = nameDivider;
    this.nameEdit = nameEdit;
    this.personImage = personImage;
    this.phoneDivider = phoneDivider;
    this.phoneEdit = phoneEdit;
    this.phoneImage = phoneImage;
    this.stateSpinner = stateSpinner;
    this.street1Edit = street1Edit;
    this.street2Edit = street2Edit;
    this.street3Edit = street3Edit;
    this.zipEdit = zipEdit;
  }

  /**
   * Left abstract so the concrete binding can store the model and schedule the layout's
   * expressions to re-evaluate.
   */
  public abstract void setViewModel(@Nullable JobInfoViewModel viewModel);

  @Nullable
  public JobInfoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, reaching inflateInternal through the deprecated
   * two-argument overload.
   */
  @NonNull
  public static JobInfoEditStackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component from DataBindingUtil.getDefaultComponent(), the same default the three-argument inflate and the
    // one-argument bind use, so all non-deprecated entry points share it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static JobInfoEditStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form but fixes the component to the library default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JobInfoEditStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.job_info_edit_stack and returns the binding mapped to that
    // layout. The cast throws ClassCastException if that binding is of another class. A true
    // attachToRoot needs a non-null root.
    return (JobInfoEditStackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.job_info_edit_stack, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static JobInfoEditStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to passing a null root and attachToRoot false to the four-argument overload.
    return (JobInfoEditStackBinding)ViewDataBinding.inflateInternal(inflater, R.layout.job_info_edit_stack, null, false, component);
  }

  public static JobInfoEditStackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static JobInfoEditStackBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind takes the component first, then the view and the layout ID, so the
    // argument order differs from this method's parameters.
    return (JobInfoEditStackBinding)ViewDataBinding.bind(component, view, R.layout.job_info_edit_stack);
  }
}
