/*
 * Shows a pack-back job card whose buttons, subtitle, progress bar and right-to-left swipe flag
 * follow the job's download status. bind maps the status to one state setter, and bindProgress
 * moves the card to downloading or imported as network progress arrives. Each setter assigns the
 * button listeners and texts anew, because recycled views keep whatever the previous job set.
 */
package com.caldanor.contentstrack.jobs.view_holders

import android.view.View

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.jobs.ExpandableCardView
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobDisplayData
import com.caldanor.contentstrack.jobs.view_models.display_data.PackBackJobDisplayData
import com.caldanor.contentstrack.model.web_api.packback.PackBackStatusEnum
import com.caldanor.contentstrack.service.JobNetworkProgress

class PackBackTaskViewHolder(expandableCardView: ExpandableCardView) : JobViewHolder(expandableCardView) {
    override var jobActionClickListener: IJobActionClickListener? = null

    override var leftToRightSwipeEnabled: Boolean = false
    override var rightToLeftSwipeEnabled: Boolean = true

    /**
     * Lazy because context comes from itemView; the order runs from bytes to gigabytes and is
     * passed to asBytes, whose pair fills the downloading message.
     */
    private val units: Array<String> by lazy {
        arrayOf(
            context.getString(R.string.byte_acronym),
            context.getString(R.string.kilobyte_acronym),
            context.getString(R.string.megabyte_acronym),
            context.getString(R.string.gigabyte_acronym))
    }

    private fun setDownloaded() {
        rightToLeftSwipeEnabled = true
        subTitle.text = itemView.context.getString(R.string.download_complete)
        downloadButton.visibility = View.GONE
        openButton.isEnabled = false
        progressBar.visibility = View.VISIBLE
    }

    private fun setDownloading(progress: JobNetworkProgress) {
        // Swiping is blocked only while a download is in progress; every other state turns it back
        // on.
        rightToLeftSwipeEnabled = false
        val t = progress.asBytes(units)
        subTitle.text = context.getString(R.string.downloading_job, t.first, t.second)

        downloadButton.visibility = View.GONE
        openButton.isEnabled = false
    }

    private fun setImported() {
        rightToLeftSwipeEnabled = true
        // Restores the subtitle that status messages overwrite.
        setTitles()
        downloadButton.visibility = View.GONE
        openButton.text = itemView.context.getString(R.string.job_open)
        openButton.setOnClickListener {
            collapse()
            jobActionClickListener?.onOpenJobClicked(job)
        }
        openButton.isEnabled = true
        progressBar.visibility = View.INVISIBLE
    }

    private fun setReadyForDownload() {
        rightToLeftSwipeEnabled = true
        subTitle.text = itemView.context.getString(R.string.ready_for_download)
        downloadButton.visibility = View.VISIBLE
        // Both buttons request the same download, then hide and disable themselves so a second tap
        // cannot repeat the request until the card is rebound.
        downloadButton.setOnClickListener {
            collapse()
            jobActionClickListener?.onDownloadJobClicked(job.id)
            downloadButton.visibility = View.GONE
            openButton.isEnabled = false
        }

        openButton.text = itemView.context.getString(R.string.download)
        openButton.setOnClickListener {
            collapse()
            jobActionClickListener?.onDownloadJobClicked(job.id)
            downloadButton.visibility = View.GONE
            openButton.isEnabled = false
        }
        openButton.isEnabled = true
    }

    private fun setStateByStatus(pbse: PackBackStatusEnum) {
        // Any other status leaves the buttons and subtitle untouched.
        when (pbse) {
            PackBackStatusEnum.WaitingForDownload -> setReadyForDownload()
            PackBackStatusEnum.Downloaded -> setDownloaded()
            PackBackStatusEnum.Imported -> setImported()
            else -> {}
        }
    }

    override fun bind(job: IJobDisplayData) {
        // super runs first so the job is stored and the titles are set before the status text
        // replaces the subtitle.
        super.bind(job)
        if (job is PackBackJobDisplayData) {
            setStateByStatus(job.status)
        }
    }

    override fun bindProgress(progress: JobNetworkProgress) {
        super.bindProgress(progress)
        // On completion the base call sets the bar to GONE, and setImported then leaves it
        // INVISIBLE.
        if (progress.isComplete) {
            setImported()
        } else {
            setDownloading(progress)
        }
    }
}
