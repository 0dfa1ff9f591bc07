package com.caldanor.contentstrack.networking.config

class CTClientConfiguration private constructor(
    val baseURL: String,
    val clientVersion: String,
    val credentials: CTCredentials
) {
    /**
     * The timeout value for client configuration.
     */
    var timeout: Long = DEFAULT_TIMEOUT

    /**
     * Constants related to the CTClientConfiguration.
     */
    companion object {
        /**
         * Milliseconds, so the default is 60 seconds.
         */
        private const val DEFAULT_TIMEOUT = 60000L

        /**
         * Creates a new instance of CTClientConfiguration using the current API root as base URL.
         *
         * @param clientVersion The client version.
         * @param credentials The credentials for the configuration.
         * @return The created instance of CTClientConfiguration.
         */
        fun create(
            clientVersion: String,
            credentials: CTCredentials,
        ): CTClientConfiguration {
            // Retrofit-style base URLs must end in "/" for relative paths to resolve, so one is
            // added when missing, e.g. ".../api" becomes ".../api/".
            val API_FINAL = Api.api.toString().let { if (it.endsWith("/")) it else "$it/" }
            return CTClientConfiguration(API_FINAL, clientVersion, credentials)
        }
    }

    fun headerMap(): Map<String, String> {
        var headers = credentials.toHeaderMap()

        // The version header is added after the credential headers, so it would replace a
        // credential entry of the same name.
        headers = headers.plus(
            Header.APP_VERSION_HEADER to clientVersion
        )

        return headers
    }
}
