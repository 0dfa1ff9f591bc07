/*
 * Concrete binding for fragment_support_entry. It maps four view IDs to array slots, lets
 * mapBindings fill the array from root, and passes the views to the parent constructor. With no
 * variables or observed fields, the only state is a dirty flag: the constructor sets it and
 * requests a rebind, hasPendingBindings reports it, and executeBindings clears it without changing
 * any view.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.widget.ClearableEditText;

public class FragmentSupportEntryBindingImpl extends FragmentSupportEntryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because slot 0 holds the top view, so mapBindings is asked for 5 slots
        // for these four IDs.
        sViewsWithIds.put(R.id.support_entry_code_layout, 1);
        sViewsWithIds.put(R.id.support_entry_code, 2);
        sViewsWithIds.put(R.id.support_entry_enter, 3);
        sViewsWithIds.put(R.id.support_type_spinner, 4);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentSupportEntryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the array that the private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSupportEntryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means nothing is observed. The parent takes views in alphabetical
        // field order, so bindings[2], the code input, comes before bindings[1], its layout.
        super(bindingComponent, root, 0
            , (ClearableEditText) bindings[2]
            , (TextInputLayout) bindings[1]
            , (Button) bindings[3]
            , (Spinner) bindings[4]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Cleared before setRootTag, so if this top view is root, its tag ends up holding this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is used; any nonzero value means a rebind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared, so any ID is accepted and ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a rebind just clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
