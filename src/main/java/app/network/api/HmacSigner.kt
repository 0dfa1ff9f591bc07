/*
 * Signs a string with HMAC-SHA1 under a Base64-encoded key and returns the signature as Base64
 * text.
 */
package app.network.api

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HmacSigner {
    fun sign(base64Key: String, urlParts: String): String {
        val keyBytes          = Base64.decode(base64Key, Base64.DEFAULT)
        val secretKeySpec     = SecretKeySpec(keyBytes, 0, keyBytes.size, "HmacSHA1")
        val mac               = Mac.getInstance("HmacSHA1").apply { init(secretKeySpec) }
        // toByteArray encodes as UTF-8, so the MAC is computed over the string's UTF-8 bytes.
        val signature         = mac.doFinal(urlParts.toByteArray())

        // NO_WRAP leaves out line breaks, so the signature stays on one line and can be placed in
        // a query parameter.
        return Base64.encodeToString(signature, Base64.NO_WRAP)
    }
}
