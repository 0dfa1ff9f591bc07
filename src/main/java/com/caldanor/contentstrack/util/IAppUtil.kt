/*
 * Declares checks and launchers for email, maps and phone calls. Each can- method takes a
 * PackageManager to test availability, and each start- method takes a Context to open the app. The
 * map and phone methods have overloads that take either an IContact or a plain string.
 */
package com.caldanor.contentstrack.util

import android.content.Context
import android.content.pm.PackageManager
import com.caldanor.contentstrack.model.IContact

interface IAppUtil {
    fun canEmail(pm: PackageManager, to: Array<String>): Boolean
    fun startEmailApp(context: Context, to: Array<String>)

    fun canMapAddress(pm: PackageManager, address: IContact): Boolean
    fun canMapAddress(pm: PackageManager, address: String): Boolean
    fun startMapApp(context: Context, address: IContact)
    fun startMapApp(context: Context, address: String)

    fun canPhone(pm: PackageManager, phone: IContact): Boolean
    fun canPhone(pm: PackageManager, phone: String): Boolean
    fun startPhoneApp(context: Context, phone: IContact)
    fun startPhoneApp(context: Context, phone: String)
}
