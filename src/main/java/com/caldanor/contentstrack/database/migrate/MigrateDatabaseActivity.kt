/*
 * Entry screen for database migration. It first gets the database instance, then checks the
 * preferences. If no migration is required, it goes straight to the welcome splash and finishes.
 * Otherwise it shows the migration layout and keeps the screen on until the activity is destroyed.
 */
package com.caldanor.contentstrack.database.migrate

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.database.ContentsTrackDatabase
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity

class MigrateDatabaseActivity : AppCompatActivity() {

    private fun initDatabase() {
        ContentsTrackDatabase.getInstance(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initDatabase()
        val preferenceReader = PreferenceReader(this)
        // The early return skips the keep-screen-on flag and the layout, so this activity never
        // appears in that case.
        if (!preferenceReader.isMigrationRequired()) {
            startActivity(Intent(this, WelcomeSplashActivity::class.java))
            finish()
            return
        }

        // Set only on the migration path and cleared again in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_migrate_database)
    }

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
