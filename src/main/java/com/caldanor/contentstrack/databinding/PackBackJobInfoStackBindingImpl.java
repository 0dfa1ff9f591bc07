/*
 * Keeps five TextViews of a job-info layout in step with five LiveData<String> values of a
 * PackBackJobInfoViewModel. The constructor maps the inflated views and marks everything dirty.
 * setViewModel, invalidateAll and LiveData change callbacks each put bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those flags under the object's lock,
 * re-reads only the LiveData whose bits are set, re-registers observers on them and writes their
 * values into the matching TextViews. onFieldChange is the callback side: it turns a change in
 * observer slot 0 to 4 into the matching flag bit.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.PackBackJobInfoViewModel;

public class PackBackJobInfoStackBindingImpl extends PackBackJobInfoStackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding tag get a fixed index in the bindings array. The five row
        // LinearLayouts take indices 6 to 10, after the root at 0 and the five bound TextViews at
        // 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.job_info_name_row, 6);
        sViewsWithIds.put(R.id.job_info_phone_row, 7);
        sViewsWithIds.put(R.id.job_info_alt_phone_row, 8);
        sViewsWithIds.put(R.id.job_info_address_row, 9);
        sViewsWithIds.put(R.id.job_info_email_row, 10);
    }
    /**
     * Root LinearLayout, index 0 of the bindings array, kept so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public PackBackJobInfoStackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an 11-slot array, one slot per indexed
        // view, which the private constructor casts and hands to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PackBackJobInfoStackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of local observer slots, one per LiveData this binding can watch,
        // matching ids 0 to 4 in onFieldChange.
        super(bindingComponent, root, 5
            , (TextView) bindings[4]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[1]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[7]
            );
        // Clears the tags the layout used so mapBindings could find these views.
        this.jobInfoAddress.setTag(null);
        this.jobInfoAltPhone.setTag(null);
        this.jobInfoCustomerName.setTag(null);
        this.jobInfoEmail.setTag(null);
        this.jobInfoPhone.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with everything dirty so the first executeBindings fills all five TextViews.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 alone is enough because every per-field mask in
                // executeBindings (0x61, 0x62, 0x64, 0x68, 0x70) contains it, so all five values
                // are re-read.
                mDirtyFlags = 0x40L;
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
        boolean variableSet = true;
        // Only variable id 1 is accepted, and it routes to setViewModel; a value of another type
        // there throws ClassCastException. Any other id returns false and changes nothing.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every per-field mask, so a new view model, or null, makes the next
            // pass re-fetch all five LiveData and move the observers onto them.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of property 1 on this binding, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 alternate phone, 1
        // email, 2 full address, 3 primary phone, 4 customer name. A true result means a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlternatePhone((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEmailAddress((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelFullAddress((LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPrimaryPhone((LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelCustomerName((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAlternatePhone(LiveData<java.lang.String> ViewModelAlternatePhone, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other id returns false and leaves the flags
        // alone. The four handlers below work the same way with bits 0x2, 0x4, 0x8 and 0x10.
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelEmailAddress(LiveData<java.lang.String> ViewModelEmailAddress, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFullAddress(LiveData<java.lang.String> ViewModelFullAddress, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryPhone(LiveData<java.lang.String> ViewModelPrimaryPhone, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCustomerName(LiveData<java.lang.String> ViewModelCustomerName, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAlternatePhoneGetValue = null;
        java.lang.String viewModelEmailAddressGetValue = null;
        java.lang.String viewModelFullAddressGetValue = null;
        java.lang.String viewModelPrimaryPhoneGetValue = null;
        PackBackJobInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelCustomerNameGetValue = null;

        // 0x7f covers all seven flag bits. When none is set nothing is read, and the setText tests
        // below fail as well.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Example: a change in alternatePhone sets only 0x1. That passes this 0x61 test but
            // fails the 0x62, 0x64, 0x68 and 0x70 tests, so only the alternate phone is re-read
            // and only jobInfoAltPhone is rewritten.
            if ((dirtyFlags & 0x61L) != 0) {
                LiveData<java.lang.String> viewModelAlternatePhone = null;
                if (viewModel != null) {
                    // read viewModel.alternatePhone
                    viewModelAlternatePhone = viewModel.getAlternatePhone();
                }
                // Moves observer slot 0 onto the current LiveData, or detaches it when the view
                // model or its LiveData is null. Later changes to that LiveData come back through
                // onFieldChange as slot 0.
                updateLiveDataRegistration(0, viewModelAlternatePhone);

                // With no LiveData the local stays null, so a null view model writes null text
                // into every field.
                if (viewModelAlternatePhone != null) {
                    // read viewModel.alternatePhone.getValue()
                    viewModelAlternatePhoneGetValue = viewModelAlternatePhone.getValue();
                }
            }

            if ((dirtyFlags & 0x62L) != 0) {
                LiveData<java.lang.String> viewModelEmailAddress = null;
                if (viewModel != null) {
                    // read viewModel.emailAddress
                    viewModelEmailAddress = viewModel.getEmailAddress();
                }
                updateLiveDataRegistration(1, viewModelEmailAddress);

                if (viewModelEmailAddress != null) {
                    // read viewModel.emailAddress.getValue()
                    viewModelEmailAddressGetValue = viewModelEmailAddress.getValue();
                }
            }

            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<java.lang.String> viewModelFullAddress = null;
                if (viewModel != null) {
                    // read viewModel.fullAddress
                    viewModelFullAddress = viewModel.getFullAddress();
                }
                updateLiveDataRegistration(2, viewModelFullAddress);

                if (viewModelFullAddress != null) {
                    // read viewModel.fullAddress.getValue()
                    viewModelFullAddressGetValue = viewModelFullAddress.getValue();
                }
            }

            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<java.lang.String> viewModelPrimaryPhone = null;
                if (viewModel != null) {
                    // read viewModel.primaryPhone
                    viewModelPrimaryPhone = viewModel.getPrimaryPhone();
                }
                updateLiveDataRegistration(3, viewModelPrimaryPhone);

                if (viewModelPrimaryPhone != null) {
                    // read viewModel.primaryPhone.getValue()
                    viewModelPrimaryPhoneGetValue = viewModelPrimaryPhone.getValue();
                }
            }

            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<java.lang.String> viewModelCustomerName = null;
                if (viewModel != null) {
                    // read viewModel.customerName
                    viewModelCustomerName = viewModel.getCustomerName();
                }
                updateLiveDataRegistration(4, viewModelCustomerName);

                if (viewModelCustomerName != null) {
                    // read viewModel.customerName.getValue()
                    viewModelCustomerNameGetValue = viewModelCustomerName.getValue();
                }
            }
        }
        // These tests repeat the read masks, so a TextView is written only in a pass that read its
        // value; otherwise the null locals would wipe text that did not change.
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobInfoAddress, viewModelFullAddressGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobInfoAltPhone, viewModelAlternatePhoneGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobInfoCustomerName, viewModelCustomerNameGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobInfoEmail, viewModelEmailAddressGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobInfoPhone, viewModelPrimaryPhoneGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.alternatePhone
        flag 1 (0x2L): viewModel.emailAddress
        flag 2 (0x4L): viewModel.fullAddress
        flag 3 (0x8L): viewModel.primaryPhone
        flag 4 (0x10L): viewModel.customerName
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
    flag mapping end*/
}
