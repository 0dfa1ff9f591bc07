/*
 * Holds an image Uri and its selected flag; ImageAdapter treats the Uri as the item's identity.
 */
package com.caldanor.contentstrack.jobs.pack_out.images

import android.net.Uri

data class GalleryImage(
    val uri: Uri,
    val isSelected: Boolean
)
