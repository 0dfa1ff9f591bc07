/*
 * Carries the reply that finishes an upload. isSuccess mirrors success, which defaults to false,
 * and both message fields may be null.
 */
package app.network.api.model

/**
 * Answer of the XSS server when an upload is finished (POST complete/{token}) or a whole file is
 * sent at once (POST upload/files/{bucket}/{path}).
 */
data class CompleteResponse(
    var success: Boolean = false,
    var errorMessage: String? = null,
    var message: String? = null
) {
    fun isSuccess(): Boolean = success
}
