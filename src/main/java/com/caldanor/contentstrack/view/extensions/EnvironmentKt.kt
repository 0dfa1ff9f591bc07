/*
 * Gives each Environment a user-facing label taken by position from the environments string array,
 * falling back to the enum's own value when the array has no entry at that index.
 */
@file:JvmName("EnvironmentKt")

package com.caldanor.contentstrack.view.extensions

import android.content.Context
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.networking.config.Environment

fun Environment.description(context: Context): String {
    val descriptions = context.resources.getStringArray(R.array.environments)
    return when (this) {
        Environment.TEST -> descriptions.getOrElse(0){ this.value }
        Environment.BETA -> descriptions.getOrElse(1){ this.value }
        Environment.PROD -> descriptions.getOrElse(2){ this.value }
    }
}
