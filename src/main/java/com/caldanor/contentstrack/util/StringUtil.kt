/*
 * Provides null-tolerant string checks and a random alphanumeric generator, all callable from Java
 * as statics.
 */
package com.caldanor.contentstrack.util

import java.util.ArrayList

import kotlin.random.Random

object StringUtil {
    @JvmStatic
    fun isNotNullOrEmpty(string: String?): Boolean = !string.isNullOrEmpty()

    @JvmStatic
    fun isNullOrEmpty(string: String?): Boolean = string.isNullOrEmpty()

    /**
     * The comparison is case-sensitive; two nulls count as equal (false), while null against ""
     * counts as different (true).
     */
    @JvmStatic
    fun stringFieldDifferent(string1: String?, string2: String?): Boolean =
        !string1.areEqual(string2)

    /**
     * Each character is drawn uniformly from 62 letters and digits, and a length of zero or less
     * yields "" because 1..length is empty.
     */
    @JvmStatic
    fun getRandomAlphaNumericString(length: Int = 14): String {
        val allowChars: MutableList<Char> = ArrayList()
        val alphabet: List<Char> = ('a'..'z').toList() + ('A'..'Z').toList()
        val num: List<Char> = ('0'..'9').toList()

        allowChars.addAll(alphabet)
        allowChars.addAll(num)

        return (1..length)
            .map { Random.nextInt(0, allowChars.size) }
            .map { allowChars[it] }
            .joinToString("")
    }

    @JvmStatic
    fun String?.areEqual(string2: String?): Boolean {
        return this.equals(other = string2, ignoreCase = false)
    }
}
