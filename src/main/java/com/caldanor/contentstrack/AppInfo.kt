/*
 * Holds hard-coded version strings; versionAndroid builds on version, giving "6.21.1200 (2396) -
 * Android".
 */
package com.caldanor.contentstrack

object AppInfo {
    val version: String
        get() {
            return "6.21.1200 (2396)"
        }

    val displayVersion: String
        get() {
            return "6.21.1200 (2396)"
        }

    val versionAndroid: String
        get() {
            return "$version - Android"
        }
}
