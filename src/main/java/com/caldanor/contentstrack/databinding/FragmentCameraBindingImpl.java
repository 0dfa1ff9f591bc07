/*
 * Provides the concrete camera-screen binding, which only exposes views and has no variables to
 * bind. mapBindings fills a two-slot array, with slot 0 holding the root container and slot 1 the
 * preview found through the static id table, and the constructor passes both to the base class. A
 * single dirty flag, set by invalidateAll and cleared by executeBindings, drives
 * hasPendingBindings.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldanor.contentstrack.R;

public class FragmentCameraBindingImpl extends FragmentCameraBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewView, 1);
    }

    public FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size of 2 covers the root in slot 0 plus the one entry in sViewsWithIds, which maps
        // previewView to slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (PreviewView) bindings[1]
            );
        this.cameraContainer.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so the binding starts with a rebind pending, replacing the
        // all-bits-set value from the field initializer.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            // Clearing to 0 makes hasPendingBindings false until the next invalidateAll; there are
            // no view values to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
