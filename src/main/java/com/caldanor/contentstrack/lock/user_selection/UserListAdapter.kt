/*
 * Backs the user selection list: setUsers replaces the contents with a copy sorted by name and
 * redraws, each row gets the shared click listener, and clicks come back as adapter positions that
 * get turns into a User.
 */
package com.caldanor.contentstrack.lock.user_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.model.User

class UserListAdapter(private val onItemClickListener: IUserClickedListener): RecyclerView.Adapter<UserViewHolder>() {
    /**
     * An out-of-range position returns null instead of throwing, so callers must handle a missing
     * user.
     */
    fun get(position: Int): User? = users.getOrNull(position)

    override fun getItemCount(): Int = users.size
    private var users = mutableListOf<User>()

    fun setUsers(companyUsers: List<User>)
    {
        users.clear()
        users.addAll(companyUsers.sortedBy { it.name })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users.getOrNull(position)
        if (user != null) {
            holder.bind(position, user)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_selection_item, parent, false)
        return UserViewHolder(view, onItemClickListener)
    }

    interface IUserClickedListener
    {
        fun onClicked(position: Int)
    }
}
