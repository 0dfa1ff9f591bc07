/*
 * Declares the data-binding view holder for the activity_auth layout: one public field per view
 * with an id, plus the bound AuthViewModel. Subclasses supply setViewModel and the logic that
 * copies model values into the views. The static inflate and bind methods route through
 * ViewDataBinding for R.layout.activity_auth, and the library returns the concrete binding for
 * that layout. The non-deprecated overloads pass the default binding component from
 * DataBindingUtil, while the deprecated ones take a component explicitly.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.auth.AuthViewModel;
import com.caldanor.contentstrack.widget.ClearableEditText;

public abstract class ActivityAuthBinding extends ViewDataBinding {
    @NonNull
    public final ClearableEditText apiUrlEdit;

    @NonNull
    public final TextInputLayout apiUrlEditLayout;

    @NonNull
    public final TextInputEditText discoveryUriLabel;

    @NonNull
    public final TextInputLayout discoveryUriLayout;

    @NonNull
    public final Button enableServerSettingsButton;

    @NonNull
    public final Spinner environmentSpinner;

    @NonNull
    public final Guideline horizontalTopGuideline;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final View nextButtonDivider;

    @NonNull
    public final Spinner regionSpinner;

    @NonNull
    public final Guideline registerBannerVerticalEndGuideline;

    @NonNull
    public final Guideline registerBannerVerticalGuideline;

    @NonNull
    public final LinearLayout serverSettingsLayout;

    @NonNull
    public final ImageView wordmarkBanner;

    @NonNull
    public final ClearableEditText xidEdit;

    @NonNull
    public final TextInputLayout xidEditLayout;

    @NonNull
    public final ClearableEditText xssUrlEdit;

    @NonNull
    public final TextInputLayout xssUrlEditLayout;

    @Bindable
    protected AuthViewModel mViewModel;

    /**
     * Receives views already located by the subclass, in the parameter order shown;
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
     */
    protected ActivityAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  ClearableEditText apiUrlEdit, TextInputLayout apiUrlEditLayout,
                                  TextInputEditText discoveryUriLabel, TextInputLayout discoveryUriLayout,
                                  Button enableServerSettingsButton, Spinner environmentSpinner,
                                  Guideline horizontalTopGuideline, Button nextButton, View nextButtonDivider,
                                  Spinner regionSpinner, Guideline registerBannerVerticalEndGuideline,
                                  Guideline registerBannerVerticalGuideline, LinearLayout serverSettingsLayout,
                                  ImageView wordmarkBanner, ClearableEditText xidEdit, TextInputLayout xidEditLayout,
                                  ClearableEditText xssUrlEdit, TextInputLayout xssUrlEditLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.apiUrlEdit = apiUrlEdit;
        this.apiUrlEditLayout = apiUrlEditLayout;
        this.discoveryUriLabel = discoveryUriLabel;
        this.discoveryUriLayout = discoveryUriLayout;
        this.enableServerSettingsButton = enableServerSettingsButton;
        this.environmentSpinner = environmentSpinner;
        this.horizontalTopGuideline = horizontalTopGuideline;
        this.nextButton = nextButton;
        this.nextButtonDivider = nextButtonDivider;
        this.regionSpinner = regionSpinner;
        this.registerBannerVerticalEndGuideline = registerBannerVerticalEndGuideline;
        this.registerBannerVerticalGuideline = registerBannerVerticalGuideline;
        this.serverSettingsLayout = serverSettingsLayout;
        this.wordmarkBanner = wordmarkBanner;
        this.xidEdit = xidEdit;
        this.xidEditLayout = xidEditLayout;
        this.xssUrlEdit = xssUrlEdit;
        this.xssUrlEditLayout = xssUrlEditLayout;
    }

    /**
     * Implementations store the model, mark the bindings dirty and schedule a rebind; null is
     * accepted and leaves the views without model data.
     */
    public abstract void setViewModel(@Nullable AuthViewModel viewModel);

    /**
     * Returns the last value passed to setViewModel, or null if none was passed yet.
     */
    @Nullable
    public AuthViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // Uses whatever default component was registered with DataBindingUtil, which is null when
        // none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot,
                                              @Nullable Object component) {
        return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater,
                R.layout.activity_auth,
                root,
                attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        return ViewDataBinding.<ActivityAuthBinding>inflateInternal(inflater, R.layout.activity_auth, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityAuthBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the library returning the binding class registered for the
        // activity_auth layout id, so the view has to come from that layout.
        return (ActivityAuthBinding)bind(component, view, R.layout.activity_auth);
    }
}
