/*
 * Shows the users held by LockViewModel in a list and lets one of them be picked as the current
 * user. onStart observes the users and the busy state as LiveData. Both onStart and
 * pull-to-refresh call syncUsers, and the busy result turns the refresh spinner on and off. A tap
 * reaches onClicked through the adapter, which records the chosen user and closes the screen.
 */
package com.caldanor.contentstrack.lock.user_selection

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.caldanor.contentstrack.Result
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.databinding.ActivityUserSelectionBinding
import com.caldanor.contentstrack.lock.LockViewModel
import com.caldanor.contentstrack.settings.PreferenceReader

class UserSelectionActivity : AppCompatActivity(), UserListAdapter.IUserClickedListener {
    /**
     * The ViewModel is looked up on first access, which comes after onCreate has run, and it is
     * scoped to this activity.
     */
    private val lockViewModel: LockViewModel by lazy { ViewModelProvider(this).get(LockViewModel::class.java) }
    private lateinit var binding: ActivityUserSelectionBinding
    private lateinit var viewAdapter: UserListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.userSelectionToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        binding.userSelectionClose.setOnClickListener {
            this.finish()
        }

        viewAdapter = UserListAdapter(this)
        binding.userSelectionList.apply {
            setHasFixedSize(true)
            adapter = viewAdapter
        }

        binding.usersRefreshLayout.setOnRefreshListener {
            lockViewModel.syncUsers()
        }
    }

    override fun onStart() {
        super.onStart()
        lockViewModel.users.observe(this) {
            // A null list becomes empty and null entries are dropped before the adapter sorts the
            // users.
            viewAdapter.setUsers(it.orEmpty().filterNotNull())
        }
        lockViewModel.isBusy().observe(this) { result ->
            when(result)
            {
                is Result.Busy -> binding.usersRefreshLayout.isRefreshing = true
                is Result.Success -> binding.usersRefreshLayout.isRefreshing = false
                is Result.Error -> binding.usersRefreshLayout.isRefreshing = false
            }
        }
        lockViewModel.syncUsers()
    }

    override fun onStop() {
        super.onStop()
        lockViewModel.isBusy().removeObservers(this)
    }

    /**
     * The position comes from the row's last bind. If it is out of range, no user is saved, but
     * the screen still closes.
     */
    override fun onClicked(position: Int) {
        val user = viewAdapter.get(position)
        if(user != null)
        {
            // The user's xid is stored under the currentUserEmail preference, and then the
            // in-memory UserInfo.current is updated.
            PreferenceReader(this).currentUserEmail = user.xid
            UserInfo.current.setUser(user)
        }
        this.finish()
    }
}
