/*
 * Concrete binding for the job-info view layout, which nests the stack layout inside a ScrollView.
 * Apart from holding the image views, it binds nothing of its own. It registers the nested stack
 * binding as a contained binding and passes invalidation, pending checks, the lifecycle owner and
 * execution on to it. Its own flags only record whether a pass is due.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.PackBackJobInfoViewModel;

public class PackBackJobInfoViewBindingImpl extends PackBackJobInfoViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The view at index 1, the ScrollView, includes pack_back_job_info_stack, and that binding
        // goes into slot 2. Indices 3 to 5 are the untagged views mapped by id below.
        sIncludes.setIncludes(1, 
            new String[] {"pack_back_job_info_stack"},
            new int[] {2},
            new int[] {R.layout.pack_back_job_info_stack});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_holder, 3);
        sViewsWithIds.put(R.id.job_display_image, 4);
        sViewsWithIds.put(R.id.job_info_num_images, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ScrollView mboundView1;

    public PackBackJobInfoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PackBackJobInfoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observer slot, slot 0, which setContainedBinding uses for the nested stack
        // binding.
        super(bindingComponent, root, 1
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (PackBackJobInfoStackBinding) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        // Registers the stack binding so its changes reach onFieldChange as slot 0 and its pending
        // bindings run together with this one.
        setContainedBinding(this.packBackJobInfoStack);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidating the parent also invalidates the nested binding, so both refill on the next
        // pass.
        packBackJobInfoStack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pass is pending if either this binding or the nested one has dirty flags.
        if (packBackJobInfoStack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((PackBackJobInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PackBackJobInfoViewModel ViewModel) {
        // Only stores the reference for getViewModel; it sets no dirty flag and requests no
        // rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the nested binding observe its LiveData under the same
        // lifecycle.
        packBackJobInfoStack.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePackBackJobInfoStack((PackBackJobInfoStackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePackBackJobInfoStack(PackBackJobInfoStackBinding PackBackJobInfoStack, int fieldId) {
        switch (fieldId) {
            // fieldId 0 sets flag 0x1 and asks for a rebind; other ids are ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Nothing in this layout is bound directly, so the pass only clears the flags and runs any
        // pending bindings of the nested stack.
        executeBindingsOn(packBackJobInfoStack);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): packBackJobInfoStack
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
