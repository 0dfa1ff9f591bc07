/*
 * Formats a quantity with exactly two decimal places and at least one integer digit, using the
 * default locale's separator, so 3 becomes "3.00" and 0.5 becomes "0.50".
 */
package com.caldanor.contentstrack.util;

import java.text.DecimalFormat;

public class QuantityFormatter {
    private static final DecimalFormat _quantityFormatter = new DecimalFormat("#0.00");

    public static String format(float quantity) {
        return _quantityFormatter.format(quantity);
    }
}
