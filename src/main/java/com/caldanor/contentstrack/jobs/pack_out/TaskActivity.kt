/*
 * Hosts one pack-out task behind a navigation drawer and swaps the rooms, authorizations,
 * all-items or job-info fragment into a single container. onCreate inflates the binding and
 * installs the toolbar. setupNavigation then picks the starting drawer item, either from saved
 * state or from the launch intent. The task id, job code and file path helper come from the
 * intent, and each fragment receives them as arguments. The checked drawer item is the shared
 * state: it drives the title, the help context and what survives recreation.
 */
package com.caldanor.contentstrack.jobs.pack_out

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.activity.HelpActivity
import com.caldanor.contentstrack.databinding.ActivityTaskBinding
import com.caldanor.contentstrack.job_info.JobInfoFragment
import com.caldanor.contentstrack.jobs.pack_out.all_items.AllItemsListFragment
import com.caldanor.contentstrack.jobs.pack_out.authorizations.AuthorizationsFragment
import com.caldanor.contentstrack.jobs.pack_out.room.RoomListFragment
import com.caldanor.contentstrack.main.MainActivity
import com.caldanor.contentstrack.util.PackOutUploadStarter
import com.caldanor.contentstrack.util.FilePathUtil
import com.caldanor.contentstrack.widget.ConfirmUploadDialogBuilder

class TaskActivity : BaseUserSessionActivity(), JobInfoFragment.IJobCodeChangedListener
{
    private lateinit var binding: ActivityTaskBinding

    private var _drawerToggle: ActionBarDrawerToggle? = null

    // Read from the launch intent on each access, and -1 when the extra is absent.
    private val taskId: Long
        get() = intent.getLongExtra("TaskIdKey", -1)

    private val filePathUtil: FilePathUtil?
        get() = intent.getParcelableExtra("FilePathUtilIntentKey")

    // Null when no drawer item is checked, which makes help and state saving do nothing.
    private val currentNavMenuItemId: Int?
        get() =
            binding.taskNavigationView.menu.findSelected()?.itemId

    private fun Menu.findSelected(): MenuItem? =
        children.firstOrNull { it.isChecked }

    // updateTitle fills %s with the job code, so a title "Rooms" gives "%s - Rooms", and job code
    // "J42" then yields "J42 - Rooms".
    private fun MenuItem.getTitleFormat() =
        "%s - ${title}"

    private fun jobInfoIsLandingPage() =
        intent.getBooleanExtra("JobInfoIsLandingPage", false)

    private fun launchHelp() {
        //pass a context key for the current screen to the help page
        val helpKey = when(currentNavMenuItemId) {
            R.id.task_menu_rooms -> "Rooms"
            R.id.task_menu_authorizations -> "Authorizations"
            R.id.task_menu_review_all_items -> "RevAllItems"
            else -> null
        }

        // Only the rooms, authorizations and all-items screens have a help context, so on job info
        // or with nothing checked no help screen opens.
        if(helpKey != null) {
            val helpIntent = Intent(this, HelpActivity::class.java)
            helpIntent.putExtra("help_context", helpKey)
            startActivity(helpIntent)
        }
    }

    private fun loadContentFragment(itemId: Int, titleFormat: String?): Unit
    {
        // Read once so the same id goes both into the file path helper and into the fragment
        // arguments.
        val taskId = taskId

        val contentFragment = when (itemId)
        {
            R.id.task_menu_authorizations -> AuthorizationsFragment()
            R.id.task_menu_job_info -> JobInfoFragment()
            R.id.task_menu_review_all_items -> AllItemsListFragment()
            R.id.task_menu_rooms -> RoomListFragment()
            else -> null
        }

        if(contentFragment != null)
        {
            val filePathUtil = filePathUtil
            // The task id is set on the helper before the helper is stored in the arguments.
            filePathUtil?.taskID = taskId

            val args = Bundle()
            args.putLong("TaskIdKey", taskId)
            args.putParcelable("FilePathUtilIntentKey", filePathUtil)
            contentFragment.arguments = args

            // replace keeps a single content fragment in the container, and no back-stack entry is
            // recorded.
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.task_fragment_container, contentFragment)
                .commit()

            updateTitle(titleFormat)
        }
    }

    private fun setupNavigation(toolbar: Toolbar, savedInstanceState: Bundle?): Unit
    {
        // Job info is the starting screen only when the intent asks for it; otherwise rooms is.
        val defaultItemId =
            when
            {
                jobInfoIsLandingPage() -> R.id.task_menu_job_info
                else -> R.id.task_menu_rooms
            }

        // After recreation the saved item wins, and a bundle without the key falls back to the
        // default.
        val itemId = savedInstanceState?.getInt(CurrentNavMenuItemIdKey, defaultItemId) ?: defaultItemId
        // Checking the item highlights it in the drawer. If the id is not in the menu, titleFormat
        // stays null and the title becomes the bare job code.
        val titleFormat = binding.taskNavigationView.menu.findItem(itemId)?.run {
            isChecked = true
            getTitleFormat()
        }

        when
        {
            // On recreation the fragment manager has already restored the content fragment.
            // Loading here again would replace it with a fresh instance, so only the title is set.
            savedInstanceState == null -> loadContentFragment(itemId, titleFormat)
            else -> updateTitle(titleFormat)
        }

        binding.taskNavigationView.setNavigationItemSelectedListener(NavigationListener())

        // Kept in a field because configuration changes, options clicks and onPostCreate all
        // forward to it.
        _drawerToggle =
            object : ActionBarDrawerToggle(this,
                binding.taskDrawerLayout,
                toolbar,
                R.string.open_drawer, R.string.close_drawer)
            {
                override fun onDrawerClosed(drawerView: View)
                {
                    super.onDrawerClosed(drawerView)
                    invalidateOptionsMenu()
                }

            }

        binding.taskDrawerLayout.addDrawerListener(_drawerToggle!!)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        binding = ActivityTaskBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.taskToolbar.root
        setSupportActionBar(toolbar)

        setupNavigation(toolbar, savedInstanceState)
    }

    // Returns true without inflating anything, so the options menu has no items of its own.
    override fun onCreateOptionsMenu(menu: Menu): Boolean
    {
        return true
    }

    // Called by JobInfoFragment; it re-applies the title using the format of the checked item.
    override fun onJobCodeChanged()
    {
        val selectedMenuItem = binding.taskNavigationView.menu.findSelected()
        selectedMenuItem?.let {
            updateTitle(it.getTitleFormat())
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig)

        _drawerToggle?.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean
    {
        // The drawer toggle gets the first chance to consume the tap on the toolbar icon.
        if(_drawerToggle?.onOptionsItemSelected(item) == true)
        {
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPostCreate(savedInstanceState: Bundle?)
    {
        super.onPostCreate(savedInstanceState)

        // Syncing after state restore makes the toggle icon match the open or closed state of the
        // drawer.
        _drawerToggle?.syncState()
    }

    override fun onResume()
    {
        super.onResume()

        // Passes the current user's email and name to the drawer on every resume.
        binding.taskNavigationView.refreshUserInfo(UserInfo.current.email, UserInfo.current.name)
    }

    override fun onSaveInstanceState(outState: Bundle)
    {
        super.onSaveInstanceState(outState)

        val currentItemId = currentNavMenuItemId
        // Nothing is saved when no item is checked, so setupNavigation then uses the default.
        currentItemId?.let { outState.putInt(CurrentNavMenuItemIdKey, it) }
    }

    private fun updateTitle(titleFormat: String?)
    {
        supportActionBar?.run {
            val jobCode = intent.getStringExtra("JobCodeKey")
            // A null format leaves the bare job code as the title. A missing job code is formatted
            // as the text "null", for example "null - Rooms".
            title = titleFormat?.format(jobCode) ?: jobCode
        }
    }

    inner class NavigationListener : NavigationView.OnNavigationItemSelectedListener
    {
        private fun exitTask()
        {
            finish()
        }

        private fun MenuItem.loadFragment()
        {
            // Checked before loading, so the drawer highlight and the saved state follow the new
            // screen.
            isChecked = true

            val titleFormat = getTitleFormat()
            loadContentFragment(itemId, titleFormat)
        }

        private fun showUploadConfirmation()
        {
            // The upload only starts if the user confirms the dialog.
            ConfirmUploadDialogBuilder(this@TaskActivity)
                .setConfirmAction {
                    PackOutUploadStarter.uploadTask(this@TaskActivity, taskId)

                    val spawnMainActivityIntent = Intent(this@TaskActivity, MainActivity::class.java)
                    // CLEAR_TOP brings an existing MainActivity forward and drops the activities
                    // above it, and this activity then finishes as well.
                    spawnMainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(spawnMainActivityIntent)

                    finish()
                }.build().show()
        }

        override fun onNavigationItemSelected(menuItem: MenuItem): Boolean
        {
            // Upload, exit and help leave the checked item unchanged, and ids not listed here do
            // nothing.
            when (menuItem.itemId)
            {
                R.id.task_menu_authorizations -> menuItem.loadFragment()
                R.id.task_menu_job_info -> menuItem.loadFragment()
                R.id.task_menu_review_all_items -> menuItem.loadFragment()
                R.id.task_menu_rooms -> menuItem.loadFragment()
                R.id.task_menu_upload -> showUploadConfirmation()
                R.id.task_menu_exit -> exitTask()
                R.id.help_menu -> launchHelp()

            }

            // The drawer closes for every selection, and true is returned even for ids that are
            // not handled.
            binding.taskDrawerLayout.closeDrawers()

            return true
        }
    }

    companion object
    {
        // Bundle key that keeps the checked drawer item across recreation.
        private const val CurrentNavMenuItemIdKey = "current_nav_menu_item_id_key"
    }
}
