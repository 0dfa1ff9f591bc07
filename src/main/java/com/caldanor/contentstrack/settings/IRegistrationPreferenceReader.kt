package com.caldanor.contentstrack.settings

/**
 * All values are non-null Strings, so unset entries need a default value.
 */
interface IRegistrationPreferenceReader {
    var xactNetAddress: String
    var companyId: String
    var deviceToken: String
    var deviceName: String
}
