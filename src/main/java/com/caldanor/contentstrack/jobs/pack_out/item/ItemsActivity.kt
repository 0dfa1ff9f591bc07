/*
 * Shows the item list for one room. On first creation it reads the room id and a FilePathUtil from
 * the launching intent and passes both to a new ItemListFragment. The toolbar's up arrow closes
 * the activity instead of going to a parent screen.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.os.Bundle
import android.view.MenuItem
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.databinding.ActivityItemsBinding
import com.caldanor.contentstrack.util.FilePathUtil

/**
 * Lists the items of one room in an ItemListFragment. Extras: "RoomId" and
 * "FilePathUtilIntentKey".
 */
class ItemsActivity : BaseUserSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityItemsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.itemToolbar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.items)

        // On recreation the fragment manager restores the list fragment.
        if (savedInstanceState == null) {
            // If the "RoomId" extra is missing, the value is -1. That -1 is passed unchanged to
            // the fragment and to the fallback FilePathUtil.
            val roomId = intent.getLongExtra("RoomId", -1L)
            // When the caller sent no FilePathUtil, one is built from the application context and
            // given the same room id. Either way, the fragment gets a FilePathUtil.
            val filePathUtil = intent.getParcelableExtra<FilePathUtil>("FilePathUtilIntentKey")
                ?: FilePathUtil(applicationContext).apply { roomID = roomId }
            supportFragmentManager.beginTransaction()
                .add(R.id.item_list_fragment_holder, ItemListFragment.newInstance(roomId, filePathUtil))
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
