/*
 * An attachment belonging to a task, whose Parcelable code Parcelize generates.
 */
package com.caldanor.contentstrack.model.web_api.packback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PackBackTaskAttachment(var taskId: Long = 0) : PackBackAttachment(), Parcelable
