/*
 * Parcelable holder for an id, a description, a task flag and an image count.
 */
package com.caldanor.contentstrack.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PackBackImageContainer(
        var id: Long = 0,
        var desc: String? = null,
        var isTask: Boolean = false,
        var imageCount: Int = 0
) : Parcelable {

    /**
     * A null description shows as an empty string.
     */
    override fun toString() = desc ?: ""
}
