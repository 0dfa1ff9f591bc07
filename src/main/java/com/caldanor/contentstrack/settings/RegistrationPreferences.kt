/*
 * Names the registration preferences file and the keys that PreferenceReader reads and writes in
 * it; DEVICE_NAME is also the key migrated out of the default file.
 */
package com.caldanor.contentstrack.settings

/**
 * Registration shared preferences file name and keys
 */
object RegistrationPreferences {
    const val COMPANY_ID_KEY: String = "company_id_key"
    const val DEVICE_NAME: String = "deviceName"
    const val DEVICE_TOKEN_KEY: String = "device_token_key"
    const val REGISTRATION_PREFS_NAME: String = "Registration"
    const val XACTNET_ADDRESS_KEY: String = "xnet_address_key"
}
