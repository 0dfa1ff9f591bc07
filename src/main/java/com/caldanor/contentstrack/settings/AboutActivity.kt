/*
 * Hosts the about screen inside a user-session activity. It installs the toolbar as the action bar
 * with the about title and an up arrow. Tapping the up arrow (android.R.id.home) closes the
 * activity, and any other menu item goes to the base class.
 */
package com.caldanor.contentstrack.settings

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity

class AboutActivity : BaseUserSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.about)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
