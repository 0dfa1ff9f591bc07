/*
 * Hosts the single-item editor screen, which shows an ItemFragment alongside a UI-less
 * ItemHeadlessFragment. onCreate reads the batch flag, the item to edit and the FilePathUtil from
 * the intent, and hands them to both fragments. Fragments are looked up before they are created,
 * so instances that survive a recreation are reused. Back presses and the toolbar home button do
 * not finish the activity directly; they ask the visible ItemFragment to handle closing. Batch-add
 * results from the headless fragment are forwarded to that same ItemFragment.
 */
package com.caldanor.contentstrack.jobs.pack_out.item

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.activity.BaseUserSessionActivity
import com.caldanor.contentstrack.model.Item
import com.caldanor.contentstrack.util.FilePathUtil

class ItemActivity : BaseUserSessionActivity(), ItemHeadlessFragment.IItemListener {

    private val viewModel : ItemDetailsViewModel by lazy {
        ViewModelProvider(this).get(ItemDetailsViewModel::class.java)
    }

    /**
     * If no ItemFragment is in the holder, the close request is ignored.
     */
    private fun onCloseRequested() {
        val fragment = supportFragmentManager.findFragmentById(R.id.item_fragment_holder) as ItemFragment?
        fragment?.onCloseRequested()
    }

    /**
     * super is deliberately not called, so the activity closes only if the fragment decides to
     * close it.
     */
    override fun onBackPressed() {
        onCloseRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_item)

        val toolBar = findViewById<Toolbar>(R.id.item_toolbar)
        setSupportActionBar(toolBar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_action_cancel)

        // Keeps a dialog-style window from being dismissed by a touch outside it, which would
        // bypass the fragment's close handling.
        setFinishOnTouchOutside(false)

        val batchMode = intent.getBooleanExtra("ItemBatchMode", false)
        // A missing "EditItem" extra yields null, which the fragment receives unchanged and
        // presumably treats as creating a new item.
        val editItem = intent.getParcelableExtra<Item?>("EditItem")
        val filePathUtil = intent.getParcelableExtra<FilePathUtil>("FilePathUtilIntentKey")

        // The headless fragment is found by tag, so after a recreation the restored instance is
        // reused instead of a second one being added.
        var headless: Fragment? = supportFragmentManager.findFragmentByTag("item_headless") as ItemHeadlessFragment?
        if (headless == null) headless = ItemHeadlessFragment.newInstance(filePathUtil)
        if (!headless.isAdded)
        {
            supportFragmentManager.beginTransaction().add(headless, "item_headless").commit()
        }

        // ItemFragment is added only when none is restored in the holder, so its state survives a
        // configuration change.
        var fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.item_fragment_holder) as ItemFragment?
        if (fragment == null) fragment = ItemFragment.newInstance(editItem, filePathUtil, batchMode)
        if (!fragment.isAdded)
        {
            val transaction = supportFragmentManager.beginTransaction()

            val animation = android.R.animator.fade_in
            val exit = android.R.animator.fade_out
            transaction.setCustomAnimations(animation, exit)
            transaction.replace(R.id.item_fragment_holder, fragment, "ItemFragment")

            transaction.commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled: Boolean
        when (item.itemId)
        {
            // The up arrow, shown as a cancel icon, follows the same close path as the back
            // button.
            android.R.id.home -> {
                onCloseRequested()
                handled = true
            }
            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }
        return handled
    }

    override fun onPreExecute() {

    }

    /**
     * Relays the headless fragment's batch result to the visible ItemFragment, and does nothing if
     * that fragment is absent.
     */
    override fun onPostBatchItemsAdded(
        itemsCreated: Int,
        createdItem: Item?,
        itemQuantity: Array<String>?,
        next: Boolean
    ) {
        val fragment = supportFragmentManager.findFragmentById(R.id.item_fragment_holder) as ItemFragment?
        fragment?.onPostBatchAddItems(itemsCreated, createdItem, itemQuantity, next)
    }
}
