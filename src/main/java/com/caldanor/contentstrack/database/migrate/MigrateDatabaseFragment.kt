/*
 * Runs the migration from the UI. Each time the fragment resumes, it reads the preferences and
 * either moves on to the welcome splash or starts MigrateDatabaseService. The service gets a
 * result receiver and the old and new database versions as intent extras. The receiver sends
 * results back to this fragment, which treats result code 2 as completion and opens the welcome
 * splash.
 */
package com.caldanor.contentstrack.database.migrate

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.settings.PreferenceReader
import com.caldanor.contentstrack.welcome.WelcomeSplashActivity

class MigrateDatabaseFragment : Fragment(), MigrateDatabaseReceiver.IMigrateDatabaseReceiverListener {

    /**
     * Created on first use and wired to this fragment, so results from the service reach
     * onReceiveResult. With a null handler, results run on whichever thread sends them.
     */
    private val receiver: MigrateDatabaseReceiver by lazy {
        MigrateDatabaseReceiver(null).also {
            it.setListener(this)
        }
    }

    private fun migrationFinished() {
        startActivity(Intent(requireContext(), WelcomeSplashActivity::class.java))
    }

    private fun startService() {
        val service = Intent(requireActivity().applicationContext, MigrateDatabaseService::class.java).also {

            it.putExtra("MigrateDbReceiverKey", receiver)

            val preferenceReader = PreferenceReader(requireContext())
            it.putExtra("MigrateDbOldVersionKey", preferenceReader.oldDbVersion)
            it.putExtra("MigrateDbNewVersionKey", preferenceReader.newDbVersion)
        }

        requireActivity().startService(service)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_migrate_database, container, false)
    }

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        // Any other result code is ignored here.
        if (resultCode == 2) {
            migrationFinished()
        }
    }

    /**
     * Runs on every resume, so coming back while migration is still required starts the service
     * again.
     */
    override fun onResume() {
        super.onResume()

        if (!PreferenceReader(requireContext()).isMigrationRequired()) {
            migrationFinished()
            return
        }

        startService()
    }
}
