/*
 * Implements the register-device binding by keeping three LiveData values of the view model in
 * step with the screen. The device name goes to the name field, the company name list to the
 * instance spinner, and the can-register flag to the register button. Changes are tracked as bits
 * in mDirtyFlags. setViewModel, invalidateAll and the LiveData change callbacks set bits under the
 * object lock, and requestRebind schedules executeBindings. executeBindings takes and clears the
 * bits, re-registers and reads only the affected LiveData, and updates only the matching views. A
 * text listener writes edits back into viewModel.deviceName, making the name field two-way.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.register.RegisterDeviceViewModel;

import java.util.List;

public class ActivityRegisterDeviceBindingImpl extends ActivityRegisterDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.horizontal_top_guideline, 4);
        sViewsWithIds.put(R.id.register_banner_vertical_guideline, 5);
        sViewsWithIds.put(R.id.register_banner_vertical_end_guideline, 6);
        sViewsWithIds.put(R.id.wordmark_banner, 7);
        sViewsWithIds.put(R.id.instance_label, 8);
        sViewsWithIds.put(R.id.device_name_layout, 9);
        sViewsWithIds.put(R.id.register_button_divider, 10);
        sViewsWithIds.put(R.id.prev_button, 11);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityRegisterDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the size of the bindings array: slots 0 to 11, one past the highest index used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots that executeBindings registers: 0 for device name, 1
        // for company names, 2 for can-register. The array indices must match sViewsWithIds and
        // the parameter order of the superclass constructor.
        super(bindingComponent, root, 3
            , (EditText) bindings[2]
            , (TextInputLayout) bindings[9]
            , (Guideline) bindings[4]
            , (TextView) bindings[8]
            , (Spinner) bindings[1]
            , (Button) bindings[11]
            , (Guideline) bindings[6]
            , (Guideline) bindings[5]
            , (Button) bindings[3]
            , (View) bindings[10]
            , (ImageView) bindings[7]
            );
        // Each view with an expression has its tag reset to null once it has been mapped into the
        // array.
        this.deviceName.setTag(null);
        this.instanceSpinner.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.registerButton.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets every view and installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-bind bit (flag 4), and every mask in executeBindings includes
                // it, so this bit alone forces each update. It replaces the flags rather than
                // ORing into them, so the initial all-ones value is dropped in the constructor.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings clears the flags under this same lock.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is known here. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (1 == variableId) {
            setViewModel((RegisterDeviceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RegisterDeviceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in the masks 0x19, 0x1a and 0x1c. A new model therefore re-reads all
            // three LiveData but does not reinstall the text watcher, which needs 0x10.
            mDirtyFlags |= 0x8L;
        }
        // Uses the same id 1 that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Each case casts the object
        // to the LiveData type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDeviceName((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAvailableCompanyNames((LiveData<List<java.lang.String>>) object, fieldId);
            case 2 :
                return onChangeViewModelCanRegister((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDeviceName(MutableLiveData<java.lang.String> ViewModelDeviceName, int fieldId) {
        // Only a field id of 0 sets the bit and returns true; any other id leaves the flags
        // unchanged. The same rule holds in the two handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvailableCompanyNames(LiveData<List<java.lang.String>> ViewModelAvailableCompanyNames, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanRegister(LiveData<java.lang.Boolean> ViewModelCanRegister, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them under the lock. A bit set by a change
            // that arrives while the views are updating stays in mDirtyFlags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDeviceNameGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceName1 = null;
        androidx.lifecycle.LiveData<java.util.List<java.lang.String>> viewModelAvailableCompanyNames = null;
        java.util.List<java.lang.String> arrayAdapterValue = null;
        // These defaults hold when the model or LiveData is null. false leaves the register button
        // disabled.
        boolean viewModelCanRegisterGet = false;
        com.caldanor.contentstrack.register.RegisterDeviceViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanRegister1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 means full bind, new model, or device name changed. For example, a change
                // to the company list alone (0x2) skips this block and leaves slot 0 as it was.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.deviceName
                            viewModelDeviceName1 = viewModel.getDeviceName();
                        }
                        // Points slot 0 at the current LiveData, which may be null, so that once
                        // the model changes the binding stops following the old model's value.
                        updateLiveDataRegistration(0, viewModelDeviceName1);

                        if (viewModelDeviceName1 != null) {
                            // read viewModel.deviceName.get()
                            viewModelDeviceNameGet = viewModelDeviceName1.getValue();
                        }
                }

                // 0x1a is full bind, new model, or company names changed (0x10 | 0x8 | 0x2).
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.availableCompanyNames
                            viewModelAvailableCompanyNames = viewModel.getAvailableCompanyNames();
                        }
                        updateLiveDataRegistration(1, viewModelAvailableCompanyNames);

                        if (viewModelAvailableCompanyNames != null) {
                            // read viewModel.availableCompanyNames.get()
                            arrayAdapterValue = viewModelAvailableCompanyNames.getValue();
                        }
                }

                // 0x1c is full bind, new model, or can-register changed (0x10 | 0x8 | 0x4).
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.canRegister
                            viewModelCanRegister1 = viewModel.getCanRegister();
                        }
                        updateLiveDataRegistration(2, viewModelCanRegister1);

                        // read viewModel.canRegister.get()
                        viewModelCanRegisterGet = ViewDataBinding.safeUnbox(viewModelCanRegister1 != null ? viewModelCanRegister1.getValue() : null);
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Uses the same mask as the read, so viewModelDeviceNameGet is always filled in when
            // it is used. A null model writes null text.
            TextViewBindingAdapter.setText(this.deviceName, viewModelDeviceNameGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Runs only on a full bind. It puts the inverse listener in the after-change position
            // and passes null for the other three callbacks.
            TextViewBindingAdapter.setTextWatcher(this.deviceName, null, null, null, deviceNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Read under the same mask, so the spinner gets the current list, or null when the
            // model or its LiveData is absent.
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.instanceSpinner, arrayAdapterValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Enabled only when canRegister holds true. safeUnbox maps a missing model, a missing
            // LiveData or a null value to false.
            this.registerButton.setEnabled(viewModelCanRegisterGet);
        }
    }
    /**
     * Runs when the user edits deviceName and copies the field's text into viewModel.deviceName.
     * That fires onChangeViewModelDeviceName and schedules a rebind of the field. With no model or
     * no LiveData, the edit is not stored.
     */
    private InverseBindingListener deviceNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.deviceName.get()
            //         is viewModel.deviceName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(deviceName);
            com.caldanor.contentstrack.register.RegisterDeviceViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDeviceName = null;

            if (viewModel != null) {

                viewModelDeviceName = viewModel.getDeviceName();

                if (viewModelDeviceName != null) {

                    viewModelDeviceName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Starts with all bits set, but the constructor's invalidateAll overwrites it with 0x10 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.deviceName
        flag 1 (0x2L): viewModel.availableCompanyNames
        flag 2 (0x4L): viewModel.canRegister
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
