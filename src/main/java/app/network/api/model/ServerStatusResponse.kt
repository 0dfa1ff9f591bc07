package app.network.api.model

/**
 * Answer of the XSS server to GET alive.
 */
data class ServerStatusResponse(
    var isAvailable: Boolean = false
)
