/*
 * Maps each Region to the label at the matching index of the regions string array, or to its own
 * value when the array is too short.
 */
@file:JvmName("RegionKt")

package com.caldanor.contentstrack.view.extensions

import android.content.Context
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.networking.config.Region

fun Region.description(context: Context): String {
    val descriptions = context.resources.getStringArray(R.array.regions)
    return when (this) {
        Region.G0 -> descriptions.getOrElse(0){ this.value }
        Region.G1 -> descriptions.getOrElse(1){ this.value }
    }
}
