/*
 * Shared key strings for the user-session preferences file and its entries.
 */
package com.caldanor.contentstrack.settings

object UserPreferences {
    const val CURRENT_USER_KEY = "current_user_key"
    const val USER_PREFS_NAME = "UserSession"
    const val LOGGED_IN_NANOS_KEY = "logged_in_ticks_key"
    const val BIOMETRIC_USER_KEY = "registered_user_key"
}
