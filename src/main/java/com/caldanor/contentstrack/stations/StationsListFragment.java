/*
 * Shows the station items of one job in a RecyclerView, with the job code as a header, and lets
 * the user edit, clone or delete them from a multi-select contextual action bar. _items is the
 * single source for the rows: every change (a new result, an edit, a clone, a deletion) builds an
 * array and passes it through updateStationItems, which rebinds the adapter, header and
 * visibility. Edits and clones open separate activities and come back through onActivityResult.
 * Deletion is confirmed in a dialog and then requested by a local broadcast, and its outcome
 * arrives later through loadDeleteItemsResult. Items and selected positions are kept across
 * recreation in the instance state.
 */
package com.caldanor.contentstrack.stations;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.adapter.ItemDisplayFormatter;
import com.caldanor.contentstrack.controls.DividerItemDecoration;
import com.caldanor.contentstrack.controls.NoFadeInDefaultItemAnimator;
import com.caldanor.contentstrack.controls.recyclerviewmultiselect.IMultiSelectRecyclerListener;
import com.caldanor.contentstrack.controls.recyclerviewmultiselect.ParcelableSparseBooleanArray;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.stations.item.StationCloneItemActivity;
import com.caldanor.contentstrack.stations.item.StationItemActivity;
import com.caldanor.contentstrack.util.AttachmentFileUtil;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class StationsListFragment extends Fragment implements StationsListItemAdapter.ClickListener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell an
     * edit from a clone.
     */
    public static final int ITEM_EDIT = 2;
    public static final int ITEM_CLONE = 3;

    public final String ITEMS_LIST_KEY = "ItemsList";
    public final String SELECTED_ITEMS_LIST_KEY = "SelectedItemsList";

    /**
     * Rows currently shown; null until the first update, after which updateStationItems stores an
     * empty array in place of null input.
     */
    private StationsListItem[] _items;

    /**
     * Job guid taken from the first row by updateListHeader and sent with the delete broadcast;
     * null when the list is empty.
     */
    private String _jobGuid;

    private StationsListItemAdapter _adapter;
    private TextView _jobCodeTextView;
    private RecyclerView _itemRecyclerView;

    /**
     * Weak reference to the confirm dialog, so a live dialog can be shown again;
     * _deleteDialogShown records that a confirmation is pending, so onPrepareActionMode can reopen
     * it after the action mode is rebuilt.
     */
    private WeakReference<AlertDialog> _deleteDialog;
    private boolean _deleteDialogShown;

    /**
     * Set while the contextual action bar is active and cleared in onDestroyActionMode.
     */
    private ActionMode _actionMode;

    /**
     * The new item goes first: for rows [A, B] and a clone C, the list becomes [C, A, B] and the
     * header takes C's job. Needs _items to be non-null.
     */
    private void addStationItem(StationsListItem item){
        ArrayList<StationsListItem> stationsListItems = new ArrayList<>(_items.length + 1);
        stationsListItems.add(item);
        stationsListItems.addAll(Arrays.asList(_items));
        StationsListItem[] items = new StationsListItem[stationsListItems.size()];
        stationsListItems.toArray(items);
        updateStationItems(items);
    }

    /**
     * Reuses the dialog if the weak reference still holds it, otherwise builds a new one. It is
     * not cancelable, so it closes only through its buttons, whose listener resets the pending
     * state.
     */
    private void confirmDeleteItems() {
        _deleteDialogShown = true;
        AlertDialog alert = _deleteDialog != null ? _deleteDialog.get() : null;
        if (alert == null) {
            DialogInterface.OnClickListener deleteDialogListener = getDeleteDialogListener();
            alert = new AlertDialog.Builder(getActivity(), R.style.AppAltAlertDialogTheme)
                    .setIconAttribute(android.R.attr.alertDialogIcon)
                    .setTitle(R.string.delete)
                    .setMessage(R.string.are_you_sure_delete_items)
                    .setPositiveButton(R.string.yes, deleteDialogListener)
                    .setNegativeButton(R.string.no, deleteDialogListener)
                    .setCancelable(false)
                    .create();
        }

        _deleteDialog = new WeakReference<>(alert);
        alert.show();
    }

    /**
     * Sends the selected ids and the job guid as a "stations_delete_items_request" broadcast. The
     * rows are not removed here, only when loadDeleteItemsResult reports success.
     */
    private void deleteItems() {
        ArrayList<StationsListItem> selectedItems = _adapter.getSelectedItems();
        String[] itemGuids = getItemGuids(selectedItems);

        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(getActivity());
        Intent intent = new Intent("stations_delete_items_request");
        intent.putExtra("ItemGuidArray", itemGuids);
        intent.putExtra("JobGuid", _jobGuid);

        bManager.sendBroadcast(intent);
    }

    private void errorDeletingItems() {
        View view = getView();
        if (view != null) {
            Snackbar.make(view, getString(R.string.an_error_has_occurred), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * After either button, the pending flag and the dialog reference are cleared and the action
     * mode is finished, which ends the selection.
     */
    private DialogInterface.OnClickListener getDeleteDialogListener() {
        return (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    deleteItems();
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }
            _deleteDialogShown = false;
            _deleteDialog = null;

            _actionMode.finish();
        };
    }

    /**
     * Returns null, not an empty array, for a null or empty list; otherwise the ids in selection
     * order.
     */
    private String[] getItemGuids(ArrayList<StationsListItem> items) {
        String[] itemGuids = null;
        if (items != null && items.size() > 0) {
            int len = items.size();
            itemGuids = new String[len];
            for (int i = 0; i < len; i++) {
                StationsListItem item = items.get(i);
                itemGuids[i] = item.getId();
            }
        }

        return itemGuids;
    }

    /**
     * Keeps each row whose id is not in the array: [A, B, C] minus [B] gives [A, C]. An empty
     * result is passed on as null, so updateStationItems hides the view.
     */
    private void itemsDeleted(String[] itemGuidArray) {
        List<String> guids = Arrays.asList(itemGuidArray);

        ArrayList<StationsListItem> items = new ArrayList<>();
        if (_items != null) {
            for (StationsListItem item : _items) {
                if (!guids.contains(item.getId())) {
                    items.add(item);
                }
            }
        }

        StationsListItem[] itemsArray = null;
        if (items.size() > 0) {
            itemsArray = new StationsListItem[items.size()];
            items.toArray(itemsArray);
        }
        updateStationItems(itemsArray);
    }

    /**
     * A null item (no single selection) opens nothing.
     */
    private void openCloneItemDialog(StationsListItem item){
        if (item != null) {
            Intent intent = new Intent(getActivity(), StationCloneItemActivity.class);
            intent.putExtra("CloneItem", item);
            startActivityForResult(intent, ITEM_CLONE);
        }
    }

    /**
     * Starts clearing the temp directory in the background before the editor opens.
     */
    private void openItemDialog(StationsListItem item) {
        if (item != null) {
            clearTempCache();

            Intent intent = new Intent(getActivity(), StationItemActivity.class);
            intent.putExtra("StationItem", item);
            startActivityForResult(intent, ITEM_EDIT);
        }
    }

    /**
     * Leaves _items unchanged when the bundle has no array; onSaveInstanceState writes one only
     * once _items is non-null.
     */
    private void populateItemsArray(Bundle savedInstanceState) {
        Parcelable[] parcelArray = savedInstanceState.getParcelableArray(ITEMS_LIST_KEY);
        if (parcelArray != null) {
            int len = parcelArray.length;
            _items = new StationsListItem[len];
            for (int i = 0; i < len; i++) {
                _items[i] = (StationsListItem) parcelArray[i];
            }
        }
    }

    /**
     * Header text and _jobGuid come from the given row; a null row gives empty text and a null
     * guid.
     */
    private void updateListHeader(StationsListItem item) {
        String jobCode = null;
        String jobGuid = null;

        if (item != null) {
            jobCode = item.getJobCode();
            jobGuid = item.getJobId();
        }

        jobCode = jobCode == null ? "" : jobCode;
        _jobCodeTextView.setText(jobCode);

        _jobGuid = jobGuid;
    }

    /**
     * Matches by id using TextUtils.equals, then replaces the row in place and rebinds. If no row
     * matches, nothing changes.
     */
    private void updateStationItem(StationsListItem item) {
        if (item != null && _items != null) {
            for (int i = 0; i < _items.length; i++) {
                if (TextUtils.equals(_items[i].getId(), item.getId())) {
                    _items[i] = item;
                    updateStationItems(_items);
                    return;
                }
            }
        }
    }

    /**
     * Each call creates a new single-thread executor. The runnable is given only the application
     * context, and getActivity() must be non-null when this runs.
     */
    public void clearTempCache() {
        Executors.newSingleThreadExecutor().execute(new ClearTempCacheRunnable(getActivity().getApplicationContext()));
    }

    /**
     * Sets up the RecyclerView; the adapter is not attached here but created on demand in
     * updateStationItems.
     */
    public void getViews(View fragmentView) {
        _jobCodeTextView = fragmentView.findViewById(R.id.station_job_code_header);

        _itemRecyclerView = fragmentView.findViewById(R.id.station_item_list);
        _itemRecyclerView.setItemAnimator(new NoFadeInDefaultItemAnimator());
        _itemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        _itemRecyclerView.addItemDecoration(new DividerItemDecoration(_itemRecyclerView.getContext(), R.drawable.divider));
    }

    public void loadDeleteItemsResult(String[] itemGuidArray, NetworkResponse<Void> result) {
        // Anything other than Success, or a null id array, counts as a failure and only shows a
        // snackbar.
        if (!(result instanceof NetworkResponse.Success) || itemGuidArray == null) {
            errorDeletingItems();
        } else {
            itemsDeleted(itemGuidArray);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // An empty selection for a fresh start, replaced by the saved one on recreation.
        ParcelableSparseBooleanArray selected = new ParcelableSparseBooleanArray();
        if (savedInstanceState != null) {
            populateItemsArray(savedInstanceState);
            selected = savedInstanceState.getParcelable(SELECTED_ITEMS_LIST_KEY);
        }

        // This must run first, because it creates the adapter that the next line uses.
        updateStationItems(_items);
        _adapter.setSelectedItemPositions(_itemRecyclerView, selected);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled activity or one returning no data changes nothing.
        if (data == null) {
            return;
        }

        // An edit returns the changed row under the same key and replaces it by id; a clone
        // returns a new row that is added at the top.
        if (requestCode == ITEM_EDIT) {
            StationsListItem item = data.getParcelableExtra("StationItem");
            updateStationItem(item);
        } else if (requestCode == ITEM_CLONE) {
            StationsListItem newItem = data.getParcelableExtra("CloneItem");
            if (newItem != null) {
                addStationItem(newItem);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_stations_list, container, false);

        getViews(fragmentView);

        return fragmentView;
    }

    @Override
    public void onItemClicked(StationsListItem item) {
        openItemDialog(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog on pause and drops the reference, but leaves _deleteDialogShown set
        // so onPrepareActionMode builds it again.
        if (_deleteDialogShown && _deleteDialog != null) {
            AlertDialog dialog = _deleteDialog.get();
            dialog.dismiss();
            _deleteDialog.clear();
            _deleteDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Items and selection are saved together and only once a list exists.
        if (_items != null) {
            outState.putParcelableArray(ITEMS_LIST_KEY, _items);
            outState.putParcelable(SELECTED_ITEMS_LIST_KEY, _adapter.getSelectedItemPositions());
        }
    }

    /**
     * Central refresh used by every change to the rows. Any active action mode is finished first,
     * since its selected positions would no longer fit. The view is shown only for a non-empty
     * list: null or [] leaves it INVISIBLE with an empty header. Without a view only _items is
     * stored, and onActivityCreated binds it later.
     */
    public void updateStationItems(StationsListItem[] items) {
        StationsListItem item = null;

        if (items == null) {
            _items = new StationsListItem[0];
        } else {
            _items = items;
        }

        if (_actionMode != null) {
            _actionMode.finish();
        }

        boolean showAlert = (items != null && items.length > 0);

        View fragmentView = getView();
        if (fragmentView != null) {
            fragmentView.setVisibility(showAlert ? View.VISIBLE : View.INVISIBLE);
            if (showAlert) {
                item = items[0];
            }

            updateListHeader(item);

            // Reuses the adapter already attached to the RecyclerView, so only the first bound
            // call creates one.
            _adapter = (StationsListItemAdapter) _itemRecyclerView.getAdapter();
            if (_adapter == null) {
                FragmentActivity activity = getActivity();
                _adapter = new StationsListItemAdapter(new ItemDisplayFormatter(activity, true), this, new StationItemMultiChoiceListener());
                _itemRecyclerView.setAdapter(_adapter);
            }

            this._adapter.setData(_items);
        }
    }

    /**
     * Deletes every file in the app's temp directory off the main thread.
     */
    public class ClearTempCacheRunnable implements Runnable {
        private final Context _appContext;

        ClearTempCacheRunnable(Context applicationContext) {
            _appContext = applicationContext;
        }

        @Override
        public void run() {
            AttachmentFileUtil fileUtil = new AttachmentFileUtil();
            FilePathUtil pathUtil = new FilePathUtil(_appContext);
            String directoryName = pathUtil.getTempDirectoryName();
            fileUtil.deleteAllFiles(directoryName);
        }
    }

    private class StationItemMultiChoiceListener implements IMultiSelectRecyclerListener {
        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
            boolean editOpenedOrCloned = false;
            int id = item.getItemId();
            switch (id) {
                case R.id.context_edit_station_item:
                    StationsListItem itemToEdit = getItemToEdit();
                    openItemDialog(itemToEdit);
                    break;
                case R.id.context_clone_station_item:
                    itemToEdit = getItemToEdit();
                    openCloneItemDialog(itemToEdit);
                    editOpenedOrCloned = true;
                    break;
                case R.id.context_delete_station_item:
                    confirmDeleteItems();
                    break;
            }

            return editOpenedOrCloned;
        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            // Kept so updateStationItems and the dialog listener can finish the mode.
            _actionMode = actionMode;
            MenuInflater inflater = actionMode.getMenuInflater();
            inflater.inflate(R.menu.contextual_stations, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            _actionMode = null;
        }

        @Override
        public void onItemSelectedStateChanged(ActionMode mode, int position, boolean checked) {
            // Invalidating makes onPrepareActionMode run again, so edit and clone visibility
            // follows the new count.
            mode.invalidate();
            mode.setTitle(getString(R.string.items_selected, _adapter.getSelectedCount()));
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            int count = _adapter.getSelectedCount();
            MenuItem edit = menu.findItem(R.id.context_edit_station_item);
            MenuItem clone = menu.findItem(R.id.context_clone_station_item);

            // With 1 row selected, edit, clone and delete are all shown; with 3 rows selected,
            // only delete is shown.
            boolean enabled = count == 1;
            edit.setVisible(enabled);
            clone.setVisible(enabled);

            mode.setTitle(getString(R.string.items_selected, count));

            // Reopens a pending confirmation, such as one that onPause dismissed.
            if (_deleteDialogShown) {
                confirmDeleteItems();
            }

            return true;
        }

        /**
         * Null unless exactly one row is selected.
         */
        private StationsListItem getItemToEdit() {
            ArrayList<StationsListItem> itemArrayList = _adapter.getSelectedItems();
            StationsListItem itemToEdit = null;
            if (itemArrayList.size() == 1) {
                itemToEdit = itemArrayList.get(0);
            }
            return itemToEdit;
        }
    }
}
