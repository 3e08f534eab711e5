/*
 * Compares two ints with ==, so equality is by value.
 */
package com.mivorio.dev614544.app609592;

public final class EqualsUtil {
    private EqualsUtil() {
    }

    public static boolean areEqual(int first, int second) {
        return first == second;
    }
}
