/*
 * Returns String.valueOf of any value, so null becomes "null".
 */
package com.common.common.utils;

/**
 * Text of a value.
 */
public class oq_2 {

    public static String BdQj(Object value) {
        return String.valueOf(value);
    }
}
