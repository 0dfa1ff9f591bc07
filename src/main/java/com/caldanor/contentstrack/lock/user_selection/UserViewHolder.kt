/*
 * Holds one user row. bind fills in the name and xid, checks the radio button when the user's xid
 * matches UserInfo.current, and sends taps on either the row or the radio button to the adapter's
 * listener along with the bound position.
 */
package com.caldanor.contentstrack.lock.user_selection

import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.UserInfo
import com.caldanor.contentstrack.model.User

class UserViewHolder(
    itemView: View,
    private val onItemClickListener: UserListAdapter.IUserClickedListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val userLayout: RelativeLayout = itemView.findViewById(R.id.user_selection_layout)
    private val radioButton: RadioButton = itemView.findViewById(R.id.user_select_radio)
    private val userName: TextView = itemView.findViewById(R.id.user_select_name)
    private val userXid: TextView = itemView.findViewById(R.id.user_select_xid)

    /**
     * This is null until bind runs. onClick depends on it being set, which holds because the click
     * listeners are attached only inside bind.
     */
    private var position: Int? = null

    fun bind(position: Int, user: User) {
        this.position = position

        this.userName.text = user.name
        this.userXid.text = user.xid
        this.radioButton.isChecked = UserInfo.current.xid == user.xid

        this.userLayout.setOnClickListener(this)
        this.radioButton.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        onItemClickListener.onClicked(position!!)
    }
}
