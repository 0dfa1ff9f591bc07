/*
 * Contract for handling an OkHttp Response; process returns nothing, so it acts only through side
 * effects.
 */
package api.response

import okhttp3.Response

interface ResponseBodyProcessor {
  fun process(body: Response)
}
