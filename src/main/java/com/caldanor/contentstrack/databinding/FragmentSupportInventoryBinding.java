/*
 * Declares typed view fields for the fragment_support_inventory layout on the data binding
 * library's ViewDataBinding. The fields cover an attachment button and path, a task name input, a
 * size spinner, five level groups (attic, basement, main, second, third), start and cancel
 * buttons, and a progress layout with a bar and percent text. Each level group has a checkbox and
 * image, item and room inputs. The static inflate and bind overloads hand
 * R.layout.fragment_support_inventory and a binding component to the library, which builds the
 * concrete instance and returns it as this type.
 */
package com.caldanor.contentstrack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;

public abstract class FragmentSupportInventoryBinding extends ViewDataBinding {
  /**
   * Attachment group: this button, its ConstraintLayout and the attachmentPath TextView.
   */
  @NonNull
  public final Button addAttachmentButton;

  @NonNull
  public final ConstraintLayout addAttachmentLayout;

  @NonNull
  public final TextView attachmentPath;

  /**
   * Attic level group: a checkbox plus image, item and room inputs. The basement, main, second and
   * third groups below repeat this four-field pattern with the same types.
   */
  @NonNull
  public final CheckBox atticLevelCheckbox;

  @NonNull
  public final ClearableEditText atticLevelImages;

  @NonNull
  public final ClearableEditText atticLevelItems;

  @NonNull
  public final ClearableEditText atticLevelRooms;

  @NonNull
  public final CheckBox basementLevelCheckbox;

  @NonNull
  public final ClearableEditText basementLevelImages;

  @NonNull
  public final ClearableEditText basementLevelItems;

  @NonNull
  public final ClearableEditText basementLevelRooms;

  /**
   * One of the three Buttons; the parameter order keeps it between the basement fields and
   * createGrid.
   */
  @NonNull
  public final Button cancelButton;

  /**
   * The only GridLayout field; the level groups' own fields are typed as their inner views.
   */
  @NonNull
  public final GridLayout createGrid;

  @NonNull
  public final ConstraintLayout createStartLayout;

  /**
   * Progress group: this bar, its LinearLayout and the percent TextView.
   */
  @NonNull
  public final ProgressBar inventoryProgressBar;

  @NonNull
  public final LinearLayout inventoryProgressLayout;

  @NonNull
  public final TextView inventoryProgressPercent;

  /**
   * The only Spinner field here.
   */
  @NonNull
  public final Spinner inventorySizeSpinner;

  @NonNull
  public final CheckBox mainLevelCheckbox;

  @NonNull
  public final ClearableEditText mainLevelImages;

  @NonNull
  public final ClearableEditText mainLevelItems;

  @NonNull
  public final ClearableEditText mainLevelRooms;

  @NonNull
  public final CheckBox secondLevelCheckbox;

  @NonNull
  public final ClearableEditText secondLevelImages;

  @NonNull
  public final ClearableEditText secondLevelItems;

  @NonNull
  public final ClearableEditText secondLevelRooms;

  /**
   * Start and cancel are both plain Buttons, so they are told apart only by field name and
   * position.
   */
  @NonNull
  public final Button startButton;

  /**
   * Task name input; its TextInputLayout is taskNameLayout, which follows it in the parameter
   * list.
   */
  @NonNull
  public final ClearableEditText supportTaskName;

  @NonNull
  public final TextInputLayout taskNameLayout;

  @NonNull
  public final CheckBox thirdLevelCheckbox;

  @NonNull
  public final ClearableEditText thirdLevelImages;

  @NonNull
  public final ClearableEditText thirdLevelItems;

  @NonNull
  public final ClearableEditText thirdLevelRooms;

  /**
   * Takes all 33 views in alphabetical field order. A subclass must pass them in exactly this
   * order. With 16 ClearableEditText and 5 CheckBox parameters, a swap such as mainLevelItems for
   * mainLevelRooms still compiles but binds the wrong input.
   */
  protected FragmentSupportInventoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addAttachmentButton, ConstraintLayout addAttachmentLayout,
      TextView attachmentPath, CheckBox atticLevelCheckbox, ClearableEditText atticLevelImages,
      ClearableEditText atticLevelItems, ClearableEditText atticLevelRooms,
      CheckBox basementLevelCheckbox, ClearableEditText basementLevelImages,
      ClearableEditText basementLevelItems, ClearableEditText basementLevelRooms,
      Button cancelButton, GridLayout createGrid, ConstraintLayout createStartLayout,
      ProgressBar inventoryProgressBar, LinearLayout inventoryProgressLayout,
      TextView inventoryProgressPercent, Spinner inventorySizeSpinner, CheckBox mainLevelCheckbox,
      ClearableEditText mainLevelImages, ClearableEditText mainLevelItems,
      ClearableEditText mainLevelRooms, CheckBox secondLevelCheckbox,
      ClearableEditText secondLevelImages, ClearableEditText secondLevelItems,
      ClearableEditText secondLevelRooms, Button startButton, ClearableEditText supportTaskName,
      TextInputLayout taskNameLayout, CheckBox thirdLevelCheckbox,
      ClearableEditText thirdLevelImages, ClearableEditText thirdLevelItems,
      ClearableEditText thirdLevelRooms) {
    // _localFieldCount is handed to ViewDataBinding unchanged, before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.addAttachmentButton = addAttachmentButton;
    this.addAttachmentLayout = addAttachmentLayout;
    this.attachmentPath = attachmentPath;
    this.atticLevelCheckbox = atticLevelCheckbox;
    this.atticLevelImages = atticLevelImages;
    this.atticLevelItems = atticLevelItems;
    this.atticLevelRooms = atticLevelRooms;
    this.basementLevelCheckbox = basementLevelCheckbox;
    this.basementLevelImages = basementLevelImages;
    this.basementLevelItems = basementLevelItems;
    this.basementLevelRooms = basementLevelRooms;
    this.cancelButton = cancelButton;
    this.createGrid = createGrid;
    this.createStartLayout = createStartLayout;
    this.inventoryProgressBar = inventoryProgressBar;
    this.inventoryProgressLayout = inventoryProgressLayout;
    this.inventoryProgressPercent = inventoryProgressPercent;
    this.inventorySizeSpinner = inventorySizeSpinner;
    this.mainLevelCheckbox = mainLevelCheckbox;
    this.mainLevelImages = mainLevelImages;
    this.mainLevelItems = mainLevelItems;
    this.mainLevelRooms = mainLevelRooms;
    this.secondLevelCheckbox = secondLevelCheckbox;
    this.secondLevelImages = secondLevelImages;
    this.secondLevelItems = secondLevelItems;
    this.secondLevelRooms = secondLevelRooms;
    this.startButton = startButton;
    this.supportTaskName = supportTaskName;
    this.taskNameLayout = taskNameLayout;
    this.thirdLevelCheckbox = thirdLevelCheckbox;
    this.thirdLevelImages = thirdLevelImages;
    this.thirdLevelItems = thirdLevelItems;
    this.thirdLevelRooms = thirdLevelRooms;
  }

  @NonNull
  public static FragmentSupportInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the four-argument overload below does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSupportInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the component overload, which inflates with no parent and no attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSupportInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged to inflateInternal along with the layout ID, root and
    // attach flag.
    return ViewDataBinding.<FragmentSupportInventoryBinding>inflateInternal(inflater, R.layout.fragment_support_inventory, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSupportInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above, with a null parent and attach fixed to false.
    return ViewDataBinding.<FragmentSupportInventoryBinding>inflateInternal(inflater, R.layout.fragment_support_inventory, null, false, component);
  }

  public static FragmentSupportInventoryBinding bind(@NonNull View view) {
    // Uses the same default component as the non-deprecated inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSupportInventoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast means the library's binding for this layout must extend this type.
    return (FragmentSupportInventoryBinding)bind(component, view, R.layout.fragment_support_inventory);
  }
}
