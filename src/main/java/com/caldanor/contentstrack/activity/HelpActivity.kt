/*
 * Hosts the help screen. onCreate inflates the view binding, installs its toolbar as the action
 * bar with an Up arrow, and adds a HelpFragment on first creation. onOptionsItemSelected turns the
 * Up arrow into finish and passes every other item to the base activity.
 */
package com.caldanor.contentstrack.activity

import android.os.Bundle
import android.view.MenuItem
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.databinding.ActivityHelpBinding
import com.caldanor.contentstrack.fragment.HelpFragment

/**
 * Shows the help pages in a HelpFragment under a toolbar. The optional "help_context" extra names
 * the section to open; the fragment reads it from this activity's intent.
 */
class HelpActivity : BaseUserSessionActivity() {
    private lateinit var binding: ActivityHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityHelpBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The toolbar must become the action bar before supportActionBar is read below; otherwise
        // that is null, and the title and Up arrow are silently skipped.
        setSupportActionBar(binding.helpToolbar.root)

        supportActionBar?.apply {
            title = getString(R.string.help)
            setDisplayHomeAsUpEnabled(true)
        }

        // The container may already hold the fragment, from the layout or from a restored state.
        if (supportFragmentManager.findFragmentById(R.id.fragment_help) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_help, HelpFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes the help screen and returns to the screen that opened it.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
