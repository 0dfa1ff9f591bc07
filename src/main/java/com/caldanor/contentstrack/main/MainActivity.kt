/*
 * Runs the app's main screen. A navigation drawer swaps one content fragment into
 * main_fragment_holder, and a headless fragment's network results are passed to whichever fragment
 * is showing. It also checks for app updates through Play Core and Remote Config. onCreate must
 * call setSupportActionBar before setupNavigation, because the title and the drawer toggle both
 * use the toolbar. selectedNavMenuItemResId is shared state: the navigation listener writes it,
 * onSaveInstanceState saves it and setupNavigation reads it back. The update install listener is
 * registered in onCreate and removed in onStop, while the sync receiver is paired with onCreate
 * and onDestroy.
 */
package com.caldanor.contentstrack.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.activity.HelpActivity
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.databinding.ActivityMainBinding
import com.caldanor.contentstrack.jobs.JobsFragment
import com.caldanor.contentstrack.model.Container
import com.caldanor.contentstrack.model.web_api.StationRetrieveResponse
import com.caldanor.contentstrack.model.web_api.TrackingHistoryItem
import com.caldanor.contentstrack.model.web_api.reports.JobListItem
import com.caldanor.contentstrack.networking.NetworkResponse
import com.caldanor.contentstrack.reports.ReportsFragment
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.stations.ItemLookupFragment
import com.caldanor.contentstrack.stations.StationsFragment
import com.caldanor.contentstrack.stations.StationsListItem
import com.caldanor.contentstrack.sync.SyncDialogFragment
import com.caldanor.contentstrack.tips.Tip
import com.caldanor.contentstrack.tips.TipsActivity
import com.caldanor.contentstrack.tracking.TrackingFragment
import com.caldanor.contentstrack.util.PlayStoreUtil
import com.caldanor.contentstrack.util.registration.UnregisterDeviceNotify
import com.caldanor.contentstrack.version.UnsupportedVersionDialogFragment
import timber.log.Timber
import java.util.HashMap

/**
 * Each onPost callback looks up the fragment now in main_fragment_holder and forwards the result
 * only when that fragment's type handles it. A result that arrives after the user has switched
 * screens is silently dropped.
 */
class MainActivity : BaseUserSessionActivity(), SyncDialogFragment.ISyncCompleteListener, IMainHeadlessFragmentListener {

    companion object {
        private const val REQUEST_UPDATE = 987
        private const val EVENT_TASK_UPLOAD_CANCEL_FAILED = "Task upload cancel failed"
        /**
         * Both Remote Config values are read as strings and parsed with toInt, so a non-numeric or
         * empty value throws NumberFormatException inside the update success listener.
         */
        private const val REMOTE_UPDATE_TYPE_KEY = "remote_update_type"
        private const val REMOTE_UPDATE_STALE_DAYS_KEY = "remote_update_stale_days"
        /**
         * Bundle key under which the checked drawer item's id survives recreation.
         */
        private const val SELECTED_NAV_MENU_RES_ID_KEY = "selected_nav_menu_res_id"
        private const val HIGH_PRIORITY_UPDATE = 5
        private const val MEDIUM_PRIORITY_UPDATE = 3
        private const val LOW_PRIORITY_UPDATE = 0
    }

    /**
     * Null until setupNavigation builds it; every caller uses ?. so calls made before setup do
     * nothing.
     */
    private var drawerToggle: ActionBarDrawerToggle? = null
    private lateinit var binding: ActivityMainBinding
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Holds 0 only until setupNavigation assigns the restored or default item id.
     */
    private var selectedNavMenuItemResId: Int = 0

    // The jobs list's sync dialog announces its end by local broadcast; this activity hears it.
    private val syncCompleteReceiver = object : BroadcastReceiver() {
        // Any broadcast matching the sync filter runs the same unsupported-version check as the
        // direct syncComplete callback.
        override fun onReceive(context: Context, intent: Intent) = syncComplete()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Lets the hamburger icon and drawer state follow orientation or other configuration
        // changes.
        drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Launch the tips activity if a newer app version's tips are available
        val prefReader = PreferenceReader(this)
        // For example, with a last viewed value of 3 and Tip.count of 5, TipsActivity opens above
        // this one while this activity finishes its own setup underneath.
        if(prefReader.lastViewedTipsVersionCode < Tip.count) {
            startActivity(Intent(this, TipsActivity::class.java))
        }

        setSupportActionBar(binding.mainToolbar.root)

        // Must follow setSupportActionBar, since setAppBarTitle writes through supportActionBar
        // and the toggle binds to the toolbar.
        setupNavigation(savedInstanceState)

        // After recreation the FragmentManager has already restored the headless fragment under
        // this tag, so a new one is created only when none is found.
        var headlessFragment = supportFragmentManager.findFragmentByTag("main_headless")
        if(headlessFragment == null) {
            headlessFragment = MainHeadlessFragment()
        }
        // Guards against adding the same instance twice when it was found by tag.
        if(!headlessFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(headlessFragment, "main_headless")
                    .commit()
        }

        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Lets a flexible update that finishes downloading while the app runs raise the restart
        // snackbar.
        appUpdateManager.registerListener(flexibleInstallStateListener)
        checkForAppUpdate()

        // Registered for the lifetime of this activity instance and removed in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(syncCompleteReceiver,
                IntentFilter(SyncDialogFragment.SYNC_COMPLETE_BROADCAST_FILTER))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(syncCompleteReceiver)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated, so the toolbar carries only the drawer toggle.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home or hamburger tap to open or close the drawer; other items
        // fall through to the default handling.
        return drawerToggle?.onOptionsItemSelected(item) == true || super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Runs after restoration so the toggle icon matches whether the drawer is open.
        drawerToggle?.syncState()
    }

    /**
     * Item lookup results share the retrieve-details handler on both station-style fragments.
     */
    override fun onPostItemLookup(result: Array<StationsListItem>, response: NetworkResponse<out StationRetrieveResponse>) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is StationsFragment)
            fragment.loadRetrieveDetailsResult(result, response)
        else if(fragment is ItemLookupFragment)
            fragment.loadRetrieveDetailsResult(result, response)
    }

    override fun onPostReportsGetJobs(response: NetworkResponse<Array<JobListItem>>) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is ReportsFragment)
            fragment.loadGetRecentJobsResult(response)
    }

    override fun onPostStationsGetList(result: HashMap<String, Container>, response: NetworkResponse<Array<Container>>) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is StationsFragment)
            fragment.loadGetListResult(result, response)
        else if(fragment is ItemLookupFragment)
            fragment.loadGetListResult(result, response)
    }

    override fun onPostStationsItemDelete(result: Array<String>, response: NetworkResponse<Void>) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is StationsFragment)
            fragment.loadDeleteItemsResult(result, response)
        else if(fragment is ItemLookupFragment)
            fragment.loadDeleteItemsResult(result, response)
    }

    override fun onPostStationsRetrieveDetails(result: Array<StationsListItem>, response: NetworkResponse<out StationRetrieveResponse>) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is StationsFragment)
            fragment.loadRetrieveDetailsResult(result, response)
        else if(fragment is ItemLookupFragment)
            fragment.loadRetrieveDetailsResult(result, response)
    }

    /**
     * The response may be null and is passed through unchanged for TrackingFragment to handle.
     */
    override fun onPostTrackingUpdateLocation(response: NetworkResponse<Array<TrackingHistoryItem>>?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is TrackingFragment)
            fragment.updateLocationCompleted(response)
    }

    override fun onPostTrackingUpdateLocationDelayed(response: NetworkResponse<Array<TrackingHistoryItem>>?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is TrackingFragment)
            fragment.updateLocationDelayedCompleted(response)
    }

    override fun onPostUnauthorized() {
        // A 401-style outcome ends the session: the user is told and the device is unregistered.
        UnregisterDeviceNotify.notifyUserAndUnregister(this)
    }

    /**
     * Lets the visible fragment show progress; TrackingFragment's variant takes no action name.
     */
    override fun onPreExecute(action: String?) {
        val fragment = supportFragmentManager.findFragmentById(R.id.main_fragment_holder)
        if(fragment is StationsFragment)
            fragment.onPreExecuteNetworkRequest(action)
        else if(fragment is ItemLookupFragment)
            fragment.onPreExecuteNetworkRequest(action)
        else if(fragment is TrackingFragment)
            fragment.onPreExecuteNetworkRequest()
    }

    override fun onResume() {
        super.onResume()

        // Add the user email and name to the header view
        with(binding.mainNavigationView) {
            // Reads the current user on every resume, so changes made elsewhere appear when
            // returning here.
            refreshUserInfo(UserInfo.current.email, UserInfo.current.name)
        }

        // If an in app update has downloaded but the user has not restarted the app to complete the update yet,
        // show the restart for update snackbar here
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if(info.installStatus() == InstallStatus.DOWNLOADED) {
                showRestartForUpdateSnackbar()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saved so setupNavigation can re-check the same drawer item and restore its title.
        outState.putInt(SELECTED_NAV_MENU_RES_ID_KEY, selectedNavMenuItemResId)
    }

    override fun onStop() {
        super.onStop()
        // Stops install callbacks once the activity is not visible.
        appUpdateManager.unregisterListener(flexibleInstallStateListener)
    }

    override fun syncComplete() {
        // Runs after either the callback or the local broadcast marks a sync as done.
        UnsupportedVersionDialogFragment.showUnsupportedDialogIfNeeded(this)
    }

    private fun checkForAppUpdate() {
        // Asynchronous; a failure is only logged, and no update prompt appears.
        appUpdateManager.appUpdateInfo
                .addOnSuccessListener { info ->
                    handleUpdate(info)
                }
                .addOnFailureListener {
                    Timber.e(it, "Failed App Update Fetch")
                }
    }

    private fun getRemoteAllowableStaleDays(): Int {
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig[REMOTE_UPDATE_STALE_DAYS_KEY].asString().toInt()
    }

    private fun getRemoteUpdateType(): Int {
        val remoteConfig = Firebase.remoteConfig
        return remoteConfig[REMOTE_UPDATE_TYPE_KEY].asString().toInt()
    }

    private fun handleFlexibleUpdate(info: AppUpdateInfo) {
        // Prefers FLEXIBLE but accepts IMMEDIATE. When neither is allowed, nothing is shown;
        // either way the prompt is a cancelable dialog that opens the store listing.
        val updateType: Int? = when {
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE // Flexible update
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE
            else -> null
        }

        if(updateType != null) {
            showLaunchPlayStoreDialog(true)
        }
    }

    private fun handleImmediateUpdate(info: AppUpdateInfo) {
        // Prefers IMMEDIATE, which gives a non-cancelable dialog. Otherwise it defers to
        // handleFlexibleUpdate, which re-checks the allowed types and shows the cancelable dialog.
        val updateType: Int? = when {
            info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> AppUpdateType.IMMEDIATE // Immediate update allowed
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) -> AppUpdateType.FLEXIBLE // Otherwise fall back to flexible
            else -> null
        }

        if(updateType != null) {
            when(updateType) {
                AppUpdateType.IMMEDIATE -> { // Immediate update
                    showLaunchPlayStoreDialog()
                }
                else -> { // Try to go flexible
                    handleFlexibleUpdate(info)
                }
            }
        }
    }

    private fun handleUpdate(info: AppUpdateInfo) {

        // Return if update not available
        if(info.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE)
            // Covers both no update and an update already in progress, so neither shows a prompt.
            return

        FirebaseAnalytics.logEvent("IN_APP_UPDATE")

        // Play reports no staleness when it has not yet seen the update, so null counts as 0 days.
        val clientStalenessDays = info.clientVersionStalenessDays() ?: 0
        // The first matching branch wins, and the stale-days config is only read if the first two
        // branches fail. For example, a remote type of 0, priority 3, staleness 10 and an allowed
        // 7 days gives an immediate prompt; with staleness 2 it becomes flexible.
        when {
            getRemoteUpdateType() == AppUpdateType.IMMEDIATE -> handleImmediateUpdate(info) // Remote config type mapped to play AppUpdateType (1 = IMMEDIATE, 0 = FLEXIBLE)
            info.updatePriority() >= 5 -> handleImmediateUpdate(info) // Highest priority updates are immediate
            clientStalenessDays >= getRemoteAllowableStaleDays() -> handleImmediateUpdate(info) // Stale days reached the value set in remote config
            else -> handleFlexibleUpdate(info) // Otherwise, flexible
        }
    }

    private fun launchHelp() {
        startActivity(Intent(this, HelpActivity::class.java))
        // Closes the drawer so it is not left open behind the help screen on return.
        binding.mainDrawerLayout.closeDrawers()
    }

    /**
     * Reuses a fragment already registered under its tag, otherwise makes a new one, then replaces
     * the holder's content with it. An id outside the five cases changes neither the content nor
     * the title.
     */
    private fun loadContentFragment(menuResId: Int, menuItemName: CharSequence?) {
        val fm = supportFragmentManager
        val fragInfo : Pair<Fragment?, String?> = when(menuResId) {
            R.id.main_menu_item_lookup -> {
                var fragment = fm.findFragmentByTag("ItemLookupFragment")
                if(fragment == null)
                    fragment = ItemLookupFragment.newInstance()

                Pair(fragment, "ItemLookupFragment")
            }
            R.id.main_menu_jobs -> {
                var fragment = fm.findFragmentByTag("JobsFragment")
                if(fragment == null)
                    fragment = JobsFragment()

                Pair(fragment, "JobsFragment")
            }
            R.id.main_menu_reports -> {
                var fragment = fm.findFragmentByTag("ReportsFragment")
                if(fragment == null)
                    fragment = ReportsFragment()

                Pair(fragment, "ReportsFragment")
            } R.id.main_menu_stations -> {
                var fragment = fm.findFragmentByTag("StationsFragment")
                if(fragment == null)
                    fragment = StationsFragment.newInstance()

                Pair(fragment, "StationsFragment")
            } R.id.main_menu_tracking -> {
                var fragment = fm.findFragmentByTag("TrackingFragment")
                if(fragment == null)
                    fragment = TrackingFragment()

                Pair(fragment, "TrackingFragment")
            }
            else -> Pair(null, null)
        }
        // commit is asynchronous, so the new fragment is attached after this method returns, while
        // the title changes at once.
        if(fragInfo.first != null) {
            fm.beginTransaction()
                    .replace(R.id.main_fragment_holder, fragInfo.first as Fragment, fragInfo.second)
                    .commit()
            setAppBarTitle(menuItemName)
        }
    }

    /**
     * Property initializers run during construction, so this is ready before onCreate registers
     * it, despite being declared further down.
     */
    private val flexibleInstallStateListener = InstallStateUpdatedListener { state ->
        if(state.installStatus() == InstallStatus.DOWNLOADED) {
            // Gives the user a way to finish a downloaded flexible update without leaving the app.
            showRestartForUpdateSnackbar()
        }
    }

    private fun setAppBarTitle(text: CharSequence?) {
        supportActionBar?.title = text
    }

    private fun setupNavigation(savedInstanceState: Bundle?) {
        // Select the item and set the activity's title, defaulting to main_menu_jobs
        selectedNavMenuItemResId = savedInstanceState?.getInt(SELECTED_NAV_MENU_RES_ID_KEY, R.id.main_menu_jobs) ?: R.id.main_menu_jobs
        val menuItem = binding.mainNavigationView.menu.findItem(selectedNavMenuItemResId)
        menuItem.isChecked = true
        setAppBarTitle(menuItem.title)

        binding.mainNavigationView.setNavigationItemSelectedListener(navigationListener)
        // Closing the drawer re-runs onCreateOptionsMenu through invalidateOptionsMenu.
        drawerToggle = object: ActionBarDrawerToggle(this, binding.mainDrawerLayout, binding.mainToolbar.root, R.string.open_drawer, R.string.close_drawer) {
            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                this@MainActivity.invalidateOptionsMenu()
            }
        }.also {
            binding.mainDrawerLayout.addDrawerListener(it)
        }
    }

    /**
     * Stores the tapped id, including the help item, before acting on it, so a save right after a
     * tap keeps the latest choice.
     */
    private val navigationListener = NavigationView.OnNavigationItemSelectedListener { menuItem ->
        // Set item in checked state

        selectedNavMenuItemResId = menuItem.itemId
        menuItem.isChecked = true

        // Do an action for which item was selected
        if(menuItem.itemId == R.id.help_menu) {
            launchHelp()
        } else {
            loadContentFragment(selectedNavMenuItemResId, menuItem.title)
        }

        // Close the navigation drawer
        binding.mainDrawerLayout.closeDrawers()
        // Returning true tells NavigationView to show the item as selected.
        true
    }

    /**
     * The default of false makes the dialog impossible to dismiss without tapping OK, which sends
     * the user to the store listing.
     */
    private fun showLaunchPlayStoreDialog(cancelable: Boolean = false) {
        AlertDialog.Builder(this)
                .setCancelable(cancelable)
                .setTitle(R.string.update)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.ok) { _, _ ->
                    PlayStoreUtil.launchPlayStoreListing(this)
                }
                .show()
    }

    private fun showLaunchPlayStoreSnackbar() {
        Snackbar.make(binding.root, R.string.update_available, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok) {
                    PlayStoreUtil.launchPlayStoreListing(this)
                }
                .setActionTextColor(resources.getColor(R.color.accent_color, theme))
                .show()
    }

    private fun showRestartForUpdateDialog() {
        AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.update)
                .setMessage(R.string.update_available)
                .setPositiveButton(R.string.ok) { _, _ ->
                    appUpdateManager.completeUpdate()
                }
                .show()
    }

    /**
     * completeUpdate restarts the app to install a flexible update already downloaded; it is
     * reached from the install listener and from onResume.
     */
    private fun showRestartForUpdateSnackbar() {
        Snackbar.make(binding.root, R.string.update_available, Snackbar.LENGTH_LONG)
                .setAction(R.string.ok) {
                    appUpdateManager.completeUpdate()
                }
                .setActionTextColor(resources.getColor(R.color.accent_color, theme))
                .show()
    }
}
