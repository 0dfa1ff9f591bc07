/*
 * Named constants for common HTTP status codes, plus NO_CONNECTION (-1) and UNKNOWN (0) for values
 * outside HTTP.
 */
package api.response

enum class ResponseCode(val code: Int) {
  NO_CONNECTION(-1),
  UNKNOWN(0),
  OK(200),
  CREATED(201),
  NO_CONTENT(204),
  NOT_MODIFIED(304),
  BAD_REQUEST(400),
  UNAUTHORIZED(401),
  FORBIDDEN(403),
  NOT_FOUND(404),
  REQUEST_TIMEOUT(408),
  CONFLICT(409),
  I_AM_A_TEAPOT(418),
  SERVER_ERROR(500),
  BAD_GATEWAY(502),
  SERVICE_UNAVAILABLE(503),
  GATEWAY_TIMEOUT(504);

  companion object {
    /**
     * This is a linear search over the constants; any unlisted code, such as 302 or 422, falls
     * back to UNKNOWN.
     */
    fun fromCode(code: Int): ResponseCode =
      values().find { it.code == code } ?: ResponseCode.UNKNOWN
  }
}
