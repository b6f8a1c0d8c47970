/*
 * Null-tolerant string checks: isEmpty is true for null or zero length.
 */
package com.dalneno.base.android.mob.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
