/*
 * Holds typed references to the views of the category selection picker layout: a header with a
 * back button and two texts, a description header and a RecyclerView. The layout declares no bound
 * variables, so there is no setViewModel or getter here. The inflate and bind overloads all end in
 * ViewDataBinding's inflateInternal or bind with R.layout.object_recognition_cat_sel_picker, and
 * they return the concrete subclass.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.contentstrack.R;

public abstract class ObjectRecognitionCatSelPickerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView catSelRecyclerView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView objectRecognized;

  @NonNull
  public final TextView predictedItem;

  @NonNull
  public final TextView selectDescriptionHeader;

  /**
   * Receives views the subclass already located in the inflated hierarchy; the int is the number
   * of observable field slots, which the subclass sets.
   */
  protected ObjectRecognitionCatSelPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton backButton, RecyclerView catSelRecyclerView,
      ConstraintLayout headerLayout, TextView objectRecognized, TextView predictedItem,
      TextView selectDescriptionHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.catSelRecyclerView = catSelRecyclerView;
    this.headerLayout = headerLayout;
    this.objectRecognized = objectRecognized;
    this.predictedItem = predictedItem;
    this.selectDescriptionHeader = selectDescriptionHeader;
  }

  @NonNull
  public static ObjectRecognitionCatSelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent() as the component and delegates to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent container and no attaching, using the default component.
   */
  @NonNull
  public static ObjectRecognitionCatSelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component chooses the binding adapters used while the layout is bound; the non-deprecated
   * overloads pass the default one.
   */
  @NonNull
  @Deprecated
  public static ObjectRecognitionCatSelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ObjectRecognitionCatSelPickerBinding>inflateInternal(inflater, R.layout.object_recognition_cat_sel_picker, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ObjectRecognitionCatSelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ObjectRecognitionCatSelPickerBinding>inflateInternal(inflater, R.layout.object_recognition_cat_sel_picker, null, false, component);
  }

  /**
   * Expects a view inflated from object_recognition_cat_sel_picker; the cast relies on the library
   * returning the binding for that layout.
   */
  public static ObjectRecognitionCatSelPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ObjectRecognitionCatSelPickerBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ObjectRecognitionCatSelPickerBinding)bind(component, view, R.layout.object_recognition_cat_sel_picker);
  }
}
