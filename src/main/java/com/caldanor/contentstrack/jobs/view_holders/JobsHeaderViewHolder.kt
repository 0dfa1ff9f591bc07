/*
 * Holds a list section header row and sets its title text on each bind.
 */
package com.caldanor.contentstrack.jobs.view_holders

import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.caldanor.contentstrack.R

class JobsHeaderViewHolder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout) {
    private val titleTextView = layout.findViewById<TextView>(R.id.jobs_header_title)

    fun bind(title: String) {
        titleTextView.text = title
    }
}
