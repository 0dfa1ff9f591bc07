/*
 * Binds the job info view layout and its included job_info_stack layout. This binding has no
 * expressions of its own, and its executeBindings only clears its flags and runs the nested stack
 * binding. Invalidation, pending-binding checks and the lifecycle owner are each passed on to that
 * nested binding. setViewModel only stores the model; it sets no dirty bit and does not hand the
 * model to the nested binding.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.JobInfoViewModel;

public class JobInfoViewBindingImpl extends JobInfoViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the six bindings entries. The view at index 1, the ScrollView, holds the
        // job_info_stack include, whose binding lands at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"job_info_stack"}, new int[] {2}, new int[] {R.layout.job_info_stack});
        sViewsWithIds = new SparseIntArray();
        // Indices 3 to 5 are the image views found by resource ID; indices 0 and 1 are the root
        // and the ScrollView.
        sViewsWithIds.put(R.id.image_holder, 3);
        sViewsWithIds.put(R.id.job_display_image, 4);
        sViewsWithIds.put(R.id.job_info_num_images, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ScrollView mboundView1;

    public JobInfoViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private JobInfoViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: slot 0 is the nested stack binding, handled in onFieldChange case
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.caldanor.contentstrack.databinding.JobInfoStackBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ScrollView) bindings[1];
        this.mboundView1.setTag(null);
        // Makes this binding the parent of the included one, so the child's rebind requests go
        // through this binding.
        setContainedBinding(this.jobInfoStack);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidate bit. The nested binding is invalidated as well,
                // so both layers rebind.
                mDirtyFlags = 0x4L;
        }
        jobInfoStack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A rebind is pending here whenever the nested binding still has work, even if this
        // binding's own flags are zero.
        if (jobInfoStack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((JobInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable JobInfoViewModel ViewModel) {
        // Only the field is updated: no flag, no notification and no rebind request.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeJobInfoStack((JobInfoStackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJobInfoStack(JobInfoStackBinding JobInfoStack, int fieldId) {
        // Field ID 0 from the nested binding sets bit 0x1 and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The nested binding observes LiveData, and those observers need a lifecycle owner, so the
        // owner is passed down.
        jobInfoStack.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No bit selects any work of its own, so the flags are only cleared.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's pending updates, which is where the stack's text views get
        // written.
        executeBindingsOn(jobInfoStack);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobInfoStack
        flag 2 (0x4L): null
    flag mapping end*/
}
