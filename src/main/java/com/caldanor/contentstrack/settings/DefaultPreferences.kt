/*
 * Holds the key strings for stored settings in one place, so every reader and writer of these
 * settings uses the same names. They cover environment, login lockout, feature-usage logging,
 * database migration, region and country, and clean and replace database languages and versions.
 */
package com.caldanor.contentstrack.settings

object DefaultPreferences {
    const val ENVIRONMENT = "environment"
    const val LOCKED_LOGIN_START_TIME = "lockedLoginStartTime"
    const val FAILED_LOGIN_ATTEMPTS = "failedLoginAttempts"
    const val LOG_FEATURE_USAGE = "logFeatureUsage"

    const val DB_MIGRATION_NEEDED = "dbMigrationNeeded"
    const val NEW_DB_VERSION = "newDbVersion"
    const val OLD_DB_VERSION = "oldDbVersion"
    const val MIN_SUPPORTED_VERSION = "minSupportedVersion"

    const val REGION = "region"
    const val DEFAULT_COUNTRY = "defaultCountry"

    const val CLEAN_DB_LANGUAGES = "cleanDbLanguages"
    const val CLEAN_DB_VERSION = "cleanDbVersion"

    const val REPLACE_DB_LANGUAGES = "replaceDbLanguages"
    const val REPLACE_DB_VERSION = "replaceDbVersion"
}
