/*
 * Reads screen-size and orientation flags from boolean resources, which resource qualifiers can
 * vary per configuration.
 */
package com.caldanor.contentstrack

import android.content.Context

object DeviceInfo {
    fun isPhone(context: Context): Boolean =
        context.resources.getBoolean(R.bool.is_phone_size)

    fun isLandscape(context: Context): Boolean =
        context.resources.getBoolean(R.bool.is_landscape)
}
