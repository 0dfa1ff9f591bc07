/*
 * An attachment belonging to a room, whose Parcelable code Parcelize generates.
 */
package com.caldanor.contentstrack.model.web_api.packback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class PackBackRoomAttachment(var roomId: Long = 0) : PackBackAttachment(), Parcelable
