/*
 * Converts money between whole cents, decimal strings, doubles and display text, rounding every
 * value half-up to two decimal places through BigDecimal. All formatting shares one currency
 * format for the default locale, and the amount variants strip its symbol and grouping commas.
 */
package com.caldanor.contentstrack.util

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat

object CurrencyUtil {
    private val currencyFormat = NumberFormat.getCurrencyInstance() as DecimalFormat

    /**
     * Example: 1234 cents becomes 12.34.
     */
    fun centsToDouble(cents: Long): Double {
        return BigDecimal
                .valueOf(cents)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .movePointLeft(2)
                .toDouble()
    }

    /**
     * Rounds to cents before shifting, so "12.345" gives 1235. Text that BigDecimal cannot read,
     * such as "abc", returns -1.
     */
    fun parseAmountToCents(value: String): Long {
        try {
            return BigDecimal(value)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .movePointRight(2)
                    .toLong()
        } catch (e: NumberFormatException) {
            return -1L
        }
    }

    fun parseAmountToDouble(value: String): Double {
        try {
            return BigDecimal(value)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toDouble()
        } catch (e: NumberFormatException) {
            return -1.0
        }
    }

    fun formatCentsToAmount(cents: Long): String {
        // Negative cents yield an empty string instead of a formatted amount.
        if (cents < 0) {
            return ""
        }
        val value = BigDecimal(cents).setScale(2, BigDecimal.ROUND_HALF_UP).movePointLeft(2).toDouble()
        val result = currencyFormat.format(value)
        // Example: where the locale formats 1234.5 as "$1,234.50", removing the symbol and commas
        // leaves "1234.50". With no currency set, the formatted text comes back unchanged.
        return currencyFormat.currency?.let { result.replace(it.symbol, "").replace(",", "").trim() } ?: result
    }
    
    fun formatCentsToCurrency(cents: Long) = if (cents < 0) {
        ""
    } else {
        BigDecimal(cents)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .movePointLeft(2)
                .toDouble()
                .let { currencyFormat.format(it).trim() }
    }

    fun formatToAmount(amount: Double): String {
        val value = BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP)
        val result = currencyFormat.format(value.toDouble())
        return currencyFormat.currency?.let { result.replace(it.symbol, "").replace(",", "").trim() } ?: result
    }
}
