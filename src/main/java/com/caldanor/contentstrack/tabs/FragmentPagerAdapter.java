/*
 * Supplies ViewPager pages as fragments and groups all fragment changes from one pager update into
 * a single transaction. instantiateItem and destroyItem share a lazily opened mCurTransaction.
 * They add, attach or detach fragments, each tagged by container id and item id. finishUpdate
 * commits that transaction at once and clears it, so the pager's call sequence must reach
 * finishUpdate for any change to take effect. setPrimaryItem tracks the current page and turns the
 * menu and user-visible hint on for it and off for the page it replaces. The adapter saves no
 * state of its own, so stored fragments are found again only by their tag.
 */
package com.caldanor.contentstrack.tabs;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import timber.log.Timber;

/**
 * Pager adapter that shows each page as a fragment. Pages that move off screen
 * are detached rather than removed, so their fragments stay with the fragment
 * manager and are attached again when they come back.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    protected final FragmentManager mFragmentManager;
    /**
     * The fragment last passed to setPrimaryItem. Any other fragment that instantiateItem returns
     * starts with its menu and visibility hint turned off.
     */
    protected Fragment mCurrentPrimaryItem = null;
    /**
     * The pending batch shared by instantiateItem and destroyItem during one update. Null means
     * nothing is pending, and finishUpdate sets it back to null after committing.
     */
    private FragmentTransaction mCurTransaction = null;

    public FragmentPagerAdapter(FragmentManager supportFragmentManager) {
        mFragmentManager = supportFragmentManager;
    }

    /**
     * For example, container 42 and item 3 give "android:switcher:42:3". Because the tag depends
     * on getItemId, overriding that method changes which stored fragment a position finds.
     */
    protected static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        long itemId = getItemId(position);
        String objectString = String.valueOf(object);

        Fragment fragment = (Fragment) object;
        Timber.v("Detaching item #" + itemId + ": f=" + objectString
                + " v=" + fragment.getView());
        // Detaching keeps the tagged fragment in the manager but tears down its view, so
        // instantiateItem can find it by tag and attach it again.
        mCurTransaction.detach(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // The batch runs synchronously, so added or attached fragments have their views by the
            // time this returns. The state-loss variant does not throw if it is called after the
            // host has saved its state.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null here, and ignoring the state in restoreState, means pages are recovered
        // only through fragment tags held by the manager.
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @SuppressLint("CommitTransaction")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        // A hit means the fragment was detached earlier, or was restored by the manager, under the
        // same container and item id.
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            Timber.v("Attaching item #" + itemId + ": f=" + fragment);
            mCurTransaction.attach(fragment);
        } else {
            // getItem runs only when no fragment carries this tag, so it must return a new
            // instance.
            fragment = getItem(position);
            Timber.v("Adding item #" + itemId + ": f=" + fragment);
            mCurTransaction.add(container.getId(),
                    fragment, makeFragmentName(container.getId(), itemId));
        }
        // Pages created off screen stay hidden from the menu and report themselves as not visible
        // until setPrimaryItem picks them.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A detached fragment has no view, so it matches no page view.
        return ((Fragment) o).getView() == view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    public abstract Fragment getItem(int position);

    /**
     * By default the id equals the position, so a fragment's tag follows its position in the list.
     */
    public long getItemId(int position) {
        return position;
    }
}
