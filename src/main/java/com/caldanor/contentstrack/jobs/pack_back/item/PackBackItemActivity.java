/*
 * Shows one pack-back item as a tabbed screen of details, notes and images. The item id and task
 * guid come from the launching intent. onCreate builds the pager and tabs first, then starts a
 * loader that counts the item's notes and images. When that loader returns a result, the counts
 * are written onto the notes and images tabs, which otherwise show only their icons; a failed load
 * leaves the tabs unchanged.
 */
package com.caldanor.contentstrack.jobs.pack_back.item;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.tabs.TabLayout;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.database.repository.repository_factory.PackBackRepositoryFactory;
import com.caldanor.contentstrack.model.ResultOrException;

import java.util.Locale;

public class PackBackItemActivity extends BaseUserSessionActivity
{
    /**
     * Intent extra keys that callers must set. The item id key is also reused as the key in the
     * loader's argument bundle.
     */
    public static final String ITEM_ID_KEY = "ItemId";
    public static final String TASK_GUID_KEY = "task_guid";
    /**
     * Identifies the attachment-count loader in this activity's LoaderManager, so initLoader
     * reconnects to the same loader after a configuration change instead of starting another.
     */
    private static final int LOADER_ID = 788;
    /**
     * Set in setupTabs, which onCreate runs before starting the loader whose results write into
     * these tabs.
     */
    private TabLayout _tabLayout;

    /**
     * Returns -1 when the intent has no item id extra.
     */
    private long getItemId()
    {
        return getIntent().getLongExtra(ITEM_ID_KEY, -1);
    }

    private String getTaskGuid()
    {
        return getIntent().getStringExtra(TASK_GUID_KEY);
    }

    private class LoadAttachmentCountsCallbacks implements LoaderManager.LoaderCallbacks<ResultOrException<Pair<Integer, Integer>>>
    {
        @Override
        public Loader<ResultOrException<Pair<Integer, Integer>>> onCreateLoader(final int id, final Bundle args)
        {
            // The loader gets the application context rather than the activity, because the
            // LoaderManager can keep the loader alive while the activity is recreated.
            final Context context = getApplicationContext();
            final long itemId = args.getLong(ITEM_ID_KEY);
            final PackBackRepositoryFactory repoFactory = new PackBackRepositoryFactory(context);
            final PackBackItemAttachmentCountLoader loader = new PackBackItemAttachmentCountLoader(context, itemId, repoFactory);

            return loader;
        }

        @Override
        public void onLoadFinished(final Loader<ResultOrException<Pair<Integer, Integer>>> loader, final ResultOrException<Pair<Integer, Integer>> data)
        {
            // An error result is ignored, which leaves the tabs without counts.
            if (data.hasResult())
            {
                // The pair carries the note count first and the image count second.
                final Pair<Integer, Integer> counts = data.getResult();
                final int noteCount = counts.first;
                final int imageCount = counts.second;
                setAttachmentCounts(noteCount, imageCount);
            }
        }

        @Override
        public void onLoaderReset(final Loader<ResultOrException<Pair<Integer, Integer>>> loader)
        {
            // do nothing
        }
    }

    /**
     * A count of zero leaves its tab untouched. A count of 3 becomes the text " (3)" with a
     * leading space. getTabAt can return null for a missing position, which is checked before use.
     */
    private void setAttachmentCounts(final int noteCount, final int imageCount)
    {
        if (noteCount > 0)
        {
            final TabLayout.Tab notesTab = _tabLayout.getTabAt(PackBackItemPagerAdapter.TAB_POSITION_NOTES);
            if (notesTab != null)
            {
                final String tabText = String.format(Locale.getDefault(), " (%d)", noteCount);
                notesTab.setText(tabText);
            }
        }

        if (imageCount > 0)
        {
            final TabLayout.Tab imagesTab = _tabLayout.getTabAt(PackBackItemPagerAdapter.TAB_POSITION_IMAGES);
            if (imagesTab != null)
            {
                final String tabText = String.format(Locale.getDefault(), " (%d)", imageCount);
                imagesTab.setText(tabText);
            }
        }
    }

    private void setupTabs()
    {
        // Both ids come from the intent; the adapter needs the resources to title the details tab.
        final PackBackItemPagerAdapter pagerAdapter = new PackBackItemPagerAdapter(getSupportFragmentManager(), getTaskGuid(), getItemId(), getResources());

        final ViewPager viewPager = this.findViewById(R.id.pack_back_item_view_pager);
        viewPager.setAdapter(pagerAdapter);

        _tabLayout = this.findViewById(R.id.pack_back_item_tabs);
        // A colour state list lets the tab text colour follow the selected state.
        _tabLayout.setTabTextColors(getResources().getColorStateList(R.color.tab_color));
        _tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Fixed mode with fill gravity spreads the three tabs evenly across the width.
        _tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager rebuilds the tabs from the adapter, so the icons below must be set
        // after this call or they would be lost.
        _tabLayout.setupWithViewPager(viewPager);

        // Set tab icons for notes and images
        _tabLayout.getTabAt(PackBackItemPagerAdapter.TAB_POSITION_NOTES).setIcon(R.drawable.station_item_notes_tab_icon);
        _tabLayout.getTabAt(PackBackItemPagerAdapter.TAB_POSITION_IMAGES).setIcon(R.drawable.station_item_images_tab_icon);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Touches outside the window do not close this screen when it is shown as a dialog.
        setFinishOnTouchOutside(false);

        setContentView(R.layout.activity_pack_back_item);
        final Toolbar myToolbar = findViewById(R.id.pack_back_item_toolbar);
        setSupportActionBar(myToolbar);
        setTitle(R.string.pack_back_item);

        // Must run before initLoader, so that _tabLayout exists when counts are delivered.
        setupTabs();

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The item id reaches the loader through this bundle, which onCreateLoader reads.
        final Bundle args = new Bundle();
        args.putLong(ITEM_ID_KEY, getItemId());
        getSupportLoaderManager().initLoader(LOADER_ID, args, new LoadAttachmentCountsCallbacks());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar's up arrow simply closes this screen, returning to whatever launched it.
            case android.R.id.home:
            {
                finish();
                return true;
            }
            default:
            {
                return super.onOptionsItemSelected(item);
            }
        }
    }
}
