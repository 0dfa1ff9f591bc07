/*
 * Concrete welcome splash binding that turns an inflated view tree into the fields of
 * ActivityWelcomeSplashBinding. The constructor asks ViewDataBinding.mapBindings to fill a
 * nine-slot array, using sViewsWithIds to place each child by id. It then passes those slots to
 * the superclass and schedules a first binding pass. The layout has no variables or observed
 * fields. So dirty-flag bookkeeping, done under the instance lock, is the only state, and
 * executeBindings just clears it.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class ActivityWelcomeSplashBindingImpl extends ActivityWelcomeSplashBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps each child view id to its slot in the bindings array; slot 0 is kept for the root view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so a binding already counts as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_top_guideline, 1);
        sViewsWithIds.put(R.id.vertical_guideline, 2);
        sViewsWithIds.put(R.id.vertical_end_guideline, 3);
        sViewsWithIds.put(R.id.horizontal_bottom_guideline, 4);
        sViewsWithIds.put(R.id.wordmark_banner, 5);
        sViewsWithIds.put(R.id.welcome_message_text_view, 6);
        sViewsWithIds.put(R.id.learn_more_btn, 7);
        sViewsWithIds.put(R.id.go_to_register_btn, 8);
    }

    public ActivityWelcomeSplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at index 0 plus the eight ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not slot order. For example,
        // go_to_register_btn was put at 8, so bindings[8] becomes goToRegisterBtn, and
        // horizontal_top_guideline at 1 becomes horizontalTopGuideline. A local field count of 0
        // means nothing is observed.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.Button) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root ConstraintLayout, which is also the view bound at slot 0.
        this.mboundView0.setTag(null);
        // Records this binding on the root so the view can later be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit is used, since the layout has no variables to track
                // separately.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing can report a change, so no change ever marks the binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only clears the flags;
            // hasPendingBindings then returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
