/*
 * Folds values into an int hash, one at a time, by multiplying the running result by 37 and adding
 * each value's hash.
 */
package com.mivorio.dev614544.app609592;

import java.lang.reflect.Array;

/**
 * Builds hash codes field by field: start from a seed, then hash each field into the result.
 */
public final class HashCodeUtil {
    private static final int PRIME = 37;

    private HashCodeUtil() {
    }

    public static int hash(int seed, int value) {
        // For example, seed 17 and value 5 give 37 * 17 + 5 = 634. Large results wrap around
        // silently as int overflow.
        return PRIME * seed + value;
    }

    /**
     * A null hashes as 0; an array is hashed element by element.
     */
    public static int hash(int seed, Object value) {
        int result = seed;
        if (value == null) {
            result = hash(result, 0);
        } else if (value.getClass().isArray()) {
            // Each element goes back through hash(Object), so primitive elements are boxed, nested
            // arrays are walked in turn, and an empty array leaves the seed unchanged.
            for (int i = 0; i < Array.getLength(value); i++) {
                result = hash(result, Array.get(value, i));
            }
        } else {
            result = hash(result, value.hashCode());
        }
        return result;
    }
}
