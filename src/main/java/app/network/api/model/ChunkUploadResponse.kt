/*
 * Carries the reply for one uploaded chunk. isSuccess mirrors success, which defaults to false,
 * and all three message fields are optional.
 */
package app.network.api.model

/**
 * Answer of the XSS server to one uploaded chunk (POST upload/{token}/{chunk}).
 */
data class ChunkUploadResponse(
    var success: Boolean = false,
    var errorMessage: String? = null,
    var message: String? = null,
    var error: String? = null
) {
    fun isSuccess(): Boolean = success
}
