/*
 * Binds five text views of the job info stack layout to five LiveData string properties of a
 * JobInfoViewModel. setViewModel sets one bit in mDirtyFlags; a LiveData change reported through
 * onFieldChange sets another. Each bit is set under the instance lock and leads to a rebind
 * request. executeBindings takes the flags and clears them. It then re-reads only the properties
 * whose own bit, the view model bit or the full-invalidate bit is set, moves the LiveData
 * observers to slots 0 to 4, and writes the values into the text views. A slot number passed to
 * updateLiveDataRegistration must equal the localFieldId that onFieldChange maps to that property.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.JobInfoViewModel;

public class JobInfoStackBindingImpl extends JobInfoStackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The stack layout includes no other layouts, so there is nothing to map here.
        sIncludes = null;
        // Only the five row containers are found by resource ID, at bindings indices 6 to 10; they
        // get no data and are exposed only as fields. Indices 0 to 5 are the root and the five
        // text views, which mapBindings finds by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.job_info_name_row, 6);
        sViewsWithIds.put(R.id.job_info_phone_row, 7);
        sViewsWithIds.put(R.id.job_info_alt_phone_row, 8);
        sViewsWithIds.put(R.id.job_info_address_row, 9);
        sViewsWithIds.put(R.id.job_info_email_row, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public JobInfoStackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills an 11-entry array, indices 0 to 10,
        // which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private JobInfoStackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching slots 0 to 4 used by
        // updateLiveDataRegistration and onFieldChange. The casts must follow the superclass
        // constructor's parameter order, not index order; for example, bindings[4] is the address
        // text view and comes first.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            );
        // The binding tags have done their job once mapBindings has run, so they are cleared from
        // the bound views.
        this.jobInfoAddress.setTag(null);
        this.jobInfoAltPhone.setTag(null);
        this.jobInfoCustomerName.setTag(null);
        this.jobInfoEmail.setTag(null);
        this.jobInfoPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links root to this binding, so a later lookup on the same root view returns this
        // instance.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first executeBindings fills every text view even
        // before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any earlier bits are redundant, because 0x40 is part of
                // every per-property mask (0x61, 0x62, 0x64, 0x68, 0x70), so all five properties
                // are re-read anyway.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ID 1 is the only one this layout declares. Any other ID returns false, so the
        // caller can tell the variable does not belong here.
        if (1 == variableId) {
            setViewModel((JobInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable JobInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 appears in all five masks, so a new view model, or null, makes every
            // property re-read and every observer slot re-registered.
            mDirtyFlags |= 0x20L;
        }
        // Uses the same ID 1 as setVariable, so listeners on the binding's own viewModel property
        // are told of the change.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each localFieldId is the slot passed to updateLiveDataRegistration for one property: 0
        // alternate phone, 1 email, 2 address, 3 primary phone, 4 customer name. Any other ID is
        // ignored.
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
        // Field ID 0 signals a change to the LiveData's value. Returning true tells the caller a
        // rebind is needed; other IDs return false and nothing is marked.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryPhone(LiveData<java.lang.String> ViewModelPrimaryPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFullAddress(LiveData<java.lang.String> ViewModelFullAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailAddress(LiveData<java.lang.String> ViewModelEmailAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerName(LiveData<java.lang.String> ViewModelCustomerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside one lock. A change that arrives while bindings
        // run therefore sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JobInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelAlternatePhoneGetValue = null;
        java.lang.String viewModelEmailAddressGetValue = null;
        LiveData<java.lang.String> viewModelAlternatePhone = null;
        java.lang.String viewModelCustomerNameGetValue = null;
        java.lang.String viewModelFullAddressGetValue = null;
        LiveData<java.lang.String> viewModelFullAddress = null;
        LiveData<java.lang.String> viewModelEmailAddress = null;
        java.lang.String viewModelPrimaryPhoneGetValue = null;
        LiveData<java.lang.String> viewModelCustomerName = null;
        LiveData<java.lang.String> viewModelPrimaryPhone = null;

        // 0x7f covers all seven bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is the alternate-phone bit 0x1 plus the view model bit 0x20 and the invalidate
            // bit 0x40. For example, setViewModel leaves flags 0x20, and 0x20 & 0x61 = 0x20, so
            // this branch runs.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.alternatePhone
                    viewModelAlternatePhone = viewModel.getAlternatePhone();
                }
                // With a null view model this passes null, which drops the observer in slot 0;
                // otherwise slot 0 observes the current LiveData.
                updateLiveDataRegistration(0, viewModelAlternatePhone);

                // A null LiveData leaves the value null, so the alternate phone text view is set
                // to null.
                if (viewModelAlternatePhone != null) {
                    // read viewModel.alternatePhone.getValue()
                    viewModelAlternatePhoneGetValue = viewModelAlternatePhone.getValue();
                }
            }

            if ((dirtyFlags & 0x62L) != 0) {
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
        // Each text view uses the same mask as its read, so only re-read fields are written. For
        // example, flags of just 0x4 update the address view alone and leave the other four texts
        // as they are.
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
        flag 6 (0x40L): null
    flag mapping end*/
}
