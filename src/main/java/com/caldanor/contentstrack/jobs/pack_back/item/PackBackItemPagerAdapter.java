/*
 * Supplies the three pages of the item screen: details, notes and images, at fixed positions 0, 1
 * and 2. The activity uses the same positions to find the tabs. Each page fragment is created for
 * the item id, and the images page also gets the task guid and the Item model type. Only the
 * details page has a text title; the other two return empty titles because the activity gives
 * those tabs icons.
 */
package com.caldanor.contentstrack.jobs.pack_back.item;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldanor.contentstrack.ModelType;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.jobs.pack_back.item.details.PackBackItemDetailsFragment;
import com.caldanor.contentstrack.jobs.pack_back.item.notes.PackBackItemNotesFragment;
import com.caldanor.contentstrack.jobs.pack_back.shared.PackBackImagesFragment;
import com.caldanor.contentstrack.tabs.FragmentPagerAdapter;

import timber.log.Timber;

public class PackBackItemPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Must match the number of positions handled below, since the pager asks only for positions
     * below this count.
     */
    static final int TAB_COUNT = 3;
    static final int TAB_POSITION_DETAILS = 0;
    static final int TAB_POSITION_NOTES = 1;
    static final int TAB_POSITION_IMAGES = 2;

    private final String _taskGuid;
    private final long _itemId;
    private final Resources _resources;

    PackBackItemPagerAdapter(final FragmentManager fm, final String itemTaskGuid, final long itemId, final Resources resources)
    {
        super(fm);
        _taskGuid = itemTaskGuid;
        _itemId = itemId;
        _resources = resources;
    }

    /**
     * Returns null and logs for any position other than the three handled ones.
     */
    private Fragment createFragmentByPosition(final int position)
    {
        Fragment positionFragment = null;

        switch (position)
        {
            case TAB_POSITION_DETAILS:
            {
                positionFragment = PackBackItemDetailsFragment.newInstance(_itemId);
                break;
            }
            case TAB_POSITION_NOTES:
            {
                positionFragment = PackBackItemNotesFragment.newInstance(_itemId);
                break;
            }
            case TAB_POSITION_IMAGES:
            {
                // The images fragment takes the task guid and a model type as well as the item id;
                // the other two pages need only the id.
                positionFragment = PackBackImagesFragment.newInstance(_taskGuid, _itemId, ModelType.Item);
                break;
            }
            default:
                Timber.i("No fragment, bro");
                break;
        }

        return positionFragment;
    }

    private String getTitleByPosition(final int position)
    {
        // Stays empty unless a case below sets it, so notes, images and unknown positions all get
        // an empty title.
        String positionTitle = "";

        switch(position)
        {
            case TAB_POSITION_DETAILS:
            {
                positionTitle = _resources.getString(R.string.details);
                break;
            }
            case TAB_POSITION_NOTES:
            case TAB_POSITION_IMAGES:
            {
                // These tabs show icons instead of a title
                break;
            }
            default:
                Timber.i("No fragment, bro");
                break;
        }

        return positionTitle;
    }

    @Override
    public Fragment getItem(int position)
    {
        return createFragmentByPosition(position);
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return getTitleByPosition(position);
    }

    @Override
    public int getCount()
    {
        return TAB_COUNT;
    }
}
