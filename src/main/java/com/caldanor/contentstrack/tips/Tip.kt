/*
 * Defines each tip as an enum constant that pairs a title string, a description string and a raw
 * video resource. Each constant is made parcelable by its name so it can be passed in fragment
 * arguments. The companion reports how many tips exist and filters tips by ordinal, which lets
 * callers skip tips the user has already seen.
 */
package com.caldanor.contentstrack.tips

import android.os.Parcel
import android.os.Parcelable
import com.caldanor.contentstrack.R

enum class Tip(val titleId: Int, val descriptionId: Int, val resourceId: Int) : Parcelable {

    /* Expandable Job CardView */
    JobExpandableCardView(
        R.string.job_cardview_tip_title,
        R.string.job_cardview_tip_description,
        R.raw.tip_expandable_job
    );

    override fun describeContents() = 0

    /**
     * Only the constant's name is written; CREATOR turns it back into the same constant with
     * valueOf.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(name)
    }

    companion object {
        /**
         * The total number of tips.
         */
        val count = values().size

        /**
         * Returns a list of [Tip]s from the provided starting edge.
         */
        fun getTips(minimumOrdinal: Int = 0): List<Tip> {

            val tips = Tip.values()
            val validTips = mutableListOf<Tip>()

            for (tip in tips) {
                if (tip.ordinal >= minimumOrdinal) {
                    validTips.add(tip)
                }
            }
            return validTips
        }


        @JvmField
        val CREATOR = object : Parcelable.Creator<Tip> {
            override fun createFromParcel(parcel: Parcel) = Tip.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<Tip>(size)
        }
    }
}
