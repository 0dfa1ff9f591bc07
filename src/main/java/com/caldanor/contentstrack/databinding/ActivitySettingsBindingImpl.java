/*
 * Makes the concrete settings binding, which has no layout variables and therefore nothing to
 * bind. The constructor collects views through mapBindings into a three-slot array: slot 0 is the
 * root, and slots 1 and 2 come from the ID map in the static block. It passes them up to
 * ActivitySettingsBinding and then marks the binding dirty. mDirtyFlags, guarded by
 * synchronized(this), shows whether a rebind is pending: invalidateAll sets it, and
 * executeBindings clears it.
 */
package com.caldanor.contentstrack.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.caldanor.contentstrack.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {
@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;
static {
    sIncludes = null;
    // Maps each view ID to its slot in the bindings array: settings_toolbar to 1 and
    // fragment_container to 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.settings_toolbar, 1);
    sViewsWithIds.put(R.id.fragment_container, 2);
}
@NonNull
private final android.widget.LinearLayout rootLayout;
/**
 * Begins at -1, so hasPendingBindings reports true even before invalidateAll has run in the
 * constructor.
 */
private long mDirtyFlags = -1L;
public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
}
private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.fragment.app.FragmentContainerView) bindings[2]
        , (bindings[1] != null) ? com.caldanor.contentstrack.databinding.ToolbarBinding.bind((android.view.View) bindings[1]) : null
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag, then setRootTag stores this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
}

@Override
public void invalidateAll() {
    synchronized(this) {
            // Only one dirty bit exists, since there is just one thing to refresh: the whole
            // binding.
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
    // Returns true for any variableId and stores nothing, because this layout declares no
    // variables.
    return true;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
}

@Override
protected void executeBindings() {
    synchronized(this) {
        // No view updates follow; clearing the flag under the lock is all executeBindings does.
        mDirtyFlags = 0;
    }
}
}
