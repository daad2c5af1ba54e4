/*
 * Tests whether text is null, empty or only whitespace.
 */
package com.linling.mylibrary.utils;

public class StringUtils {

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(CharSequence s) {
        // trim removes only characters up to U+0020, so a full-width space still counts as
        // content.
        return s == null || s.toString().trim().isEmpty();
    }
}
