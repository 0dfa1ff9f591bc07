/*
 * Wraps three SharedPreferences files behind the three reader interfaces: the app's default
 * preferences, the file named by RegistrationPreferences.REGISTRATION_PREFS_NAME, and
 * "UserSession". Each getter reads one key with a fixed fallback, and each setter writes through
 * the androidx edit extension, which applies the change asynchronously. Some keys are literal
 * strings and others come from string resources, so code elsewhere that reads the same setting
 * must use the same key source. The first instance created in a process migrates stored data
 * before any caller reads it. The prompt-sync flag lives only in memory, not in any file.
 */
package com.caldanor.contentstrack.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.caldanor.contentstrack.R
import com.caldanor.contentstrack.networking.config.Environment
import com.caldanor.contentstrack.networking.config.Region
import com.caldanor.contentstrack.util.CatSelUtil

/**
 * Reads and writes the default, registration and user session preferences.
 */
class PreferenceReader(c: Context) : IPreferenceReader, IRegistrationPreferenceReader, IUserPreferenceReader {
    /**
     * needsMigration belongs to the companion, so it is shared by every instance in the process
     * and is reset only when the process restarts.
     */
    companion object {
        private var needsMigration = true
    }

    /**
     * This flag is held per instance and is never persisted, so a new PreferenceReader always
     * starts with false.
     */
    private var promptSyncTracking = false

    /**
     * Stores the application context instead of c, so the reader does not keep the caller's
     * activity or service context alive.
     */
    private val appContext = c.applicationContext

    // Lazily instantiated default preferences to not instantiate until needed.
    private val defaultPreferences: SharedPreferences by lazy {
        // None of the three files is opened until a property first touches it; the init migration
        // forces the default and user session files open at construction.
        PreferenceManager.getDefaultSharedPreferences(appContext)
    }

    private val registrationPreferences: SharedPreferences by lazy {
        appContext.getSharedPreferences(
            RegistrationPreferences.REGISTRATION_PREFS_NAME,
            Context.MODE_PRIVATE
        )
    }

    private val userPreferences: SharedPreferences by lazy {
        // The user session file holds the current user, the biometric user and the last-active
        // timestamp.
        appContext.getSharedPreferences("UserSession", Context.MODE_PRIVATE)
    }

    init {
        //Only needs to run on the first instance creation in the process
        if (needsMigration) {
            // The flag is cleared only after all three steps return. If one of them throws, the
            // next instance in the process runs the whole migration again.
            migrateBiometricUserIfNeeded()
            cleanUpDeprecatedKeys()
            moveRelocatedKeys()
            needsMigration = false
        }
    }

    /**
     * Builds an optional array of strings to provide auto suggest options for a given input.
     * @param commaSeparatedString A string of comma separated values
     * @return A nullable array of string, splitting on comma and trimming whitespace.
     * Returns null when no non-empty values remain.
     */
    private fun buildArrayFromCommaSeparatedString(commaSeparatedString: String): Array<String>? {
        // Example: " a, ,b " splits into " a", " ", "b ", trims to "a", "", "b", and filters to
        // ["a", "b"].
        val result =
            commaSeparatedString.split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }.toTypedArray()
        // An empty input still yields one empty piece after split, and the filter removes it, so
        // callers receive null rather than an empty array.
        return if (result.isNotEmpty()) { result } else { null }
    }

    /**
     * Remove any deprecated keys here
     */
    private fun cleanUpDeprecatedKeys() {
        defaultPreferences.edit {
            remove("mailListAddress")
            remove("pref_show_welcome_splash")
        }
        // This key is removed from the registration file, not from the default preferences.
        registrationPreferences.edit { remove("is_registered_key") }
    }

    /**
     * Gets the active user's image comment autocomplete values
     * @return a string representation of the comma delimited stored values,
     * or the defaults when none are stored
     */
    private fun getImageCommentAutoComplete() =
        defaultPreferences.getString(appContext.getString(R.string.pref_image_comment_suggestions), getImageCommentAutoCompleteDefaults())!!

    /**
     * Fixed default image comment auto complete values
     * @return A string representation of comma delimited, default values
     */
    private fun getImageCommentAutoCompleteDefaults(): String = appContext.getString(R.string.image_auto_complete_joined)

    /**
     * Gets the active user's inventory comment autocomplete values
     * @return a string representation of the comma delimited stored values,
     * or the defaults when none are stored
     */
    private fun getInventoryCommentAutoComplete() =
        defaultPreferences.getString(appContext.getString(R.string.pref_inventory_comment_suggestions), getInventoryCommentAutoCompleteDefaults())!!

    /**
     * Fixed default inventory comment auto complete values
     * @return A string representation of comma delimited, default values
     */
    private fun getInventoryCommentAutoCompleteDefaults(): String = appContext.getString(R.string.inventory_auto_complete_joined)

    /**
     * Whether the task database has been flagged as needing migration.
     */
    private val taskDbMigrationNeeded: Boolean
        get() = defaultPreferences.getBoolean("dbMigrationNeeded", false)

    /**
     * Stores the current user as the biometric user when biometrics is enabled but no biometric user is stored
     * */
    private fun migrateBiometricUserIfNeeded() {
        //If biometrics is enabled, but there is no biometric user to use, then run the migration
        if (useBiometricAuthentication() &&
            biometricUserXid.isNullOrBlank()
        ) {
            // Copies the current user into the same key that biometricUserXid reads. If
            // currentUserEmail is null, putString(null) removes the key, so the check passes again
            // on the next run.
            userPreferences.edit {
                putString("registered_user_key", currentUserEmail)
            }
        }
    }

    /**
     * Copies deviceName only when the default file holds one, overwriting any value already in the
     * registration file, and then deletes it from the default file.
     */
    private fun moveRelocatedKeys() {
        // Moves the deviceName out of the default preferences and into the registration preference file.
        defaultPreferences.getString(RegistrationPreferences.DEVICE_NAME, null)?.let { name ->
            registrationPreferences.edit {
                putString(RegistrationPreferences.DEVICE_NAME, name)
            }
        }
        // The removal runs even when nothing was copied, so the default file never keeps this key
        // after init.
        defaultPreferences.edit { remove(RegistrationPreferences.DEVICE_NAME) }
    }

    /**
     * This is read-only here; it is written through setAttachmentAutoSyncEnabled, which uses the
     * same resource key.
     */
    override val attachmentAutoSyncEnabled: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_enable_attachment_auto_sync), false)

    /**
     * The key name is shared with migrateBiometricUserIfNeeded. Assigning null removes the key.
     */
    override var biometricUserXid: String?
        get() = userPreferences.getString("registered_user_key", null)
        set(value) {
            userPreferences.edit {
                this.putString("registered_user_key", value)
            }
        }

    /**
     * Returns -1 when the value was never stored; isMigrationRequired treats that as below 5.
     */
    override val cleanDbVersion: Int
        get() = defaultPreferences.getInt("cleanDbVersion", -1)

    override var companyId: String?
        get() = registrationPreferences.getString(RegistrationPreferences.COMPANY_ID_KEY, null)
        set(value) {
            registrationPreferences.edit {
                this.putString(RegistrationPreferences.COMPANY_ID_KEY, value)
            }
        }

    override var currentUserEmail: String?
        get() = userPreferences.getString("current_user_key", null)
        set(value) {
            userPreferences.edit {
                this.putString("current_user_key", value)
            }
        }

    /**
     * Falls back to "USR:MISC" when the key is absent. defaultCategory and defaultSelector take
     * the first and second parts of the pair that CatSelUtil.splitCatSel returns for this value.
     */
    override val defaultCatSel: String
        get() = defaultPreferences.getString(appContext.getString(R.string.pref_default_cat_sel), "USR:MISC") ?: "USR:MISC"

    override val defaultCategory: String
        get() = CatSelUtil.splitCatSel(defaultCatSel).first

    override val defaultCategoryLocked: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_default_cat_locked), false)

    override val defaultCompanySettingsLastModified: Long
        get() = defaultPreferences.getLong(appContext.getString(R.string.pref_default_company_settings_last_modified), 0)

    /**
     * The non-null default means getString returns "USA" whenever the key is absent.
     */
    override var defaultCountry: String
        get() = defaultPreferences.getString("defaultCountry", "USA")!!
        set(value) {
            defaultPreferences.edit { putString("defaultCountry", value) }
        }

    /**
     * The status is stored as a string and parsed on every read, so "0" gives 0. A stored value
     * that is not a decimal integer makes toInt throw.
     */
    override val defaultEntryStatus: Int
        get() = defaultPreferences.getString(appContext.getString(R.string.pref_default_entry_status), "0")?.toInt() ?: "0".toInt()

    override val defaultEntryStatusLocked: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_default_entry_status_locked), false)

    override val defaultSelector: String
        get() = CatSelUtil.splitCatSel(defaultCatSel).second

    override val defaultSelectorLocked: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_default_sel_locked), false)

    override var deviceName: String?
        get() = registrationPreferences.getString(RegistrationPreferences.DEVICE_NAME, null)
        set(value) {
            registrationPreferences.edit {
                this.putString(RegistrationPreferences.DEVICE_NAME, value)
            }
        }

    override var deviceToken: String?
        get() = registrationPreferences.getString(RegistrationPreferences.DEVICE_TOKEN_KEY, null)
        set(value) {
            registrationPreferences.edit {
                this.putString(RegistrationPreferences.DEVICE_TOKEN_KEY, value)
            }
        }

    override val enableDescAutoSuggest: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_enable_desc_auto_suggest), true)

    /**
     * Stores an Environment ordinal, so reordering the Environment entries changes which one a
     * saved number selects. Region at 262 follows the same rule.
     */
    override var environment: Int
        get() = defaultPreferences.getInt("environment", Environment.default.ordinal)
        set(value) = defaultPreferences.edit { putInt("environment", value) }

    /**
     * Returns 0 until a value is stored; the caller resets it by assigning a new count.
     */
    override var failedLoginAttempts: Int
        get() = defaultPreferences.getInt("failedLoginAttempts", 0)
        set(value) {
            defaultPreferences.edit {
                putInt("failedLoginAttempts", value)
            }
        }

    override val imageCommentAutoCompleteArray: Array<String>?
        get() = buildArrayFromCommaSeparatedString(getImageCommentAutoComplete())

    /**
     * Returns 1 when the setting was never stored.
     */
    override val inactiveMinutes: Int
        get() = defaultPreferences.getInt(appContext.getString(R.string.pref_inactive_minutes), 1)

    override val inventoryCommentAutoCompleteArray: Array<String>?
        get() = buildArrayFromCommaSeparatedString(getInventoryCommentAutoComplete())

    /**
     * Kept in the user session file, not the default preferences; it reads 0 until first set.
     */
    override var lastActiveInNanos: Long
        get() = userPreferences.getLong("logged_in_ticks_key", 0)
        set(value) {
            userPreferences.edit { putLong("logged_in_ticks_key", value) }
        }

    override val lastViewedTipsVersionCode: Int
        get() = defaultPreferences.getInt(appContext.getString(R.string.pref_last_viewed_tips_version_code), -1)

    /**
     * Returns -1 when no lock start time has been recorded.
     */
    override var lockedStartTimeInMilliseconds: Long
        get() = defaultPreferences.getLong("lockedLoginStartTime", -1)
        set(value) {
            defaultPreferences.edit { putLong("lockedLoginStartTime", value) }
        }

    /**
     * Returns null when the key is absent.
     */
    override val minSupportedVersion: String?
        get() = defaultPreferences.getString("minSupportedVersion", null)

    override val newDbVersion: Int
        get() = defaultPreferences.getInt("newDbVersion", -1)

    override val oldDbVersion: Int
        get() = defaultPreferences.getInt("oldDbVersion", -1)

    /**
     * Returns the in-memory value from setPromptSyncTracking on this same instance.
     */
    override fun getPromptSyncTracking(): Boolean {
        return promptSyncTracking
    }

    override var region: Int
        get() = defaultPreferences.getInt("region", Region.default.ordinal)
        set(value) {
            defaultPreferences.edit { putInt("region", value) }
        }

    override val rememberLastUsedBoxId: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_remember_box_id), false)

    override val rememberLastUsedItemStatus: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_remember_last_used_item_status), true)

    /**
     * Stored as a Float, unlike the Int clean and new database versions.
     */
    override val replaceDbVersion: Float
        get() = defaultPreferences.getFloat("replaceDbVersion", -1f)

    /**
     * The value is split without trimming or filtering. "en,fr" gives ["en", "fr"], while the ""
     * default gives [""], a one-element list rather than an empty one. The replace languages at
     * 280 follow the same rule.
     */
    override val supportedCleanDbLanguages: List<String>
        get() = defaultPreferences.getString("cleanDbLanguages", "")?.split(",") ?: emptyList()

    override val supportedReplaceDbLanguages: List<String>
        get() = defaultPreferences.getString("replaceDbLanguages", "")?.split(",") ?: emptyList()

    override var xactNetAddress: String?
        get() = registrationPreferences.getString(RegistrationPreferences.XACTNET_ADDRESS_KEY, null)
        set(value) {
            registrationPreferences.edit { this.putString(RegistrationPreferences.XACTNET_ADDRESS_KEY, value) }
        }

    /**
     * True when the flag is set, when cleanDbVersion < 5, or when replaceDbVersion < 6. With
     * nothing stored, -1 < 5 already makes it true. With flag false, clean 5 and replace 6.0, it
     * is false.
     */
    override fun isMigrationRequired(): Boolean =
        taskDbMigrationNeeded || this.cleanDbVersion < 5 || replaceDbVersion < 6f

    override val isObjectRecognitionEnabled: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_enable_object_recognition), true)

    /**
     * Writes the resource-named key that attachmentAutoSyncEnabled reads.
     */
    override fun setAttachmentAutoSyncEnabled(value: Boolean) {
        defaultPreferences.edit {
            this.putBoolean(appContext.getString(R.string.pref_enable_attachment_auto_sync), value)
        }
    }

    override fun shouldLogFeatureUsage() = defaultPreferences.getBoolean("logFeatureUsage", false)

    override fun setPromptSyncTracking(promptSyncTracking: Boolean) {
        this.promptSyncTracking = promptSyncTracking
    }

    /**
     * The init migration calls this as well, so it reads the default file during construction.
     */
    override fun useBiometricAuthentication(): Boolean =
        defaultPreferences.getBoolean(appContext.getString(R.string.pref_require_fingerprint), false)

    /**
     * Defaults to true, so PIN authentication stays on unless the setting is explicitly stored as
     * false.
     */
    override fun usePinAuthentication(): Boolean =
        defaultPreferences.getBoolean(appContext.getString(R.string.pref_require_pin), true)

    override val isWifiOnlyForUploadsAndPackBack: Boolean
        get() = defaultPreferences.getBoolean(appContext.getString(R.string.pref_wifi_only_for_uploads_and_pack_backs), false)
}
