/*
 * Shows a list of CatSel options in a RecyclerView, each row with its description and its cat and
 * sel values. The list is replaced whole through setCatSels, and a tap on a row hands that row's
 * CatSel to the listener given at construction.
 */
package com.caldanor.contentstrack.object_recognition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.model.CatSel

class CatSelListAdapter(private var catSelClickedListener: ICatSelClickedListener) :
    RecyclerView.Adapter<CatSelListAdapter.CatSelViewHolder>() {

    private var catSels: List<CatSel> = emptyList()

    interface ICatSelClickedListener {
        fun onCatSelClicked(catSel: CatSel)
    }

    override fun getItemCount(): Int {
        return catSels.size
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row; an empty list shows no
     * rows.
     */
    fun setCatSels(catSels: List<CatSel>) {
        this.catSels = catSels
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CatSelViewHolder, position: Int) =
        holder.bind(catSels[position], catSelClickedListener)

    // The view type is the layout resource to inflate
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatSelViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return CatSelViewHolder(view)
    }

    /**
     * Every position returns the same layout id, so all rows share one view type and
     * onCreateViewHolder always inflates this layout.
     */
    override fun getItemViewType(position: Int): Int = R.layout.cat_set_selector

    inner class CatSelViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        private val itemDescription: TextView = containerView.findViewById(R.id.description)
        private val itemCatSel: TextView = containerView.findViewById(R.id.item_cat_sel)
        fun bind(catSel: CatSel, listener: ICatSelClickedListener?) {
            itemDescription.text = catSel.description
            // Joins the two values with one space, so cat "A" and sel "3" show as "A 3".
            itemCatSel.text = "${catSel.cat} ${catSel.sel}"
            containerView.setOnClickListener {
                listener?.onCatSelClicked(catSel)
            }
        }
    }
}
