/*
 * Binds the support inventory layout. A static table gives each view id a slot, and mapBindings
 * walks the inflated tree once into a 34-entry array. The constructor then casts those slots into
 * the typed fields of the abstract parent. The layout has no variables or observed fields, so
 * invalidateAll, hasPendingBindings and executeBindings only track whether a rebind is pending and
 * clear that flag without updating any view.
 */
package com.caldanor.contentstrack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class FragmentSupportInventoryBindingImpl extends FragmentSupportInventoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must match the indices read in the private constructor. Slot 0 is kept
        // for the root view, so numbering starts at 1, which gives 33 ids plus the root for 34
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.task_name_layout, 1);
        sViewsWithIds.put(R.id.support_task_name, 2);
        sViewsWithIds.put(R.id.inventory_size_spinner, 3);
        sViewsWithIds.put(R.id.create_grid, 4);
        sViewsWithIds.put(R.id.basement_level_checkbox, 5);
        sViewsWithIds.put(R.id.basement_level_rooms, 6);
        sViewsWithIds.put(R.id.basement_level_items, 7);
        sViewsWithIds.put(R.id.basement_level_images, 8);
        sViewsWithIds.put(R.id.main_level_checkbox, 9);
        sViewsWithIds.put(R.id.main_level_rooms, 10);
        sViewsWithIds.put(R.id.main_level_items, 11);
        sViewsWithIds.put(R.id.main_level_images, 12);
        sViewsWithIds.put(R.id.second_level_checkbox, 13);
        sViewsWithIds.put(R.id.second_level_rooms, 14);
        sViewsWithIds.put(R.id.second_level_items, 15);
        sViewsWithIds.put(R.id.second_level_images, 16);
        sViewsWithIds.put(R.id.third_level_checkbox, 17);
        sViewsWithIds.put(R.id.third_level_rooms, 18);
        sViewsWithIds.put(R.id.third_level_items, 19);
        sViewsWithIds.put(R.id.third_level_images, 20);
        sViewsWithIds.put(R.id.attic_level_checkbox, 21);
        sViewsWithIds.put(R.id.attic_level_rooms, 22);
        sViewsWithIds.put(R.id.attic_level_items, 23);
        sViewsWithIds.put(R.id.attic_level_images, 24);
        sViewsWithIds.put(R.id.add_attachment_layout, 25);
        sViewsWithIds.put(R.id.add_attachment_button, 26);
        sViewsWithIds.put(R.id.attachment_path, 27);
        sViewsWithIds.put(R.id.create_start_layout, 28);
        sViewsWithIds.put(R.id.cancel_button, 29);
        sViewsWithIds.put(R.id.start_button, 30);
        sViewsWithIds.put(R.id.inventory_progress_layout, 31);
        sViewsWithIds.put(R.id.inventory_progress_bar, 32);
        sViewsWithIds.put(R.id.inventory_progress_percent, 33);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentSupportInventoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 34 must be one more than the highest slot in sViewsWithIds, which is 33. There
        // are no included layouts, so sIncludes stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentSupportInventoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. Arguments follow the parent constructor's
        // parameter order, not slot order: the attic checkbox comes from slot 21 but is passed
        // fourth. Each cast must match the widget type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.CheckBox) bindings[21]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[24]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[23]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[22]
            , (android.widget.CheckBox) bindings[5]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[8]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[7]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[6]
            , (android.widget.Button) bindings[29]
            , (android.widget.GridLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.ProgressBar) bindings[32]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.TextView) bindings[33]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.CheckBox) bindings[9]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[12]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[11]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[10]
            , (android.widget.CheckBox) bindings[13]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[16]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[15]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[14]
            , (android.widget.Button) bindings[30]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.CheckBox) bindings[17]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[20]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[19]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[18]
            );
        // Slot 0 always holds the root ScrollView. Its tag is cleared once the views are mapped,
        // and setRootTag then links this binding to the root.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so executeBindings runs at least once
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Only one flag bit is in use, so 0x1 is enough to mean a rebind is pending. The lock
        // keeps this write consistent with the reads and resets in hasPendingBindings and
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock as the writers. Any nonzero value, including the
        // all-ones start value, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so nothing is stored, and the method reports true for any
        // id and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed local fields there is nothing to react to, so no field change ever
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is the whole rebind. There are no expressions to evaluate, so every
        // view is left as it was.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
