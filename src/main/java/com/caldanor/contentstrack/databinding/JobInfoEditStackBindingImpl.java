/*
 * Keeps the views of an editable job-info form in step with a JobInfoViewModel in both directions.
 * Ten LiveData fields of the view model are observed under local ids 0–9. A change to one calls
 * onFieldChange, which sets the matching bit of mDirtyFlags and asks for a rebind. executeBindings
 * then reads the flags, re-reads only the affected values and pushes them into the text fields and
 * spinners. In the other direction, nine InverseBindingListener fields copy typed text back into
 * the view model's MutableLiveData; bit 10 marks a new view model and bit 11 a full rebind.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.job_info.JobInfoViewModel;

/**
 * The field views are held by JobInfoEditStackBinding; this subclass adds the root ScrollView, the
 * dirty-flag state and the logic that moves values between views and view model.
 */
public class JobInfoEditStackBindingImpl extends JobInfoEditStackBinding {

    /**
     * No other layouts are included, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression, keyed by id to their slot in the bindings
     * array; they take slots 12–18, while slots 0–11 hold the root and the bound fields, which
     * mapBindings finds by tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.person_image, 12);
        sViewsWithIds.put(R.id.name_divider, 13);
        sViewsWithIds.put(R.id.phone_image, 14);
        sViewsWithIds.put(R.id.phone_divider, 15);
        sViewsWithIds.put(R.id.map_image, 16);
        sViewsWithIds.put(R.id.address_divider, 17);
        sViewsWithIds.put(R.id.email_divider, 18);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener altPhoneEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the alternate phone field's text changes. It reads the current text and writes
        // it to viewModel.alternatePhone, which reports back through onFieldChange with local id
        // 5, sets flag 0x20 and schedules a rebind of that field.
        @Override
        public void onChange() {
            // Inverse of viewModel.alternatePhone.getValue()
            String alternatePhoneGetValue = TextViewBindingAdapter.getTextString(altPhoneEdit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.alternatePhone != null
            boolean viewModelAlternatePhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.alternatePhone
            MutableLiveData viewModelAlternatePhone = null;



            // With no view model bound yet the typed text is dropped; nothing is stored and no
            // error is raised.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAlternatePhone = viewModel.getAlternatePhone();

                // The view model may also return null for this LiveData, in which case the text is
                // likewise dropped.
                viewModelAlternatePhoneJavaLangObjectNull = (viewModelAlternatePhone) != (null);
                if (viewModelAlternatePhoneJavaLangObjectNull) {




                    // MutableLiveData.setValue must be called on the main thread; text watchers
                    // fire there, so the direct call is allowed.
                    viewModelAlternatePhone.setValue(((String) alternatePhoneGetValue));
                }
            }
        }
    };
    /**
     * Same steps as the alternate phone listener, for the city field into viewModel.city (local id
     * 8, flag 0x100).
     */
    private InverseBindingListener cityEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.city.getValue()
            String cityGetValue = TextViewBindingAdapter.getTextString(cityEdit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.city != null
            boolean viewModelCityJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.city
            MutableLiveData viewModelCity = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCity = viewModel.getCity();

                viewModelCityJavaLangObjectNull = (viewModelCity) != (null);
                if (viewModelCityJavaLangObjectNull) {




                    viewModelCity.setValue(((String) cityGetValue));
                }
            }
        }
    };
    /**
     * Same steps for the email field into viewModel.emailAddress (local id 0, flag 0x1).
     */
    private InverseBindingListener emailEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailAddress.getValue()
            String emailAddressGetValue = TextViewBindingAdapter.getTextString(emailEdit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.emailAddress != null
            boolean viewModelEmailAddressJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.emailAddress
            MutableLiveData viewModelEmailAddress = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailAddress = viewModel.getEmailAddress();

                viewModelEmailAddressJavaLangObjectNull = (viewModelEmailAddress) != (null);
                if (viewModelEmailAddressJavaLangObjectNull) {




                    viewModelEmailAddress.setValue(((String) emailAddressGetValue));
                }
            }
        }
    };
    /**
     * Same steps for the name field into viewModel.customerName (local id 4, flag 0x10).
     */
    private InverseBindingListener nameEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.customerName.getValue()
            String customerNameGetValue = TextViewBindingAdapter.getTextString(nameEdit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.customerName != null
            boolean viewModelCustomerNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.customerName
            MutableLiveData viewModelCustomerName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCustomerName = viewModel.getCustomerName();

                viewModelCustomerNameJavaLangObjectNull = (viewModelCustomerName) != (null);
                if (viewModelCustomerNameJavaLangObjectNull) {




                    viewModelCustomerName.setValue(((String) customerNameGetValue));
                }
            }
        }
    };
    /**
     * Same steps for the phone field into viewModel.primaryPhone (local id 9, flag 0x200).
     */
    private InverseBindingListener phoneEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.primaryPhone.getValue()
            String primaryPhoneGetValue = TextViewBindingAdapter.getTextString(phoneEdit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.primaryPhone != null
            boolean viewModelPrimaryPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.primaryPhone
            MutableLiveData viewModelPrimaryPhone = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPrimaryPhone = viewModel.getPrimaryPhone();

                viewModelPrimaryPhoneJavaLangObjectNull = (viewModelPrimaryPhone) != (null);
                if (viewModelPrimaryPhoneJavaLangObjectNull) {




                    viewModelPrimaryPhone.setValue(((String) primaryPhoneGetValue));
                }
            }
        }
    };
    /**
     * Same steps for the first street field into viewModel.street1 (local id 1, flag 0x2).
     */
    private InverseBindingListener street1EditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.street1.getValue()
            String street1GetValue = TextViewBindingAdapter.getTextString(street1Edit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.street1 != null
            boolean viewModelStreet1JavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.street1
            MutableLiveData viewModelStreet1 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStreet1 = viewModel.getStreet1();

                viewModelStreet1JavaLangObjectNull = (viewModelStreet1) != (null);
                if (viewModelStreet1JavaLangObjectNull) {




                    viewModelStreet1.setValue(((String) street1GetValue));
                }
            }
        }
    };
    /**
     * Same steps for the second street field into viewModel.street2 (local id 6, flag 0x40).
     */
    private InverseBindingListener street2EditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.street2.getValue()
            String street2GetValue = TextViewBindingAdapter.getTextString(street2Edit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.street2 != null
            boolean viewModelStreet2JavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.street2
            MutableLiveData viewModelStreet2 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStreet2 = viewModel.getStreet2();

                viewModelStreet2JavaLangObjectNull = (viewModelStreet2) != (null);
                if (viewModelStreet2JavaLangObjectNull) {




                    viewModelStreet2.setValue(((String) street2GetValue));
                }
            }
        }
    };
    /**
     * Same steps for the third street field into viewModel.street3 (local id 2, flag 0x4).
     */
    private InverseBindingListener street3EditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.street3.getValue()
            String street3GetValue = TextViewBindingAdapter.getTextString(street3Edit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.street3 != null
            boolean viewModelStreet3JavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.street3
            MutableLiveData viewModelStreet3 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelStreet3 = viewModel.getStreet3();

                viewModelStreet3JavaLangObjectNull = (viewModelStreet3) != (null);
                if (viewModelStreet3JavaLangObjectNull) {




                    viewModelStreet3.setValue(((String) street3GetValue));
                }
            }
        }
    };
    /**
     * Same steps for the zip field into viewModel.postalCode (local id 3, flag 0x8).
     */
    private InverseBindingListener zipEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postalCode.getValue()
            String postalCodeGetValue = TextViewBindingAdapter.getTextString(zipEdit);
            // viewModel
            JobInfoViewModel viewModel = mViewModel;
            // viewModel.postalCode != null
            boolean viewModelPostalCodeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.postalCode
            MutableLiveData viewModelPostalCode = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPostalCode = viewModel.getPostalCode();

                viewModelPostalCodeJavaLangObjectNull = (viewModelPostalCode) != (null);
                if (viewModelPostalCodeJavaLangObjectNull) {




                    viewModelPostalCode.setValue(((String) postalCodeGetValue));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public JobInfoEditStackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the layout's views into a 19-slot array (indices 0–18), using the tags on bound
        // views and sViewsWithIds for the rest; the private constructor then reads its views from
        // that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private JobInfoEditStackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 10 as the count of observable local fields, matching the ten LiveData
        // registrations (ids 0–9) in executeBindings, then hands each view from its slot to the
        // base class in the order its constructor takes them. For example, slot 17 comes first,
        // and sViewsWithIds places address_divider there.
        super(bindingComponent, root, 10
            , (android.view.View) bindings[17]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[3]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[7]
            , (com.caldanor.contentstrack.widget.NoDefaultSpinner) bindings[10]
            , (android.view.View) bindings[18]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[11]
            , (android.widget.ImageView) bindings[16]
            , (android.view.View) bindings[13]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.view.View) bindings[15]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (com.caldanor.contentstrack.widget.NoDefaultSpinner) bindings[8]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[4]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[5]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[6]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[9]
            );
        // The tags were needed only so mapBindings could find the bound views, so each is reset to
        // null here.
        this.altPhoneEdit.setTag(null);
        this.cityEdit.setTag(null);
        this.countrySpinner.setTag(null);
        this.emailEdit.setTag(null);
        // The root ScrollView in slot 0 is not among the base class's views, so this class keeps
        // its own reference.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nameEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.stateSpinner.setTag(null);
        this.street1Edit.setTag(null);
        this.street2Edit.setTag(null);
        this.street3Edit.setTag(null);
        this.zipEdit.setTag(null);
        // Stores this binding on the root view so that the binding can later be looked up from
        // that view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings reads every value and attaches the
        // text watchers, even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Each mask tested in executeBindings includes 0x800, so bit 11
        // alone already selects every read and every view update.
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        // Schedules the binding pass instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True between a change and the executeBindings that clears the flags; the read holds the
        // same lock the setters use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable, whose id here is 1, belongs to this layout; any other id
        // returns false so the caller can tell. A value of the wrong type fails the cast with
        // ClassCastException.
        if (1 == variableId) {
            setViewModel((JobInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(JobInfoViewModel ViewModel) {
        // The field is written before the flag so the next pass sees the new model. Bit 0x400
        // forces all ten LiveData to be looked up again, and notifyPropertyChanged(1) tells
        // observers of this binding that the viewModel variable changed.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration in executeBindings, and id n
        // sets flag bit n (1 << n); for example, id 7 for administrativeAreas sets 0x80. Any other
        // id returns false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailAddress((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelStreet1((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelStreet3((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelPostalCode((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelCustomerName((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelAlternatePhone((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelStreet2((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeViewModelAdministrativeAreas((LiveData<String[]>) object, fieldId);
            case 8 :
                return onChangeViewModelCity((LiveData<String>) object, fieldId);
            case 9 :
                return onChangeViewModelPrimaryPhone((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmailAddress(LiveData<String> ViewModelEmailAddress, int fieldId) {
        // A LiveData change arrives with fieldId 0, meaning the whole value changed. Only then is
        // the bit set and true returned, so the base class requests a rebind; any other fieldId
        // returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreet1(LiveData<String> ViewModelStreet1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreet3(LiveData<String> ViewModelStreet3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPostalCode(LiveData<String> ViewModelPostalCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerName(LiveData<String> ViewModelCustomerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAlternatePhone(LiveData<String> ViewModelAlternatePhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStreet2(LiveData<String> ViewModelStreet2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * The only observed source that holds an array rather than text; its bit drives the state
     * spinner's entries.
     */
    private boolean onChangeViewModelAdministrativeAreas(LiveData<String[]> ViewModelAdministrativeAreas, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCity(LiveData<String> ViewModelCity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPrimaryPhone(LiveData<String> ViewModelPrimaryPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshots the flags and clears them under the lock. A change that arrives while the
        // views are being updated then sets fresh bits and triggers another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.String> viewModelEmailAddress = null;
        java.lang.String viewModelEmailAddressGetValue = null;
        com.caldanor.contentstrack.job_info.JobInfoViewModel viewModel = mViewModel;
        LiveData<java.lang.String> viewModelStreet1 = null;
        java.lang.String viewModelStreet1GetValue = null;
        LiveData<java.lang.String> viewModelStreet3 = null;
        java.lang.String viewModelStreet3GetValue = null;
        java.lang.String[] viewModelCountries = null;
        LiveData<java.lang.String> viewModelPostalCode = null;
        java.lang.String viewModelPostalCodeGetValue = null;
        LiveData<java.lang.String> viewModelCustomerName = null;
        java.lang.String viewModelCustomerNameGetValue = null;
        LiveData<java.lang.String> viewModelAlternatePhone = null;
        java.lang.String viewModelAlternatePhoneGetValue = null;
        LiveData<java.lang.String> viewModelStreet2 = null;
        java.lang.String viewModelStreet2GetValue = null;
        LiveData<java.lang.String[]> viewModelAdministrativeAreas = null;
        java.lang.String[] viewModelAdministrativeAreasGetValue = null;
        LiveData<java.lang.String> viewModelCity = null;
        java.lang.String viewModelCityGetValue = null;
        LiveData<java.lang.String> viewModelPrimaryPhone = null;
        java.lang.String viewModelPrimaryPhoneGetValue = null;

        // 0xfff covers bits 0–11; when none is set nothing is read, and every later test fails as
        // well.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask is one field's bit plus 0x400 (new view model) and 0x800 (full rebind).
            // After only emailAddress changes, dirtyFlags is 0x1 and 0x1 & 0xc01 is nonzero, so
            // just this block and the emailEdit update run. After setViewModel, 0x400 matches
            // every block.
            if ((dirtyFlags & 0xc01L) != 0) {

                    // read viewModel != null ? viewModel.emailAddress : null
                    if (viewModel != null) {
                        // read viewModel.emailAddress
                        viewModelEmailAddress = viewModel.getEmailAddress();
                    }
                    // Moves the observer for local id 0 onto the current LiveData. Passing null,
                    // when there is no view model or no LiveData, removes the observer from the
                    // previously observed object.
                    updateLiveDataRegistration(0, viewModelEmailAddress);

                // With no LiveData the value stays null, and null is what the email field is then
                // given.
                if (viewModelEmailAddress != null) {
                    // read viewModel.emailAddress.getValue()
                    viewModelEmailAddressGetValue = viewModelEmailAddress.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    // read viewModel != null ? viewModel.street1 : null
                    if (viewModel != null) {
                        // read viewModel.street1
                        viewModelStreet1 = viewModel.getStreet1();
                    }
                    updateLiveDataRegistration(1, viewModelStreet1);

                if (viewModelStreet1 != null) {
                    // read viewModel.street1.getValue()
                    viewModelStreet1GetValue = viewModelStreet1.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    // read viewModel != null ? viewModel.street3 : null
                    if (viewModel != null) {
                        // read viewModel.street3
                        viewModelStreet3 = viewModel.getStreet3();
                    }
                    updateLiveDataRegistration(2, viewModelStreet3);

                if (viewModelStreet3 != null) {
                    // read viewModel.street3.getValue()
                    viewModelStreet3GetValue = viewModelStreet3.getValue();
                }
            }
            // getCountries returns a plain array, not LiveData, so it is not observed. It is read
            // again only when the view model changes or on a full rebind, never when the list's
            // contents change.
            if ((dirtyFlags & 0xc00L) != 0) {

                    // read viewModel.getCountries()
                    if (viewModel != null) {
                        viewModelCountries = viewModel.getCountries();
                    }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    // read viewModel != null ? viewModel.postalCode : null
                    if (viewModel != null) {
                        // read viewModel.postalCode
                        viewModelPostalCode = viewModel.getPostalCode();
                    }
                    updateLiveDataRegistration(3, viewModelPostalCode);

                if (viewModelPostalCode != null) {
                    // read viewModel.postalCode.getValue()
                    viewModelPostalCodeGetValue = viewModelPostalCode.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    // read viewModel != null ? viewModel.customerName : null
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
            if ((dirtyFlags & 0xc20L) != 0) {

                    // read viewModel != null ? viewModel.alternatePhone : null
                    if (viewModel != null) {
                        // read viewModel.alternatePhone
                        viewModelAlternatePhone = viewModel.getAlternatePhone();
                    }
                    updateLiveDataRegistration(5, viewModelAlternatePhone);

                if (viewModelAlternatePhone != null) {
                    // read viewModel.alternatePhone.getValue()
                    viewModelAlternatePhoneGetValue = viewModelAlternatePhone.getValue();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    // read viewModel != null ? viewModel.street2 : null
                    if (viewModel != null) {
                        // read viewModel.street2
                        viewModelStreet2 = viewModel.getStreet2();
                    }
                    updateLiveDataRegistration(6, viewModelStreet2);

                if (viewModelStreet2 != null) {
                    // read viewModel.street2.getValue()
                    viewModelStreet2GetValue = viewModelStreet2.getValue();
                }
            }
            // Here the value is a whole String[] that becomes the state spinner's entries, not
            // text.
            if ((dirtyFlags & 0xc80L) != 0) {

                    // read viewModel != null ? viewModel.administrativeAreas : null
                    if (viewModel != null) {
                        // read viewModel.administrativeAreas
                        viewModelAdministrativeAreas = viewModel.getAdministrativeAreas();
                    }
                    updateLiveDataRegistration(7, viewModelAdministrativeAreas);

                if (viewModelAdministrativeAreas != null) {
                    // read viewModel.administrativeAreas.getValue()
                    viewModelAdministrativeAreasGetValue = viewModelAdministrativeAreas.getValue();
                }
            }
            // 0xd00 = 0x100 (city) | 0x400 | 0x800; city's own bit falls in the same hex digit as
            // the two shared bits.
            if ((dirtyFlags & 0xd00L) != 0) {

                    // read viewModel != null ? viewModel.city : null
                    if (viewModel != null) {
                        // read viewModel.city
                        viewModelCity = viewModel.getCity();
                    }
                    updateLiveDataRegistration(8, viewModelCity);

                if (viewModelCity != null) {
                    // read viewModel.city.getValue()
                    viewModelCityGetValue = viewModelCity.getValue();
                }
            }
            // 0xe00 = 0x200 (primaryPhone) | 0x400 | 0x800.
            if ((dirtyFlags & 0xe00L) != 0) {

                    // read viewModel != null ? viewModel.primaryPhone : null
                    if (viewModel != null) {
                        // read viewModel.primaryPhone
                        viewModelPrimaryPhone = viewModel.getPrimaryPhone();
                    }
                    updateLiveDataRegistration(9, viewModelPrimaryPhone);

                if (viewModelPrimaryPhone != null) {
                    // read viewModel.primaryPhone.getValue()
                    viewModelPrimaryPhoneGetValue = viewModelPrimaryPhone.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc20L) != 0) {
            // Each view update uses the same mask as the matching read, so a field is set only
            // when its value was just read. A null value is passed on as well.
            TextViewBindingAdapter.setText(this.altPhoneEdit, viewModelAlternatePhoneGetValue);
        }
        // Watchers are attached only on a full rebind (bit 11), which the constructor's
        // invalidateAll ensures for the first pass. The three nulls mean no before, on or after
        // callbacks; only the inverse listener is installed.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.altPhoneEdit, null, null, null, altPhoneEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.cityEdit, null, null, null, cityEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, null, null, null, emailEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, null, null, null, nameEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.street1Edit, null, null, null, street1EditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.street2Edit, null, null, null, street2EditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.street3Edit, null, null, null, street3EditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.zipEdit, null, null, null, zipEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            TextViewBindingAdapter.setText(this.cityEdit, viewModelCityGetValue);
        }
        // The country spinner gets the array read above, which is null when no view model is set.
        if ((dirtyFlags & 0xc00L) != 0) {
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.countrySpinner, viewModelCountries);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            TextViewBindingAdapter.setText(this.emailEdit, viewModelEmailAddressGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, viewModelCustomerNameGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelPrimaryPhoneGetValue);
        }
        // State entries follow administrativeAreas' current value and are replaced whenever that
        // LiveData emits.
        if ((dirtyFlags & 0xc80L) != 0) {
            androidx.databinding.adapters.AbsSpinnerBindingAdapter.setEntries(this.stateSpinner, viewModelAdministrativeAreasGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            TextViewBindingAdapter.setText(this.street1Edit, viewModelStreet1GetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.street2Edit, viewModelStreet2GetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.street3Edit, viewModelStreet3GetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            TextViewBindingAdapter.setText(this.zipEdit, viewModelPostalCodeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailAddress
        flag 1 (0x2L): viewModel.street1
        flag 2 (0x4L): viewModel.street3
        flag 3 (0x8L): viewModel.postalCode
        flag 4 (0x10L): viewModel.customerName
        flag 5 (0x20L): viewModel.alternatePhone
        flag 6 (0x40L): viewModel.street2
        flag 7 (0x80L): viewModel.administrativeAreas
        flag 8 (0x100L): viewModel.city
        flag 9 (0x200L): viewModel.primaryPhone
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
