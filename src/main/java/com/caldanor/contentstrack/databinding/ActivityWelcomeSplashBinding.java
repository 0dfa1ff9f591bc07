/*
 * Declares the data-binding type for the welcome splash layout, exposing its two buttons, four
 * guidelines, message text and banner image as final fields. A subclass such as
 * ActivityWelcomeSplashBindingImpl fills these through the protected constructor. Every static
 * inflate overload ends in ViewDataBinding.inflateInternal with R.layout.activity_welcome_splash.
 * The bind overload that takes a component ends in ViewDataBinding.bind with the same layout id.
 * Overloads without a component argument take it from DataBindingUtil.getDefaultComponent().
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;

public abstract class ActivityWelcomeSplashBinding extends ViewDataBinding {
  @NonNull
  public final Button goToRegisterBtn;

  @NonNull
  public final Guideline horizontalBottomGuideline;

  @NonNull
  public final Guideline horizontalTopGuideline;

  @NonNull
  public final Button learnMoreBtn;

  @NonNull
  public final Guideline verticalEndGuideline;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final TextView welcomeMessageTextView;

  @NonNull
  public final ImageView wordmarkBanner;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the view arguments
   * arrive already resolved from the inflated tree.
   */
  protected ActivityWelcomeSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button goToRegisterBtn, Guideline horizontalBottomGuideline, Guideline horizontalTopGuideline,
      Button learnMoreBtn, Guideline verticalEndGuideline, Guideline verticalGuideline,
      TextView welcomeMessageTextView, ImageView wordmarkBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goToRegisterBtn = goToRegisterBtn;
    this.horizontalBottomGuideline = horizontalBottomGuideline;
    this.horizontalTopGuideline = horizontalTopGuideline;
    this.learnMoreBtn = learnMoreBtn;
    this.verticalEndGuideline = verticalEndGuideline;
    this.verticalGuideline = verticalGuideline;
    this.welcomeMessageTextView = welcomeMessageTextView;
    this.wordmarkBanner = wordmarkBanner;
  }

  @NonNull
  public static ActivityWelcomeSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component returned by DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWelcomeSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding. Its generic return type lets
    // the result be returned as this type without a cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome_splash, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same path as above with no parent and no attach.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome_splash, null, false, component);
  }

  @NonNull
  public static ActivityWelcomeSplashBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWelcomeSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_welcome_splash; ViewDataBinding.bind is given
    // that layout id to choose the binding.
    return ((ActivityWelcomeSplashBinding)bind(component, view, R.layout.activity_welcome_splash));
  }
}
