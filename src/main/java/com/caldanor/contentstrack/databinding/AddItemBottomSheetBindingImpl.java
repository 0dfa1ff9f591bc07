/*
 * Connects the add-item bottom sheet layout to an ItemDetailsViewModel: it writes the view model's
 * catSel and description LiveData strings into two TextViews and hands the rest to a nested
 * ItemDetailsLayoutBinding. Setting the view model, or a change in either LiveData, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then takes a copy of those bits, clears them,
 * observes the current LiveData objects and updates only the views whose bits are set.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on the
 * nested binding. Every read or write of mDirtyFlags is done while synchronized on this.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class AddItemBottomSheetBindingImpl extends AddItemBottomSheetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size of 6 matches the six binding slots given to mapBindings. setIncludes(0, …) says
        // that the view in slot 0, the root, holds one include of item_details_layout, and that
        // its binding goes into slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        String[] includedLayouts = {"item_details_layout"};
        int[] includedLayoutIds = {0x3};
        int[] includedLayouts1 = {R.layout.item_details_layout};
        sIncludes.setIncludes(0, includedLayouts, includedLayoutIds, includedLayouts1);
        // Views that carry an id but no binding expression are found by id: title_layout goes into
        // slot 4 and back_button into slot 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 0x4);
        sViewsWithIds.put(R.id.back_button, 0x5);
    }

    public AddItemBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 6-element array, one entry for each slot.
        // The private constructor then casts each entry to its type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AddItemBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observable slots: 0 is the nested binding, 1 is catSel and 2 is
        // description. These are the ids that onFieldChange and updateLiveDataRegistration use.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.caldanor.contentstrack.databinding.ItemDetailsLayoutBinding) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // mapBindings found these views through their layout tags. The tags are cleared now that
        // the views are held in fields.
        this.addItemLayout.setTag(null);
        this.catselSubTitle.setTag(null);
        this.descriptionTitle.setTag(null);
        // Registers the included binding as a child, so that its changes reach this binding
        // through slot 0.
        setContainedBinding(this.itemDetailsLayout);
        setRootTag(root);
        // Marks everything dirty so that the first frame runs a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 4 (0x10) is in both masks used by executeBindings (0x1a and 0x1c), so the
                // next bind refreshes both text views.
                mDirtyFlags = 0x10L;
        }
        // Without this, a full refresh would not reach the included layout's own bindings.
        itemDetailsLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True if this binding has dirty bits or the nested binding has pending work of its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (itemDetailsLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted. Any other id returns false and leaves the
        // binding unchanged.
        if (1 == variableId) {
            setViewModel((com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel ViewModel) {
        // Flag 3 (0x8) is in both masks, so replacing the view model makes both texts read again
        // from the new object, or from null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.itemDetailsLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given at registration. A true return means a bit was set
        // and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemDetailsLayout((com.caldanor.contentstrack.databinding.ItemDetailsLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModelCatSel((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDescription((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemDetailsLayout(com.caldanor.contentstrack.databinding.ItemDetailsLayoutBinding ItemDetailsLayout, int fieldId) {
        // Only fieldId 0 marks the slot dirty. Any other field id returns false, so no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCatSel(androidx.lifecycle.LiveData<java.lang.String> ViewModelCatSel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDescription, int fieldId) {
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
        // The flags are copied and cleared under the lock. A change that lands during the bind
        // then sets a new bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCatSelGetValue = null;
        java.lang.String viewModelDescriptionGetValue = null;
        com.caldanor.contentstrack.jobs.pack_out.item.ItemDetailsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCatSel = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescription = null;

        // 0x1a joins flags 1, 3 and 4: catSel changed, the view model was replaced, or a full
        // invalidate. A change in the nested binding (flag 0) alone skips this branch.
        if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read viewModel.catSel
                    viewModelCatSel = viewModel.getCatSel();
                }
                // Registration runs even when the LiveData is null. This drops the observer on the
                // old LiveData after the view model has been cleared.
                updateLiveDataRegistration(1, viewModelCatSel);


                // If the view model or its LiveData is null, the value stays null and the text
                // view is given null.
                if (viewModelCatSel != null) {
                    // read viewModel.catSel.getValue()
                    viewModelCatSelGetValue = viewModelCatSel.getValue();
                }
        }
        // 0x1c joins flags 2, 3 and 4: description changed, the view model was replaced, or a full
        // invalidate.
        if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
                updateLiveDataRegistration(2, viewModelDescription);


                if (viewModelDescription != null) {
                    // read viewModel.description.getValue()
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
        }
        // Views are written only after every value has been read, using the same masks as the
        // reads.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.catselSubTitle, viewModelCatSelGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTitle, viewModelDescriptionGetValue);
        }
        // The nested binding runs its own pending work after this binding's text views are set.
        executeBindingsOn(itemDetailsLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemDetailsLayout
        flag 1 (0x2L): viewModel.catSel
        flag 2 (0x4L): viewModel.description
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
