/*
 * Runs a paged walkthrough of tips with previous and next buttons, a tab indicator and a toolbar.
 * A flag decides whether only unseen tips are shown and whether the up button appears; it is read
 * from the intent and kept across recreation. Leaving from the first or last page records
 * Tip.count in shared preferences. A later launch with the flag set then filters those tips out,
 * or closes at once.
 */
package com.caldanor.contentstrack.tips

import android.os.Bundle
import android.view.MenuItem
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.databinding.ActivityTipsBinding
import com.caldanor.contentstrack.settings.PreferenceReader

class TipsActivity : BaseUserSessionActivity() {

    /**
     * True when the screen follows an install or update: only unseen tips are paged, the up button
     * is hidden, and back on the first page does not take the closing branch.
     */
    private var newInstallOrUpdate = false

    private lateinit var binding: ActivityTipsBinding

    private fun doneAction() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = sharedPreferences.edit()
        // This stores the tip count, not a page index. getTips keeps ordinals at or above the
        // stored value, so with one tip, storing 1 makes getTips(1) return nothing.
        editor.putInt(
            getString(R.string.pref_last_viewed_tips_version_code),
            Tip.count
        )
        editor.apply()
    }

    private fun nextAction() {
        if (binding.tipsViewPager.currentItem == (binding.tipsViewPager.adapter?.itemCount ?: 0) - 1) {
            doneAction()
            finish()
        } else {
            binding.tipsViewPager.currentItem = binding.tipsViewPager.currentItem + 1
        }
    }

    private fun previousAction() {
        // On the first page this button reads skip, so pressing it marks the tips as seen and
        // closes.
        if (binding.tipsViewPager.currentItem == 0) {
            doneAction()
            finish()
        } else {
            binding.tipsViewPager.currentItem = binding.tipsViewPager.currentItem - 1
        }
    }

    private fun setupPager() {
        val preferenceReader = PreferenceReader(this)

        // After an install or update, only tips whose ordinal is at or past the stored count are
        // paged; otherwise every tip is shown.
        val tips = if (newInstallOrUpdate) {
            val lastViewedTipsVersionCode = preferenceReader.lastViewedTipsVersionCode
            Tip.getTips(lastViewedTipsVersionCode)
        } else {
            Tip.getTips()
        }

        binding.tipsViewPager.adapter = TipsFragmentAdapter(this, tips)

        binding.tipsViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    binding.tipPreviousButton.text = getString(R.string.skip)
                    binding.tipNextButton.text = getString(R.string.next)
                } else if (position > 0) {
                    binding.tipPreviousButton.text = getString(R.string.previous_tip)
                    binding.tipNextButton.text = getString(R.string.next)
                }

                // This check runs after the first two cases so that a single-page pager, where
                // position 0 is also the last page, shows done on the next button.
                if (position == (binding.tipsViewPager.adapter?.itemCount ?: 0) - 1) {
                    binding.tipNextButton.text = getString(R.string.done)
                }
            }
        })

        binding.tipPreviousButton.setOnClickListener { previousAction() }

        binding.tipNextButton.setOnClickListener { nextAction() }

        // The empty tab configurator leaves the tabs without text, so the tab layout serves only
        // as a page indicator.
        TabLayoutMediator(binding.tipsPageIndicator, binding.tipsViewPager) { _, _ -> }.attach()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.tipsToolbar)

        supportActionBar?.let {
            it.setTitle(R.string.whats_new)

            if (newInstallOrUpdate) {
                it.setDisplayHomeAsUpEnabled(false)
                it.setHomeButtonEnabled(false)
            } else {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
            }
        }
    }

    override fun onBackPressed() {
        if (binding.tipsViewPager.currentItem == 0 && !newInstallOrUpdate) {
            doneAction()
            super.onBackPressed()
        } else {
            binding.tipsViewPager.currentItem = binding.tipsViewPager.currentItem - 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        newInstallOrUpdate = intent.getBooleanExtra(NEW_INSTALL_OR_UPDATE_KEY, true)

        // Saved state overrides the intent extra, which defaults to true when it is absent.
        savedInstanceState?.let {
            newInstallOrUpdate = it.getBoolean(NEW_INSTALL_OR_UPDATE_KEY)
        }

        setupToolbar()
        setupPager()

        if (newInstallOrUpdate) {
            val lastViewedTipsVersionCode =
                PreferenceReader(this).lastViewedTipsVersionCode
            val totalTipsCount = Tip.count

            // When the stored count has reached the number of tips there is nothing new to show,
            // so the activity finishes right after setup.
            if (lastViewedTipsVersionCode >= totalTipsCount) {
                finish()
            }
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean(NEW_INSTALL_OR_UPDATE_KEY, newInstallOrUpdate)
    }

    companion object {

        /**
         * Key used as an [Intent] extra indicating if tips are being shown
         * because the user has installed or updated the application.
         */
        const val NEW_INSTALL_OR_UPDATE_KEY = "NEW_INSTALL_OR_UPDATE_KEY"
    }
}
