/*
 * Shows the settings screen. It inflates its view-binding layout, installs that layout's toolbar
 * as the action bar with the settings title and an up arrow, and closes when the arrow is pressed.
 */
package com.caldanor.contentstrack.settings

import android.os.Bundle
import android.view.MenuItem
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.databinding.ActivitySettingsBinding

class SettingsActivity : BaseUserSessionActivity() {
    private lateinit var binding: ActivitySettingsBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must run before supportActionBar is used; otherwise supportActionBar is null and
        // the title and up arrow are skipped.
        setSupportActionBar(binding.settingsToolbar.root)

        supportActionBar?.apply {
            title = getString(R.string.settings)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow reports android.R.id.home. Finishing returns to whatever screen is below
        // this one, and other items fall through to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
