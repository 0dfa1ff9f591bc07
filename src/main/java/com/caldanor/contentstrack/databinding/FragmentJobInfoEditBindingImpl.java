/*
 * Connects the jobCode text field two ways to the view model's jobName LiveData and drives the
 * included stack binding. State is a dirty-flag bit set: setViewModel, LiveData changes and
 * invalidateAll set bits under the object's lock, requestRebind schedules executeBindings, and
 * executeBindings snapshots and clears the bits, re-reads jobName, pushes text to the field and
 * then runs the included binding. Text typed into the field flows back through an inverse listener
 * that writes jobName.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.caldanor.contentstrack.R;

public class FragmentJobInfoEditBindingImpl extends FragmentJobInfoEditBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"job_info_edit_stack"}, new int[] {2}, new int[] {R.layout.job_info_edit_stack});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.job_code_layout, 3);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentJobInfoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills four slots from the tree: 0 the root LinearLayout, 1 jobCode, 2 the
        // included binding, 3 jobCodeLayout, matching the casts in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentJobInfoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields: 0 is the included binding and 1 is
        // viewModel.jobName, as dispatched in onFieldChange.
        super(bindingComponent, root, 2
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.caldanor.contentstrack.databinding.JobInfoEditStackBinding) bindings[2]
            );
        this.jobCode.setTag(null);
        setContainedBinding(this.jobInfoEditStack);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 alone is enough: executeBindings tests 0xe
                // (which contains 0x8) for the text and 0x8 for the text watcher, so both run.
                mDirtyFlags = 0x8L;
        }
        jobInfoEditStack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (jobInfoEditStack.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the viewModel variable
        if (1 == variableId) {
            setViewModel((com.caldanor.contentstrack.job_info.JobInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.caldanor.contentstrack.job_info.JobInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks the view model itself as replaced, which makes executeBindings re-read
            // jobName from the new object.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, which data binding needs to observe any
        // LiveData bound there.
        jobInfoEditStack.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a change on observed local field 0 or 1 onto dirty bit 0x1 or 0x2; returning true
        // reports the change as one that needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeJobInfoEditStack((com.caldanor.contentstrack.databinding.JobInfoEditStackBinding) object, fieldId);
            case 1 :
                return onChangeViewModelJobName((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeJobInfoEditStack(com.caldanor.contentstrack.databinding.JobInfoEditStackBinding JobInfoEditStack, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelJobName(LiveData<String> ViewModelJobName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so flags set while this pass runs stay for the next
        // pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelJobName = null;
        com.caldanor.contentstrack.job_info.JobInfoViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelJobName1 = null;

        // 0xe covers jobName changed, viewModel replaced and full invalidation; e.g. after
        // setViewModel the flags are 0x4 and 0x4 & 0xe is nonzero, while a change only in the
        // included binding leaves 0x1, which skips this block.
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.jobName
                    viewModelJobName1 = viewModel.getJobName();
                }
                // Moves the observer on local field 1 to the current jobName LiveData, or drops it
                // when viewModel or jobName is null, so later value changes set bit 0x2.
                updateLiveDataRegistration(1, viewModelJobName1);


                if (viewModelJobName1 != null) {
                    // read viewModel.jobName.getValue()
                    viewModelJobName = viewModelJobName1.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.jobCode, viewModelJobName);
        }
        // Bit 0x8 is set only by invalidateAll, so the watcher feeding the inverse listener is
        // installed on a full rebind, not on every text update.
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.jobCode, null, null, null, jobCodeandroidTextAttrChanged);
        }
        executeBindingsOn(jobInfoEditStack);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener jobCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the field's current text into viewModel.jobName; nothing is written when
        // viewModel or its jobName is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.jobName.setValue(jobCode)
            //         is viewModel.jobName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(jobCode);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.jobName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelJobName = null;
            // viewModel
            com.caldanor.contentstrack.job_info.JobInfoViewModel viewModel = mViewModel;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.jobName
                viewModelJobName = viewModel.getJobName();

                if (viewModelJobName != null) {
                    // viewModel.jobName.setValue(callbackArg_0)
                    viewModelJobName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): jobInfoEditStack
        flag 1 (0x2L): viewModel.jobName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
