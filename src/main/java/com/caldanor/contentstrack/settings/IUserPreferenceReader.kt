/*
 * Reads and writes the current user's email, last-active time in nanoseconds and biometric id.
 */
package com.caldanor.contentstrack.settings

interface IUserPreferenceReader {
    var currentUserEmail: String?
    var lastActiveInNanos: Long
    var biometricUserXid: String?
}
