/*
 * Declares an abstract data-binding class for activity_object_recognition that exposes its views
 * as final fields, including a nested binding for the included bottom sheet. Callers get instances
 * only through the static inflate and bind overloads. The overloads without a component argument
 * fill in DataBindingUtil's default component and delegate to the deprecated ones. Those then call
 * ViewDataBinding's inflateInternal or bind with this layout's id.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.caldanor.contentstrack.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Data-binding base for activity_object_recognition (default and sw600dp variants). The layout has
 * no variables of its own; the included object_recognition_bottom_sheet carries the view model.
 */
public abstract class ActivityObjectRecognitionBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView addItemFragmentContainer;

  @NonNull
  public final LinearLayout addPictureTextLayout;

  @NonNull
  public final FragmentContainerView cameraFragmentHolder;

  @NonNull
  public final AppBarLayout objRecoAppbarLayout;

  @NonNull
  public final Toolbar objRecoToolbar;

  @NonNull
  public final ObjectRecognitionBottomSheetBinding recognitionLayout;

  /**
   * The binding component, root and local field count go straight to ViewDataBinding; only the
   * view references are stored here.
   */
  protected ActivityObjectRecognitionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView addItemFragmentContainer,
      LinearLayout addPictureTextLayout, FragmentContainerView cameraFragmentHolder,
      AppBarLayout objRecoAppbarLayout, Toolbar objRecoToolbar,
      ObjectRecognitionBottomSheetBinding recognitionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemFragmentContainer = addItemFragmentContainer;
    this.addPictureTextLayout = addPictureTextLayout;
    this.cameraFragmentHolder = cameraFragmentHolder;
    this.objRecoAppbarLayout = objRecoAppbarLayout;
    this.objRecoToolbar = objRecoToolbar;
    this.recognitionLayout = recognitionLayout;
  }

  @NonNull
  public static ActivityObjectRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever component was registered with
    // DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityObjectRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns the binding class that data binding maps
    // to the resolved layout variant, cast to this base type.
    return ViewDataBinding.<ActivityObjectRecognitionBinding>inflateInternal(inflater, R.layout.activity_object_recognition, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityObjectRecognitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityObjectRecognitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the root is inflated detached, with no container
    // layout params applied.
    return ViewDataBinding.<ActivityObjectRecognitionBinding>inflateInternal(inflater, R.layout.activity_object_recognition, null, false, component);
  }

  public static ActivityObjectRecognitionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityObjectRecognitionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the inherited bind returns a general ViewDataBinding; the layout
    // id tells data binding which binding class to create for the view.
    return (ActivityObjectRecognitionBinding)bind(component, view, R.layout.activity_object_recognition);
  }
}
