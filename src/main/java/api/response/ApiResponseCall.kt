/*
 * Wraps a Retrofit call so that each completed request reaches the caller as a successful Retrofit
 * Response carrying an ApiResponse. Both execute and enqueue pass the delegate's response through
 * buildApiResponse. Cancel, timeout and state queries go straight to the delegate. Exceptions
 * thrown by delegate.execute() propagate to the caller; only the asynchronous path turns them into
 * Failure.
 */
package api.response

import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response

class ApiResponseCall<T : Any, E : Any>(
  private val delegate: Call<T>,
  private val errorConverter: Converter<ResponseBody, E>
) : Call<ApiResponse<T, E>> {

  /**
   * The status is mapped through ResponseCode.fromCode, so a 422 is reported as UNKNOWN. An error
   * body that fails to convert yields Failure instead of Error, and use closes the body
   * afterwards.
   */
  private fun buildApiResponse(response: Response<T>): ApiResponse<T, E> {
    val code = ResponseCode.fromCode(response.code())
    val message = response.message()
    return if (response.isSuccessful()) {
      ApiResponse.Success(response.body(), code)
    } else {
      response.errorBody()?.use {
        try {
          val content = errorConverter.convert(it)
          ApiResponse.Error(content, code, message)
        } catch (e: Exception) {
          ApiResponse.Failure(e)
        }
      } ?: ApiResponse.Error(null, code, message)
    }
  }

  override fun cancel() = delegate.cancel()
  override fun execute(): Response<ApiResponse<T, E>> {
    return Response.success(buildApiResponse(delegate.execute()))
  }

  override fun request(): Request = delegate.request()

  override fun enqueue(callback: Callback<ApiResponse<T, E>>) {
    delegate.enqueue(object : Callback<T> {
      override fun onFailure(call: Call<T>, t: Throwable) {
          // Delegate failures are delivered through onResponse, wrapped as Failure, so the
          // caller's onFailure is never invoked.
          callback.onResponse(this@ApiResponseCall, Response.success(ApiResponse.Failure(t)))
      }

      override fun onResponse(call: Call<T>, response: Response<T>) {
        val apiResponse = buildApiResponse(response)
        // Passing the raw OkHttp response (only its headers for an error status) keeps them
        // visible to the caller even though the wrapped Response is always marked successful.
        val wrapped = if (response.isSuccessful()) {
          Response.success(apiResponse, response.raw())
        } else {
          Response.success(apiResponse, response.headers())
        }
        callback.onResponse(this@ApiResponseCall, wrapped)
      }
    })
  }

  override fun timeout() = delegate.timeout()

  override fun isExecuted() = delegate.isExecuted()

  override fun isCanceled() = delegate.isCanceled()

  /**
   * Cloning the delegate gives a fresh call that can run again, reusing the same error converter.
   */
  override fun clone(): Call<ApiResponse<T, E>> = ApiResponseCall(delegate.clone(), errorConverter)
}
