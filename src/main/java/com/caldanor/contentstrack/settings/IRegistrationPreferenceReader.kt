package com.caldanor.contentstrack.settings

/**
 * Values are null while unset.
 */
interface IRegistrationPreferenceReader {
    var xactNetAddress: String?
    var companyId: String?
    var deviceToken: String?
    var deviceName: String?
}
