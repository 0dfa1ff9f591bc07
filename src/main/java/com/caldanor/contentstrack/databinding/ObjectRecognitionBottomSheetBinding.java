/*
 * Holds typed references to the views of the object recognition bottom sheet layout, plus the
 * ObjectRecognitionViewModel bound to it. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.object_recognition_bottom_sheet. The
 * concrete subclass those helpers return implements setViewModel and the rebinding logic. The view
 * fields are final, so they stay fixed for the life of the binding.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.object_recognition.ObjectRecognitionViewModel;
import com.caldanor.contentstrack.widget.ItemStatusRadioGroup;

public abstract class ObjectRecognitionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addPredictionLayout;

  @NonNull
  public final TextView addText;

  @NonNull
  public final TextView notYourItem;

  @NonNull
  public final ConstraintLayout objRecoPredictionSheet;

  @NonNull
  public final TextView objectRecognitionTitle;

  @NonNull
  public final TextView predictionText;

  @NonNull
  public final ItemStatusRadioGroup status;

  /**
   * Written by the subclass's setViewModel and returned by getViewModel, so it stays null until a
   * view model has been set.
   */
  protected ObjectRecognitionViewModel mViewModel;

  /**
   * The int tells the ViewDataBinding base how many observable field slots the binding tracks; the
   * subclass passes the views it already located in the inflated hierarchy.
   */
  protected ObjectRecognitionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout addPredictionLayout, TextView addText,
      TextView notYourItem, ConstraintLayout objRecoPredictionSheet, TextView objectRecognitionTitle,
      TextView predictionText, ItemStatusRadioGroup status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addPredictionLayout = addPredictionLayout;
    this.addText = addText;
    this.notYourItem = notYourItem;
    this.objRecoPredictionSheet = objRecoPredictionSheet;
    this.objectRecognitionTitle = objectRecognitionTitle;
    this.predictionText = predictionText;
    this.status = status;
  }

  /**
   * Implementations must store the model in mViewModel and schedule a rebind so the bound text
   * refreshes; in the implementation shown, passing null leaves the prediction text empty.
   */
  public abstract void setViewModel(@Nullable ObjectRecognitionViewModel viewModel);

  @Nullable
  public ObjectRecognitionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ObjectRecognitionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads pass DataBindingUtil.getDefaultComponent() as the component and delegate to the deprecated
    // ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so the returned root gets no layout params from a
   * container.
   */
  @NonNull
  public static ObjectRecognitionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component decides which binding adapters apply while the layout is bound, so a custom
   * DataBindingComponent can supply its own; the non-deprecated overloads pass the default one.
   */
  @NonNull
  @Deprecated
  public static ObjectRecognitionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ObjectRecognitionBottomSheetBinding>inflateInternal(inflater, R.layout.object_recognition_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ObjectRecognitionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ObjectRecognitionBottomSheetBinding>inflateInternal(inflater, R.layout.object_recognition_bottom_sheet, null, false, component);
  }

  /**
   * Expects a view that was inflated from object_recognition_bottom_sheet; the cast relies on the
   * library returning the binding for that layout.
   */
  public static ObjectRecognitionBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectRecognitionBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ObjectRecognitionBottomSheetBinding)bind(component, view, R.layout.object_recognition_bottom_sheet);
  }
}
