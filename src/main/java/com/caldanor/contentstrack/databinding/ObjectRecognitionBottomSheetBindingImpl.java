/*
 * Concrete binding for the object recognition bottom sheet that writes the value of the view
 * model's objectClass LiveData into predictionText. Three dirty bits in mDirtyFlags record
 * changes: setViewModel sets 0x2, a LiveData update reported to onFieldChange sets 0x1, and
 * invalidateAll sets 0x4. Each of these requests a rebind. executeBindings later takes and clears
 * all bits under the object lock, then re-reads the value. The LiveData observer lives in local
 * field slot 0 and is re-registered on every rebind, so it follows whichever view model is
 * current.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class ObjectRecognitionBottomSheetBindingImpl extends ObjectRecognitionBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills; slot 0 (the
        // root sheet) and slot 1 (predictionText) are absent because they are found through their
        // binding tags, which the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.object_recognition_title, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.add_prediction_layout, 4);
        sViewsWithIds.put(R.id.add_text, 5);
        sViewsWithIds.put(R.id.not_your_item, 6);
    }

    public ObjectRecognitionBottomSheetBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ObjectRecognitionBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for the observed objectClass LiveData.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.caldanor.contentstrack.widget.ItemStatusRadioGroup) bindings[3]
            );
        // Clears the tags used to locate these views once they have been found.
        this.objRecoPredictionSheet.setTag(null);
        this.predictionText.setTag(null);
        setRootTag(root);
        // Sets only the 0x4 bit, replacing the all-ones initial value, so the first
        // executeBindings still passes the 0x7 mask and fills predictionText.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the same id setViewModel reports through notifyPropertyChanged; any
        // other id stores nothing and returns false.
        if (1 == variableId) {
            setViewModel((com.caldanor.contentstrack.object_recognition.ObjectRecognitionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.caldanor.contentstrack.object_recognition.ObjectRecognitionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so every other slot id falls through to
                // false.
                return onChangeViewModelObjectClass((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObjectClass(androidx.lifecycle.LiveData<java.lang.String> ViewModelObjectClass, int fieldId) {
        // Field id 0 signals that the LiveData value itself changed; only that case sets bit 0x1
        // and returns true, so a rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelObjectClass = null;
        com.caldanor.contentstrack.object_recognition.ObjectRecognitionViewModel viewModel = mViewModel;
        java.lang.String viewModelObjectClassGetValue = null;

        // The 0x7 mask covers all three bits, so any of them triggers the read; for example
        // setViewModel leaves 0x2, and 0x2 & 0x7 is 2, which is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.objectClass
                    viewModelObjectClass = viewModel.getObjectClass();
                }
                // Runs even when the LiveData is null, so slot 0 tracks the current LiveData,
                // including none when there is no view model.
                updateLiveDataRegistration(0, viewModelObjectClass);


                if (viewModelObjectClass != null) {
                    // read viewModel.objectClass.getValue()
                    viewModelObjectClassGetValue = viewModelObjectClass.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // With no view model or no LiveData value the text is null, which the adapter shows as
            // empty text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.predictionText, viewModelObjectClassGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.objectClass
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
