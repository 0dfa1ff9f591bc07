/*
 * Gathers bulk edit settings from a hosted fragment and hands them, with the selected item ids and
 * the launching intent's FilePathUtil, to BulkItemEditService, then closes. The fragment is added
 * only on first creation. Save and the home button both finish the activity, but only Save starts
 * the service.
 */
package com.caldanor.contentstrack.jobs.pack_out.item;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.analytics.FirebaseAnalytics;
import com.caldanor.contentstrack.database.util.BulkItemEditParams;
import com.caldanor.contentstrack.model.ItemStatus;
import com.caldanor.contentstrack.service.BulkItemEditService;
import com.caldanor.contentstrack.util.ArrayUtil;
import com.caldanor.contentstrack.util.FilePathUtil;

import java.util.HashMap;
import java.util.Map;

public class ItemBulkEditActivity extends BaseUserSessionActivity
{

    /**
     * Reads the FilePathUtil supplied by the launching intent; onSave passes it on to the service
     * under the same key.
     */
    private FilePathUtil getFilePathUtil()
    {
        return getIntent().getParcelableExtra("FilePathUtilIntentKey");
    }


    /**
     * Records one ITEM_STATUS event holding the status string and the item count as text, for
     * example 3 items gives "Item Count" = "3".
     */
    private void logBatchAddEvent(int itemCount, ItemStatus itemStatus)
    {
        String itemCountString = Integer.toString(itemCount);
        Map<String, String> eventBody = new HashMap<>();
        eventBody.put("Status", itemStatus.toString());
        eventBody.put("Item Count", itemCountString);

        FirebaseAnalytics.INSTANCE.logEvent("ITEM_STATUS", eventBody);
    }


    /**
     * Method to handle when the Save item is selected from the Action Menu.
     * <p>
     * Builds the edit parameters from the fragment's controls, logs the status change and starts the bulk edit
     * service for the selected items.
     */
    private void onSave()
    {
        // If no fragment sits in the holder, Save does nothing and the activity stays open.
        ItemBulkEditFragment bulkEditFragment =
            (ItemBulkEditFragment) getSupportFragmentManager().findFragmentById(R.id.item_bulk_edit_fragment_holder);
        if (bulkEditFragment != null)
        {
            BulkItemEditParams editParams = bulkEditFragment.getEditParamsFromControls();
            editParams.setUserGuid(UserInfo.getCurrent().getGuid());
            // The item ids come from the launching intent, not from the fragment's controls.
            editParams
                    .setItemIds(ArrayUtil.longArrayToLongArray(getIntent().getLongArrayExtra("SelectedItemIdsArrayKey")));

            // Logging is skipped when no status was chosen or no ids were passed, but the service
            // is still started in those cases.
            if(editParams.getStatus() != null && editParams.getItemIds() != null)
                logBatchAddEvent(editParams.getItemIds().length, editParams.getStatus());


            Intent bulkEditIntent = new Intent(this, BulkItemEditService.class);
            bulkEditIntent.putExtra("FilePathUtilIntentKey", getFilePathUtil());
            bulkEditIntent.putExtra("BulkItemEditService_Intent_key", editParams);
            startService(bulkEditIntent);

            // The edit carries on in the started service, so the activity closes without waiting
            // for it.
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bulk_item_edit);

        Toolbar toolbar = findViewById(R.id.item_bulk_edit_toolbar);
        setSupportActionBar(toolbar);

        // The action bar exists here because the toolbar was installed just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_cancel);

        // Stops a touch outside the window from closing the screen and dropping the edits.
        setFinishOnTouchOutside(false);

        setTitle(R.string.edit_items);

        /* This will only be null if the activity is being created for the first time. */
        if (savedInstanceState == null)
        {
            // A missing task id extra reaches the fragment as -1.
            long taskId = getIntent().getLongExtra("TaskIdKey", -1L);

            // On recreation the fragment manager restores the existing fragment, so adding it
            // again would create a duplicate.
            getSupportFragmentManager().beginTransaction()
                .add(R.id.item_bulk_edit_fragment_holder,
                    ItemBulkEditFragment.newInstance(taskId))
                .commit();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.standard_save, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.action_save:
            {
                onSave();
                return true;
            }
            // Home shows the cancel icon and closes the screen without saving.
            case android.R.id.home:
            {
                finish();
                return true;
            }
        }

        // Any other menu items are left to the base activity.
        return super.onOptionsItemSelected(item);
    }
}
