/*
 * Concrete binding for fragment_support_backup. It resolves its views through the library's
 * mapBindings using a static table from view ID to array slot, then passes them to the parent
 * constructor. The layout declares no variables or observed fields, so the only binding state is a
 * dirty flag. Construction marks the flag and requests a rebind, hasPendingBindings reports it,
 * and executeBindings clears it without touching any view.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.caldanor.contentstrack.R;

public class FragmentSupportBackupBindingImpl extends FragmentSupportBackupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 holds the top view, which is
        // why mapBindings is asked for 6 slots for these five IDs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backup_upload_button, 1);
        sViewsWithIds.put(R.id.backup_progress_message, 2);
        sViewsWithIds.put(R.id.backup_progressbar, 3);
        sViewsWithIds.put(R.id.backup_progress_percent, 4);
        sViewsWithIds.put(R.id.backup_cancel_button, 5);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentSupportBackupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array that the private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSupportBackupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A field count of 0 means no observable objects are tracked. Arguments follow the
        // parent's alphabetical order, not slot order; for example, bindings[5], the cancel
        // button, goes first.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[3]
            , (Button) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Cleared before setRootTag runs, so if this top view is root, its tag ends up holding
        // this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the lowest bit is used; any nonzero value counts as a pending rebind.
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
            // No variables are declared, so every ID is accepted and nothing is stored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
