/*
 * Hosts the four item tabs and sits between them and the retained network fragment. onCreate
 * restores or reads the item, adds the network fragment for it if none survived, then builds the
 * pager. Tab fragments are later looked up by their pager tag to receive each result. Dirty state
 * runs one way: a tab calls formStatusChanged, which locks the tabs and paging and opens the save
 * action mode. The save and close actions of that mode then act on the current tab. The item and
 * the updated flag are kept in the saved state, so a recreated activity returns the same result.
 */
package com.caldanor.contentstrack.stations.item;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.databinding.ActivityStationItemBinding;
import com.caldanor.contentstrack.model.web_api.Category;
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecord;
import com.caldanor.contentstrack.model.web_api.ItemAttachmentRecordResponse;
import com.caldanor.contentstrack.model.web_api.ItemImageAttachmentResponse;
import com.caldanor.contentstrack.model.web_api.ItemListObj;
import com.caldanor.contentstrack.model.web_api.ItemNoteRecord;
import com.caldanor.contentstrack.model.web_api.SaveItemResponse;
import com.caldanor.contentstrack.model.web_api.SaveNoteResponse;
import com.caldanor.contentstrack.model.web_api.Selector;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.stations.IItemAttachmentListener;
import com.caldanor.contentstrack.stations.IItemListener;
import com.caldanor.contentstrack.stations.StationsListItem;
import com.caldanor.contentstrack.stations.item.details.StationItemDetailsFragment;
import com.caldanor.contentstrack.stations.item.images.StationItemImagesFragment;
import com.caldanor.contentstrack.stations.item.network.ImageDownloadResult;
import com.caldanor.contentstrack.stations.item.network.StationItemHeadlessFragment;
import com.caldanor.contentstrack.stations.item.notes.StationItemNotesFragment;
import com.caldanor.contentstrack.stations.item.recordings.StationItemRecordingsFragment;
import com.caldanor.contentstrack.tabs.FragmentPagerAdapter;
import com.caldanor.contentstrack.util.registration.UnregisterDeviceNotify;

import java.util.Locale;

/**
 * Edits a station item online in four tabs: details, images, notes and recordings. Requests go
 * out from the tabs by local broadcast to {@link StationItemHeadlessFragment}, whose results come
 * back here and are handed to the tab they belong to.
 * <p>
 * While a tab has unsaved edits, the tabs are locked and a save action mode is shown; saving runs
 * the tab's save, and closing the action mode cancels the edits. A saved item is returned to the
 * caller under "StationItem".
 */
public class StationItemActivity extends BaseUserSessionActivity implements IStationItemCallback,
        IStationItemCallback.ICountCallback, IItemListener, IItemAttachmentListener {

    /**
     * Positions must match the order in getItem and the icons set in setupTabs. TAB_COUNT is the
     * pager's page count and also sets the offscreen limit.
     */
    static final int TAB_POSITION_DETAILS = 0;
    static final int TAB_POSITION_IMAGES = 1;
    static final int TAB_POSITION_NOTES = 2;
    static final int TAB_POSITION_RECORDINGS = 3;
    static final int TAB_COUNT = 4;

    /**
     * One key for the item in the starting intent, in the saved state and in the result.
     */
    private static final String STATION_ITEM_KEY = "StationItem";
    private static final String ITEM_UPDATED_KEY = "item_updated";

    private ActivityStationItemBinding _binding;
    private StationItemPagerAdapter _pagerAdapter;
    private StationsListItem _stationItem;
    /**
     * True after the first save. A recreated activity starts without the result set earlier, so
     * onCreate sets it again when this flag is restored as true.
     */
    private boolean _itemUpdated;
    /**
     * Kept so onDestroyActionMode can tell a close by the user from a close after the form became
     * clean.
     */
    private boolean _formIsDirty;
    /**
     * Non-null only while the save action mode is shown.
     */
    private ActionMode _actionMode;

    /**
     * Created once per activity and reused each time the save mode starts.
     */
    private final ActionMode.Callback _saveActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_mode_save, menu);
            mode.setTitle(R.string.edit_item);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // The menu never changes after it is created, so nothing is updated here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_save) {
                // The current tab is the dirty one, because paging and tab changes are locked
                // while the form is dirty.
                IStationItemTab tab = getCurrentTab();
                if (tab != null) {
                    tab.onSave();
                }
                return true;
            }
            // Other items are left unhandled.
            return false;
        }

        /**
         * Closing the action mode while the form is still dirty (back or the close button)
         * cancels the edits. When the form became clean first, the mode is only closed.
         */
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared first so a later dirty state can start a new action mode.
            _actionMode = null;
            if (_formIsDirty) {
                // The cancel goes to the current tab, the only one that could have become dirty.
                IStationItemTab tab = getCurrentTab();
                if (tab != null) {
                    tab.onCancel();
                }
            }
        }
    };

    private IStationItemTab getCurrentTab() {
        // Null before setupTabs has run, or when the shown page is not an IStationItemTab.
        Fragment fragment = _pagerAdapter != null ? _pagerAdapter.getCurrentFragment() : null;
        return fragment instanceof IStationItemTab ? (IStationItemTab) fragment : null;
    }

    private Fragment getTabFragment(int position) {
        // The pager id is passed so the lookup builds the same tag the adapter gave the fragment.
        return _pagerAdapter.getFragment(_binding.stationItemViewPager.getId(), position);
    }

    private StationItemDetailsFragment getDetailsFragment() {
        Fragment fragment = getTabFragment(TAB_POSITION_DETAILS);
        return fragment instanceof StationItemDetailsFragment ? (StationItemDetailsFragment) fragment : null;
    }

    private StationItemImagesFragment getImagesFragment() {
        Fragment fragment = getTabFragment(TAB_POSITION_IMAGES);
        return fragment instanceof StationItemImagesFragment ? (StationItemImagesFragment) fragment : null;
    }

    private StationItemNotesFragment getNotesFragment() {
        Fragment fragment = getTabFragment(TAB_POSITION_NOTES);
        return fragment instanceof StationItemNotesFragment ? (StationItemNotesFragment) fragment : null;
    }

    private StationItemRecordingsFragment getRecordingsFragment() {
        Fragment fragment = getTabFragment(TAB_POSITION_RECORDINGS);
        return fragment instanceof StationItemRecordingsFragment ? (StationItemRecordingsFragment) fragment : null;
    }

    /**
     * The count is shown after the tab icon, for example " (4)"; a count of 0 shows the icon
     * alone.
     */
    private void setTabCount(int position, int count) {
        // A position with no tab is ignored, and the count is written with the default locale's
        // digits.
        TabLayout.Tab tab = _binding.stationItemTabs.getTabAt(position);
        if (tab != null) {
            tab.setText(count > 0 ? String.format(Locale.getDefault(), " (%d)", count) : "");
        }
    }

    private void setItemUpdatedResult() {
        // Carries the current _stationItem; each call replaces any result set before.
        Intent data = new Intent();
        data.putExtra(STATION_ITEM_KEY, _stationItem);
        setResult(Activity.RESULT_OK, data);
    }

    private void setupTabs(String itemGuid) {
        // The item guid goes only to the notes tab, and the resources are used for the details
        // title.
        _pagerAdapter = new StationItemPagerAdapter(getSupportFragmentManager(), itemGuid, getResources());

        // All tabs stay loaded, so results for a tab that is not shown still find its fragment.
        _binding.stationItemViewPager.setOffscreenPageLimit(TAB_COUNT - 1);
        _binding.stationItemViewPager.setAdapter(_pagerAdapter);

        // Fixed mode with fill gravity spreads the four tabs across the full width.
        _binding.stationItemTabs.setTabMode(TabLayout.MODE_FIXED);
        _binding.stationItemTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        _binding.stationItemTabs.setupWithViewPager(_binding.stationItemViewPager);

        // Icons are set after setupWithViewPager, which builds the tabs from the adapter's titles.
        TabLayout.Tab imagesTab = _binding.stationItemTabs.getTabAt(TAB_POSITION_IMAGES);
        if (imagesTab != null) {
            imagesTab.setIcon(R.drawable.station_item_images_tab_icon);
        }
        TabLayout.Tab notesTab = _binding.stationItemTabs.getTabAt(TAB_POSITION_NOTES);
        if (notesTab != null) {
            notesTab.setIcon(R.drawable.station_item_notes_tab_icon);
        }
        TabLayout.Tab recordingsTab = _binding.stationItemTabs.getTabAt(TAB_POSITION_RECORDINGS);
        if (recordingsTab != null) {
            recordingsTab.setIcon(R.drawable.ic_recording_indicator_mic);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = ActivityStationItemBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());

        // The toolbar is the binding view itself here, unlike the clone screen's included toolbar.
        setSupportActionBar(_binding.stationItemToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.edit_item);
        }

        if (savedInstanceState != null) {
            // The saved copy is used instead of the intent extra, because it holds the changes
            // from earlier saves.
            _stationItem = savedInstanceState.getParcelable(STATION_ITEM_KEY);
            _itemUpdated = savedInstanceState.getBoolean(ITEM_UPDATED_KEY, false);
            if (_itemUpdated) {
                setItemUpdatedResult();
            }
        } else {
            _stationItem = getIntent().getParcelableExtra(STATION_ITEM_KEY);
        }

        // Without an item nothing else is set up.
        if (_stationItem == null) {
            finish();
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        // The headless fragment is retained, so after recreation the existing one is kept.
        if (fm.findFragmentByTag(StationItemHeadlessFragment.TAG) == null) {
            // The false flag is passed here, while the clone screen passes true. commitNow adds
            // the fragment before the tabs are built.
            fm.beginTransaction()
                    .add(StationItemHeadlessFragment.Companion.newInstance(_stationItem.getId(), _stationItem.getJobId(), false),
                            StationItemHeadlessFragment.TAG)
                    .commitNow();
        }

        setupTabs(_stationItem.getId());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving keeps whatever result the last save set; without a save the caller gets the
            // default canceled result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATION_ITEM_KEY, _stationItem);
        // Saved with the item so the result survives recreation.
        outState.putBoolean(ITEM_UPDATED_KEY, _itemUpdated);
    }

    // IStationItemCallback

    @Override
    public void formStatusChanged(boolean isDirty) {
        // _formIsDirty is set before the action mode is finished, so onDestroyActionMode sees a
        // clean form and skips the cancel. Example: a tab reports true, so tabs and paging lock
        // and the save mode opens. After a save the tab reports false, so both unlock and the mode
        // closes without cancelling.
        _formIsDirty = isDirty;
        _binding.stationItemTabs.shouldAllowTabChanging(!isDirty);
        _binding.stationItemViewPager.shouldAllowPaging(!isDirty);

        // Repeated reports of the same state change nothing: a second true keeps the open mode,
        // and a second false finds no mode to close.
        if (isDirty && _actionMode == null) {
            _actionMode = startSupportActionMode(_saveActionModeCallback);
        } else if (!isDirty && _actionMode != null) {
            _actionMode.finish();
        }
    }

    @Override
    public void savingStatusChange(boolean isSaving) {
        // Only the progress bar follows saving here; the tabs stay as formStatusChanged left them.
        _binding.stationItemProgressBar.setVisibility(isSaving ? View.VISIBLE : View.GONE);
    }

    /**
     * The list row is updated from the saved item and returned to the caller.
     */
    @Override
    public void updateStationItem(ItemListObj item, SpannableStringBuilder conditionCodeText) {
        if (item == null) {
            return;
        }

        // The same row object is updated, so its id and job stay as they were.
        _stationItem.setDescription(item.Description);
        _stationItem.setItemBarcode(item.ItemBarcode);
        _stationItem.setBoxBarcode(item.BoxBarcode);
        _stationItem.setConditionCodeString(conditionCodeText != null ? conditionCodeText : new SpannableStringBuilder());

        // The result is set after every save, so it carries the latest values.
        _itemUpdated = true;
        setItemUpdatedResult();
    }

    @Override
    public void disableLogin(boolean disable) {
        setLockDisabled(disable);
    }

    // ICountCallback

    @Override
    public void updateImagesCount(int count) {
        // Each count goes to its own tab through setTabCount.
        setTabCount(TAB_POSITION_IMAGES, count);
    }

    @Override
    public void updateNotesCount(int count) {
        setTabCount(TAB_POSITION_NOTES, count);
    }

    @Override
    public void updateRecordingsCount(int count) {
        setTabCount(TAB_POSITION_RECORDINGS, count);
    }

    // IItemListener and IItemAttachmentListener

    /**
     * Progress is shown by the tabs themselves and for saves through savingStatusChange.
     */
    @Override
    public void onPreExecute(String requestName) {
    }

    @Override
    public void onPostGetItem(NetworkResponse<ItemListObj> result) {
        // Results for a tab whose fragment is not found are dropped, both here and in the forwards
        // below.
        StationItemDetailsFragment fragment = getDetailsFragment();
        if (fragment != null) {
            fragment.loadGetItemResult(result);
        }

        // The attachment counts come with the item, until each tab loads its own list.
        if (result instanceof NetworkResponse.Success && result.getContent() != null) {
            // A count of 0 leaves only the icon on its tab.
            ItemListObj item = result.getContent();
            updateImagesCount(item.ImageCount);
            updateNotesCount(item.NoteCount);
            updateRecordingsCount(item.RecordingCount);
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

    @Override
    public void onPostGetImages(NetworkResponse<ItemAttachmentRecord[]> networkResponse) {
        StationItemImagesFragment fragment = getImagesFragment();
        if (fragment != null) {
            // The image list goes to the images tab. Downloads, updates, adds and deletes below
            // follow the same route to their tabs.
            fragment.loadGetImagesResult(networkResponse);
        }
    }

    @Override
    public void onPostGetRecordings(NetworkResponse<ItemAttachmentRecord[]> networkResponse) {
        StationItemRecordingsFragment fragment = getRecordingsFragment();
        if (fragment != null) {
            fragment.loadGetRecordingsResult(networkResponse);
        }
    }

    @Override
    public void onPostGetNotes(NetworkResponse<ItemNoteRecord[]> networkResponse) {
        StationItemNotesFragment fragment = getNotesFragment();
        if (fragment != null) {
            fragment.loadGetNotesResult(networkResponse);
        }
    }

    @Override
    public void onPostDownloadImage(ImageDownloadResult downloadResult) {
        StationItemImagesFragment fragment = getImagesFragment();
        if (fragment != null) {
            fragment.loadDownloadImageResult(downloadResult);
        }
    }

    @Override
    public void onPostUpdateRecording(NetworkResponse<ItemAttachmentRecordResponse> networkResponse) {
        StationItemRecordingsFragment fragment = getRecordingsFragment();
        if (fragment != null) {
            fragment.loadUpdateRecordingResult(networkResponse);
        }
    }

    @Override
    public void onPostUpdateImage(NetworkResponse<ItemImageAttachmentResponse> networkResponse) {
        StationItemImagesFragment fragment = getImagesFragment();
        if (fragment != null) {
            fragment.loadUpdateImageResult(networkResponse);
        }
    }

    @Override
    public void onPostSaveNote(NetworkResponse<SaveNoteResponse> networkResponse, boolean newNote) {
        StationItemNotesFragment fragment = getNotesFragment();
        if (fragment != null) {
            // newNote is passed through unchanged.
            fragment.loadSaveNoteResult(networkResponse, newNote);
        }
    }

    @Override
    public void onPostAddRecording(NetworkResponse<? extends ItemAttachmentRecord> networkResponse) {
        StationItemRecordingsFragment fragment = getRecordingsFragment();
        if (fragment != null) {
            fragment.loadAddRecordingResult(networkResponse);
        }
    }

    @Override
    public void onPostAddImage(NetworkResponse<? extends ItemAttachmentRecord> networkResponse) {
        StationItemImagesFragment fragment = getImagesFragment();
        if (fragment != null) {
            fragment.loadAddImageResult(networkResponse);
        }
    }

    @Override
    public void onPostDeleteImage(String guid, NetworkResponse<Void> networkResponse) {
        StationItemImagesFragment fragment = getImagesFragment();
        if (fragment != null) {
            // The guid of the deleted attachment is passed on with the response. The recordings
            // forward below takes the two values in the opposite order.
            fragment.loadDeleteImageResult(guid, networkResponse);
        }
    }

    @Override
    public void onPostDeleteNote(String guid, NetworkResponse<Void> networkResponse) {
        StationItemNotesFragment fragment = getNotesFragment();
        if (fragment != null) {
            fragment.loadDeleteNoteResult(guid, networkResponse);
        }
    }

    @Override
    public void onPostDeleteRecording(NetworkResponse<Void> networkResponse, String guid) {
        StationItemRecordingsFragment fragment = getRecordingsFragment();
        if (fragment != null) {
            fragment.loadDeleteRecordingResult(networkResponse, guid);
        }
    }

    /**
     * The four tabs; the details tab shows its title, the others an icon and their count.
     */
    static class StationItemPagerAdapter extends FragmentPagerAdapter {
        /**
         * Handed only to the notes tab.
         */
        private final String _itemGuid;
        private final Resources _resources;

        StationItemPagerAdapter(FragmentManager fm, String itemGuid, Resources resources) {
            super(fm);
            _itemGuid = itemGuid;
            _resources = resources;
        }

        /**
         * Used by getCurrentTab for the action mode's save and cancel.
         */
        Fragment getCurrentFragment() {
            return mCurrentPrimaryItem;
        }

        /**
         * The fragment of a tab, or null while it has not been created.
         */
        Fragment getFragment(int viewPagerId, int position) {
            return mFragmentManager.findFragmentByTag(makeFragmentName(viewPagerId, getItemId(position)));
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_POSITION_DETAILS:
                    // The clone screen creates the same fragment with true.
                    return StationItemDetailsFragment.newInstance(false);
                case TAB_POSITION_IMAGES:
                    return StationItemImagesFragment.newInstance();
                case TAB_POSITION_NOTES:
                    return StationItemNotesFragment.newInstance(_itemGuid);
                case TAB_POSITION_RECORDINGS:
                    return StationItemRecordingsFragment.newInstance();
                default:
                    // Any position outside 0 to 3 throws.
                    throw new IllegalArgumentException("No tab at position " + position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Icon tabs get an empty title; setTabCount later fills in their count.
            return position == TAB_POSITION_DETAILS ? _resources.getString(R.string.details) : "";
        }

        @Override
        public int getCount() {
            // Keeps the pager at four pages, matching the offscreen limit of three.
            return TAB_COUNT;
        }
    }
}
