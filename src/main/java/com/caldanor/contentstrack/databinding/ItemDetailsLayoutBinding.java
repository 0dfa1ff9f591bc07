/*
 * Ties the views of the item details layout to typed fields and holds an ItemDetailsViewModel for
 * that layout's binding expressions. The static inflate methods build the view tree from
 * R.layout.item_details_layout and return the binding. The bind methods wrap a view that has
 * already been inflated. Every path goes through ViewDataBinding's inflateInternal or bind with a
 * binding component, which is the default one when the caller passes none. getViewModel reads the
 * protected mViewModel field, and the abstract setViewModel is left to the subclass.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.conditionCodes.ConditionCodesField;
import com.caldanor.contentstrack.controls.AgeEditText;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel;
import com.caldanor.contentstrack.widget.BrandAutoCompleteTextView;
import com.caldanor.contentstrack.widget.CatSelPicker;
import com.caldanor.contentstrack.widget.ClearableEditText;
import com.caldanor.contentstrack.widget.CommentAutoCompleteTextView;
import com.caldanor.contentstrack.widget.DescriptionAutoCompleteTextView;
import com.caldanor.contentstrack.widget.ItemStatusRadioGroup;

/**
 * Each view field is final and is assigned once in the constructor, so a binding refers to one
 * fixed view tree for its whole life.
 */
public abstract class ItemDetailsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AgeEditText age;

  @NonNull
  public final TextInputLayout ageLayout;

  @NonNull
  public final ClearableEditText boxBarcode;

  @NonNull
  public final TextInputLayout boxBarcodeLayout;

  @NonNull
  public final ImageButton boxBarcodeScanner;

  @NonNull
  public final BrandAutoCompleteTextView brand;

  @NonNull
  public final TextInputLayout brandLayout;

  @NonNull
  public final CatSelPicker catSel;

  /**
   * conditionCodeUnderbar is typed as a plain View, so only generic View methods are reachable on
   * it without a cast.
   */
  @NonNull
  public final View conditionCodeUnderbar;

  @NonNull
  public final ConditionCodesField conditionCodes;

  @NonNull
  public final DescriptionAutoCompleteTextView description;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final ImageButton imagesButton;

  @NonNull
  public final ClearableEditText itemBarcode;

  @NonNull
  public final TextInputLayout itemBarcodeLayout;

  @NonNull
  public final ImageButton itemBarcodeScanner;

  @NonNull
  public final ClearableEditText itemModel;

  @NonNull
  public final ItemStatusRadioGroup itemStatus;

  @NonNull
  public final TextInputLayout modelLayout;

  @NonNull
  public final TextInputLayout notesLayout;

  @NonNull
  public final CommentAutoCompleteTextView notesText;

  @NonNull
  public final ClearableEditText quantity;

  @NonNull
  public final TextInputLayout quantityLayout;

  @NonNull
  public final ClearableEditText reportedCost;

  @NonNull
  public final TextInputLayout reportedCostLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageButton voiceNoteButton;

  @Bindable
  protected ItemDetailsViewModel mViewModel;

  /**
   * The views arrive in alphabetical order of their field names. Several parameters share a type,
   * such as itemBarcode and itemModel, which are both ClearableEditText, so swapping two of them
   * still compiles but wires the wrong view to each field.
   */
  protected ItemDetailsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AgeEditText age, TextInputLayout ageLayout, ClearableEditText boxBarcode,
      TextInputLayout boxBarcodeLayout, ImageButton boxBarcodeScanner,
      BrandAutoCompleteTextView brand, TextInputLayout brandLayout, CatSelPicker catSel,
      View conditionCodeUnderbar, ConditionCodesField conditionCodes,
      DescriptionAutoCompleteTextView description, TextInputLayout descriptionLayout,
      ImageButton imagesButton, ClearableEditText itemBarcode, TextInputLayout itemBarcodeLayout,
      ImageButton itemBarcodeScanner, ClearableEditText itemModel, ItemStatusRadioGroup itemStatus,
      TextInputLayout modelLayout, TextInputLayout notesLayout, CommentAutoCompleteTextView notesText,
      ClearableEditText quantity, TextInputLayout quantityLayout, ClearableEditText reportedCost,
      TextInputLayout reportedCostLayout, NestedScrollView scrollView, ImageButton voiceNoteButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.age = age;
    this.ageLayout = ageLayout;
    this.boxBarcode = boxBarcode;
    this.boxBarcodeLayout = boxBarcodeLayout;
    this.boxBarcodeScanner = boxBarcodeScanner;
    this.brand = brand;
    this.brandLayout = brandLayout;
    this.catSel = catSel;
    this.conditionCodeUnderbar = conditionCodeUnderbar;
    this.conditionCodes = conditionCodes;
    this.description = description;
    this.descriptionLayout = descriptionLayout;
    this.imagesButton = imagesButton;
    this.itemBarcode = itemBarcode;
    this.itemBarcodeLayout = itemBarcodeLayout;
    this.itemBarcodeScanner = itemBarcodeScanner;
    this.itemModel = itemModel;
    this.itemStatus = itemStatus;
    this.modelLayout = modelLayout;
    this.notesLayout = notesLayout;
    this.notesText = notesText;
    this.quantity = quantity;
    this.quantityLayout = quantityLayout;
    this.reportedCost = reportedCost;
    this.reportedCostLayout = reportedCostLayout;
    this.scrollView = scrollView;
    this.voiceNoteButton = voiceNoteButton;
  }

  /**
   * The subclass decides how a new view model reaches the bound views; the annotation allows null,
   * for example to detach the model.
   */
  public abstract void setViewModel(@Nullable ItemDetailsViewModel viewModel);

  @Nullable
  public ItemDetailsViewModel getViewModel() {
    // This returns null until a view model has been stored, because the field has no initializer.
    return mViewModel;
  }

  @NonNull
  public static ItemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component returned by DataBindingUtil.getDefaultComponent() so callers need not supply one; the four-argument
    // overload is kept only for explicit components.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the inflated view is
    // not added to it.
    return ViewDataBinding.<ItemDetailsLayoutBinding>inflateInternal(inflater, R.layout.item_details_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This routes through the deprecated two-argument overload, so the result has no parent
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attachToRoot is false, so the returned view has no parent and no
    // container layout parameters until a caller adds it somewhere.
    return ViewDataBinding.<ItemDetailsLayoutBinding>inflateInternal(inflater, R.layout.item_details_layout, null, false, component);
  }

  public static ItemDetailsLayoutBinding bind(@NonNull View view) {
    // Use this form for a view that was already inflated from item_details_layout, for example by
    // a fragment or adapter; it passes the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind is given R.layout.item_details_layout as the expected layout, and
    // its general binding result is cast to this type.
    return (ItemDetailsLayoutBinding)bind(component, view, R.layout.item_details_layout);
  }
}
