/*
 * Concrete binding for the camera_ui_layout variant that also has top and bottom guidelines. It
 * fills all six view fields of CameraUiLayoutBinding from the slots mapBindings finds by id. It
 * has no variables or observable fields, so each bind only clears one dirty flag and never writes
 * to a view.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class CameraUiLayoutBindingLandImpl extends CameraUiLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        // There are no includes. Only the id map below is used to find views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The two guidelines take slots 1 and 2, the icon and the three buttons take slots 3 to 6,
        // and the root takes slot 0.
        sViewsWithIds.put(R.id.horizontal_top_guideline, 0x1);
        sViewsWithIds.put(R.id.horizontal_bottom_guideline, 0x2);
        sViewsWithIds.put(R.id.camera_target_icon, 0x3);
        sViewsWithIds.put(R.id.photo_view_button, 0x4);
        sViewsWithIds.put(R.id.camera_capture_button, 0x5);
        sViewsWithIds.put(R.id.camera_torch_button, 0x6);
    }

    public CameraUiLayoutBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus the six views mapped by id. Every slot from 0 to 6 is read in
        // the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CameraUiLayoutBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, so the slots are read out of order.
        // For example, the capture button is bindings[5] because camera_capture_button maps to
        // 0x5, and the top guideline is bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageButton) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageButton) bindings[4]
            );
        // The root ConstraintLayout is not a public field, so it is kept here and its tag is
        // cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the single flag makes hasPendingBindings true until executeBindings
                // clears it.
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
        // The layout declares no variables, so every id returns true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots were registered (count 0), so this switch has no cases and always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is evaluated or written; the bind consists only of clearing the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
