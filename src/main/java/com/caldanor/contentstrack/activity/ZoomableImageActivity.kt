/*
 * Shows one image in a zoomable view, with a toolbar up button that acts as back. The image path
 * comes from the launching intent under IMAGE_PATH_KEY, and lock and permission handling come from
 * BaseUserSessionActivity.
 */
package com.caldanor.contentstrack.activity

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import com.ortiz.touchview.TouchImageView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.extensions.loadImage

class ZoomableImageActivity: BaseUserSessionActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_zoomable_image)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A launch without extras or without the key passes a null path on to loadImage, along
        // with the photo placeholder drawable.
        val imagePath = intent.extras?.getString(IMAGE_PATH_KEY, null)
        val photoView = findViewById<TouchImageView>(R.id.photoView)
        photoView.loadImage(imagePath, R.drawable.ic_baseline_photo_24)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // Consumes the toolbar's home (up) press by acting as a back press; every other item goes
        // to the superclass.
        android.R.id.home -> { onBackPressed(); true }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Specifies the string key for getting the path of the image to load in the zoomable image activity.
         */
        const val IMAGE_PATH_KEY = "ImagePath"
    }
}
