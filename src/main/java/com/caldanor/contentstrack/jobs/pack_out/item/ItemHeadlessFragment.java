package com.caldanor.contentstrack.jobs.pack_out.item;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldanor.contentstrack.CreateInRepository;
import com.caldanor.contentstrack.ModelType;
import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.database.repository.converter.packout.ItemConverter;
import com.caldanor.contentstrack.database.repository.replace.ReplaceDatabaseRepositoryFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.ConditionCodeDatabaseDAOFactory;
import com.caldanor.contentstrack.database.repository.repository_factory.ItemDatabaseDAOFactory;
import com.caldanor.contentstrack.database.util.AttachmentRunnables;
import com.caldanor.contentstrack.database.util.ReplaceCatSelHelper;
import com.caldanor.contentstrack.model.Item;
import com.caldanor.contentstrack.repo.condition_code.IItemConditionCodeLocalSource;
import com.caldanor.contentstrack.repo.packout.IItemAttachmentLocalSource;
import com.caldanor.contentstrack.repo.packout.IItemLocalSource;
import com.caldanor.contentstrack.repo.replace.IReplaceRepositoryFactory;
import com.caldanor.contentstrack.util.AttachmentFileUtil;
import com.caldanor.contentstrack.util.DateUtil;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Headless Fragment that runs the batch add of items.
 */
public class ItemHeadlessFragment
    extends Fragment
{

    /**
     * Intent action Broadcast from an Activity to add a batch of items.
     */
    public static final String BatchAddItems = "batch_add_items";
    public static final String TAG = "item_headless";
    private static final String FILE_PATH_UTIL_KEY = "file_path_util";
    private IItemListener _listener;
    private BroadcastReceiver _broadcastReceiver;


    private FilePathUtil getFilePathUtil()
    {
        return getArguments().getParcelable(FILE_PATH_UTIL_KEY);
    }


    /**
     * Handles the Broadcast for adding a batch of Items.
     */
    private void handleBatchAddItems(Item item, boolean itemHasEditedImages)
    {
        FilePathUtil filePathUtil = getFilePathUtil();
        Activity activity = getActivity();
        if (activity != null && item != null && filePathUtil != null)
        {
            // The application context is passed so the task does not hold the activity during
            // background work.
            new BatchAddItems(activity.getApplicationContext())
                .execute(item, itemHasEditedImages, filePathUtil);
        }
    }


    private void handleBroadcast(Intent intent)
    {
        String action = intent.getAction();

        if (action == null)
        {
            /* no behavior necessary. */
            return;
        }

        if (action.equals(BatchAddItems))
        {
            Item item = intent.getParcelableExtra("EditItem");
            boolean itemHasEditedImages =
                intent.getBooleanExtra("ItemHasEditedImages", false);
            handleBatchAddItems(item, itemHasEditedImages);
        }
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    public static ItemHeadlessFragment newInstance(FilePathUtil filePathUtil)
    {
        ItemHeadlessFragment fragment = new ItemHeadlessFragment();
        Bundle args = new Bundle();
        args.putParcelable(FILE_PATH_UTIL_KEY, filePathUtil);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // The host activity must implement IItemListener or this cast throws.
        _listener = (IItemListener) context;
        _broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                handleBroadcast(intent);
            }
        };
        // Registered with the local broadcast manager for the batch-add action only, and removed
        // in onDetach.
        LocalBroadcastManager.getInstance(context).registerReceiver(_broadcastReceiver, new IntentFilter(BatchAddItems));
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* have this fragment retain it's state for all configuration changes
         * pertaining to this activity
         */
        setRetainInstance(true);
    }


    @Override
    public void onDetach()
    {
        super.onDetach();

        _listener = null;
        // Unregisters from the same manager used in onAttach so the receiver does not leak.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(_broadcastReceiver);
        _broadcastReceiver = null;
    }


    public interface IItemListener
    {
        void onPreExecute();
        void onPostBatchItemsAdded(int numItems, Item item, String[] invalidBarcodes, boolean isItemBarcode);
    }


    private class BatchAddResult
    {

        private final Item _newItem;
        private final int _numItemsAdded;
        private final String[] _invalidBarcodes;
        private final boolean _isItemBarcode;


        BatchAddResult(int numItemsAdded, Item newItem,
            String[] invalidBarcodes, boolean isItemBarcode)
        {
            _numItemsAdded = numItemsAdded;
            _newItem = newItem;
            _invalidBarcodes = invalidBarcodes;
            _isItemBarcode = isItemBarcode;
        }


        String[] getInvalidBarcodes()
        {
            return _invalidBarcodes;
        }


        boolean getIsItemBarcode()
        {
            return _isItemBarcode;
        }


        Item getNewItem()
        {
            return _newItem;
        }


        int getNumItemsAdded()
        {
            return _numItemsAdded;
        }
    }


    /**
     * Adds one item for each barcode of the item passed, or a single item if there are no barcodes.
     */
    private class BatchAddItems
        extends

        AsyncTask<Object, Void, BatchAddResult>
    {

        private final IItemLocalSource _itemRepo;
        private final IItemAttachmentLocalSource _itemAttachmentRepo;
        private final IItemConditionCodeLocalSource _itemConditionCodeRepo;
        private final IReplaceRepositoryFactory _replaceFactory;

        private final Context _applicationContext;


        BatchAddItems(Context context)
        {
            _applicationContext = context;
            ItemDatabaseDAOFactory itemFactory = ItemDatabaseDAOFactory.INSTANCE;
            _itemRepo = itemFactory.createItemRepositoryInstance(context);
            _itemAttachmentRepo = itemFactory.createItemAttachmentRepositoryInstance(context);
            _itemConditionCodeRepo = new ConditionCodeDatabaseDAOFactory().createItemConditionCodeRepositoryInstance(context);
            _replaceFactory = ReplaceDatabaseRepositoryFactory.INSTANCE;
        }


        /**
         * Checks the list of scanned barcodes for duplicates or existing barcodes.  If those are
         * found, it returns a list of those barcodes.
         *
         * @param barcodes                     The scanned barcodes.
         * @param isMultiItem                  True if the barcodes are item barcodes, false if they are box barcodes.
         * @param currentBoxBarcodeIfScanningItem The current box barcode if scanning an item barcode.
         * @return The barcodes that are found in duplicate in the barcode list or exist already.  If no barcodes are found,
         * the method returns null.
         */
        private String[] checkForInvalidBarcodes(ArrayList<String> barcodes,
            boolean isMultiItem, String currentBoxBarcodeIfScanningItem)
        {

            LinkedHashSet<String> invalidBarcodes = new LinkedHashSet<>();

            for (int x = 0; x < barcodes.size(); x++)
            {
                String barcodeToCheck = barcodes.get(x);
                // Invalid when an item barcode equals the current box barcode, appears later in
                // the list again, or already exists. With "A,B,A" both copies of A fail the
                // lastIndexOf test only for the first, and the set keeps A once.
                if ((isMultiItem && TextUtils.equals(barcodeToCheck, currentBoxBarcodeIfScanningItem))
                    || barcodes.lastIndexOf(barcodeToCheck) != x
                    || _itemRepo.barcodeAlreadyExists(barcodeToCheck, isMultiItem, -1L))
                {
                    /* The barcode matches the box barcode, is duplicated within this list, or exists already. */
                    invalidBarcodes.add(barcodeToCheck);
                }
            }

            if (invalidBarcodes.size() > 0)
            {
                // LinkedHashSet keeps first-seen order without repeats for the message.
                return invalidBarcodes.toArray(new String[0]);
            }

            /* If we got here, there were no duplicates, or barcodes that exist already. */
            return null;
        }


        /**
         * Copies all attachments from the item specified by {@code existingItemId} to the new item (specified by
         * {@code newItemId}).  Updates the new item with the new display image id.
         */
        private void copyAttachments(FilePathUtil filePathUtil,
            long existingItemId, long displayImageId, long newItemId)
        {

            /* Copy all attachments to the new item. */
            long newDisplayImageId = _itemAttachmentRepo
                .copyAllAttachmentsAndGetCopyDisplayImageId(existingItemId, newItemId, displayImageId);
            // The copy's display image id is remapped so the new item points at its own copied
            // attachment.
            _itemRepo.updateDisplayImage(newItemId, newDisplayImageId);
            /* Change to the old item directory. */
            filePathUtil.setItemID(existingItemId);
            String existingItemDirectory = filePathUtil.getItemDirectory();
            /* Change to the new item directory. */
            filePathUtil.setItemID(newItemId);
            String newItemDirectory = filePathUtil.getItemDirectory();
            /* Copy files. */
            new AttachmentFileUtil().copyAllFiles(existingItemDirectory, newItemDirectory);
        }


        /**
         * Gets the {@code item} provided after clearing out the barcodes, addition user, and any image information.
         */
        private Item getNewItem(Item item)
        {
            // The same object is reused as the template for the next add, so ids, barcodes, image
            // and audit fields are reset.
            item.set_id(-1L);
            item.setItemBarcode(null);
            item.setBoxBarcode(null);
            item.setDisplayAttachmentId(-1L);
            item.setDisplayAttachmentPath(null);
            item.setAddedByGuid(null);
            item.setAddedDate(null);
            item.setHasVoiceMemo(false);
            item.setModifiedByGuid(null);
            item.setModifiedDate(null);

            return item;
        }


        /**
         * Clean up the barcode passed - trim empty/space characters.
         */
        private String getSanitizedBarcode(String barcode)
        {
            String sanitizedBarcode = barcode;
            if (barcode != null)
            {
                sanitizedBarcode = barcode.trim();
            }

            return sanitizedBarcode;
        }


        /**
         * Gets a barcode list from the string passed, removing empty strings.
         * @param multiBarcodeString A List of barcodes separated by ','
         * @return The List, or an empty list.
         */
        private ArrayList<String> getSanitizedBarcodeList(String multiBarcodeString)
        {
            ArrayList<String> sanitizedBarcodeList = new ArrayList<>();

            if (multiBarcodeString != null)
            {
                // "A, ,B," gives "A" and "B": parts are trimmed and empty ones dropped.
                String[] barcodeStrings = TextUtils.split(multiBarcodeString, ",");
                /* If the barcode could be split. */
                if (barcodeStrings != null && barcodeStrings.length > 0)
                {
                    for (String barcodeString : barcodeStrings)
                    {
                        barcodeString = getSanitizedBarcode(barcodeString);
                        /* Skip anything that is not set. */
                        if (!TextUtils.isEmpty(barcodeString))
                        {
                            sanitizedBarcodeList.add(barcodeString);
                        }
                    }
                }
            }

            return sanitizedBarcodeList;
        }


        private void handleMissingCatSelForReplace(Item item)
        {
            new ReplaceCatSelHelper(_applicationContext, _replaceFactory)
                .updateItemReplaceCatSelIfNotSet(item);
        }


        /**
         * Saves the item passed, and moves images in the temp directory to the new item directory.
         */
        private void save(Item item, FilePathUtil filePathUtil)
        {
            ItemConverter converter = new ItemConverter();
            /* Save the item. */
            long newItemId = new CreateInRepository<>
                (_itemRepo, converter.convertFromTransferObject(item))
                    .call();
            item.set_id(newItemId);
            /* Save the new condition codes. */
            _itemConditionCodeRepo.insertItemConditionCodes(newItemId, item.getConditionCodeIds());
            /* Set the new item ID in the path object. */
            filePathUtil.setItemID(newItemId);
            /* Move the attachments to the new item. */
            new AttachmentRunnables.MoveFromTempDir(filePathUtil,
                    _itemAttachmentRepo, newItemId, ModelType.Item).run();
        }


        /**
         * Updates the item with the barcode set to the correct barcode type.
         */
        private void updateBarcode(Item item, String barcode, boolean isAddingItems)
        {
            if (isAddingItems)
            {
                item.setItemBarcode(barcode);
            }
            else
            {
                item.setBoxBarcode(barcode);
            }
        }


        /**
         * Notifies the listener, if any, that the batch add is starting.
         */
        @Override
        protected void onPreExecute()
        {

            if (_listener != null)
            {
                _listener.onPreExecute();
            }
        }


        /**
         * @param params The item to add, whether the item has edited images (Boolean), and the FilePathUtil.
         * @return The number of items added, the item to use for the next add, any invalid barcodes, and whether
         * item barcodes were used.
         */
        @Override
        protected BatchAddResult doInBackground(Object... params)
        {
            Item item = (Item) params[0];
            boolean itemHasEditedImages = (boolean) params[1];
            FilePathUtil filePathUtil = (FilePathUtil) params[2];

            int numItemsAdded = 0;
            boolean isMultiItem = false;

            if (item != null && filePathUtil != null)
            {
                /* Set the room from the file path object. */
                item.setRoomId(filePathUtil.getRoomID());

                /* Set the added date/user. */
                item.setAddedByGuid(UserInfo.getCurrent().getGuid());
                // Added date and user are set before any save so every item in the batch carries
                // them.
                item.setAddedDate(DateUtil.getOffsetUtcNow());

                handleMissingCatSelForReplace(item);

                // Without edited images, leftover temp images would be attached to the new items,
                // so they are deleted first.
                if (!itemHasEditedImages)
                {
                    /* If no edited images were added to the item prior to add, remove all temp images to start with
                    a 'clean slate' for the new item(s). */
                    new AttachmentRunnables.DeleteTempImageAttachments
                        (ModelType.Item, filePathUtil.getTempDirectoryName(), _applicationContext, null)
                            .run();
                }

                /* Sanitize/set the item barcode(s). */
                String currentItemBarcode = getSanitizedBarcode(item.getItemBarcode());
                String currentBoxBarcode = getSanitizedBarcode(item.getBoxBarcode());

                /* Use the item barcodes if several are separated by ',', otherwise the box barcode. */
                isMultiItem =
                    !TextUtils.isEmpty(currentItemBarcode) && currentItemBarcode.contains(",");

                if (!isMultiItem)
                {
                    currentItemBarcode = currentBoxBarcode;
                }

                ArrayList<String> currentBarcodeList = getSanitizedBarcodeList(currentItemBarcode);
                /* If we have a barcode list to save items for, add one item per barcode. */
                if (currentBarcodeList != null && currentBarcodeList.size() > 0)
                {
                    String[] invalidBarcodesFound
                        = checkForInvalidBarcodes(currentBarcodeList, isMultiItem, currentBoxBarcode);
                    /* If there were invalid barcodes. */
                    if (invalidBarcodesFound != null)
                    {
                        // Any invalid barcode aborts the whole batch before a single item is
                        // saved.
                        return new BatchAddResult(0, null, invalidBarcodesFound, isMultiItem);
                    }
                    /* If we made it this far, we're good to add the items. */

                    /* Track the new item id, and display image id for the first item added for the purpose
                    of copying attachments. */
                    long newItemId = -1L;
                    long displayImageId = -1L;
                    for (int x = 0; x < currentBarcodeList.size(); x++)
                    {
                        updateBarcode(item, currentBarcodeList.get(x), isMultiItem);
                        // Later items get a fresh display id and date; their images are copied
                        // from the first item instead of moved from temp.
                        if (x > 0 && itemHasEditedImages)
                        {
                            /* Clear the display attachment id and reset the added date. */
                            item.setDisplayAttachmentId(-1L);
                            item.setAddedDate(DateUtil.getOffsetUtcNow());
                        }

                        /* Save the item, and move the images/image link to this object. */
                        item.set_id(-1L);
                        save(item, filePathUtil);
                        numItemsAdded++;
                        // The first item received the temp images, so it is the source for copies
                        // to the rest. With three barcodes, items two and three copy from item
                        // one.
                        if (x == 0)
                        {
                            /* Track the id. */
                            newItemId = item.get_id();
                            displayImageId = item.getDisplayAttachmentId();
                        }
                        else
                        {
                            copyAttachments(filePathUtil, newItemId, displayImageId, item.get_id());
                        }
                    }
                }
                else
                {
                    /* Save the item, and move the images/image link to this object. */
                    save(item, filePathUtil);
                    numItemsAdded++;
                }
            }
            else
            {
                /* No item or path given, so no items were added. */
                return new BatchAddResult(0, null, null, false);
            }

            // The item returned is cleared by getNewItem so the caller can use it for the next
            // add.
            return new BatchAddResult(numItemsAdded, getNewItem(item), null, isMultiItem);
        }


        @Override
        protected void onPostExecute(BatchAddResult batchAddResult)
        {
            if (_listener != null)
            {
                _listener.onPostBatchItemsAdded(batchAddResult.getNumItemsAdded()
                    , batchAddResult.getNewItem(), batchAddResult.getInvalidBarcodes()
                    , batchAddResult.getIsItemBarcode());
            }
        }
    }
}
