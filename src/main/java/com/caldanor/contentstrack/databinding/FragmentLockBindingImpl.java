/*
 * Concrete binding for fragment_lock that turns the inflated tree into a 31-slot array, fills the
 * 30 typed fields of FragmentLockBinding from it and keeps the root ConstraintLayout in a private
 * field. The static map fixes which slot each id lands in, and the private constructor reads the
 * slots back by index, so the map and the constructor must change together. A single dirty bit
 * tracks pending rebinds; setVariable stores nothing and no fields are observed, so
 * executeBindings only clears that bit.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class FragmentLockBindingImpl extends FragmentLockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes from 1 to 30; slot 0 is not listed because
        // it holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.horizontal_top_guideline, 1);
        sViewsWithIds.put(R.id.horizontal_bottom_guideline, 2);
        sViewsWithIds.put(R.id.banner_guideline_start, 3);
        sViewsWithIds.put(R.id.banner_guideline_end, 4);
        sViewsWithIds.put(R.id.pin_banner, 5);
        sViewsWithIds.put(R.id.select_user_text_view, 6);
        sViewsWithIds.put(R.id.pin_edit_layout, 7);
        sViewsWithIds.put(R.id.enter_pin_message, 8);
        sViewsWithIds.put(R.id.pin_edit, 9);
        sViewsWithIds.put(R.id.login_locked_text_view, 10);
        // Keys and texts interleave here (pin_button_2 is 12, abc_text 13, pin_button_3 14), and
        // pin_button_0 comes late at 29, right after the fingerprint key at 28.
        sViewsWithIds.put(R.id.pin_button_1, 11);
        sViewsWithIds.put(R.id.pin_button_2, 12);
        sViewsWithIds.put(R.id.abc_text, 13);
        sViewsWithIds.put(R.id.pin_button_3, 14);
        sViewsWithIds.put(R.id.def_text, 15);
        sViewsWithIds.put(R.id.pin_button_4, 16);
        sViewsWithIds.put(R.id.ghi_text, 17);
        sViewsWithIds.put(R.id.pin_button_5, 18);
        sViewsWithIds.put(R.id.jkl_text, 19);
        sViewsWithIds.put(R.id.pin_button_6, 20);
        sViewsWithIds.put(R.id.mno_text, 21);
        sViewsWithIds.put(R.id.pin_button_7, 22);
        sViewsWithIds.put(R.id.pqrs_text, 23);
        sViewsWithIds.put(R.id.pin_button_8, 24);
        sViewsWithIds.put(R.id.tuv_text, 25);
        sViewsWithIds.put(R.id.pin_button_9, 26);
        sViewsWithIds.put(R.id.wxyz_text, 27);
        sViewsWithIds.put(R.id.pin_button_fingerprint, 28);
        sViewsWithIds.put(R.id.pin_button_0, 29);
        sViewsWithIds.put(R.id.pin_button_backspace, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    public FragmentLockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 31 is the array size: the root in slot 0 plus the 30 mapped ids in slots 1 to 30, ending
        // with pin_button_backspace.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentLockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow FragmentLockBinding's parameter order, not slot order; for example,
        // the first one, abcText, reads slot 13 from abc_text, and the pinButton0 argument reads
        // slot 29 from pin_button_0.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[26]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.ImageButton) bindings[28]
            , (android.widget.EditText) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            );
        this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Its tag is cleared before setRootTag stores this binding on the root view.
        this.constraintLayout.setTag(null);
        setRootTag(root);
        // invalidateAll marks the binding dirty and requests a rebind, so hasPendingBindings is
        // true right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 replaces the all-ones start value, and hasPendingBindings counts any nonzero
                // value as pending.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
