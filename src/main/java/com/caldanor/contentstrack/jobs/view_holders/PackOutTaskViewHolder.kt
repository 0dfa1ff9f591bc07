/*
 * Shows a pack-out job card and sets its look from the job's upload status. Each state setter sets
 * both swipe flags, the state icon's visibility, the progress bar and whether the open button
 * works, so applying a state overwrites the previous one on a recycled holder. bind reads the
 * status from PackOutJobDisplayData, while bindProgress forces the uploading look and puts set
 * counts in the subtitle.
 */
package com.caldanor.contentstrack.jobs.view_holders

import android.view.View
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.jobs.ExpandableCardView
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobDisplayData
import com.caldanor.contentstrack.jobs.view_models.display_data.PackOutJobDisplayData
import com.caldanor.contentstrack.model.TaskStatus
import com.caldanor.contentstrack.service.JobNetworkProgress
import com.caldanor.contentstrack.service.NetworkProgress

class PackOutTaskViewHolder(expandableCardView: ExpandableCardView) :
    JobViewHolder(expandableCardView) {

    override var jobActionClickListener: IJobActionClickListener? = null
    /**
     * Both swipe directions start enabled; scheduled, queued and uploading states turn them off,
     * and normal and upload-error states turn them back on.
     */
    override var leftToRightSwipeEnabled: Boolean = true
    override var rightToLeftSwipeEnabled: Boolean = true

    private fun setNormal() {
        leftToRightSwipeEnabled = true
        rightToLeftSwipeEnabled = true
        this.jobStateImage.visibility = View.GONE
        this.progressBar.visibility = View.INVISIBLE
        this.openButton.isEnabled = true
    }

    private fun setScheduled() {
        leftToRightSwipeEnabled = false
        rightToLeftSwipeEnabled = false
        this.jobStateImage.setImageResource(R.drawable.ic_schedule_black_24dp)
        this.jobStateImage.contentDescription = itemView.context.getString(R.string.scheduled)
        this.jobStateImage.visibility = View.VISIBLE
        this.progressBar.visibility = View.INVISIBLE
        this.openButton.isEnabled = false
    }

    private fun setUploadError() {
        leftToRightSwipeEnabled = true
        rightToLeftSwipeEnabled = true
        this.jobStateImage.setImageResource(R.drawable.indicator_input_error)
        this.jobStateImage.contentDescription = itemView.context.getString(R.string.last_upload_attempt_failed)
        this.jobStateImage.visibility = View.VISIBLE
        this.progressBar.visibility = View.INVISIBLE
        this.openButton.isEnabled = true
    }

    override fun bind(job: IJobDisplayData) {
        super.bind(job)
        // The listener is attached for every status; scheduled, queued and uploading states
        // disable the button instead of removing the listener.
        this.openButton.setOnClickListener {
            this.collapse()
            jobActionClickListener?.onOpenJobClicked(this.job)
        }

        (job as? PackOutJobDisplayData)?.let {
            setStateByStatus(it.status)
        }
    }

    /**
     * When called from setStateByStatus, progress is null and the subtitle keeps its text. When
     * called from bindProgress, the subtitle gets the current and total set counts, e.g.
     * currentSet 2 and totalSets 5 as the two format arguments.
     */
    private fun setUploading(progress: NetworkProgress? = null) {
        leftToRightSwipeEnabled = false
        rightToLeftSwipeEnabled = false
        progress?.let {
            val (currentSet, totalSets) = it.asCount()
            subTitle.text =
                context.getString(R.string.uploading_job, currentSet, totalSets)
        }
        this.jobStateImage.visibility = View.GONE
        this.progressBar.visibility = View.VISIBLE
        this.openButton.isEnabled = false
    }

    override fun bindProgress(progress: JobNetworkProgress) {
        // super runs first, then the uploading look is applied whatever status the job was bound
        // with.
        super.bindProgress(progress)

        setUploading(progress)
    }

    /**
     * Queued is drawn exactly like scheduled.
     */
    private fun setQueued() {
        setScheduled()
    }

    private fun setStateByStatus(status: TaskStatus) {
        // A status not listed here hits the empty branch and leaves the card as it was.
        when (status) {
            TaskStatus.Uploading -> {
                setUploading()
            }
            TaskStatus.UploadError -> {
                setUploadError()
            }
            TaskStatus.Queued -> {
                setQueued()
            }
            TaskStatus.Scheduled -> {
                setScheduled()
            }
            TaskStatus.Normal -> {
                setNormal()
            }
            else -> {

            }
        }
    }
}
