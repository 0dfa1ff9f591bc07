/*
 * Shows the lock screen layout; pressing back sends the whole task to the background instead of
 * closing this screen.
 */
package com.caldanor.contentstrack.lock

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.caldanor.contentstrack.R

class LockActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock)
    }

    override fun onBackPressed() {
        moveTaskToBack(true)
    }
}
