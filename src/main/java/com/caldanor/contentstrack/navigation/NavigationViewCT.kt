/*
 * Adds a user header to the navigation drawer when it is built and lets callers refresh the email
 * and name it shows. Every constructor calls apply, which inflates the header layout and adds it
 * only if its root is a NavigationDrawerUserView.
 */
package com.caldanor.contentstrack.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.caldanor.contentstrack.R

import com.google.android.material.navigation.NavigationView

class NavigationViewCT : NavigationView {

    private var _navUserView: NavigationDrawerUserView? = null

    constructor(context: Context) : super(context) {
        apply(context)
    }

    private fun apply(context: Context) {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToRoot false takes layout params from this parent without
        // attaching the view. addHeaderView then attaches it.
        val userView = inflater.inflate(R.layout.navigation_view_header, this, false)
        // If the root is a different type, the field stays null, no header is added and
        // refreshUserInfo does nothing.
        _navUserView = userView as? NavigationDrawerUserView
        if (_navUserView != null) {
            addHeaderView(_navUserView!!)
        }
    }

    fun refreshUserInfo(email: String?, name: String?) {
        _navUserView?.setUserName(name)
        _navUserView?.setUserEmail(email)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        apply(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        apply(context)
    }

}
