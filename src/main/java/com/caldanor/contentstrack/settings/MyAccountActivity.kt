/*
 * Shows the account menu screen, with a toolbar whose home button is a tinted close icon. Four
 * text rows either open the about, settings and help screens or call the inherited lock() to
 * switch user. onCreate sets the content view before the prepare steps, because each step looks up
 * its view by id. A tap on the home button is handled like the back button.
 */
package com.caldanor.contentstrack.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.activity.HelpActivity

class MyAccountActivity : BaseUserSessionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)

        prepareToolbar()
        prepareAbout()
        prepareSettings()
        prepareHelp()
        prepareSwitchUser()
    }

    private fun prepareToolbar() {
        val color = ContextCompat.getColor(this, R.color.icon_color_light)

        val iconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_close)
                ?.apply { setTint(color) }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // No title; the tinted close icon serves as the home button
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setHomeAsUpIndicator(iconDrawable)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun prepareAbout() {
        findViewById<TextView>(R.id.aboutView).setOnClickListener {
            startActivity(Intent(this, AboutActivity::class.java))
        }
    }

    private fun prepareSettings() {
        findViewById<TextView>(R.id.settingsView).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    private fun prepareHelp() {
        findViewById<TextView>(R.id.helpView).setOnClickListener {
            startActivity(Intent(this, HelpActivity::class.java))
        }
    }

    private fun prepareSwitchUser() {
        // Switching user calls the inherited lock() instead of starting an activity.
        findViewById<TextView>(R.id.switchUserView).setOnClickListener { lock() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returning true marks the home tap as handled, so the superclass does not process
                // it as well.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
