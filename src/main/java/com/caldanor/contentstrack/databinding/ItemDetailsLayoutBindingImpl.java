/*
 * Binds an item-details form to an ItemDetailsViewModel in both directions. Nine text fields show
 * strings from the view model's MutableLiveData values, and each field sends its edits back
 * through an InverseBindingListener. The quantity layout's hint follows a read-only
 * unit-of-measurement LiveData. Changes are recorded as bits in mDirtyFlags: setViewModel,
 * invalidateAll and onFieldChange set bits under the object's lock and ask for a rebind.
 * executeBindings then takes and clears the mask, re-reads only the LiveData whose bits are set,
 * keeps each observer registration current and writes each value to its view. Text watchers and
 * length limits are installed only on a full refresh, which the constructor triggers through
 * invalidateAll.
 */
package com.caldanor.contentstrack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemDetailsLayoutBindingImpl extends ItemDetailsLayoutBinding  {

    /**
     * No layouts are included, so mapBindings gets null for included-layout data.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that carry no binding expression to their fixed slots, 11 to 27, in
     * the bindings array; slots 0 to 10 hold the root and the bound views, whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    /**
     * The root view from slot 0, kept here so the constructor can clear its tag like the other
     * bound views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener ageandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the age field's text watcher on every text change, reading the field's current
        // text and storing it unconverted into the view model's age LiveData. It reads mViewModel
        // at the moment of the edit, so after setViewModel the edits go to the new view model
        // without reinstalling the watcher.
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.age
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelAge = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(age);
            // viewModel.age != null
            boolean viewModelAgeJavaLangObjectNull = false;

            // With no view model, or a null age LiveData, the edit is dropped; the field keeps its
            // text until a rebind sets it from the view model again.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewmodelAge = viewModel.getAge();

                viewModelAgeJavaLangObjectNull = (viewmodelAge) != (null);
                if (viewModelAgeJavaLangObjectNull) {

                    // setValue notifies observers, which can include this binding's registration
                    // under field id 5; the rebind that follows finds the same text already in the
                    // field and leaves it, which ends the round trip.
                    viewmodelAge.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * Same path as the age listener, for the box barcode field and viewModel.boxBarcode, observed
     * under field id 3.
     */
    private androidx.databinding.InverseBindingListener boxBarcodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.boxBarcode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelBoxBarcode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(boxBarcode);
            // viewModel.boxBarcode != null
            boolean viewModelBoxBarcodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewmodelBoxBarcode = viewModel.getBoxBarcode();

                viewModelBoxBarcodeJavaLangObjectNull = (viewmodelBoxBarcode) != (null);
                if (viewModelBoxBarcodeJavaLangObjectNull) {

                    viewmodelBoxBarcode.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * Same pattern for the brand field; its LiveData is observed under field id 7.
     */
    private androidx.databinding.InverseBindingListener brandandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.brand
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelBrand = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(brand);
            // viewModel.brand != null
            boolean viewModelBrandJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewmodelBrand = viewModel.getBrand();

                viewModelBrandJavaLangObjectNull = (viewmodelBrand) != (null);
                if (viewModelBrandJavaLangObjectNull) {

                    viewmodelBrand.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * Same pattern for the description field, field id 4; typed text is capped at 500 characters
     * by the length filter set in executeBindings.
     */
    private androidx.databinding.InverseBindingListener descriptionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.description
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.description
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = null;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(description);
            // viewModel.description != null
            boolean viewModelDescriptionJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelDescription = viewModel.getDescription();

                viewModelDescriptionJavaLangObjectNull = (viewModelDescription) != (null);
                if (viewModelDescriptionJavaLangObjectNull) {

                    viewModelDescription.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * Same pattern for the item barcode field, field id 6.
     */
    private androidx.databinding.InverseBindingListener itemBarcodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.itemBarcode
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.itemBarcode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelItemBarcode = null;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(itemBarcode);
            // viewModel.itemBarcode != null
            boolean viewModelItemBarcodeJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelItemBarcode = viewModel.getItemBarcode();

                viewModelItemBarcodeJavaLangObjectNull = (viewModelItemBarcode) != (null);
                if (viewModelItemBarcodeJavaLangObjectNull) {

                    viewModelItemBarcode.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * The itemModel view writes to viewModel.model through getModel, observed under field id 0, so
     * the view and property names differ here.
     */
    private androidx.databinding.InverseBindingListener itemModelandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.model
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.model
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelModel = null;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(itemModel);
            // viewModel.model != null
            boolean viewModelModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelModel = viewModel.getModel();

                viewModelModelJavaLangObjectNull = (viewModelModel) != (null);
                if (viewModelModelJavaLangObjectNull) {

                    viewModelModel.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * The notesText view writes to viewModel.comments, field id 8; the cast to String changes
     * nothing since getTextString already returns a String.
     */
    private androidx.databinding.InverseBindingListener notesTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.comments
            // viewModel.comments != null
            boolean viewModelCommentsJavaLangObjectNull = false;
            // viewModel.comments
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelComments = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(notesText);

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelComments = viewModel.getComments();

                viewModelCommentsJavaLangObjectNull = (viewModelComments) != (null);
                if (viewModelCommentsJavaLangObjectNull) {

                    viewModelComments.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    }
            ;
    /**
     * Quantity is stored as the raw text, not a number: an empty field stores an empty string, and
     * typing is capped at 9 characters. Field id 9.
     */
    private androidx.databinding.InverseBindingListener quantityandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.quantity
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.quantity
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQuantity = null;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(quantity);
            // viewModel.quantity != null
            boolean viewModelQuantityJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelQuantity = viewModel.getQuantity();

                viewModelQuantityJavaLangObjectNull = (viewModelQuantity) != (null);
                if (viewModelQuantityJavaLangObjectNull) {

                    viewModelQuantity.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * Reported cost is also kept as raw text with no parsing, at most 15 characters as typed;
     * field id 2.
     */
    private androidx.databinding.InverseBindingListener reportedCostandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to viewModel.reportedCost
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.reportedCost
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReportedCost = null;
            // viewModel
            com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
            // callbackArg_0
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(reportedCost);
            // viewModel.reportedCost != null
            boolean viewModelReportedCostJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelReportedCost = viewModel.getReportedCost();

                viewModelReportedCostJavaLangObjectNull = (viewModelReportedCost) != (null);
                if (viewModelReportedCostJavaLangObjectNull) {

                    viewModelReportedCost.setValue(callbackArg0);
                }
            }
        }
    }
            ;
    /**
     * Starts with every bit set, so hasPendingBindings is true from the moment the object exists;
     * the constructor then replaces the value with 0x800 through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Slot numbers here must agree with the casts in the private constructor, where for
        // example slot 23 is read as the CatSelPicker.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.item_status, 11);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.scroll_view, 12);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.description_layout, 13);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.box_barcode_layout, 14);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.box_barcode_scanner, 15);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.item_barcode_layout, 16);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.item_barcode_scanner, 17);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.notes_layout, 18);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.voice_note_button, 19);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.images_button, 20);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.condition_codes, 21);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.condition_code_underbar, 22);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.cat_sel, 23);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.reported_cost_layout, 24);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.brand_layout, 25);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.model_layout, 26);
        sViewsWithIds.put(com.caldanor.contentstrack.R.id.age_layout, 27);
    }

    public ItemDetailsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 28-element array, one slot per view the
        // binding knows, indices 0 to 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ItemDetailsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed to the superclass is the number of observed fields, matching local field
        // ids 0 to 9 used by updateLiveDataRegistration and onFieldChange; the casts then hand
        // each slot's view over in the superclass's parameter order.
        super(bindingComponent, root, 10
            , (com.caldanor.contentstrack.controls.AgeEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.ImageButton) bindings[15]
            , (com.caldanor.contentstrack.widget.BrandAutoCompleteTextView) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.caldanor.contentstrack.widget.CatSelPicker) bindings[23]
            , (android.view.View) bindings[22]
            , (com.caldanor.contentstrack.conditionCodes.ConditionCodesField) bindings[21]
            , (com.caldanor.contentstrack.widget.DescriptionAutoCompleteTextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (android.widget.ImageButton) bindings[20]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (android.widget.ImageButton) bindings[17]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[7]
            , (com.caldanor.contentstrack.widget.ItemStatusRadioGroup) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[26]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.caldanor.contentstrack.widget.CommentAutoCompleteTextView) bindings[4]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.caldanor.contentstrack.widget.ClearableEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.ImageButton) bindings[19]
            );
        // Clears the tags mapBindings used to locate slots 0 to 10, so the views carry no leftover
        // tags.
        this.age.setTag(null);
        this.boxBarcode.setTag(null);
        this.brand.setTag(null);
        this.description.setTag(null);
        this.itemBarcode.setTag(null);
        this.itemModel.setTag(null);
        // The root is not passed to the superclass, so it is read from slot 0 here.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.notesText.setTag(null);
        this.quantity.setTag(null);
        this.quantityLayout.setTag(null);
        this.reportedCost.setTag(null);
        // Tags the root with this binding so the binding can be found from the view later.
        setRootTag(root);
        // Called last, after every view field is assigned, because the rebind it requests reads
        // those fields.
        invalidateAll();
    }

    /**
     * Replaces the mask with 0x800 rather than OR-ing it in; since every refresh mask in
     * executeBindings includes 0x800, the next pass re-reads all ten LiveData values and
     * reinstalls the watchers and length filters.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * Reports only on this binding's own mask; any set bit, including the initial -1, means a
     * rebind is still due.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 1 is the view model, the same id setViewModel reports through
     * notifyPropertyChanged. A value of another type for id 1 fails the cast with
     * ClassCastException, and any other id returns false without touching state.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new view model, null included, and sets 0x400, which every refresh mask contains.
     * The next pass therefore re-reads every LiveData from it. With null, each LiveData local
     * stays null, is passed as null to updateLiveDataRegistration, and null text goes to the
     * fields.
     */
    @Override
    public void setViewModel(@Nullable com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Tells observers of this binding that variable 1 changed, before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Entry point for LiveData changes: localFieldId is the id the LiveData was registered under
     * in executeBindings, so the ids here must match the first argument of each
     * updateLiveDataRegistration call. A true result asks for a rebind, and an id outside 0 to 9
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelModel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelUnitOfMeasurement((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelReportedCost((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBoxBarcode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelAge((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelItemBarcode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelBrand((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelComments((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelQuantity((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    /**
     * LiveData changes arrive with fieldId 0. The bit set here, 0x1, appears only in the 0xc01
     * mask, so the next pass re-reads only the model value. Any other fieldId marks nothing and
     * returns false.
     */
    private boolean onChangeViewModelModel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the quantity layout's hint, not any text.
     */
    private boolean onChangeViewModelUnitOfMeasurement(androidx.lifecycle.LiveData<java.lang.String> ViewModelUnitOfMeasurement, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes only the reported cost field.
     */
    private boolean onChangeViewModelReportedCost(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelReportedCost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the box barcode field.
     */
    private boolean onChangeViewModelBoxBarcode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBoxBarcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes only the description field.
     */
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes only the age field.
     */
    private boolean onChangeViewModelAge(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes only the item barcode field.
     */
    private boolean onChangeViewModelItemBarcode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelItemBarcode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes only the brand field.
     */
    private boolean onChangeViewModelBrand(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBrand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes only the notes field.
     */
    private boolean onChangeViewModelComments(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelComments, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 refreshes only the quantity text.
     */
    private boolean onChangeViewModelQuantity(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelQuantity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the mask and zeroes it inside the lock, so a change arriving mid-pass sets fresh bits
     * for the next pass instead of being cleared; the reads and view writes then run outside the
     * lock.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelModel = null;
        java.lang.String viewModelAgeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelUnitOfMeasurement = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelItemBarcode = null;
        java.lang.String viewModelBoxBarcodeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBoxBarcode = null;
        java.lang.String viewModelUnitOfMeasurementGetValue = null;
        com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelQuantity = null;
        java.lang.String viewModelQuantityGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelComments = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAge = null;
        java.lang.String viewModelModelGetValue = null;
        java.lang.String viewModelDescriptionGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBrand = null;
        java.lang.String viewModelItemBarcodeGetValue = null;
        java.lang.String viewModelReportedCostGetValue = null;
        java.lang.String viewModelCommentsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReportedCost = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelBrandGetValue = null;

        // Each mask is the field's own bit plus 0x400 for the view model and 0x800 for a full
        // refresh: 0xc01 = 0x800 | 0x400 | 0x1. After an edit to age only, dirtyFlags is 0x20, so
        // 0x20 & 0xc01 is 0 and this block is skipped while the 0xc20 block runs.
        if ((dirtyFlags & 0xc01L) != 0) {
                if (viewModel != null) {
                    viewModelModel = viewModel.getModel();
                }
                // Registration happens even when the LiveData is null, so after a view-model
                // change the observer moves off the old LiveData or is dropped.
                updateLiveDataRegistration(0, viewModelModel);


                if (viewModelModel != null) {
                    // getValue may be null before the LiveData holds a value, and setText below
                    // then receives null.
                    viewModelModelGetValue = viewModelModel.getValue();
                }
        }
        // Unit of measurement is a read-only LiveData: it is observed and shown as a hint but has
        // no inverse listener.
        if ((dirtyFlags & 0xc02L) != 0) {
                if (viewModel != null) {
                    viewModelUnitOfMeasurement = viewModel.getUnitOfMeasurement();
                }
                updateLiveDataRegistration(1, viewModelUnitOfMeasurement);


                if (viewModelUnitOfMeasurement != null) {
                    viewModelUnitOfMeasurementGetValue = viewModelUnitOfMeasurement.getValue();
                }
        }
        if ((dirtyFlags & 0xc04L) != 0) {
                if (viewModel != null) {
                    viewModelReportedCost = viewModel.getReportedCost();
                }
                updateLiveDataRegistration(2, viewModelReportedCost);


                if (viewModelReportedCost != null) {
                    viewModelReportedCostGetValue = viewModelReportedCost.getValue();
                }
        }
        if ((dirtyFlags & 0xc08L) != 0) {
                if (viewModel != null) {
                    viewModelBoxBarcode = viewModel.getBoxBarcode();
                }
                updateLiveDataRegistration(3, viewModelBoxBarcode);


                if (viewModelBoxBarcode != null) {
                    viewModelBoxBarcodeGetValue = viewModelBoxBarcode.getValue();
                }
        }
        if ((dirtyFlags & 0xc10L) != 0) {
                if (viewModel != null) {
                    viewModelDescription = viewModel.getDescription();
                }
                updateLiveDataRegistration(4, viewModelDescription);


                if (viewModelDescription != null) {
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
        }
        if ((dirtyFlags & 0xc20L) != 0) {
                if (viewModel != null) {
                    viewModelAge = viewModel.getAge();
                }
                updateLiveDataRegistration(5, viewModelAge);


                if (viewModelAge != null) {
                    viewModelAgeGetValue = viewModelAge.getValue();
                }
        }
        if ((dirtyFlags & 0xc40L) != 0) {
                if (viewModel != null) {
                    viewModelItemBarcode = viewModel.getItemBarcode();
                }
                updateLiveDataRegistration(6, viewModelItemBarcode);


                if (viewModelItemBarcode != null) {
                    viewModelItemBarcodeGetValue = viewModelItemBarcode.getValue();
                }
        }
        if ((dirtyFlags & 0xc80L) != 0) {
                if (viewModel != null) {
                    viewModelBrand = viewModel.getBrand();
                }
                updateLiveDataRegistration(7, viewModelBrand);


                if (viewModelBrand != null) {
                    viewModelBrandGetValue = viewModelBrand.getValue();
                }
        }
        // Comments use 0xd00 = 0x800 | 0x400 | 0x100; the leading digit differs only because bit 8
        // falls in the same hex digit as 0x400 and 0x800.
        if ((dirtyFlags & 0xd00L) != 0) {
                if (viewModel != null) {
                    viewModelComments = viewModel.getComments();
                }
                updateLiveDataRegistration(8, viewModelComments);


                if (viewModelComments != null) {
                    viewModelCommentsGetValue = viewModelComments.getValue();
                }
        }
        // Quantity uses 0xe00 = 0x800 | 0x400 | 0x200, the same pattern with bit 9.
        if ((dirtyFlags & 0xe00L) != 0) {
                if (viewModel != null) {
                    viewModelQuantity = viewModel.getQuantity();
                }
                updateLiveDataRegistration(9, viewModelQuantity);


                if (viewModelQuantity != null) {
                    viewModelQuantityGetValue = viewModelQuantity.getValue();
                }
        }
        // Runs only on a full refresh. setViewModel sets 0x400, not 0x800, so the watchers and
        // filters stay in place across view-model changes; this works because each listener reads
        // mViewModel at edit time.
        if ((dirtyFlags & 0x800L) != 0) {
            // Length caps are 9 characters for age and quantity, 500 for description and 15 for
            // reported cost. They are set before the setText calls below, so values coming from
            // the view model pass through the same filter.
            TextViewBindingAdapter.setMaxLength(this.age, 9);
            // Only the inverse listener is given; the before, on and after callbacks are null. The
            // watchers exist before the first setText below, so text set there also reaches the
            // listeners and is written back to the LiveData.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(age, null, null, null, ageandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(boxBarcode, null, null, null, boxBarcodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(brand, null, null, null, brandandroidTextAttrChanged);
            TextViewBindingAdapter.setMaxLength(this.description, 500);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(description, null, null, null, descriptionandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(itemBarcode, null, null, null, itemBarcodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(itemModel, null, null, null, itemModelandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(notesText, null, null, null, notesTextandroidTextAttrChanged);
            TextViewBindingAdapter.setMaxLength(this.quantity, 9);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(quantity, null, null, null, quantityandroidTextAttrChanged);
            TextViewBindingAdapter.setMaxLength(this.reportedCost, 15);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(reportedCost, null, null, null, reportedCostandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // TextViewBindingAdapter.setText leaves the field alone when it already shows the same
            // characters, so a rebind caused by the user's own edit does not reset the cursor.
            TextViewBindingAdapter.setText(this.age, viewModelAgeGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            TextViewBindingAdapter.setText(this.boxBarcode, viewModelBoxBarcodeGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            TextViewBindingAdapter.setText(this.brand, viewModelBrandGetValue);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            TextViewBindingAdapter.setText(this.description, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            TextViewBindingAdapter.setText(this.itemBarcode, viewModelItemBarcodeGetValue);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            TextViewBindingAdapter.setText(this.itemModel, viewModelModelGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // notesText shows viewModel.comments, the value its inverse listener writes.
            TextViewBindingAdapter.setText(this.notesText, viewModelCommentsGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // Quantity text goes on the edit field, while its unit goes to the hint of
            // quantityLayout below.
            TextViewBindingAdapter.setText(this.quantity, viewModelQuantityGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            TextViewBindingAdapter.setText(this.reportedCost, viewModelReportedCostGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // Only the hint of quantityLayout follows unit of measurement; nothing is written
            // back.
            this.quantityLayout.setHint(viewModelUnitOfMeasurementGetValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.model
        flag 1 (0x2L): viewModel.unitOfMeasurement
        flag 2 (0x4L): viewModel.reportedCost
        flag 3 (0x8L): viewModel.boxBarcode
        flag 4 (0x10L): viewModel.description
        flag 5 (0x20L): viewModel.age
        flag 6 (0x40L): viewModel.itemBarcode
        flag 7 (0x80L): viewModel.brand
        flag 8 (0x100L): viewModel.comments
        flag 9 (0x200L): viewModel.quantity
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
