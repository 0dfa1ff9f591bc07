/*
 * Runs on IntentService's worker thread. It compares each database version stored in preferences
 * with its helper's version constant and extracts that database only when the stored version is
 * lower, then signals the receiver.
 */
package com.caldanor.contentstrack.database.migrate

import android.app.IntentService
import android.content.Intent
import android.os.ResultReceiver
import com.caldanor.contentstrack.database.CleanDatabaseHelper
import com.caldanor.contentstrack.database.ReplaceDatabaseHelper
import com.caldanor.contentstrack.settings.PreferenceReader

/**
 * Brings the bundled price-list databases in place when the stored version is older than the
 * one shipped, then reports result code 2 (finished) to the receiver in the intent.
 */
class MigrateDatabaseService : IntentService("MigrateDatabaseService") {

    override fun onHandleIntent(intent: Intent?) {
        val preferenceReader = PreferenceReader(applicationContext)
        if (preferenceReader.cleanDbVersion < CleanDatabaseHelper.DB_VERSION) {
            CleanDatabaseHelper.getDb(applicationContext).extractDatabase()
        }
        if (preferenceReader.replaceDbVersion < ReplaceDatabaseHelper.DB_Version) {
            ReplaceDatabaseHelper.getDb(applicationContext).extractDatabase()
        }
        // With a null intent, or no receiver under that key, nothing is sent.
        intent?.getParcelableExtra<ResultReceiver>("MigrateDbReceiverKey")?.send(2, null)
    }
}
