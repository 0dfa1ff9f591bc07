/*
 * Declares the data-binding type for the add-item bottom sheet. It exposes the sheet's layouts,
 * back button and title texts, a nested ItemDetailsLayoutBinding, and a bindable
 * ItemDetailsViewModel. The static inflate overloads go through ViewDataBinding.inflateInternal,
 * and the bind overload that takes a component goes through ViewDataBinding.bind, both with
 * R.layout.add_item_bottom_sheet. Overloads without a component fill it in from
 * DataBindingUtil.getDefaultComponent(). A subclass supplies the views through the protected
 * constructor and must implement setViewModel. getViewModel reads back whatever was stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel;

public abstract class AddItemBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout addItemLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView catselSubTitle;

  @NonNull
  public final TextView descriptionTitle;

  /**
   * A binding of its own rather than a view, so its children are reached through
   * itemDetailsLayout's fields.
   */
  @NonNull
  public final ItemDetailsLayoutBinding itemDetailsLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Stays null until setViewModel stores a model; getViewModel returns this field as is.
   */
  @Bindable
  protected ItemDetailsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks; the
   * views arrive already resolved.
   */
  protected AddItemBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout addItemLayout, ImageButton backButton, TextView catselSubTitle,
      TextView descriptionTitle, ItemDetailsLayoutBinding itemDetailsLayout,
      ConstraintLayout titleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addItemLayout = addItemLayout;
    this.backButton = backButton;
    this.catselSubTitle = catselSubTitle;
    this.descriptionTitle = descriptionTitle;
    this.itemDetailsLayout = itemDetailsLayout;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static AddItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so its result is returned as this type without an explicit cast.
    return ViewDataBinding.inflateInternal(inflater, R.layout.add_item_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.add_item_bottom_sheet, null, false, component);
  }

  @NonNull
  public static AddItemBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddItemBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from add_item_bottom_sheet, the layout id passed to
    // ViewDataBinding.bind.
    return ((AddItemBottomSheetBinding)bind(component, view, R.layout.add_item_bottom_sheet));
  }

  /**
   * Left abstract, so storing the model into mViewModel and triggering a rebind is up to the
   * subclass.
   */
  public abstract void setViewModel(@Nullable ItemDetailsViewModel viewModel);

  @Nullable
  public ItemDetailsViewModel getViewModel() {
    return mViewModel;
  }
}
