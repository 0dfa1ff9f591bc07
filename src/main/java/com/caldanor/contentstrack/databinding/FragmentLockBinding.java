/*
 * Exposes each of the 30 views with ids in the fragment_lock layout as a public final field, typed
 * by widget class, so callers reach the PIN buttons, the PIN EditText, the texts, the image, the
 * ImageButtons and the guidelines without findViewById. A subclass looks the views up and passes
 * them all through the protected constructor, which assigns each of them once. The static inflate
 * and bind methods route through ViewDataBinding with R.layout.fragment_lock, and the forms
 * without a component use DataBindingUtil's default one.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;

public abstract class FragmentLockBinding extends ViewDataBinding {
  /**
   * The fields, like the constructor parameters, are ordered alphabetically by name and not by
   * their place in the layout.
   */
  @NonNull
  public final TextView abcText;

  @NonNull
  public final Guideline bannerGuidelineEnd;

  @NonNull
  public final Guideline bannerGuidelineStart;

  @NonNull
  public final TextView defText;

  @NonNull
  public final TextView enterPinMessage;

  @NonNull
  public final TextView ghiText;

  @NonNull
  public final Guideline horizontalBottomGuideline;

  @NonNull
  public final Guideline horizontalTopGuideline;

  @NonNull
  public final TextView jklText;

  @NonNull
  public final TextView loginLockedTextView;

  @NonNull
  public final TextView mnoText;

  @NonNull
  public final ImageView pinBanner;

  /**
   * pinButton0 follows pinBanner in this order, so it comes before pinButton1 even though its view
   * sits in slot 29 of FragmentLockBindingImpl's array, after pinButton9's slot 26.
   */
  @NonNull
  public final Button pinButton0;

  @NonNull
  public final Button pinButton1;

  @NonNull
  public final Button pinButton2;

  @NonNull
  public final Button pinButton3;

  @NonNull
  public final Button pinButton4;

  @NonNull
  public final Button pinButton5;

  @NonNull
  public final Button pinButton6;

  @NonNull
  public final Button pinButton7;

  @NonNull
  public final Button pinButton8;

  @NonNull
  public final Button pinButton9;

  /**
   * The backspace and fingerprint keys are ImageButtons rather than Buttons, so a loop over the
   * Button fields does not cover them.
   */
  @NonNull
  public final ImageButton pinButtonBackspace;

  @NonNull
  public final ImageButton pinButtonFingerprint;

  @NonNull
  public final EditText pinEdit;

  @NonNull
  public final RelativeLayout pinEditLayout;

  @NonNull
  public final TextView pqrsText;

  @NonNull
  public final TextView selectUserTextView;

  @NonNull
  public final TextView tuvText;

  @NonNull
  public final TextView wxyzText;

  /**
   * All 30 views are passed by position, and many share the TextView, Button or Guideline type, so
   * swapping two arguments of the same type still compiles but wires the wrong view.
   */
  protected FragmentLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView abcText, Guideline bannerGuidelineEnd, Guideline bannerGuidelineStart,
      TextView defText, TextView enterPinMessage, TextView ghiText, Guideline horizontalBottomGuideline,
      Guideline horizontalTopGuideline, TextView jklText, TextView loginLockedTextView, TextView mnoText,
      ImageView pinBanner, Button pinButton0, Button pinButton1, Button pinButton2,
      Button pinButton3, Button pinButton4, Button pinButton5, Button pinButton6, Button pinButton7,
      Button pinButton8, Button pinButton9, ImageButton pinButtonBackspace, ImageButton pinButtonFingerprint,
      EditText pinEdit, RelativeLayout pinEditLayout, TextView pqrsText, TextView selectUserTextView,
      TextView tuvText, TextView wxyzText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.abcText = abcText;
    this.bannerGuidelineEnd = bannerGuidelineEnd;
    this.bannerGuidelineStart = bannerGuidelineStart;
    this.defText = defText;
    this.enterPinMessage = enterPinMessage;
    this.ghiText = ghiText;
    this.horizontalBottomGuideline = horizontalBottomGuideline;
    this.horizontalTopGuideline = horizontalTopGuideline;
    this.jklText = jklText;
    this.loginLockedTextView = loginLockedTextView;
    this.mnoText = mnoText;
    this.pinBanner = pinBanner;
    this.pinButton0 = pinButton0;
    this.pinButton1 = pinButton1;
    this.pinButton2 = pinButton2;
    this.pinButton3 = pinButton3;
    this.pinButton4 = pinButton4;
    this.pinButton5 = pinButton5;
    this.pinButton6 = pinButton6;
    this.pinButton7 = pinButton7;
    this.pinButton8 = pinButton8;
    this.pinButton9 = pinButton9;
    this.pinButtonBackspace = pinButtonBackspace;
    this.pinButtonFingerprint = pinButtonFingerprint;
    this.pinEdit = pinEdit;
    this.pinEditLayout = pinEditLayout;
    this.pqrsText = pqrsText;
    this.selectUserTextView = selectUserTextView;
    this.tuvText = tuvText;
    this.wxyzText = wxyzText;
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This uses the default component from DataBindingUtil.getDefaultComponent(). Pass an explicit one through the deprecated
    // overload only when a custom binding component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root or attachToRoot false the inflated view stays detached; with a root and
    // attachToRoot true, LayoutInflater adds it to that root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lock, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent, so the layout params on the root of fragment_lock are not
    // resolved against any container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_lock, null, false, component);
  }

  public static FragmentLockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLockBinding bind(@NonNull View view, @Nullable Object component) {
    // The library picks the binding by R.layout.fragment_lock, and the cast narrows its
    // ViewDataBinding result to this type.
    return (FragmentLockBinding)bind(component, view, R.layout.fragment_lock);
  }
}
