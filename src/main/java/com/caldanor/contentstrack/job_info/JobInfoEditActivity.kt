package com.caldanor.contentstrack.job_info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.caldanor.contentstrack.R

/**
 * Standalone activity for either creating a new task or editing
 * an existing one.  If no task id is passed in the intent that
 * launches this activity, a new task will be created.
 */
class JobInfoEditActivity : AppCompatActivity() {

    /* Shared ViewModel for activity */
    private val viewModel by lazy {
        // Scoped to this activity, so the edit fragment inside it gets the same instance through
        // requireActivity().
        ViewModelProvider(this).get(JobInfoViewModel::class.java)
    }

    /* Saved reference to the options menu.  Used to programmatically enable/disable the save button */
    private var optionsMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_job_info)

        // Setup the toolbar and options menu (save/cancel buttons)
        val toolbar = findViewById<Toolbar>(R.id.job_info_toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_action_cancel)

        // Avoid doing the same thing if there's a saved instance state
        if (savedInstanceState == null) {
            // -1 marks "no task id" and selects add mode, so a real task id must never be -1.
            val id = intent.getLongExtra("TaskIdKey", -1)

            // If an id was passed in, the mode is "edit" and loading the existing task
            if (id != -1L) {
                viewModel.loadTask(id)
                setTitle(R.string.edit_task)
            }
            // Otherwise the mode is "add"
            else setTitle(R.string.add_task)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Load the save option for the menu
        menuInflater.inflate(R.menu.standard_save, menu)
        // Kept so the validity observer can toggle the save item; it stays null until the menu is
        // created, and the observer then does nothing.
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // When pressing up, return RESULT_CANCELED to the launching activity
                setResult(Activity.RESULT_CANCELED)
                finish() // Close the activity
                true
            }
            R.id.action_save -> {
                // Save the new info and return it to the calling activity
                viewModel.save()

                // Prepare an intent containing the new info to return to the calling activity
                val returnIntent = Intent()
                // The job name is read right after save(), so it is the value in the form at the
                // moment of saving.
                returnIntent.putExtra("JobCodeKey", viewModel.jobName.value)

                // Return RESULT_OK to the calling activity along with returnIntent
                setResult(Activity.RESULT_OK, returnIntent)
                // Closes through the back path after the result has been set, so the caller
                // receives RESULT_OK with the job code.
                onBackPressed() // Close the activity
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // If the form should be valid, enable the save button. Otherwise, disable it.
        val item = menu?.findItem(R.id.action_save)
        if (item != null)
            // A null validity value counts as invalid, so save stays disabled until the form has
            // been checked.
            item.isEnabled = viewModel.isFormValid.value == true
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The observer is added on every start; with the activity as owner it is tied to this
     * lifecycle rather than piling up.
     */
    override fun onStart() {
        super.onStart()

        // Observe whether the form should be considered valid.
        viewModel.isFormValid.observe(this) {
            // If the form should be valid, enable the save button. Otherwise, disable it.
            val item = optionsMenu?.findItem(R.id.action_save)
            if (item != null)
                item.isEnabled = it
        }
    }

}
