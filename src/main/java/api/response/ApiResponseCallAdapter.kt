/*
 * Adapter returned by ApiResponseCallAdapterFactory. responseType tells Retrofit to decode the
 * body as the success type, and adapt wraps each call in ApiResponseCall.
 */
package api.response

import okhttp3.ResponseBody
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

class ApiResponseCallAdapter<T : Any, E : Any>(
  private val successType: Type,
  private val errorBodyConverter: Converter<ResponseBody, E>,
) : CallAdapter<T, Call<ApiResponse<T, E>>> {

  override fun responseType() = successType

  override fun adapt(call: Call<T>): Call<ApiResponse<T, E>> =
    ApiResponseCall(call, errorBodyConverter)
}
