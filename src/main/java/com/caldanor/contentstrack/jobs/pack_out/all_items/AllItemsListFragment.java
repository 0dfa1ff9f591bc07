/*
 * Shows the items of one task in a list fed by AllItemsLoader, with search and sorting that change
 * the existing loader's settings and make it reload. Each loader result goes to AllItemsAdapter in
 * onLoadFinished; a failed result clears the adapter. In the selection action mode, delete asks
 * for confirmation and then removes the selected items on a background thread, and edit opens a
 * bulk-edit screen with the selected ids. Tapping a row opens the single-item editor. Tapping an
 * image opens the images view for a result, and a changed display image is then written in the
 * background. The clicked-image ids and the search text are kept across recreation through the
 * saved-state bundle.
 */
package com.caldanor.contentstrack.jobs.pack_out.all_items;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.DeleteItemsFromManyRoomsAndCleanup;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.adapter.AllItemsAdapter;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory;
import com.caldanor.contentstrack.fragment.ListViewHelper;
import com.caldanor.contentstrack.fragment.SectionedListFragment;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemBulkEditActivity;
import com.caldanor.contentstrack.jobs.pack_out.item.ItemImageClickHelper;
import com.caldanor.contentstrack.loader.AllItemsLoader;
import com.caldanor.contentstrack.model.Item;
import com.caldanor.contentstrack.model.ResultOrException;
import com.caldanor.contentstrack.repo.packout.IItemLocalSource;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * List of all items for a task, with search, sorting and bulk edit/delete of selected items.
 */
public class AllItemsListFragment extends SectionedListFragment<ResultOrException<AllItemsLoader.AllItemsLoaderResult>> {

    // identifier for the loader to distinguish from other loaders.
    private static final int LOADER_ID = 884736;

    /**
     * Both typing and submitting send the text to the loader, so the list filters as the user
     * types; submitting also takes focus off the search field.
     */
    private class SearchQueryTextListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextChange(String query) {
            setSearchOnLoader(query);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            setSearchOnLoader(query);
            _searchView.clearFocus();
            return true;
        }
    }

    /**
     * Sends the adapter's image taps to handleImageClick.
     */
    private class ImageClickListener implements AllItemsAdapter.IImageClickedListener {
        @Override
        public void onImageClicked(Item clickedItem) {
            handleImageClick(clickedItem);
        }
    }

    /**
     * Bundle keys under which onSaveInstanceState and onCreate store and restore the fragment's
     * state.
     */
    private static final String SAVED_QUERY_KEY = "saved_query";
    private static final String ITEM_ID_OF_CLICKED_IMAGE_KEY = "item_id_of_clicked_image";
    private static final String OLD_DISPLAY_IMAGE_ID_KEY = "old_display_image_id";

    /**
     * Request code for the images view; onActivityResult acts only on results that carry it.
     */
    private final int ITEM_IMAGES_VIEW = 9966;
    private SearchView _searchView;
    private String _savedQuery;
    /**
     * Item and display image recorded when an image was tapped; onActivityResult compares the
     * returned image id against them.
     */
    private long _itemIdOfClickedImage;
    private long _oldDisplayImageId;

    private static final String PAGE_REVIEW_ALL_ITEMS = "Review All Items";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // When the bundle lacks a key, the two ids are restored as -1 and the query as null.
        if (savedInstanceState != null) {
            _itemIdOfClickedImage = savedInstanceState.getLong(ITEM_ID_OF_CLICKED_IMAGE_KEY, -1);
            _oldDisplayImageId = savedInstanceState.getLong(OLD_DISPLAY_IMAGE_ID_KEY, -1);
            _savedQuery = savedInstanceState.getString(SAVED_QUERY_KEY, null);
        }
    }

    /**
     * The adapter gets the FilePathUtil from the arguments and an image listener, so image taps
     * come back to this fragment.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        Spinner spinner = rootView.findViewById(R.id.all_items_sort_spinner);
        setupSortSpinner(spinner);

        setNumberOfRowsSelectedText(getString(R.string.items_selected));
        setAdapter(new AllItemsAdapter(getActivity(), getFilePathUtil(), new ImageClickListener()));
        getListView().setPinnedHeaderView(null);
        return rootView;
    }

    protected int getLayoutResource() {
        return R.layout.fragment_all_items_list;
    }

    @Override
    protected void attachBroadcastReceiver(BroadcastReceiver receiver) {
        // Both actions are registered on the same receiver, so a change to the item repository or
        // to item attachments reaches it.
        IntentFilter repositoryChangedFilter = new IntentFilter("ItemRepositoryChanged");
        IntentFilter attachmentsChangedFilter = new IntentFilter("ItemAttachmentsChanged");

        LocalBroadcastManager mgr = LocalBroadcastManager.getInstance(getActivity());

        mgr.registerReceiver(receiver, repositoryChangedFilter);
        mgr.registerReceiver(receiver, attachmentsChangedFilter);
    }

    @Override
    public void onStart() {
        super.onStart();

        FirebaseAnalytics.INSTANCE.logNavigation(PAGE_REVIEW_ALL_ITEMS);
    }

    @Override
    protected int getLoaderId() {
        return LOADER_ID;
    }

    @Override
    public Loader<ResultOrException<AllItemsLoader.AllItemsLoaderResult>> onCreateLoader(int id, Bundle args) {
        // The loader is always built for the task id from the arguments; search and sort are
        // applied to it later through setSearchOnLoader and setSortOrder.
        return new AllItemsLoader(getActivity(), ItemDatabaseDAOFactory.INSTANCE, getTaskId());
    }

    @Override
    public void onLoadFinished(Loader<ResultOrException<AllItemsLoader.AllItemsLoaderResult>> loader, ResultOrException<AllItemsLoader.AllItemsLoaderResult> data) {
        AllItemsAdapter adapter = (AllItemsAdapter) getAdapter();
        // A failed load sets the adapter's results to null instead of leaving the previous rows on
        // screen.
        if (data.hasResult()) {
            AllItemsLoader.AllItemsLoaderResult result = data.getResult();
            AllItemsLoader.AllItemsLoaderResult currentResult  = adapter.getResults();
            // The list scrolls to the top only when a previous result exists and its sort order
            // differs. For example, picking a different spinner entry reloads with a new sortOrder
            // and scrolls up, while a search reload or the first load keeps the current position.
            if (currentResult != null && result.sortOrder != currentResult.sortOrder) {
                getListView().smoothScrollToPosition(0);
            }
            adapter.setResults(result);
        } else {
            adapter.setResults(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.all_items, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);

        // The search view is fetched again and its listener reattached each time the menu is
        // prepared.
        _searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        _searchView.setOnQueryTextListener(new SearchQueryTextListener());

        // A query restored from saved state re-expands the search field and refills it without
        // submitting it.
        if (!TextUtils.isEmpty(_savedQuery)) {
            MenuItemCompat.expandActionView(searchMenuItem);
            _searchView.setQuery(_savedQuery, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(ITEM_ID_OF_CLICKED_IMAGE_KEY, _itemIdOfClickedImage);
        outState.putLong(OLD_DISPLAY_IMAGE_ID_KEY, _oldDisplayImageId);
        // If the search view was never created, null is stored, so no query is restored later.
        outState.putString(SAVED_QUERY_KEY, _searchView != null ? _searchView.getQuery().toString() : null);
    }

    @Override
    public void onLoaderReset(Loader<ResultOrException<AllItemsLoader.AllItemsLoaderResult>> loader) {
        ((AllItemsAdapter) getAdapter()).setResults(null);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.contextual_all_items, menu);
        return true;
    }

    /**
     * The sort order is applied only when the loader already exists; otherwise the call does
     * nothing.
     */
    public void setSortOrder(AllItemsLoader.AllItemsSortOrder sortOrder) {
        AllItemsLoader allItemsLoader = (AllItemsLoader) getLoaderManager().<ResultOrException<AllItemsLoader.AllItemsLoaderResult>>getLoader(getLoaderId());
        if (allItemsLoader != null) {
            allItemsLoader.setSortOrder(sortOrder);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean result;

        // Returning true marks the action as handled; any other menu id returns false.
        if (item.getItemId() == R.id.context_delete_item) {
            deleteSelectedItems(mode);
            result = true;
        } else if (item.getItemId() == R.id.context_edit_item ) {
            showEditItemDialog(mode);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu, int position) {
        // do nothing
        return false;
    }

    /**
     * When returning from the item images view, stores the display image the user picked
     * for the clicked item if it differs from the previous one.
     */
    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result from the images view, and only if an item id was
        // recorded.
        if (resultCode == Activity.RESULT_OK && requestCode == ITEM_IMAGES_VIEW) {
            if (_itemIdOfClickedImage != -1) {
                // getting the new display image id from the result
                long newDisplayImageId = data.getLongExtra("ModelDisplayImageID", -1);
                updateDisplayId(newDisplayImageId);
            }
        }
    }

    /**
     * Asks for confirmation before deleting; either button ends the action mode. The FilePathUtil
     * is read before the dialog opens.
     */
    private void deleteSelectedItems(ActionMode mode) {
        final FilePathUtil filePathUtil = getFilePathUtil();

        new AlertDialog.Builder(getActivity(), R.style.AppAltAlertDialogTheme)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setTitle(R.string.delete)
                .setMessage(R.string.are_you_sure_delete_items)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    // The selection is read when Yes is pressed, and each list position is turned
                    // into its Item through the adapter.
                    ArrayList<Integer> indexes = ListViewHelper.INSTANCE.getSelectedIndexes(getListView());
                    ArrayList<Item> itemsToDelete = new ArrayList<>(indexes.size());
                    for (Integer index : indexes) {
                        itemsToDelete.add((Item) getAdapter().getItem(index));
                    }
                    // The deletion runs on a new single-thread executor so it stays off the main
                    // thread.
                    Executors.newSingleThreadExecutor().execute(new DeleteItemsFromManyRoomsAndCleanup(
                            ItemDatabaseDAOFactory.INSTANCE.createItemRepositoryInstance(getActivity()),
                            itemsToDelete,
                            filePathUtil));
                    mode.finish();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> mode.finish()
                ).show();
    }

    /**
     * Opens the single-item editor for this item's room. The room id is set on the FilePathUtil
     * before it is put into the intent.
     */
    private void editItem(Item item) {
        Intent intent = new Intent(getActivity(), ItemActivity.class);

        long roomId = item.getRoomId();
        FilePathUtil filePathUtil = getFilePathUtil();
        filePathUtil.setRoomID(roomId);

        intent.putExtra("RoomId", roomId);
        intent.putExtra("FilePathUtilIntentKey", filePathUtil);
        intent.putExtra("EditItem", item);

        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        editItem((Item)getAdapter().getItem(position));
    }

    /**
     * Unboxes the selected ids into a long[] for the intent extra; an empty selection gives an
     * empty array.
     */
    private long[] getSelectedItemIds() {
        ArrayList<Long> itemIds = ListViewHelper.INSTANCE.getSelectedObjectIDs(getListView());

        long[] itemIdsArray = new long[itemIds.size()];
        for(int i = 0; i < itemIds.size(); i++) {
            itemIdsArray[i] = itemIds.get(i);
        }

        return itemIdsArray;
    }

    /**
     * The bulk editor receives the selected ids, the task id and the FilePathUtil. The action mode
     * is finished right after the activity starts.
     */
    private void showEditItemDialog(ActionMode mode) {
        Intent intent = new Intent(getActivity(), ItemBulkEditActivity.class);
        intent.putExtra("SelectedItemIdsArrayKey", getSelectedItemIds());
        intent.putExtra("TaskIdKey", getTaskId());
        intent.putExtra("FilePathUtilIntentKey", getFilePathUtil());
        startActivity(intent);
        mode.finish();
    }

    private void setupSortSpinner(Spinner sortSpinner) {
        String[] sortingTypes = getResources().getStringArray(R.array.item_group_by_options);

        ArrayAdapter<String> sortAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                sortingTypes);

        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used as the index into AllItemsSortOrder.values(), so
                // the string array's order must match the order of the enum constants. A position
                // with no matching constant would throw ArrayIndexOutOfBoundsException.
                AllItemsLoader.AllItemsSortOrder sortOrder = AllItemsLoader.AllItemsSortOrder.values()[position];
                setSortOrder(sortOrder);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // leave it the same as before.
            }
        });
    }

    private void setSearchOnLoader(String searchString) {
        // Wraps the text in % wildcards so it matches anywhere in a field, LIKE-style. For
        // example, "chair" becomes "%chair%", and an empty query becomes "%%".
        String wildSearchString = "%" + searchString + "%";
        AllItemsLoader allItemsLoader = (AllItemsLoader) getLoaderManager().<ResultOrException<AllItemsLoader.AllItemsLoaderResult>>getLoader(getLoaderId());
        allItemsLoader.setSearchString(wildSearchString);
        // onContentChanged makes the loader reload with the new search string.
        allItemsLoader.onContentChanged();
    }

    /**
     * Records the item and its current display image before launching, so onActivityResult can
     * tell whether the image changed. Both values are saved in the bundle, so they survive
     * recreation while the images view is open.
     */
    private void handleImageClick(Item clickedItem) {
        _itemIdOfClickedImage = clickedItem.get_id();
        _oldDisplayImageId = clickedItem.getDisplayAttachmentId();
        FilePathUtil filePathUtil = getFilePathUtil();

        ItemImageClickHelper.handleImageClicked(this,
                _itemIdOfClickedImage,
                filePathUtil,
                _oldDisplayImageId,
                ITEM_IMAGES_VIEW);
    }

    /**
     * Writes only when the returned id differs from the recorded one; for example, old 12 and new
     * 12 write nothing. The repository is created with the application context, and the ids are
     * copied into final locals for the background lambda.
     */
    private void updateDisplayId(long newDisplayImageId) {
        if (newDisplayImageId != _oldDisplayImageId) {
            final long itemId = _itemIdOfClickedImage;
            final long imageId = newDisplayImageId;

            Context context = getActivity().getApplicationContext();
            IItemLocalSource itemRepository = ItemDatabaseDAOFactory.INSTANCE.createItemRepositoryInstance(context);

            Executors.newSingleThreadExecutor().execute(() -> {
                            itemRepository.updateDisplayImage(itemId, imageId);
            });
        }
    }

    /**
     * Falls back to task id 1 when the arguments have no task id.
     */
    private long getTaskId() {
        return getArguments().getLong("TaskIdKey", 1L);
    }

    /**
     * The FilePathUtil comes from the fragment's arguments under the same key that the intents
     * here use.
     */
    private FilePathUtil getFilePathUtil() {
        return (FilePathUtil) getArguments().getParcelable("FilePathUtilIntentKey");
    }
}
