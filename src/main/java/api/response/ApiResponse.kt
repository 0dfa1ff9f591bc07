/*
 * Result of an API call: Success holds a decoded body, Error holds a non-2xx status and its
 * decoded error body, and Failure holds an exception.
 */
package api.response

sealed class ApiResponse<out T: Any, out E: Any>() {
  data class Success<T: Any>(val content: T?, val code: ResponseCode) : ApiResponse<T, Nothing>()
  data class Error<E: Any>(val content: E? = null, val code: ResponseCode? = null, val message: String? = null, val throwable: Throwable? = null) : ApiResponse<Nothing, E>()
  data class Failure(val throwable: Throwable?) : ApiResponse<Nothing, Nothing>()
}
