/*
 * Binds one job to an expandable card in a RecyclerView list, filling titles, contact details,
 * item counts, a new-job marker and a progress bar, and wiring taps to dial, email or map intents.
 * Subclasses supply swipe flags and the action listener, and add status-specific button behaviour
 * on top of bind and bindProgress. bind must run before any tap or subclass setter, because all of
 * them read the job stored there. Contact taps go through jobInfoClickListener, so with no
 * listener set they do nothing.
 */
package com.caldanor.contentstrack.jobs.view_holders

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.jobs.ExpandableCardView
import com.caldanor.contentstrack.jobs.view_models.display_data.IJobDisplayData
import com.caldanor.contentstrack.service.JobNetworkProgress
import com.caldanor.contentstrack.util.AddressUtilities

@Suppress("PrivatePropertyName")
abstract class JobViewHolder(
    private val expandableCardView: ExpandableCardView
) : RecyclerView.ViewHolder(expandableCardView) {
    /**
     * Set only in bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var job: IJobDisplayData

    /**
     * Always true; per-direction control comes from the two abstract flags below.
     */
    val swipeActionsEnabled: Boolean
        get() {
            return true
        }

    abstract val leftToRightSwipeEnabled: Boolean

    abstract val rightToLeftSwipeEnabled: Boolean

    /**
     * Left abstract so each subclass decides whether it is a settable property.
     */
    abstract var jobActionClickListener: IJobActionClickListener?
    var jobInfoClickListener: IJobInfoClickListener? = null

    private val addressSection = itemView.findViewById<RelativeLayout>(R.id.address_section)
    private val phoneSection = itemView.findViewById<RelativeLayout>(R.id.phone_section)
    private val emailSection = itemView.findViewById<RelativeLayout>(R.id.email_section)

    private val blueDot = itemView.findViewById<ImageView>(R.id.blue_dot)
    private val customerAddress = itemView.findViewById<TextView>(R.id.customer_address)
    private val customerPhone = itemView.findViewById<TextView>(R.id.customer_phone)
    private val customerEmail = itemView.findViewById<TextView>(R.id.customer_email)

    private val roomAmount = itemView.findViewById<TextView>(R.id.room_amount)
    private val boxCount = itemView.findViewById<TextView>(R.id.box_amount)
    private val itemCount = itemView.findViewById<TextView>(R.id.item_amount)

    private val expandButton = itemView.findViewById<ImageButton>(R.id.card_arrow)
    protected val title: TextView = itemView.findViewById(R.id.card_title)
    protected val subTitle: TextView = itemView.findViewById(R.id.card_sub_title)
    protected val dateCreated: TextView = itemView.findViewById(R.id.card_date_created)

    protected val jobStateImage = itemView.findViewById<ImageView>(R.id.job_state_image)
    protected val progressBar = itemView.findViewById<ProgressBar>(R.id.upload_download_progress_bar)

    protected val downloadButton: ImageButton = itemView.findViewById(R.id.card_download)
    protected val openButton: Button = itemView.findViewById(R.id.open_job_btn)

    private fun setAddress() {
        customerAddress.text = AddressUtilities.formatAddress(job)
        customerPhone.text = job.phone
        customerEmail.text = job.email
    }

    private fun setClickListeners() {
        // The whole card and the arrow share the card's own click listener.
        itemView.setOnClickListener(expandableCardView.getDefaultClickListener())
        expandButton.setOnClickListener(expandableCardView.getDefaultClickListener())

        // Listeners are re-registered on each bind, but the lambdas read the job field when
        // tapped, so they act on whichever job is bound at that moment.
        addressSection.setOnClickListener {
            // The map opens if any one of the four parts is non-blank, e.g. only a zip of "12345"
            // still launches a search.
            if (!(job.street1.isBlank()
                && job.city.isBlank()
                && job.state.isBlank()
                && job.zip.isBlank())
            ) {
                jobInfoClickListener?.launchJobIntent(setupMapIntent(job))
            }
        }

        phoneSection.setOnClickListener {
            if (!job.phone.isBlank())
                jobInfoClickListener?.launchJobIntent(setupPhoneIntent(job))
        }
        emailSection.setOnClickListener {
            if (!job.email.isBlank())
                jobInfoClickListener?.launchJobIntent(setupEmailIntent(job))
        }
    }

    protected val context: Context
        get() = itemView.context

    open fun bind(job: IJobDisplayData) {
        // Must come first: every setter below reads this field.
        this.job = job
        setNewJobIndicator()
        setTitles()
        setAddress()
        setJobCounts()
        setClickListeners()
    }

    open fun bindProgress(progress: JobNetworkProgress) {
        // GONE when complete frees the bar's space; otherwise it is shown even in indeterminate
        // mode.
        progressBar.visibility = if (progress.isComplete) View.GONE else View.VISIBLE
        progressBar.isIndeterminate = progress.isIndeterminate
        // Long totals are narrowed to Int, the type ProgressBar takes.
        progressBar.max = progress.total.toInt()
        progressBar.progress = progress.progress.toInt()
    }

    protected fun collapse() {
        expandableCardView.collapse(0L)
    }

    private fun setJobCounts() {
        this.roomAmount.text = itemView.context.getString(R.string.count_rooms, job.roomCount)
        this.boxCount.text = itemView.context.getString(R.string.count_boxes, job.boxCount)
        this.itemCount.text = itemView.context.getString(R.string.count_items, job.itemCount)
    }

    // The blue dot marks jobs that have not been opened yet
    private fun setNewJobIndicator() {
        // An openCount of 0 shows the dot; INVISIBLE rather than GONE keeps the row layout
        // unchanged.
        blueDot.visibility = if (job.openCount < 1) View.VISIBLE else View.INVISIBLE
    }

    protected fun setTitles() {
        // With a blank customer name the job name moves up to the title and the subtitle is
        // emptied, e.g. customer "" and job "Smith" gives title "Smith", subtitle "".
        if (job.customerName.isBlank()) {
            title.text = job.jobName
            subTitle.text = ""        } else {
            title.text = job.customerName
            subTitle.text = job.jobName
        }
        dateCreated.text = job.dateCreated.toString()
    }

    private fun setupEmailIntent(data: IJobDisplayData): Intent {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // The address goes in EXTRA_EMAIL as a one-element array, not in the mailto URI itself.
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(data.email))
        return emailIntent
    }

    private fun setupMapIntent(data: IJobDisplayData): Intent {
        val mapIntent = Intent(Intent.ACTION_VIEW)
        // A 0,0 position with a q query asks the map app to search the address text; the second
        // encode argument leaves '+' characters unencoded.
        mapIntent.data = Uri.parse("geo:0,0?q=" + Uri.encode(AddressUtilities.formatGeocodeAddress(data), "+"))
        return mapIntent
    }

    private fun setupPhoneIntent(data: IJobDisplayData): Intent {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:" + data.phone)
        return intent
    }

    /**
     * Implemented by the list's owner to handle opening and downloading jobs.
     */
    interface IJobActionClickListener {
        fun onOpenJobClicked(job: IJobDisplayData)
        fun onDownloadJobClicked(id: Long)
    }

    interface IJobInfoClickListener {
        fun launchJobIntent(intent: Intent)
    }

}
