/*
 * Abstract data-binding base for the camera controls layout. It exposes the capture, torch and
 * photo-view buttons, the target icon and two guidelines as public final fields. Concrete
 * subclasses, one for each layout variant, pass their views in through the protected constructor.
 * The static inflate and bind methods all go through ViewDataBinding with the camera_ui_layout id,
 * using DataBindingUtil's default component unless a component is given. The data binding library
 * decides which concrete binding is returned.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;

public abstract class CameraUiLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cameraCaptureButton;

  @NonNull
  public final ImageView cameraTargetIcon;

  @NonNull
  public final ImageButton cameraTorchButton;

  @NonNull
  public final Guideline horizontalBottomGuideline;

  @NonNull
  public final Guideline horizontalTopGuideline;

  @NonNull
  public final ImageButton photoViewButton;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; both subclasses shown
   * pass 0. Each view argument is stored as is, including a null if the subclass passes one.
   */
  protected CameraUiLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton cameraCaptureButton, ImageView cameraTargetIcon, ImageButton cameraTorchButton,
      Guideline horizontalBottomGuideline, Guideline horizontalTopGuideline,
      ImageButton photoViewButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraCaptureButton = cameraCaptureButton;
    this.cameraTargetIcon = cameraTargetIcon;
    this.cameraTorchButton = cameraTorchButton;
    this.horizontalBottomGuideline = horizontalBottomGuideline;
    this.horizontalTopGuideline = horizontalTopGuideline;
    this.photoViewButton = photoViewButton;
  }

  @NonNull
  public static CameraUiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Both convenience overloads add the default component and then call the component-taking
    // forms.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CameraUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates camera_ui_layout under the given root and returns the binding for
    // it. The generic return type lets the result be returned as CameraUiLayoutBinding without a
    // cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.camera_ui_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static CameraUiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attach, so the caller must add the root
    // view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.camera_ui_layout, null, false, component);
  }

  public static CameraUiLayoutBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CameraUiLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The three-argument ViewDataBinding.bind returns the base type, so the result is cast. A view
    // that was not inflated from camera_ui_layout gives no usable binding.
    return (CameraUiLayoutBinding)bind(component, view, R.layout.camera_ui_layout);
  }
}
