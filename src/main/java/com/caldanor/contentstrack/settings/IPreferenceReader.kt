/*
 * Declares the settings an implementation exposes, including login lockout state, authentication
 * mode, sync and upload options, database migration and content database versions, default
 * category and selector with their lock flags, and comment auto-complete lists. Members declared
 * var, plus the paired set functions, can be written, and everything declared val can only be read
 * through this interface.
 */
package com.caldanor.contentstrack.settings

interface IPreferenceReader {
    var environment: Int
    var lockedStartTimeInMilliseconds: Long
    var failedLoginAttempts: Int
    fun usePinAuthentication(): Boolean
    fun useBiometricAuthentication(): Boolean
    val isObjectRecognitionEnabled: Boolean
    fun getPromptSyncTracking(): Boolean
    fun setPromptSyncTracking(promptSyncTracking: Boolean)
    var defaultCountry: String
    val attachmentAutoSyncEnabled: Boolean
    fun setAttachmentAutoSyncEnabled(value: Boolean)

    var region: Int

    val oldDbVersion: Int
    val newDbVersion: Int
    val minSupportedVersion: String?
    fun isMigrationRequired(): Boolean

    val supportedCleanDbLanguages: List<String>?
    val cleanDbVersion: Int

    val replaceDbVersion: Float
    val supportedReplaceDbLanguages: List<String>?

    val defaultEntryStatus: Int
    val isWifiOnlyForUploadsAndPackBack: Boolean
    val inactiveMinutes: Int

    val rememberLastUsedItemStatus: Boolean
    fun shouldLogFeatureUsage(): Boolean
    val rememberLastUsedBoxId: Boolean

    val lastViewedTipsVersionCode: Int

    /**
     * The three defaults are nullable, so callers must handle an unset value; the default category
     * dialog disables each spinner whose matching Locked flag below is true.
     */
    val defaultCategory: String?
    val defaultSelector: String?
    val defaultCatSel: String?
    val defaultCategoryLocked: Boolean
    val defaultSelectorLocked: Boolean
    val defaultEntryStatusLocked: Boolean
    val defaultCompanySettingsLastModified: Long

    val enableDescAutoSuggest: Boolean
    val imageCommentAutoCompleteArray: Array<String>?
    val inventoryCommentAutoCompleteArray: Array<String>?
}
