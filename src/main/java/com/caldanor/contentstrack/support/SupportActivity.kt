/*
 * Hosts the support screen and swaps in the fragment that handles each support type a child
 * reports through ISupportCallback. A selection replaces whatever sits in the fragment holder and
 * records that change on the back stack under the type's code. A cancellation pops the most recent
 * back stack entry.
 */
package com.caldanor.contentstrack.support

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.support.backup.SupportBackupFragment
import com.caldanor.contentstrack.support.inventory.SupportInventoryFragment
import com.caldanor.contentstrack.support.upload.SupportUploadFragment

class SupportActivity : BaseUserSessionActivity(), ISupportCallback {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)

        val toolbar = findViewById<Toolbar>(R.id.support_toolbar)
        setSupportActionBar(toolbar)
    }

    /**
     * The when is exhaustive over SupportType, so adding an enum value forces a new branch here.
     */
    override fun supportTypeSelected(supportType: SupportType) {
        val fragment: Fragment = when(supportType) {
            SupportType.CreateInventory -> {
                SupportInventoryFragment()
            }
            SupportType.UploadPending -> {
                SupportUploadFragment()
            }
            SupportType.BackupRestore -> {
                SupportBackupFragment()
            }
        }

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.support_fragment_holder, fragment, supportType.code)
            .addToBackStack(
                supportType.code)
            .commit()
    }

    /**
     * The type argument is unused, so this pops whichever entry is on top.
     */
    override fun supportTypeCancelled(supportType: SupportType) {
        supportFragmentManager.popBackStack()
    }
}
