/*
 * Carries the reply that opens a chunked upload. isSuccess only reads success, which stays false
 * unless the reply sets it; counts default to zero.
 */
package app.network.api.model

/**
 * Answer of the XSS server to a chunked-upload request (POST files/{bucket}/{path}). The server
 * sends the upload id as both uploadId and token, and bufferSize equal to chunkSize.
 */
data class ChunkInitResponse(
    var success: Boolean = false,
    var uploadId: String? = null,
    var token: String? = null,
    var chunkSize: Int = 0,
    var totalChunks: Int = 0,
    var bufferSize: Int = 0,
    var error: String? = null,
    var message: String? = null
) {
    fun isSuccess(): Boolean = success
}
