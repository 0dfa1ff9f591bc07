/*
 * Static helpers that compare arrays and convert between boxed and primitive long arrays, treating
 * null as a value of its own.
 */
package com.caldanor.contentstrack.util;

import java.util.ArrayList;

public class ArrayUtil {
    /**
     * Returns true when exactly one argument is null, when the lengths differ, or when some index
     * holds values that are unequal by equals. Two nulls, or two arrays of the same length with
     * equal elements, give false.
     */
    public static boolean areArraysDifferent(Long[] a1, Long[] a2) {
        boolean areDifferent = false;

        // See if they have the same length.
        if (a1 == null || a2 == null) {
            // Reached only when at least one argument is null, so this is true exactly when the
            // other one is not.
            areDifferent = a1 != null || a2 != null;
        } else {
            areDifferent = a1.length != a2.length;
            if (!areDifferent) {
                // If not, ensure every value at every index is the same.
                for (int ii = 0; ii < a1.length; ++ii) {
                    if (!a1[ii].equals(a2[ii])) {
                        areDifferent = true;
                        break;
                    }
                }
            }
        }

        return areDifferent;
    }

    /**
     * Follows the same rules as areArraysDifferent but compares primitives with !=, so no element
     * can be null.
     */
    public static boolean arePrimitiveArraysDifferent(long[] a1, long[] a2) {
        boolean areDifferent = false;

        // See if they have the same length.
        if (a1 == null || a2 == null) {
            areDifferent = a1 != null || a2 != null;
        } else {
            areDifferent = a1.length != a2.length;
            if (!areDifferent) {
                // If not, ensure every value at every index is the same.
                for (int ii = 0; ii < a1.length; ++ii) {
                    if (a1[ii] != a2[ii]) {
                        areDifferent = true;
                        break;
                    }
                }
            }
        }

        return areDifferent;
    }

    /**
     * Unboxes each element into a new array of the same size and order; a null list gives null and
     * an empty list gives an empty array.
     */
    public static long[] arrayListLongToArrayPrimitive(ArrayList<Long> arrayList) {
        long[] arrayPrimitive = null;

        if (arrayList != null) {
            int size = arrayList.size();
            arrayPrimitive = new long[size];

            for (int ii = 0; ii < size; ++ii) {
                arrayPrimitive[ii] = arrayList.get(ii);
            }
        }

        return arrayPrimitive;
    }

    // Making this method similar to .equals(Object) by only looking for logical equality, not referential.
    public static boolean arraysHaveSameContents(String[] a, String[] b) {
        // Order is ignored: when the lengths are equal, each string of a only has to be found
        // somewhere in b through StringUtil.areEqual, so {"x","y"} matches {"y","x"}. Two nulls
        // match; one null does not.
        boolean haveSameContents = true;

        if (a == null || b == null) {
            haveSameContents = (a == null && b == null);
        } else {
            haveSameContents = (a.length == b.length);

            if (haveSameContents) {
                for (String string : a) {
                    // look for that string in the other array
                    boolean foundFirmName = false;
                    for (String otherString : b) {
                        if (StringUtil.areEqual(string, otherString)) {
                            foundFirmName = true;
                            break;
                        }
                    }

                    if (foundFirmName == false) {
                        haveSameContents = false;
                        break;
                    }
                }
            }
        }

        return haveSameContents;
    }

    /**
     * Boxes each value into a new Long array in the same order; null input gives null.
     */
    public static Long[] longArrayToLongArray(long[] a) {
        Long[] b = null;

        if (a != null) {
            b = new Long[a.length];
            for (int ii = 0; ii < a.length; ++ii) {
                b[ii] = a[ii];
            }
        }

        return b;
    }
}
