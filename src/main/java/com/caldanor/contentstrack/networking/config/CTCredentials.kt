/*
 * Turns a device token, company ID and optional user GUID into request headers, adding each value
 * only when it is non-blank and logging a Timber warning when it is skipped.
 */
package com.caldanor.contentstrack.networking.config

import timber.log.Timber

data class CTCredentials(
    val deviceToken: String?,
    val companyId: String?,
    val userGuid: String? = null
) {
    /**
     * Builds a fresh map on each call; if all three values are null or blank, the map comes back
     * empty.
     */
    fun toHeaderMap(): Map<String, String> {
        val headerMap = mutableMapOf<String, String>()

        when {
            !deviceToken.isNullOrBlank() -> headerMap[Header.DEVICE_TOKEN_HEADER] = deviceToken
            else                         -> Timber.w("DeviceToken header is null or blank")
        }

        when {
            !companyId.isNullOrBlank() -> headerMap[Header.COMPANY_ID_HEADER] = companyId
            else                       -> Timber.w("CompanyId header is null or blank")
        }

        when {
            !userGuid.isNullOrBlank() -> headerMap[Header.USER_ID_HEADER] = userGuid
            else                      -> Timber.w("UserGuid header is null or blank")
        }

        return headerMap
    }
}
