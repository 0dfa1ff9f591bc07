/*
 * Binds the landscape variant of the job info view layout, and its code matches
 * JobInfoViewBindingImpl. The only real content is the included job_info_stack layout, whose
 * binding this class invalidates, checks for pending work, gives the lifecycle owner and runs
 * inside executeBindings. The view model passed to setViewModel is just stored and does not reach
 * the nested stack binding.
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

public class JobInfoViewBindingLandImpl extends JobInfoViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six entries; the ScrollView at index 1 holds the job_info_stack include, and its binding
        // is stored at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[] {"job_info_stack"}, new int[] {2}, new int[] {R.layout.job_info_stack});
        sViewsWithIds = new SparseIntArray();
        // The image holder, display image and image count are found by resource ID at indices 3, 4
        // and 5.
        sViewsWithIds.put(R.id.image_holder, 3);
        sViewsWithIds.put(R.id.job_display_image, 4);
        sViewsWithIds.put(R.id.job_info_num_images, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ScrollView mboundView1;

    public JobInfoViewBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private JobInfoViewBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for the nested stack binding, which
        // onFieldChange maps to bit 0x1.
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
        // Makes the included binding report to this one, so its rebind requests run through this
        // binding.
        setContainedBinding(this.jobInfoStack);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidate bit; the nested binding gets its own invalidate
                // so its text views are refilled too.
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
        // Pending work in the nested binding counts as pending here.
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
        // Stores the model only; no dirty bit is set and nothing is passed to jobInfoStack.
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
        // Field ID 0 from the nested binding sets bit 0x1; other IDs are ignored and return false.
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
        // The nested LiveData observers need this owner.
        jobInfoStack.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing in this class reads the flags, so they are just reset.
            mDirtyFlags = 0;
        }
        // Runs the nested binding's executeBindings whenever it has pending work.
        executeBindingsOn(jobInfoStack);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobInfoStack
        flag 2 (0x4L): null
    flag mapping end*/
}
