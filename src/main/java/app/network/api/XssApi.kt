package app.network.api

import app.network.api.model.ChunkInitResponse
import app.network.api.model.ChunkUploadResponse
import app.network.api.model.CompleteResponse
import app.network.api.model.ServerStatusResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit interface for interacting with the XSS API. This interface defines the endpoints for
 * creating files, uploading chunks, completing uploads, and checking server status or time. Each
 * method is annotated to specify the HTTP method and path, along with any required query or path
 * parameters. Responses are deserialized into corresponding data classes, with suspend functions
 * for Coroutine-based calls and regular calls returning Retrofit Call objects.
 */
interface XssApi {
    /**
     * Creates a new file in the specified bucket on the XSS server. This function makes a POST
     * request to the "files/{bucket}/{path}" endpoint with the specified bucket and file path, and
     * includes the file size as a query parameter.
     *
     * @param bucket - The name of the bucket to upload the file to.
     * @param path - The file path within the bucket.
     * @param size - The size of the file.
     *
     * @return The ChunkInitResponse returned by the server.
     */
    @POST("files/{bucket}/{path}")
    suspend fun createFile(
        @Path("bucket") bucket: String,
        @Path("path", encoded = true) path: String,
        @Query("size") size: Long
    ): ChunkInitResponse

    /**
     * Uploads a single chunk of a file to the XSS server. This function makes a POST request to the
     * "upload/{token}/{chunk}" endpoint with the specified upload token and chunk number, and
     * includes the chunk data as the request body.
     *
     * @param token - The upload token.
     * @param chunkNum - The number of the chunk being uploaded.
     * @param body - The request body containing the chunk data to be uploaded.
     *
     * @return The ChunkUploadResponse returned by the server.
     */
    @POST("upload/{token}/{chunk}")
    suspend fun uploadChunk(
        @Path("token") token: String,
        @Path("chunk") chunkNum: Int,
        @Body body: RequestBody
    ): ChunkUploadResponse

    /**
     * Completes the file upload process on the XSS server. This function makes a POST request to
     * the "complete/{token}" endpoint with the specified upload token.
     *
     * @param token - The upload token identifying the upload session.
     *
     * @return The CompleteResponse returned by the server.
     */
    @POST("complete/{token}")
    suspend fun completeUpload(
        @Path("token") token: String
    ): CompleteResponse

    /**
     * Uploads a file to the specified bucket and file path on the XSS server. This function makes a
     * POST request to the "upload/files/{bucket}/{path}" endpoint with the specified bucket and
     * file path, and includes the file data as the request body.
     *
     * @param bucket - The name of the bucket to upload the file to.
     * @param path - The file path within the bucket.
     * @param body - The request body containing the file data to be uploaded.
     *
     * @return The CompleteResponse returned by the server.
     */
    @POST("upload/files/{bucket}/{path}")
    suspend fun uploadFile(
        @Path("bucket") bucket: String,
        @Path("path", encoded = true) path: String,
        @Body body: RequestBody
    ): CompleteResponse

    /**
     * Checks the alive status of the XSS server. This function makes a GET request to the "alive"
     * endpoint.
     *
     * @return A Call for a ServerStatusResponse object.
     */
    @GET("alive")
    fun checkAlive(): Call<ServerStatusResponse>

    /**
     * Retrieves the current server time from the XSS API. This function makes a GET request to the
     * "time" endpoint. The result is used as the requestTime parameter of signed requests.
     *
     * @return A Call for the server time as a Long.
     */
    @GET("time")
    fun getServerTime(): Call<Long>
}
