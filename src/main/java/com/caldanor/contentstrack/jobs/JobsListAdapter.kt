/*
 * Backs a RecyclerView that mixes header rows with two kinds of job cards, picking each row's
 * layout from the ordinal of its item's viewType. Swipe results reach it from outside through
 * deleteItem and completeTask. A delete removes the row at once, keeps it and its index, and shows
 * a snackbar that can put it back. The listener is told to finalize the delete only when the
 * snackbar closes without undo. updateJob sends network progress as a payload so only the progress
 * part of a card is rebound. setListeners must run before any card is bound or swiped, since those
 * fields are lateinit.
 */
package com.caldanor.contentstrack.jobs

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.analytics.FirebaseAnalytics
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolder
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolder.IJobActionClickListener
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolder.IJobInfoClickListener
import com.caldanor.contentstrack.jobs.view_holders.JobViewHolderType
import com.caldanor.contentstrack.jobs.view_holders.JobsHeaderViewHolder
import com.caldanor.contentstrack.jobs.view_holders.PackBackTaskViewHolder
import com.caldanor.contentstrack.jobs.view_holders.PackOutTaskViewHolder
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobData
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobDisplayData
import com.caldanor.contentstrack.service.JobNetworkProgress

class JobsListAdapter(val context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val jobsList = mutableListOf<IJobData>()

    private lateinit var jobInfoClickListener: IJobInfoClickListener
    private lateinit var jobActionClickListener: IJobActionClickListener
    private lateinit var onSwipeListener: IOnSwipeListener
    /**
     * Only the latest delete is held here, so a second swipe overwrites the first; each snackbar
     * still keeps its own job for the finalize call.
     */
    private var recentlyDeletedItem: IJobDisplayData? = null
    private var recentlyDeletedItemPosition: Int? = null


    private fun showUndoSnackbar(jobToBeDeleted: IJobDisplayData) {
        val taskLayout: SwipeRefreshLayout = context.findViewById(R.id.swipe_refresh_layout)
        // The text reads recentlyDeletedItem, which deleteItem sets just before calling here, so
        // the non-null assertion holds at this point.
        val snackbar = Snackbar.make(taskLayout, context.getString(R.string.job_s_deleted, recentlyDeletedItem!!.jobName), Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.undo) {
            undoDelete()
        }
        snackbar.addCallback(object: Snackbar.Callback() {
            // Timeout, swipe-away and replacement by a newer snackbar all count as confirming the
            // delete; only the undo action is excluded.
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                super.onDismissed(transientBottomBar, event)

                // Only finalize the delete when the user did not tap undo
                if (event != DISMISS_EVENT_ACTION)
                    onSwipeListener.onSnackbarDismissDelete(jobToBeDeleted)
            }
        })
        snackbar.show()
    }

    private fun undoDelete() {
        if(recentlyDeletedItemPosition != null && recentlyDeletedItem != null) {
            // Putting the item back at its old index and notifying that index lets RecyclerView
            // animate the card back into the same slot.
            jobsList.add(recentlyDeletedItemPosition!!, recentlyDeletedItem!!)
            notifyItemInserted(recentlyDeletedItemPosition!!)
        }
    }

    fun completeTask(position : Int) {
        // Rebinding the row brings the swiped card back into place, because ItemTouchHelper leaves
        // it moved off screen; the job stays in the list while the upload runs.
        notifyItemChanged(position)
        FirebaseAnalytics.logEvent("SWIPE_TASK_CARD", mapOf("SWIPE_DESCRIPTION" to "job upload"))
        onSwipeListener.onUploadSwipe((jobsList[position] as IJobDisplayData).id)
    }

    fun deleteItem(position: Int) {
        // Stored before removal so both the snackbar text and undo can still reach the item and
        // its old index.
        recentlyDeletedItem = (jobsList[position] as IJobDisplayData)
        recentlyDeletedItemPosition = position

        val jobToBeDeleted = jobsList[position]
        jobsList.removeAt(position)
        notifyItemRemoved(position)
        FirebaseAnalytics.logEvent("SWIPE_TASK_CARD", mapOf("SWIPE_DESCRIPTION" to "job delete"))
        showUndoSnackbar(jobToBeDeleted as IJobDisplayData)
    }

    override fun getItemCount(): Int {
        return jobsList.size
    }

    override fun getItemViewType(position: Int): Int {
        // This ordinal is the value onCreateViewHolder compares against; a position past the end
        // gives -1, which matches no branch there.
        return jobsList.getOrNull(position)?.viewType?.ordinal ?: -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Card holders get the listeners again on every bind because recycled holders may have
        // been bound to another row.
        if (holder is JobsHeaderViewHolder) {
            holder.bind(jobsList[position].title)
        } else if (holder is PackOutTaskViewHolder) {
            holder.bind(jobsList[position] as IJobDisplayData)

            holder.jobInfoClickListener = jobInfoClickListener
            holder.jobActionClickListener = jobActionClickListener
        } else if (holder is PackBackTaskViewHolder) {
            holder.bind(jobsList[position] as IJobDisplayData)

            holder.jobInfoClickListener = jobInfoClickListener
            holder.jobActionClickListener = jobActionClickListener
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // PackBack and PackOut inflate the same card layout and differ only in the holder class
        // that binds it.
        return if (viewType == JobViewHolderType.Header.ordinal) {
            val view = inflater.inflate(R.layout.jobs_header, parent, false) as LinearLayout
            JobsHeaderViewHolder(view)
        } else if (viewType == JobViewHolderType.PackBack.ordinal) {
            val view = inflater.inflate(R.layout.expandable_cardview, parent, false) as ExpandableCardView
            PackBackTaskViewHolder(view)
        } else if (viewType == JobViewHolderType.PackOut.ordinal) {
            val view = inflater.inflate(R.layout.expandable_cardview, parent, false) as ExpandableCardView
            PackOutTaskViewHolder(view)
        } else throw Exception("Was not any of the needed types to display cardviews")
    }

    fun setJobs(jobs: List<IJobData>) {
        jobsList.clear()
        jobsList.addAll(jobs)
        notifyDataSetChanged()
    }

    fun setListeners(
        jobInfoClickListener: IJobInfoClickListener,
        jobActionClickListener: IJobActionClickListener,
        onSwipeListener: IOnSwipeListener
    ) {
        this.jobInfoClickListener = jobInfoClickListener
        this.jobActionClickListener = jobActionClickListener
        this.onSwipeListener = onSwipeListener
    }

    fun updateJob(progressData: JobNetworkProgress) {
        // Header rows give a null id through the safe cast and never match; passing progressData
        // as a payload routes it to the partial bind below.
        val jobIndex = jobsList.indexOfFirst { (it as? IJobDisplayData)?.id == progressData.id }
        notifyItemChanged(jobIndex, progressData)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind, which super forwards to the two-argument
        // onBindViewHolder.
        if (payloads.isNotEmpty()) {
            val payload = payloads[0]
            if (payload is JobNetworkProgress && holder is JobViewHolder) {
                holder.bindProgress(payload)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Receives swipe outcomes: an upload request by job id and a delete that the user did not
     * undo.
     */
    interface IOnSwipeListener {
        fun onUploadSwipe(id: Long)
        fun onSnackbarDismissDelete(jobData: IJobDisplayData)
    }
}
