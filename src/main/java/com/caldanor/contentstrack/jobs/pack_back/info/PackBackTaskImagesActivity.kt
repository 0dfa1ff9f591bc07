/*
 * Hosts the image list of one pack-back task. It inflates the layout and puts the included toolbar
 * in the action bar. Only on a first creation does it add a PackBackImagesFragment, built from the
 * task id and guid in the intent.
 */
package com.caldanor.contentstrack.jobs.pack_back.info

import android.os.Bundle
import android.view.MenuItem
import com.caldanor.contentstrack.ModelType
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.databinding.ActivityPackBackTaskImagesBinding
import com.caldanor.contentstrack.jobs.pack_back.shared.PackBackImagesFragment

/**
 * Shows the task-level images of a pack-back task in a PackBackImagesFragment. Extras:
 * "pack_back_id" (task row id) and "pack_back_guid" (task guid, used for the image files).
 */
class PackBackTaskImagesActivity : BaseUserSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPackBackTaskImagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar sits in an included layout, so its root view is the one handed to the action
        // bar.
        setSupportActionBar(binding.packBackTaskImageToolbar.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.pack_back)

        // On recreation the fragment manager restores the images fragment.
        if (savedInstanceState == null) {
            // The id is -1 when the extra is missing, and a missing guid is passed on as null.
            val taskId = intent.getLongExtra("pack_back_id", -1L)
            val taskGuid = intent.getStringExtra("pack_back_guid")
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.pack_back_task_image_fragment_holder,
                    PackBackImagesFragment.newInstance(taskGuid, taskId, ModelType.Task)
                )
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes this screen rather than navigating to a declared parent.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
