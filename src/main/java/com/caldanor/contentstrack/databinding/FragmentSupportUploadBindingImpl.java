/*
 * Concrete binding for the support upload layout. A static table gives view ids array slots,
 * mapBindings fills an 8-entry array from the inflated tree, and the constructor hands those slots
 * to the parent's fields. With no variables or observed fields, its rebind cycle only sets and
 * clears a pending flag.
 */
package com.caldanor.contentstrack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class FragmentSupportUploadBindingImpl extends FragmentSupportUploadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 hold the seven named views and slot 0 is kept for the root, so mapBindings
        // needs 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.upload_step1_button, 1);
        sViewsWithIds.put(R.id.upload_step1_progressBar, 2);
        sViewsWithIds.put(R.id.upload_step1_log, 3);
        sViewsWithIds.put(R.id.upload_step2_button, 4);
        sViewsWithIds.put(R.id.upload_step2_progressBar, 5);
        sViewsWithIds.put(R.id.upload_step2_log, 6);
        sViewsWithIds.put(R.id.upload_step3_button, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentSupportUploadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSupportUploadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order. The step 1 log is in slot
        // 3 but is passed before the progress bar from slot 2, so any change to the table must be
        // matched here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.Button) bindings[7]
            );
        // Slot 0 is the root ScrollView. Its tag is cleared, and the binding is attached to the
        // root before the first rebind is requested.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and ignores any variable, because the layout declares none.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
