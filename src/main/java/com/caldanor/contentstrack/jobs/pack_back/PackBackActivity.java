/*
 * Hosts the pack back screen for the task passed in the Intent. A navigation drawer chooses which
 * fragments fill the main holder and the holder below the toolbar, and a retained headless
 * fragment does the work of marking items returned. The "mark all items returned" drawer entry
 * opens a confirmation dialog. Its positive button sends a local broadcast that the headless
 * fragment handles, and the fragment calls back through onPostMarkItemsReturned when items were
 * marked. Group-by and room selections from the sub fragments either re-sort the inventory or
 * replace the main fragment with room images.
 */
package com.caldanor.contentstrack.jobs.pack_back;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;

import com.caldanor.contentstrack.ModelType;
import com.caldanor.contentstrack.R;
import com.caldanor.contentstrack.UserInfo;
import com.caldanor.contentstrack.activity.BaseUserSessionActivity;
import com.caldanor.contentstrack.activity.HelpActivity;
import com.caldanor.contentstrack.database.repository.packback.PackBackItemSortOrder;
import com.caldanor.contentstrack.jobs.pack_back.info.PackBackJobInfoFragment;
import com.caldanor.contentstrack.jobs.pack_back.inventory.PackBackGroupByFragment;
import com.caldanor.contentstrack.jobs.pack_back.inventory.PackBackInventoryFragment;
import com.caldanor.contentstrack.jobs.pack_back.room_images.PackBackRoomsSpinnerFragment;
import com.caldanor.contentstrack.jobs.pack_back.shared.PackBackImagesFragment;
import com.caldanor.contentstrack.model.PackBackImageContainer;
import com.caldanor.contentstrack.model.web_api.packback.PackBackTask;
import com.caldanor.contentstrack.navigation.NavigationViewCT;
import com.caldanor.contentstrack.settings.PreferenceReader;

/**
 * Pack Back.
 * The PackBack task to display is passed in the Intent under {@link #TASK_KEY}.
 */
public class PackBackActivity extends BaseUserSessionActivity implements
        PackBackHeadlessFragment.IPackBackListener,
        PackBackGroupByFragment.IGroupByListener,
        PackBackRoomsSpinnerFragment.IJobRoomsListener {
    /**
     * getTask reads the Parcelable under this key on every call, and onCreate dereferences it at
     * once, so the Intent must carry a task.
     */
    public static final String TASK_KEY = "pack_back_task";
    private static final String SELECTED_NAV_MENU_RES_ID_KEY = "selected_nav_menu_res_id";
    private static final String ALERT_SHOWING_KEY = "alert_showing";

    /**
     * Handles item selections in the navigation drawer.
     */
    private class NavigationListener implements NavigationView.OnNavigationItemSelectedListener {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Recorded before the switch for every entry, including exit, mark-all and help, so
            // onSaveInstanceState saves it and setupNavigation checks it again after recreation.
            _selectedNavMenuItemResId = item.getItemId();
            switch (_selectedNavMenuItemResId) {
                case R.id.pack_back_exit:
                    PackBackActivity.this.finish();
                    break;
                case R.id.pack_back_info:
                case R.id.pack_back_inventory:
                case R.id.pack_back_images:
                    // Only these three content entries become checked; the action entries leave
                    // the previously checked item as it was.
                    item.setChecked(true);
                    loadFragments(_selectedNavMenuItemResId);
                    break;

                case R.id.pack_back_mark_all_items_returned:
                    showMarkAllItemsReturnedAlert();
                    break;

                case R.id.help_menu:
                    launchHelp();
                    break;
            }
            // The drawer is closed after any selection, even when the activity is finishing.
            _drawerLayout.closeDrawers();
            return true;
        }

        /**
         * Each target sets a main fragment, a sub fragment, or both. A null main fragment leaves
         * the current main content in place, so choosing images keeps the old content until a room
         * is picked in onSelectedRoomChanged.
         */
        private void loadFragments(int navItemResId) {
            FragmentManager fragmentManager = PackBackActivity.this.getSupportFragmentManager();
            Fragment mainFragment = null;
            Fragment subFragment = null;
            PackBackTask task = PackBackActivity.this.getTask();

            if (R.id.pack_back_inventory == navItemResId) {
                // The inventory needs both the task's local id and its guid.
                mainFragment = PackBackInventoryFragment.newInstance(task.get_id(), task.getTaskId());
                subFragment = new PackBackGroupByFragment();
            } else if (R.id.pack_back_images == navItemResId) {
                subFragment = PackBackRoomsSpinnerFragment.newInstance(task.get_id());
            } else if (R.id.pack_back_info == navItemResId) {
                mainFragment = PackBackJobInfoFragment.newInstance(task.get_id());
            }

            if (mainFragment != null) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.pack_back_fragment_holder, mainFragment)
                        .commit();
            }

            if (subFragment != null) {
                fragmentManager
                        .beginTransaction()
                        .replace(R.id.pack_back_below_toolbar_holder, subFragment)
                        .commit();
            } else {
                // With no sub fragment for the target, whatever occupies the below-toolbar holder
                // is removed. For example, going from inventory to info removes the group-by
                // fragment.
                subFragment = fragmentManager.findFragmentById(R.id.pack_back_below_toolbar_holder);
                if (subFragment != null) {
                    fragmentManager
                            .beginTransaction()
                            .remove(subFragment)
                            .commit();
                }
            }
        }
    }

    private ActionBarDrawerToggle _drawerToggle;
    private DrawerLayout _drawerLayout;
    private String _taskGuid;
    private NavigationViewCT _navigationView;
    private int _selectedNavMenuItemResId;
    private AlertDialog _alertDialog;

    private PackBackTask getTask() {
        return this.getIntent().getParcelableExtra(TASK_KEY);
    }

    private void setupNavigation(Toolbar toolbar, Bundle savedInstanceState) {
        _navigationView = this.findViewById(R.id.pack_back_navigation_view);
        // The default matches the inventory and group-by fragments that onCreate adds on first
        // creation.
        _selectedNavMenuItemResId = R.id.pack_back_inventory;

        if (savedInstanceState != null) {
            _selectedNavMenuItemResId = savedInstanceState.getInt(SELECTED_NAV_MENU_RES_ID_KEY, R.id.pack_back_inventory);
        }

        Menu navMenu = _navigationView.getMenu();
        // The id is either the default or one saved by onSaveInstanceState, and it must exist in
        // this menu for findItem to return an item.
        navMenu.findItem(_selectedNavMenuItemResId).setChecked(true);

        _navigationView.setNavigationItemSelectedListener(new NavigationListener());

        _drawerLayout = this.findViewById(R.id.pack_back_drawer_layout);
        // Closing the drawer invalidates the options menu so it is rebuilt.
        _drawerToggle = new ActionBarDrawerToggle(this, _drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                PackBackActivity.this.invalidateOptionsMenu();
            }
        };
        _drawerLayout.addDrawerListener(_drawerToggle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle can adjust to the new configuration.
        _drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackBackTask task = this.getTask();
        // The guid is kept for building image fragments in onSelectedRoomChanged.
        _taskGuid = task.getTaskId();
        this.setContentView(R.layout.activity_pack_back);

        Toolbar toolbar = findViewById(R.id.pack_back_inventory_toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(task.getJobCode());
        }

        setupNavigation(toolbar, savedInstanceState);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // Fragments are added only on first creation. After recreation the FragmentManager
        // restores the fragments it already holds, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            PackBackInventoryFragment inventoryFragment =
                    PackBackInventoryFragment.newInstance(task.get_id(), task.getTaskId());

            fragmentManager.beginTransaction().add(R.id.pack_back_fragment_holder, inventoryFragment).commit();

            PackBackGroupByFragment groupByFragment = new PackBackGroupByFragment();
            fragmentManager.beginTransaction().add(R.id.pack_back_below_toolbar_holder, groupByFragment).commit();
        } else {
            // A dialog is not restored with the activity, so the flag saved in onSaveInstanceState
            // reopens it.
            boolean isAlertVisible = savedInstanceState.getBoolean(ALERT_SHOWING_KEY, false);
            if (isAlertVisible) {
                showMarkAllItemsReturnedAlert();
            }
        }

        // The headless fragment retains its instance, so after recreation it is found by tag
        // instead of being created again. This keeps a single set of broadcast receivers.
        PackBackHeadlessFragment headlessFragment =
                (PackBackHeadlessFragment)fragmentManager.findFragmentByTag(PackBackHeadlessFragment.TAG);
        if (headlessFragment == null) {
            // newInstance takes the job guid first and the task's local id second, which it later
            // uses as the task id for marking all items.
            headlessFragment = PackBackHeadlessFragment.newInstance(task.getJobId(), task.get_id());
            fragmentManager.beginTransaction().add(headlessFragment, PackBackHeadlessFragment.TAG).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated; returning true still lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toggle gets the first chance to consume the home button press that opens or closes
        // the drawer.
        return _drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after restoration so the toolbar indicator matches the drawer's open or closed
        // state.
        _drawerToggle.syncState();
    }

    @Override
    public void onPostMarkItemsReturned() {
        // Called by the headless fragment only when at least one item was marked returned; it sets
        // a preference so the user is prompted to sync.
        PreferenceReader reader = new PreferenceReader(this);
        reader.setPromptSyncTracking(true);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // User details are refreshed on every resume so the drawer header shows the current user.
        if (_navigationView != null) {
            _navigationView.refreshUserInfo(UserInfo.getCurrent().getEmail(), UserInfo.getCurrent().getName());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_NAV_MENU_RES_ID_KEY, _selectedNavMenuItemResId);
        // The dialog counts as showing while _alertDialog is non-null; the dismiss listener clears
        // the field.
        outState.putBoolean(ALERT_SHOWING_KEY, _alertDialog != null);
    }

    @Override
    public void onSelectedGroupByChanged(int groupByIndex) {
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.pack_back_fragment_holder);
        if (fragment instanceof PackBackInventoryFragment) {
            // groupByIndex is used as an ordinal into PackBackItemSortOrder, so it must lie within
            // the range of values(). The sort is applied only while the inventory is the main
            // fragment.
            PackBackItemSortOrder sortOrder = PackBackItemSortOrder.values()[groupByIndex];
            ((PackBackInventoryFragment) fragment).sort(sortOrder);
        }
    }

    @Override
    public void onSelectedRoomChanged(PackBackImageContainer container) {
        // A null container is ignored, leaving the current main fragment in place.
        if (container != null) {
            PackBackImagesFragment fragment =
                    PackBackImagesFragment.newInstance(
                            _taskGuid,
                            container.getId(),
                            container.isTask() ? ModelType.Task : ModelType.Room);

            FragmentManager fragmentManager = this.getSupportFragmentManager();
            fragmentManager
                    .beginTransaction()
                    .replace(R.id.pack_back_fragment_holder, fragment)
                    .commit();
        }
    }

    private void showMarkAllItemsReturnedAlert() {
        // The dialog is kept in a field so onSaveInstanceState can tell that it is showing.
        _alertDialog =
                new AlertDialog.Builder(this, R.style.AppAltAlertDialogTheme)
                        .setTitle(R.string.mark_all_items_returned)
                        .setMessage(R.string.all_items_will_be_returned)
                        .setPositiveButton(R.string.mark_returned, (dialog, which) -> {
                                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
                                    // This action carries no item ids, so the headless fragment
                                    // marks every item of its task returned on a background
                                    // thread.
                                    broadcastManager.sendBroadcast(new Intent(PackBackHeadlessFragment.MarkAllItemsReturnedRequest));
                                }
                        )
                        .setNegativeButton(R.string.cancel, null)
                        .setOnDismissListener(dialog -> _alertDialog = null)
                        .create();

        _alertDialog.show();
    }

    public void launchHelp() {
        Intent intent = new Intent(this, HelpActivity.class);
        // The help screen receives the "PackBackTask" context under the "help_context" extra.
        intent.putExtra("help_context", "PackBackTask");
        startActivity(intent);
        // The navigation listener also closes the drawers after this call, so a second close has
        // no further effect.
        _drawerLayout.closeDrawers();
    }
}
