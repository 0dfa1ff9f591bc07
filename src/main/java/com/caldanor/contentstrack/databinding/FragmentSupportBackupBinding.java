/*
 * Declares typed view fields for the fragment_support_backup layout on top of the data binding
 * library's ViewDataBinding: upload and cancel buttons, a progress bar, and text views for the
 * progress message and percent. Every static inflate and bind overload ends in the library's
 * inflateInternal or bind with R.layout.fragment_support_backup. Unless a component is given, they
 * use the default binding component. The library builds the concrete instance and returns it as
 * this abstract type.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caldanor.contentstrack.R;

public abstract class FragmentSupportBackupBinding extends ViewDataBinding {
  @NonNull
  public final Button backupCancelButton;

  @NonNull
  public final TextView backupProgressMessage;

  @NonNull
  public final TextView backupProgressPercent;

  @NonNull
  public final ProgressBar backupProgressbar;

  @NonNull
  public final Button backupUploadButton;

  /**
   * Fields are assigned in alphabetical field order, and subclasses must pass views in the same
   * order. Buttons and TextViews each come in pairs here, so a swapped pair compiles but binds the
   * wrong view.
   */
  protected FragmentSupportBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backupCancelButton, TextView backupProgressMessage, TextView backupProgressPercent,
      ProgressBar backupProgressbar, Button backupUploadButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backupCancelButton = backupCancelButton;
    this.backupProgressMessage = backupProgressMessage;
    this.backupProgressPercent = backupProgressPercent;
    this.backupProgressbar = backupProgressbar;
    this.backupUploadButton = backupUploadButton;
  }

  @NonNull
  public static FragmentSupportBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSupportBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload below, which inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged; the three-argument overload above supplies the default
    // one.
    return ViewDataBinding.<FragmentSupportBackupBinding>inflateInternal(inflater, R.layout.fragment_support_backup, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSupportBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSupportBackupBinding>inflateInternal(inflater, R.layout.fragment_support_backup, null, false, component);
  }

  public static FragmentSupportBackupBinding bind(@NonNull View view) {
    // Uses the default component, the same one the non-deprecated inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportBackupBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the binding the library produces for this layout must
    // extend it.
    return (FragmentSupportBackupBinding)bind(component, view, R.layout.fragment_support_backup);
  }
}
