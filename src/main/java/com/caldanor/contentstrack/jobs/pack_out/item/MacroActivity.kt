/*
 * Opens the macro list used for quick inventory of a single room. On first creation it passes the
 * intent's room id and FilePathUtil to MacroListFragment. After a macro's items have been added,
 * MacroListFragment finishes this activity itself. The up arrow finishes it as well.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.os.Bundle
import android.view.MenuItem
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.databinding.ActivityMacroBinding
import com.caldanor.contentstrack.util.FilePathUtil

/**
 * Quick inventory: lists the company's macros in a MacroListFragment for one room. Extras:
 * "RoomId" and "FilePathUtilIntentKey".
 */
class MacroActivity : BaseUserSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMacroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.macroToolbar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.action_quick_inventory)

        // On recreation the fragment manager restores the list fragment.
        if (savedInstanceState == null) {
            // Without a "RoomId" extra, -1 is passed on as the room id.
            val roomId = intent.getLongExtra("RoomId", -1L)
            val filePathUtil = intent.getParcelableExtra<FilePathUtil>("FilePathUtilIntentKey")
                ?: FilePathUtil(applicationContext).apply { roomID = roomId }
            supportFragmentManager.beginTransaction()
                .add(R.id.macro_fragment_holder, MacroListFragment.newInstance(roomId, filePathUtil))
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
