/*
 * Hosts a single details fragment to clone an item. onCreate reads the source item, adds the
 * retained network fragment with its clone flag set, and adds the details fragment once; the save
 * action calls that fragment's onSave. Network results come back through the IItemListener methods
 * and are passed on to the details fragment. Save progress toggles both the progress bar and the
 * save action. A saved clone is turned into a new list row, set as the result, and the screen
 * closes.
 */
package com.caldanor.contentstrack.stations.item;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.databinding.ActivityStationCloneItemBinding;
import com.caldanor.contentstrack.model.web_api.Category;
import com.caldanor.contentstrack.model.web_api.ItemListObj;
import com.caldanor.contentstrack.model.web_api.SaveItemResponse;
import com.caldanor.contentstrack.model.web_api.Selector;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.stations.IItemListener;
import com.caldanor.contentstrack.stations.StationsListItem;
import com.caldanor.contentstrack.stations.item.details.StationItemDetailsFragment;
import com.caldanor.contentstrack.stations.item.network.StationItemHeadlessFragment;
import com.caldanor.contentstrack.util.registration.UnregisterDeviceNotify;

/**
 * Creates a new station item from an existing one ("CloneItem" in the intent). The details of the
 * source item are loaded without its barcodes, can be edited, and are saved as a clone, optionally
 * with copies of the attachments. The new item is returned to the caller under "CloneItem".
 */
public class StationCloneItemActivity extends BaseUserSessionActivity implements IStationItemCallback, IItemListener {

    /**
     * The same key holds the source item in the starting intent and the new item in the result.
     */
    private static final String CLONE_ITEM_KEY = "CloneItem";

    private ActivityStationCloneItemBinding _binding;
    private StationsListItem _sourceItem;
    /**
     * Set by savingStatusChange and read by onPrepareOptionsMenu.
     */
    private boolean _isSaving;

    /**
     * Null while the fragment is not yet restored or added; every caller then skips its step.
     */
    private StationItemDetailsFragment getDetailsFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.station_clone_item_details_fragment);
        return fragment instanceof StationItemDetailsFragment ? (StationItemDetailsFragment) fragment : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = ActivityStationCloneItemBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        // The toolbar is an included layout, so its root view becomes the action bar.
        setSupportActionBar(_binding.stationCloneItemToolbar.getRoot());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.action_clone);
        }

        _sourceItem = getIntent().getParcelableExtra(CLONE_ITEM_KEY);
        // Without a source item nothing else is set up, and the return stops onCreate here.
        if (_sourceItem == null) {
            finish();
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // The headless fragment is retained, so after recreation the existing one is kept.
        if (fm.findFragmentByTag(StationItemHeadlessFragment.TAG) == null) {
            // commitNow adds the fragment before the details transaction below is committed.
            fm.beginTransaction()
                    .add(StationItemHeadlessFragment.Companion.newInstance(_sourceItem.getId(), _sourceItem.getJobId(), true),
                            StationItemHeadlessFragment.TAG)
                    .commitNow();
        }

        // After recreation the fragment manager restores the details fragment, so it is added only
        // on first creation.
        if (savedInstanceState == null) {
            fm.beginTransaction()
                    .add(R.id.station_clone_item_details_fragment, StationItemDetailsFragment.newInstance(true))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.standard_save, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem saveItem = menu.findItem(R.id.action_save);
        if (saveItem != null) {
            // Disabled while saving, so a second tap cannot start another save. savingStatusChange
            // invalidates the menu so this runs again.
            saveItem.setEnabled(!_isSaving);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == R.id.action_save) {
            StationItemDetailsFragment fragment = getDetailsFragment();
            if (fragment != null) {
                fragment.onSave();
            }
            // The save action is consumed even when no details fragment is there to save.
            return true;
        } else if (itemId == android.R.id.home) {
            // Closing without a save leaves the default canceled result.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // IStationItemCallback

    /**
     * A clone can be saved with or without edits, so the dirty state changes nothing here.
     */
    @Override
    public void formStatusChanged(boolean isDirty) {
    }

    @Override
    public void savingStatusChange(boolean isSaving) {
        _isSaving = isSaving;
        _binding.stationCloneItemProgressBar.setVisibility(isSaving ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    /**
     * The saved clone becomes a new list row for the same job; the screen closes with it.
     */
    @Override
    public void updateStationItem(ItemListObj item, SpannableStringBuilder conditionCodeText) {
        // A null item leaves the screen open and sets no result.
        if (item == null) {
            return;
        }

        StationsListItem newItem = new StationsListItem();
        // The id comes from the saved clone, while the job id and job code are copied from the
        // source item.
        newItem.setId(item.Id);
        newItem.setJobId(_sourceItem.getJobId());
        newItem.setJobCode(_sourceItem.getJobCode());
        newItem.setDescription(item.Description);
        newItem.setItemBarcode(item.ItemBarcode);
        newItem.setBoxBarcode(item.BoxBarcode);
        // A null text becomes an empty builder, so the row never holds null.
        newItem.setConditionCodeString(conditionCodeText != null ? conditionCodeText : new SpannableStringBuilder());

        Intent data = new Intent();
        data.putExtra(CLONE_ITEM_KEY, newItem);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void disableLogin(boolean disable) {
        // Passes the lock request to the base activity's setLockDisabled.
        setLockDisabled(disable);
    }

    // IItemListener

    @Override
    public void onPreExecute(String requestName) {
    }

    @Override
    public void onPostGetItem(NetworkResponse<ItemListObj> result) {
        StationItemDetailsFragment fragment = getDetailsFragment();
        if (fragment != null) {
            // Results that arrive while the details fragment is missing are dropped. The same
            // holds for the other forwards below.
            fragment.loadGetItemResult(result);
        }
    }

    @Override
    public void onPostGetSels(NetworkResponse<Selector[]> result) {
        StationItemDetailsFragment fragment = getDetailsFragment();
        if (fragment != null) {
            fragment.loadGetSelsResult(result);
        }
    }

    @Override
    public void onPostGetCats(NetworkResponse<Category[]> result) {
        StationItemDetailsFragment fragment = getDetailsFragment();
        if (fragment != null) {
            fragment.loadGetCatsResult(result);
        }
    }

    @Override
    public void onPostSaveItem(NetworkResponse<SaveItemResponse> result) {
        StationItemDetailsFragment fragment = getDetailsFragment();
        if (fragment != null) {
            fragment.loadSaveItemResult(result);
        }
    }

    @Override
    public void onPostUnauthorized() {
        // An unauthorized response from any request hands this activity to UnregisterDeviceNotify.
        UnregisterDeviceNotify.INSTANCE.notifyUserAndUnregister(this);
    }
}
