/*
 * Shows the current user's email and name in the navigation drawer header. It looks up its two
 * text views once inflation finishes. Setter calls made before then, or made when an id is missing
 * from the layout, change nothing.
 */
package com.caldanor.contentstrack.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.caldanor.contentstrack.R

internal class NavigationDrawerUserView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var _userEmail: TextView? = null
    private var _userName: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        _userEmail = findViewById(R.id.current_user_email)
        _userName = findViewById(R.id.current_user_name)
    }

    fun setUserEmail(email: String?) {
        _userEmail?.text = email
    }

    fun setUserName(name: String?) {
        _userName?.text = name
    }
}
