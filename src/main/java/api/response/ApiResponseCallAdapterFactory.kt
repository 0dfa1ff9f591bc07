/*
 * Retrofit asks this factory about every service method. It only claims methods returning
 * Call<ApiResponse<S, E>> and returns null for all others, so other factories can handle them. S
 * becomes the body type Retrofit decodes, and E gets its own body converter.
 */
package api.response

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ApiResponseCallAdapterFactory : CallAdapter.Factory() {

  override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {

    if (Call::class.java != getRawType(returnType)) {
      return null
    }

    // A raw Call without a type argument fails here with IllegalStateException.
    check(returnType is ParameterizedType) {
      "Return type must be parameterized as Call<T> or Call<out T>"
    }

    // Get the inner response type.
    val responseType = getParameterUpperBound(0, returnType)
    if (getRawType(responseType) != ApiResponse::class.java) {
      return null
    }

    check(responseType is ParameterizedType) {
      "Response must be parameterized as ApiResponse<T> or ApiResponse<out T>"
    }

    // For Call<ApiResponse<User, ApiError>>, this gives User as the success type and ApiError as
    // the error type.
    val successBodyType = getParameterUpperBound(0, responseType)
    val errorBodyType = getParameterUpperBound(1, responseType)
    // Passing null as skipPast searches every registered converter factory for one that can read
    // the error type.
    val errorBodyConverter =
      retrofit.nextResponseBodyConverter<Any>(null, errorBodyType, annotations)

    return ApiResponseCallAdapter<Any, Any>(successBodyType, errorBodyConverter)
  }
}
