/*
 * Binds the default activity_object_recognition layout. The constructor maps seven view slots out
 * of the inflated tree, passes them to the base class and marks itself fully dirty. Its only
 * observed field is the included bottom-sheet binding, so invalidation, pending-binding checks,
 * the lifecycle owner and rebinds are all forwarded to that child. mDirtyFlags, read and written
 * under the binding's own monitor, records whether a rebind is due.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldanor.contentstrack.R;

/**
 * Concrete binding for layout/activity_object_recognition. The only observed field is the included
 * recognitionLayout binding, so a rebind just forwards to it.
 */
public class ActivityObjectRecognitionBindingImpl extends ActivityObjectRecognitionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 holds the included object_recognition_bottom_sheet binding, a direct child of
        // the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"object_recognition_bottom_sheet"},
            new int[] {1},
            new int[] {R.layout.object_recognition_bottom_sheet});
        // Views found by id go into slots 2 to 6, and the private constructor casts them back in
        // the order the base class expects.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.obj_reco_appbar_layout, 2);
        sViewsWithIds.put(R.id.obj_reco_toolbar, 3);
        sViewsWithIds.put(R.id.camera_fragment_holder, 4);
        sViewsWithIds.put(R.id.add_picture_text_layout, 5);
        sViewsWithIds.put(R.id.add_item_fragment_container, 6);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityObjectRecognitionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count: the root, the include and the five id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityObjectRecognitionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only recognitionLayout uses it, as field
        // id 0.
        super(bindingComponent, root, 1
            , (androidx.fragment.app.FragmentContainerView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (com.caldanor.contentstrack.databinding.ObjectRecognitionBottomSheetBinding) bindings[1]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Once mapBindings has found the root, its tag is cleared. setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setContainedBinding(this.recognitionLayout);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the whole-layout flag. It replaces any earlier bits rather than adding to
                // them, so 0x3 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so hasPendingBindings stays true until the child's
        // bindings have run too.
        recognitionLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked first under the lock; the include is asked only
        // when they are zero.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recognitionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables of its own.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same owner as this one.
        recognitionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, recognitionLayout, is watched; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeRecognitionLayout((com.caldanor.contentstrack.databinding.ObjectRecognitionBottomSheetBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecognitionLayout(com.caldanor.contentstrack.databinding.ObjectRecognitionBottomSheetBinding RecognitionLayout, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1, so after invalidateAll the flags go
        // from 0x2 to 0x3; other field ids are ignored.
        if (fieldId == com.caldanor.contentstrack.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step, so a change flagged during the rebind
        // is kept for the next pass. The rebind itself only runs the included binding's pending
        // work.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        executeBindingsOn(recognitionLayout);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recognitionLayout
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
