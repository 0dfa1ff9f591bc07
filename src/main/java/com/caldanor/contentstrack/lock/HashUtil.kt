/*
 * Checks an entered PIN against its stored form. A stored "salt:hash" pair is checked by hashing
 * the salted, padded PIN with SHA-512. Any other stored value is compared as plain text.
 */
package com.caldanor.contentstrack.lock

import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtil {
    private const val PaddingCount = 19

    /**
     * Appends the numbers 0 through 18 in order, so "12" becomes "12" followed by
     * "0123456789101112131415161718"; a stored hash only matches if it was built with the same
     * suffix.
     */
    private fun appendPadding(input: String): String {
        val string = input
        val builder = StringBuilder(string)
        for (i in 0 until PaddingCount) {
            builder.append(i)
        }
        return builder.toString()
    }

    private fun compareHashes(
        inputText: String,
        salt: String,
        savedHash: String
    ): Boolean {
        try {
            val messageDigest = MessageDigest.getInstance("SHA-512")
            val saltBytes = Base64.decode(salt, Base64.DEFAULT)
            val saltedHash = saltPin(inputText, saltBytes)
            val digest = messageDigest.digest(saltedHash)

            val digestBase64 = Base64.decode(savedHash, Base64.DEFAULT)
            return MessageDigest.isEqual(digest, digestBase64)
        } catch (noSuchException: NoSuchAlgorithmException) {
        }

        // Reached only when SHA-512 is unavailable, which counts as no match.
        return false
    }

    private fun getBytes(input: String): ByteArray {
        return input.toByteArray(Charsets.UTF_8)
    }

    private fun saltPin(input: String, saltBytes: ByteArray): ByteArray {
        val inputBytes = getBytes(appendPadding(input))
        // Layout is salt bytes first, then the UTF-8 bytes of the padded PIN.
        val destination = ByteArray(saltBytes.size + inputBytes.size)
        System.arraycopy(saltBytes, 0, destination, 0, saltBytes.size)
        System.arraycopy(inputBytes, 0, destination, saltBytes.size, inputBytes.size)
        return destination
    }

    fun compare(rawPin: String, encodedPin: String): Boolean {
        // A blank entered or stored PIN never matches.
        if (rawPin.isNotBlank() && encodedPin.isNotBlank()) {
            // Stored form is "salt:hash"; anything else is compared as plain text
            val hashSplit = encodedPin.split(":".toRegex(), 2).dropLastWhile { it.isEmpty() }

            return if (hashSplit.size == 2) {
                compareHashes(rawPin, hashSplit[0], hashSplit[1])
            } else {
                rawPin == encodedPin
            }
        }

        return false
    }
}
