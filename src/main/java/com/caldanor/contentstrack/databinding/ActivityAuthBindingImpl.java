/*
 * Implements two-way binding between the auth screen views and AuthViewModel. LiveData values from
 * the model are pushed into the edit fields, the discovery label, enabled states and visibilities.
 * Text typed into the three ClearableEditText fields flows back into the model through
 * InverseBindingListener instances. Each change source sets a bit in mDirtyFlags under the
 * instance lock and requests a rebind. executeBindings then takes and clears those bits,
 * re-registers the LiveData observers for the affected slots and updates only the views whose
 * masks meet the dirty bits.
 */
package com.caldanor.contentstrack.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.auth.AuthViewModel;
import com.caldanor.contentstrack.widget.ClearableEditText;

public class ActivityAuthBindingImpl extends ActivityAuthBinding {

    /**
     * Null is passed to mapBindings, so no child is treated as an included layout with a binding
     * of its own.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 9 to 18 of the bindings array; these views are found by id, while
        // slots 0 to 8 hold views found by binding tag, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_top_guideline, 9);
        sViewsWithIds.put(R.id.register_banner_vertical_guideline, 10);
        sViewsWithIds.put(R.id.register_banner_vertical_end_guideline, 11);
        sViewsWithIds.put(R.id.wordmark_banner, 12);
        sViewsWithIds.put(R.id.xid_edit_layout, 13);
        sViewsWithIds.put(R.id.region_spinner, 14);
        sViewsWithIds.put(R.id.environment_spinner, 15);
        sViewsWithIds.put(R.id.api_url_edit_layout, 16);
        sViewsWithIds.put(R.id.xss_url_edit_layout, 17);
        sViewsWithIds.put(R.id.next_button_divider, 18);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener apiUrlEditandroidTextAttrChanged = new InverseBindingListener() {
        // Called when apiUrlEdit's text changes; the text reaches the model only if both
        // mViewModel and its apiUrl LiveData are non-null, so typing before a model is bound
        // changes only the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.getApiUrl()
            //         is viewModel.getApiUrl().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(apiUrlEdit);
            // localize variables for thread safety
            // viewModel
            com.caldanor.contentstrack.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getApiUrl()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelApiUrl = null;
            // viewModel.getApiUrl() != null
            boolean viewModelApiUrlJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelApiUrl = viewModel.getApiUrl();

                viewModelApiUrlJavaLangObjectNull = (viewModelApiUrl) != (null);
                if (viewModelApiUrlJavaLangObjectNull) {




                    viewModelApiUrl.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener xidEditandroidTextAttrChanged = new InverseBindingListener() {
        // Same path as the api URL listener, for xidEdit writing into viewModel.getEmailAddress().
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmailAddress()
            //         is viewModel.getEmailAddress().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(xidEdit);
            // localize variables for thread safety
            // viewModel
            com.caldanor.contentstrack.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEmailAddress()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailAddress = null;
            // viewModel.getEmailAddress() != null
            boolean viewModelEmailAddressJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmailAddress = viewModel.getEmailAddress();

                viewModelEmailAddressJavaLangObjectNull = (viewModelEmailAddress) != (null);
                if (viewModelEmailAddressJavaLangObjectNull) {




                    viewModelEmailAddress.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path as the api URL listener, for xssUrlEdit writing into viewModel.getXssUrl().
     */
    private InverseBindingListener xssUrlEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getXssUrl()
            //         is viewModel.getXssUrl().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(xssUrlEdit);
            // localize variables for thread safety
            // viewModel
            com.caldanor.contentstrack.auth.AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getXssUrl()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelXssUrl = null;
            // viewModel.getXssUrl() != null
            boolean viewModelXssUrlJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelXssUrl = viewModel.getXssUrl();

                viewModelXssUrlJavaLangObjectNull = (viewModelXssUrl) != (null);
                if (viewModelXssUrlJavaLangObjectNull) {




                    viewModelXssUrl.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Slot count 19 covers indices 0 to 18: the tagged views in 0 to 8 and the id-mapped views in
     * 9 to 18.
     */
    public ActivityAuthBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private ActivityAuthBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots, ids 0 to 5 as handled in onFieldChange; each cast
        // picks a view by slot index, so these indices must agree with sViewsWithIds and the
        // layout's tags.
        super(bindingComponent, root, 6
            , (ClearableEditText) bindings[3]
            , (TextInputLayout) bindings[16]
            , (TextInputEditText) bindings[6]
            , (TextInputLayout) bindings[5]
            , (Button) bindings[7]
            , (Spinner) bindings[15]
            , (Guideline) bindings[9]
            , (Button) bindings[8]
            , (View) bindings[18]
            , (Spinner) bindings[14]
            , (Guideline) bindings[11]
            , (Guideline) bindings[10]
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[12]
            , (ClearableEditText) bindings[1]
            , (TextInputLayout) bindings[13]
            , (ClearableEditText) bindings[4]
            , (TextInputLayout) bindings[17]
            );
        // Clears the tag on every view in slots 0 to 8, the ones not listed in sViewsWithIds.
        this.apiUrlEdit.setTag(null);
        this.discoveryUriLabel.setTag(null);
        this.discoveryUriLayout.setTag(null);
        this.enableServerSettingsButton.setTag(null);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextButton.setTag(null);
        this.serverSettingsLayout.setTag(null);
        this.xidEdit.setTag(null);
        this.xssUrlEdit.setTag(null);
        // setRootTag stores this binding on the root view so the binding can be found from that
        // view later; invalidateAll then forces a complete first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any pending bits, including the initial -1,
                // and 0x80 alone is enough because every view-update mask in executeBindings
                // contains it.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is viewModel
        if (1 == variableId) {
            setViewModel((AuthViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AuthViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 is in every value mask of executeBindings, so a new model refreshes all
            // views and moves every LiveData observer slot to the new model's LiveData; only the
            // text watchers, keyed on 0x80 alone, are not re-attached.
            mDirtyFlags |= 0x40L;
        }
        // Property id 1 matches the viewModel id in setVariable; property-change callbacks are
        // notified before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 email, 1
        // enableServerSettings, 2 apiUrl, 3 xssUrl, 4 discoveryUri, 5 canAuthenticate; an unknown
        // slot returns false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmailAddress((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelEnableServerSettings((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelApiUrl((MediatorLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelXssUrl((MediatorLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelDiscoveryUri((LiveData<Uri>) object, fieldId);
            case 5 :
                return onChangeViewModelCanAuthenticate((MediatorLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEmailAddress(MutableLiveData<String> ViewModelEmailAddress, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData reports, sets the email bit 0x1;
        // returning true makes the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnableServerSettings(MutableLiveData<Boolean> ViewModelEnableServerSettings, int fieldId) {
        // Same rule with bit 0x2; the following handlers use 0x4, 0x8, 0x10 and 0x20 in slot
        // order.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelApiUrl(MediatorLiveData<String> ViewModelApiUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelXssUrl(MediatorLiveData<String> ViewModelXssUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDiscoveryUri(LiveData<Uri> ViewModelDiscoveryUri, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCanAuthenticate(MediatorLiveData<Boolean> ViewModelCanAuthenticate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving while views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthViewModel viewModel = mViewModel;
        String viewModelEmailAddressGetValue = null;
        int viewModelEnableServerSettingsViewVISIBLEViewGONE = 0;
        boolean safeUnboxViewModelCanAuthenticate = false;
        String viewModelApiUrlGetValue = null;
        String viewModelXssUrlGetValue = null;
        String viewModelDiscoveryUriToString = null;
        boolean safeUnboxNotViewModelEnableServerSettings = false;
        int viewModelDebugViewVISIBLEViewGONE = 0;

        // 0xff covers flags 0 to 7; if none is set, no value is read, and every view update below
        // is skipped too because each mask lies within 0xff.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask combines the item's own bit with 0x40 for a new model and 0x80 for a full
            // refresh; for example, if only the email LiveData changed, dirtyFlags is 0x1, which
            // passes 0xc1 but no other block, so only xidEdit's text is reset.
            if ((dirtyFlags & 0xc1L) != 0) {
                MutableLiveData<String> viewModelEmailAddress = null;
                if (viewModel != null) {
                    viewModelEmailAddress = viewModel.getEmailAddress();
                }
                // Moves observer slot 0 to the current LiveData, or drops it when the model or its
                // LiveData is null, so changes on a replaced model no longer dirty this binding.
                updateLiveDataRegistration(0, viewModelEmailAddress);
                if (viewModelEmailAddress != null) {
                    viewModelEmailAddressGetValue = viewModelEmailAddress.getValue();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                MutableLiveData<Boolean> viewModelEnableServerSettings = null;
                if (viewModel != null) {
                    viewModelEnableServerSettings = viewModel.getEnableServerSettings();
                }
                updateLiveDataRegistration(1, viewModelEnableServerSettings);
                // safeUnbox maps a null Boolean to false, so a missing value hides
                // serverSettingsLayout and leaves the enable button enabled.
                boolean safeUnboxViewModelEnableServerSettings = ViewDataBinding.safeUnbox(
                        viewModelEnableServerSettings != null ? viewModelEnableServerSettings.getValue() : null);
                if ((dirtyFlags & 0xc2L) != 0) {
                    if (safeUnboxViewModelEnableServerSettings) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                viewModelEnableServerSettingsViewVISIBLEViewGONE = safeUnboxViewModelEnableServerSettings
                        ? View.VISIBLE : View.GONE;
                // The enable button is enabled only while the server settings are hidden, the
                // inverse of the layout's visibility.
                safeUnboxNotViewModelEnableServerSettings = ViewDataBinding.safeUnbox(
                        Boolean.valueOf(!safeUnboxViewModelEnableServerSettings));
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                MediatorLiveData<String> viewModelApiUrl = null;
                if (viewModel != null) {
                    viewModelApiUrl = viewModel.getApiUrl();
                }
                updateLiveDataRegistration(2, viewModelApiUrl);
                if (viewModelApiUrl != null) {
                    viewModelApiUrlGetValue = viewModelApiUrl.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                MediatorLiveData<String> viewModelXssUrl = null;
                if (viewModel != null) {
                    viewModelXssUrl = viewModel.getXssUrl();
                }
                updateLiveDataRegistration(3, viewModelXssUrl);
                if (viewModelXssUrl != null) {
                    viewModelXssUrlGetValue = viewModelXssUrl.getValue();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Uri> viewModelDiscoveryUri = null;
                Uri viewModelDiscoveryUriGetValue = null;
                if (viewModel != null) {
                    viewModelDiscoveryUri = viewModel.getDiscoveryUri();
                }
                updateLiveDataRegistration(4, viewModelDiscoveryUri);
                if (viewModelDiscoveryUri != null) {
                    viewModelDiscoveryUriGetValue = viewModelDiscoveryUri.getValue();
                }
                // A null Uri leaves the label's text null.
                if (viewModelDiscoveryUriGetValue != null) {
                    viewModelDiscoveryUriToString = viewModelDiscoveryUriGetValue.toString();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                MediatorLiveData<Boolean> viewModelCanAuthenticate = null;
                if (viewModel != null) {
                    viewModelCanAuthenticate = viewModel.getCanAuthenticate();
                }
                updateLiveDataRegistration(5, viewModelCanAuthenticate);
                // A null canAuthenticate value unboxes to false and disables nextButton.
                safeUnboxViewModelCanAuthenticate = ViewDataBinding.safeUnbox(
                        viewModelCanAuthenticate != null ? viewModelCanAuthenticate.getValue() : null);
            }
            // isDebug returns a plain boolean with no observer slot, so the debug visibility is
            // re-read only when a model is set or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {
                boolean viewModelDebug = false;
                if (viewModel != null) {
                    viewModelDebug = viewModel.isDebug();
                }
                if ((dirtyFlags & 0xc0L) != 0) {
                    if (viewModelDebug) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                viewModelDebugViewVISIBLEViewGONE = viewModelDebug ? View.VISIBLE : View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc4L) != 0) {
            // TextViewBindingAdapter.setText returns early when the field already shows the same
            // text, so text that came from typing through the inverse listener does not rewrite
            // the field and move the cursor.
            TextViewBindingAdapter.setText(this.apiUrlEdit, viewModelApiUrlGetValue);
        }
        // Text watchers are attached only on the full pass after invalidateAll; they read
        // mViewModel on each change, so setting a new model does not need them re-attached.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.apiUrlEdit, null, null, null, apiUrlEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.xidEdit, null, null, null, xidEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.xssUrlEdit, null, null, null, xssUrlEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.discoveryUriLabel, viewModelDiscoveryUriToString);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // discoveryUriLayout is shown only in debug mode; otherwise it is GONE and takes no
            // space.
            this.discoveryUriLayout.setVisibility(viewModelDebugViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.enableServerSettingsButton.setEnabled(safeUnboxNotViewModelEnableServerSettings);
            this.serverSettingsLayout.setVisibility(viewModelEnableServerSettingsViewVISIBLEViewGONE);
        }
        // Both the model bit 0x40 and the canAuthenticate bit 0x20 refresh the next button's
        // enabled state.
        if ((dirtyFlags & 0xe0L) != 0) {
            this.nextButton.setEnabled(safeUnboxViewModelCanAuthenticate);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.xidEdit, viewModelEmailAddressGetValue);
        }
        // Covers the xss URL field with mask 0xc8, the last of the per-field text updates.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.xssUrlEdit, viewModelXssUrlGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.emailAddress
        flag 1 (0x2L): viewModel.enableServerSettings
        flag 2 (0x4L): viewModel.apiUrl
        flag 3 (0x8L): viewModel.xssUrl
        flag 4 (0x10L): viewModel.discoveryUri
        flag 5 (0x20L): viewModel.canAuthenticate
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.debug ? VISIBLE : GONE
        flag 9 (0x200L): viewModel.debug ? VISIBLE : GONE
        flag 10 (0x400L): safeUnbox(viewModel.enableServerSettings) ? VISIBLE : GONE
        flag 11 (0x800L): safeUnbox(viewModel.enableServerSettings) ? VISIBLE : GONE
    flag mapping end*/
    //end
}
