package com.caldanor.contentstrack.networking.config

/**
 * Object containing the HTTP header names.
 */
object Header {

    /**
     * The name of the job header.
     */
    const val JOB_HEADER_NAME = "Job"

    /**
     * The name of the accept header
     */
    const val ACCEPT = "Accept"

    /**
     * The name of the accept language header
     */
    const val LANGUAGE_HEADER_NAME = "Accept-Language"

    /**
     * The name of the authorization header
     */
    const val AUTHORIZATION_HEADER = "Authorization"

    /**
     * The name of the user ID header.
     */
    const val USER_ID_HEADER = "User-Id"

    /**
     * The name of the app version header.
     */
    const val APP_VERSION_HEADER = "X-App-Version"

    /**
     * The name of the company ID header.
     */
    const val COMPANY_ID_HEADER = "X-Company-Id"

    /**
     * The name of the device token header.
     */
    const val DEVICE_TOKEN_HEADER = "Device-Token"
}
